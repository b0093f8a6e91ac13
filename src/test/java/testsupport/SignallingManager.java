/*
 * Runs a local wss WebSocket server for signalling peers in tests. Each upgrade becomes a Peer
 * named by the end of its request path. A Peer decodes each binary frame as a ProtocolMessage,
 * logs it, and depending on its type registers the peer, drops it from its stream, lists the other
 * peers on its stream, or relays an offer, answer or refusal to another peer's socket. Replies are
 * protobuf envelopes encoded by hand with fields and envelope. All connections share sockets and
 * streams.
 */
package testsupport;

import app.messages.EventBatch;
import app.messages.ItsAMatchMessage;
import app.messages.ProtocolMessage;
import app.messages.SwipeLeftRequest;
import app.messages.SwipeRightMessage;

import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.ByteString;

/**
 * Stand-in for the signalling manager, a server that can't be had: a WebSocket server (wss, on
 * 127.0.0.1) that registers each peer under the id of its path and the stream URL of its Register,
 * answers Registered and HereAreSomePeers (the other peers of the same stream), and relays
 * SwipeRight, ItsAMatch and SwipeLeft to the named peer as a PairingRequest of type offer (0),
 * answer (1) or refusal (2). Its certificate is made at start and trusted by this JVM's default
 * trust store from then on, as the app's socket client takes TLS only.
 */
public class SignallingManager implements AutoCloseable {

    private final MockWebServer server = new MockWebServer();
    /**
     * The open socket of each registered peer, by id; relay looks up its target here.
     */
    private final Map<String, WebSocket> sockets = new ConcurrentHashMap<>();
    /**
     * The stream name of each registered peer, by id; the peer list compares these values.
     */
    private final Map<String, String> streams = new ConcurrentHashMap<>();
    /** Every message received, as "sender type". */
    public final List<String> log = new CopyOnWriteArrayList<>();
    /** The Register of each peer, by its id. */
    public final Map<String, EventBatch> registers = new ConcurrentHashMap<>();
    public final HandshakeCertificates clientCertificates;

    public SignallingManager() throws Exception {
        HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName("127.0.0.1").build();
        clientCertificates = new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build();
        // Runs before start, so TLS clients created with the JVM defaults afterwards accept this
        // server.
        trust(certificate);
        server.useHttps(new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // A request ending in /abc names peer abc.
                return new MockResponse().withWebSocketUpgrade(new Peer(path.substring(path.lastIndexOf('/') + 1)));
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
    }

    private static void trust(HeldCertificate certificate) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        keyStore.load(null, null);
        keyStore.setCertificateEntry("signalling-manager", certificate.certificate());
        File file = File.createTempFile("truststore", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, "changeit".toCharArray());
        }
        // Points the JVM's default trust store at a temporary PKCS12 file that holds only this
        // certificate; the file is deleted when the JVM exits.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    /** The manager_server_url of a peer-client config. */
    public String url() {
        return "https://127.0.0.1:" + server.getPort() + "/service/test";
    }

    @Override
    public void close() throws IOException {
        server.shutdown();
    }

    private class Peer extends WebSocketListener {
        private final String id;

        Peer(String id) {
            this.id = id;
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            try {
                handle(webSocket, ProtocolMessage.parseFrom(bytes.toByteArray()));
            } catch (IOException e) {
                webSocket.close(1002, "not a ProtocolMessage");
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            // Answering the close completes the closing handshake, so onClosed follows.
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // The socket is removed only if the entry still holds this connection, so a newer
            // connection registered under the same id keeps its socket; the stream entry is
            // removed either way.
            sockets.remove(id, webSocket);
            streams.remove(id);
        }

        private void handle(WebSocket webSocket, ProtocolMessage message) throws IOException {
            // Logged before the switch, so messages of unknown type and messages to absent peers
            // still appear in the log.
            log.add(id + " " + message.messageType_);
            switch (message.messageType_) {
                // The socket and stream are stored before the reply, so later peer lists and
                // relays can find this peer; the reply carries the peer's own id as field 1.
                case 256: // register
                    EventBatch batch = (EventBatch) message.arguments_;
                    registers.put(id, batch);
                    sockets.put(id, webSocket);
                    streams.put(id, batch.name_);
                    webSocket.send(envelope(771, 22, fields(1, id)));
                    break;
                case 257: // unregister
                    // Only the stream is dropped: the peer leaves other peers' lists, but its
                    // socket stays in sockets and can still receive relays.
                    streams.remove(id);
                    break;
                case 512: // give me peers
                    ByteArrayOutputStream devices = new ByteArrayOutputStream();
                    // Gathers the other peers on the asker's stream as repeated field 1 strings.
                    // If the asker never registered, streams.get(id) is null and the list is
                    // empty. With a and b on X and c on Y, a gets just b.
                    for (Map.Entry<String, String> entry : streams.entrySet()) {
                        if (!entry.getKey().equals(id) && entry.getValue().equals(streams.get(id))) {
                            devices.write(fields(1, entry.getKey()));
                        }
                    }
                    webSocket.send(envelope(513, 14, devices.toByteArray()));
                    break;
                case 514: // swipe right
                    SwipeRightMessage offer = (SwipeRightMessage) message.arguments_;
                    relay(offer.peerId, 0, offer.description, offer.candidate);
                    break;
                case 515: // it's a match
                    ItsAMatchMessage answer = (ItsAMatchMessage) message.arguments_;
                    relay(answer.peerId, 1, answer.description, answer.candidate);
                    break;
                case 516: // swipe left: the peer id is in the text
                    relay(((SwipeLeftRequest) message.arguments_).peerId, 2, "", new ArrayList<>());
                    break;
                default:
                    break;
            }
        }

        private void relay(String to, int requestType, String sdp, List<String> candidates) throws IOException {
            WebSocket target = sockets.get(to);
            // A relay to an unknown or closed peer is dropped without any reply.
            if (target == null) {
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            // Field 1 holds the sender's id, so the target knows whom to answer; field 4 is
            // repeated once for each candidate.
            out.writeString(1, id);
            out.writeInt32(2, requestType);
            out.writeString(3, sdp);
            for (String candidate : candidates) {
                out.writeString(4, candidate);
            }
            out.flush();
            target.send(envelope(518, 21, bytes.toByteArray()));
        }
    }

    /**
     * Encodes one string field as a standalone protobuf fragment; concatenated fragments read as a
     * repeated field.
     */
    private static byte[] fields(int field, String value) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeString(field, value);
        out.flush();
        return bytes.toByteArray();
    }

    /**
     * Field 1 holds the type enum, and the given field number holds the arguments as
     * length-delimited bytes.
     */
    private static ByteString envelope(int type, int field, byte[] arguments) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        out.writeEnum(1, type);
        out.writeByteArray(field, arguments);
        out.flush();
        return ByteString.of(bytes.toByteArray());
    }
}
