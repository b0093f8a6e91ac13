/*
 * Runs one simulated viewer against a SignallingManager. Protobuf ProtocolMessages travel over a
 * TLS WebSocket for registration, peer lists and pairing, while ArgumentsMessages travel over a
 * WebRTC data channel once pairing succeeds. The calls follow the protocol's order: the
 * constructor registers, offer starts the WebRTC handshake, and the offer leaves with all gathered
 * candidates once gathering completes. The matching answer is then applied from the socket
 * callback. Everything the peer hears is recorded in thread-safe public lists, maps and volatile
 * fields for a test to read, since callbacks arrive on OkHttp's and WebRTC's threads, not the
 * caller's.
 */
package testsupport;

import app.messages.EventBatch;
import app.messages.MessageType;
import app.messages.PairingRequestMessage;
import app.messages.ProtocolMessage;
import app.messages.SwipeRightMessage;
import app.messages2.ArgumentsMessage;
import app.messages2.ChunkMessage;
import app.messages2.PairMessage;

import com.google.protobuf.ByteString;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * A second viewer in a test, as another app would be: it registers with the manager, offers a
 * data channel to a peer, answers pings, requests and serves chunks in 15000-byte slices.
 */
public class TestPeer extends WebSocketListener implements PeerConnection.Observer, SdpObserver, DataChannel.Observer {

    public final String id;
    private final WebSocket socket;
    private PeerConnection connection;
    private DataChannel channel;
    private String target;
    /**
     * Candidate JSON strings collected during ICE gathering; they are read when gathering reports
     * COMPLETE.
     */
    private final List<String> candidates = new ArrayList<>();
    /**
     * Set from the socket callback; volatile so that a thread reading it sees the change.
     */
    public volatile boolean registered;
    public final List<String> peers = new CopyOnWriteArrayList<>();
    /**
     * Ids of peers whose pairing reply had request type 2.
     */
    public final List<String> refusedBy = new CopyOnWriteArrayList<>();
    /**
     * Type of every socket message in arrival order, including types that no branch handles.
     */
    public final List<Integer> received = new CopyOnWriteArrayList<>();
    /**
     * Resources carried by "have" pairs received on the data channel.
     */
    public final List<String> haves = new CopyOnWriteArrayList<>();
    public volatile int pongs;
    /**
     * Resource names of "busy" messages received on the data channel.
     */
    public final List<String> busy = new CopyOnWriteArrayList<>();
    /** Chunks this peer holds and serves, by name. */
    public final Map<String, byte[]> chunks = new ConcurrentHashMap<>();
    /** Slices received per chunk name. */
    public final Map<String, List<byte[]>> slices = new ConcurrentHashMap<>();

    /**
     * Opens the socket at the manager's url plus "/" plus id, using the manager's client
     * certificates for TLS, and queues the register message at once; OkHttp holds queued messages
     * until the socket opens.
     */
    public TestPeer(SignallingManager manager, String id, String stream) {
        this.id = id;
        OkHttpClient client = new OkHttpClient.Builder().sslSocketFactory(
                manager.clientCertificates.sslSocketFactory(), manager.clientCertificates.trustManager()).build();
        socket = client.newWebSocket(new Request.Builder().url(manager.url() + "/" + id).build(), this);
        send(ProtocolMessage.newBuilder().setMessageType(MessageType.MessageTypeRegister)
                .setRegister(EventBatch.newBuilder().setName(stream).build()).build());
    }

    /**
     * Signalling path: each ProtocolMessage goes out as one binary WebSocket frame.
     */
    private void send(ProtocolMessage message) {
        socket.send(okio.ByteString.of(message.toByteArray()));
    }

    public void askPeers() {
        send(ProtocolMessage.newBuilder().setMessageType(MessageType.MessageTypeGiveMePeers).build());
    }

    /** Sends a SwipeRight with an offer and its data channel to the peer. */
    public void offer(String peerId) {
        // Remembered so that only an answer from this peer is applied, and so that the SwipeRight
        // names it.
        target = peerId;
        // No ICE servers are configured, so gathering yields only candidates found without STUN or
        // TURN.
        connection = new PeerConnectionFactory().createPeerConnection(new PeerConnection.RTCConfiguration(new ArrayList<>()), this);
        // The channel is created before createOffer so that the offer describes it.
        channel = connection.createDataChannel("V2VEasyBroadcast", new DataChannel.Init());
        channel.registerObserver(this);
        // Continues in onCreateSuccess; the offer message itself leaves from onIceGatheringChange.
        connection.createOffer(this, null);
    }

    public boolean isOpen() {
        return channel != null && channel.state() == DataChannel.State.OPEN;
    }

    /**
     * Data path: one binary message on the channel; offer must have been called first, or channel
     * is null.
     */
    public void send(ArgumentsMessage message) {
        channel.send(new DataChannel.Buffer(ByteBuffer.wrap(message.toByteArray()), true));
    }

    /**
     * Puts this peer's own id and the given body into the pair's peer id and resource.
     */
    public void sendPair(app.messages2.MessageType type, String body) {
        send(ArgumentsMessage.newBuilder().setMessageType(type)
                .setPair(PairMessage.newBuilder().setPeerId(id).setResource(body).build()).build());
    }

    public void close() {
        // 1000 is the WebSocket standard's normal-closure code; the peer connection exists, and is
        // disposed, only if offer was called.
        socket.close(1000, null);
        if (connection != null) {
            connection.dispose();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, okio.ByteString bytes) {
        try {
            ProtocolMessage message = ProtocolMessage.parseFrom(bytes.toByteArray());
            received.add(message.messageType_);
            // Type 771 marks this peer registered, 513 adds the listed peer ids, and 518 carries a
            // pairing reply; any other type is only recorded.
            if (message.messageType_ == 771) {
                registered = true;
            } else if (message.messageType_ == 513) {
                peers.addAll(message.getPeerList().peers);
            } else if (message.messageType_ == 518) {
                PairingRequestMessage request = message.getPairingRequest();
                // Request type 2 records a refusal; type 1 is applied only when it comes from the
                // peer this one offered to, so replies naming other peers are dropped.
                if (request.requestType == 2) {
                    refusedBy.add(request.peerId);
                } else if (request.requestType == 1 && request.peerId.equals(target)) {
                    // The answer is set first, then its candidates, each parsed from the same JSON
                    // keys that onIceCandidate writes.
                    connection.setRemoteDescription(this, new SessionDescription(SessionDescription.Type.ANSWER, request.sdp));
                    for (String candidate : request.iceCandidates) {
                        JSONObject json = new JSONObject(candidate);
                        connection.addIceCandidate(new IceCandidate(json.getString("sdpMid"), json.getInt("sdpMLineIndex"), json.getString("candidate")));
                    }
                }
            }
        } catch (Exception e) {
            // Parse or apply errors are rethrown unchecked on the socket's thread rather than
            // swallowed.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onMessage(DataChannel.Buffer buffer) {
        try {
            ArgumentsMessage message = ArgumentsMessage.parseFrom(buffer.data.array());
            // Each case answers or records one message; unknown types fall to default and are
            // ignored.
            switch (message.messageType_) {
                case 256: // ping
                    // A ping is answered at once on the same channel.
                    send(ArgumentsMessage.newBuilder().setMessageType(app.messages2.MessageType.MessageTypePong).build());
                    break;
                case 257: // pong
                    pongs++;
                    break;
                case 515: // busy
                    busy.add(message.getResource().getName());
                    break;
                case 512: // have
                    haves.add(message.getPair().getResource());
                    break;
                case 768: // request
                    serve(message.getPair().getResource());
                    break;
                case 769: // satisfy
                    ChunkMessage chunk = message.getSatisfy();
                    // Slices are appended in arrival order under their chunk name; part number and
                    // total are not read here.
                    slices.computeIfAbsent(chunk.getName(), name -> new CopyOnWriteArrayList<>()).add(chunk.getContent().toByteArray());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Splits the named chunk into ceil(length/15000) satisfy messages, each with its part number
     * and total. Example: 32000 bytes gives total (32000+14999)/15000 = 3, with slices of 15000,
     * 15000 and 2000 bytes at offsets 0, 15000 and 30000. Exactly 15000 bytes gives one slice, and
     * an empty chunk gives total 0 and sends nothing.
     */
    private void serve(String name) {
        byte[] content = chunks.get(name);
        int total = (content.length + 14999) / 15000;
        for (int part = 0; part < total; part++) {
            int from = part * 15000;
            send(ArgumentsMessage.newBuilder().setMessageType(app.messages2.MessageType.MessageTypeSatisfy)
                    .setSatisfy(ChunkMessage.newBuilder().setName(name).setPartNumber(part).setPartTotal(total)
                            .setContent(ByteString.copyFrom(content, from, Math.min(15000, content.length - from))).build()).build());
        }
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        // Setting the local offer starts ICE gathering, whose callbacks finish the handshake.
        connection.setLocalDescription(this, description);
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        // Stored as JSON with the keys the answer branch reads back, so both sides share one
        // candidate format.
        candidates.add(new JSONObject(Map.of("sdpMid", candidate.sdpMid, "sdpMLineIndex", candidate.sdpMLineIndex, "candidate", candidate.sdp)).toString());
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
        // Candidates are not trickled: the SwipeRight is sent once gathering is COMPLETE and
        // carries the local SDP and every candidate collected.
        if (state == PeerConnection.IceGatheringState.COMPLETE) {
            SwipeRightMessage.Builder offer = SwipeRightMessage.newBuilder().setPeerId(target)
                    .setDescription(connection.getLocalDescription().description);
            for (String candidate : candidates) {
                offer.addCandidate(candidate);
            }
            send(ProtocolMessage.newBuilder().setMessageType(MessageType.MessageTypeSwipeRight).setSwipeRight(offer.build()).build());
        }
    }

    /**
     * Callbacks this peer does not act on. Failures to create or set a description pass silently,
     * so they show only as isOpen staying false.
     */
    @Override public void onSetSuccess() { }
    @Override public void onCreateFailure(String error) { }
    @Override public void onSetFailure(String error) { }
    @Override public void onBufferedAmountChange(long previousAmount) { }
    @Override public void onStateChange() { }
    @Override public void onSignalingChange(PeerConnection.SignalingState state) { }
    @Override public void onIceConnectionChange(PeerConnection.IceConnectionState state) { }
    @Override public void onIceConnectionReceivingChange(boolean receiving) { }
    @Override public void onIceCandidatesRemoved(IceCandidate[] candidates) { }
    @Override public void onAddStream(MediaStream stream) { }
    @Override public void onRemoveStream(MediaStream stream) { }
    @Override public void onDataChannel(DataChannel dataChannel) { }
    @Override public void onRenegotiationNeeded() { }
}
