/*
 * Stand-in for the WebRTC Android library (org.webrtc), which cannot run here: only the classes and
 * members that this project calls. Its peer connections find each other through the SDP and ICE
 * candidates that the project exchanges, on this machine only (127.0.0.1), and carry their data
 * channels over a loopback TCP stream. It is not the WebRTC library.
 */
package org.webrtc;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each connection listens on one loopback port, which is its only host candidate. The offering
 * side (ICE controlling) connects to the answering side's candidate and names both ICE user
 * fragments of the SDPs; the answering side accepts only the pair of its own descriptions. The
 * stream then carries the data channels' frames. Callbacks run on this connection's own thread,
 * data channel messages on its reading thread.
 */
public class PeerConnection {

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        default void onStandardizedIceConnectionChange(IceConnectionState newState) {
        }

        default void onConnectionChange(PeerConnectionState newState) {
        }

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }

        default void onTrack(RtpTransceiver transceiver) {
        }
    }

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public enum IceGatheringState {
        NEW,
        GATHERING,
        COMPLETE
    }

    public enum SignalingState {
        STABLE,
        HAVE_LOCAL_OFFER,
        HAVE_REMOTE_OFFER,
        CLOSED
    }

    public enum PeerConnectionState {
        NEW,
        CONNECTING,
        CONNECTED,
        DISCONNECTED,
        FAILED,
        CLOSED
    }

    public enum TcpCandidatePolicy {
        ENABLED,
        DISABLED
    }

    public static class IceServer {
        public final String uri;

        public IceServer(String uri) {
            this.uri = uri;
        }

        public static Builder builder(String uri) {
            return new Builder(uri);
        }

        public static class Builder {
            private final String uri;

            private Builder(String uri) {
                this.uri = uri;
            }

            public IceServer createIceServer() {
                return new IceServer(uri);
            }
        }
    }

    /**
     * The ICE servers are not used: there is no network beyond this machine to reach.
     */
    public static class RTCConfiguration {
        public final List<IceServer> iceServers;
        public TcpCandidatePolicy tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    static final int FRAME_OPEN = 1;
    static final int FRAME_DATA = 2;
    static final int FRAME_CLOSE = 3;
    private static final Pattern UFRAG = Pattern.compile("a=ice-ufrag:(\\S+)");

    private final Observer observer;
    private final ExecutorService signalingExecutor = daemonExecutor("webrtc-signaling");
    private final String localUfrag = UUID.randomUUID().toString().substring(0, 8);
    private final Map<Integer, DataChannel> myChannels = new ConcurrentHashMap<>();
    private final Map<Integer, DataChannel> theirChannels = new ConcurrentHashMap<>();
    private final List<InetSocketAddress> remoteCandidates = new ArrayList<>();
    private int nextChannelId;
    private volatile SessionDescription localDescription;
    private volatile String remoteUfrag;
    private volatile IceConnectionState iceState = IceConnectionState.NEW;
    private ServerSocket serverSocket;
    private volatile Socket socket;
    private DataOutputStream out;
    private ExecutorService writer;
    private volatile boolean disposed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    private static ExecutorService daemonExecutor(String name) {
        return Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    private void post(Runnable runnable) {
        try {
            signalingExecutor.execute(runnable);
        } catch (RejectedExecutionException ignored) {
            // disposed
        }
    }

    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel;
        synchronized (this) {
            channel = new DataChannel(this, nextChannelId++, true, label);
            myChannels.put(channel.id, channel);
        }
        if (socket != null) {
            post(() -> openChannel(channel));
        }
        return channel;
    }

    /**
     * The constraints are ignored, and every offer is the same fixed text. The library instead
     * builds an offer from the connection's media and data sections.
     */
    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp("actpass"))));
    }

    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        post(() -> {
            if (remoteUfrag == null) {
                sdpObserver.onCreateFailure("no remote offer");
            } else {
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, sdp("active")));
            }
        });
    }

    /**
     * Unlike a library SDP, this one carries no ice-pwd, no fingerprint and no candidates; only
     * its ice-ufrag line is ever read back.
     */
    private String sdp(String setup) {
        return "v=0\r\no=- " + Math.abs(localUfrag.hashCode()) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "a=group:BUNDLE 0\r\nm=application 9 UDP/DTLS/SCTP webrtc-datachannel\r\nc=IN IP4 0.0.0.0\r\n"
                + "a=ice-ufrag:" + localUfrag + "\r\na=setup:" + setup + "\r\na=mid:0\r\na=sctp-port:5000\r\n";
    }

    /**
     * Any description is stored without being checked against the signaling state or against what
     * this side created, whereas the library reports onSetFailure for one that does not fit.
     */
    public void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            localDescription = description;
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            if (serverSocket == null) {
                gather();
            }
        });
    }

    /**
     * Only the first a=ice-ufrag line is read, and the rest of the remote SDP is neither parsed
     * nor checked, unlike the library, which rejects a description it cannot parse.
     */
    public void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        post(() -> {
            Matcher matcher = UFRAG.matcher(description.description);
            if (!matcher.find()) {
                sdpObserver.onSetFailure("no ice-ufrag in the remote description");
                return;
            }
            remoteUfrag = matcher.group(1);
            observer.onSignalingChange(description.type == SessionDescription.Type.OFFER
                    ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
            sdpObserver.onSetSuccess();
            connect();
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    /**
     * Only the address and port fields are read; sdpMid, sdpMLineIndex, transport and type are
     * ignored.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        // candidate:<foundation> <component> <transport> <priority> <address> <port> typ <type>
        String[] fields = candidate.sdp.split(" ");
        if (fields.length < 6) {
            return false;
        }
        InetSocketAddress address = new InetSocketAddress(fields[4], Integer.parseInt(fields[5]));
        post(() -> {
            remoteCandidates.add(address);
            connect();
        });
        return true;
    }

    public IceConnectionState iceConnectionState() {
        return iceState;
    }

    /**
     * Closes the stream; the other side sees its channels close and ICE disconnect.
     */
    public void dispose() {
        disposed = true;
        iceState = IceConnectionState.CLOSED;
        closeQuietly();
        signalingExecutor.shutdown();
    }

    private void closeQuietly() {
        try {
            if (serverSocket != null) serverSocket.close();
            if (socket != null) socket.close();
        } catch (IOException ignored) {
        }
        if (writer != null) writer.shutdown();
    }

    /**
     * Instead of gathering from the device's interfaces and ICE servers, this opens one loopback
     * TCP listener and announces it as a single host candidate, even though the candidate line
     * says udp.
     */
    private void gather() {
        try {
            serverSocket = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            observer.onIceConnectionChange(iceState = IceConnectionState.FAILED);
            return;
        }
        Thread acceptor = new Thread(this::accept, "webrtc-accept");
        acceptor.setDaemon(true);
        acceptor.start();
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        observer.onIceCandidate(new IceCandidate("0", 0, "candidate:1 1 udp 2122260223 127.0.0.1 "
                + serverSocket.getLocalPort() + " typ host generation 0"));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    /**
     * The answering side: takes the first connection that names this pair of descriptions.
     */
    private void accept() {
        while (!disposed && socket == null) {
            try {
                Socket s = serverSocket.accept();
                DataInputStream in = new DataInputStream(s.getInputStream());
                String username = in.readUTF();
                if (remoteUfrag != null && username.equals(localUfrag + ":" + remoteUfrag)) {
                    s.getOutputStream().write(1);
                    post(() -> linked(s));
                    return;
                }
                s.close();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * The offering side: tries the remote candidates once both descriptions are set.
     */
    private void connect() {
        if (socket != null || remoteUfrag == null || localDescription == null
                || localDescription.type != SessionDescription.Type.OFFER || remoteCandidates.isEmpty()) {
            return;
        }
        if (iceState == IceConnectionState.NEW) {
            observer.onIceConnectionChange(iceState = IceConnectionState.CHECKING);
        }
        for (InetSocketAddress address : remoteCandidates) {
            try {
                Socket s = new Socket();
                s.connect(address, 2000);
                new DataOutputStream(s.getOutputStream()).writeUTF(remoteUfrag + ":" + localUfrag);
                if (s.getInputStream().read() == 1) {
                    linked(s);
                    return;
                }
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void linked(Socket s) {
        if (disposed) {
            return;
        }
        try {
            out = new DataOutputStream(s.getOutputStream());
            socket = s;
        } catch (IOException e) {
            return;
        }
        writer = daemonExecutor("webrtc-write");
        observer.onIceConnectionChange(iceState = IceConnectionState.CONNECTED);
        // CONNECTED and COMPLETED are reported together on both sides, and nothing reaches
        // onConnectionChange before CONNECTED; onStandardizedIceConnectionChange and
        // onIceConnectionReceivingChange are never called here.
        observer.onIceConnectionChange(iceState = IceConnectionState.COMPLETED);
        observer.onConnectionChange(PeerConnectionState.CONNECTED);
        Thread reader = new Thread(this::read, "webrtc-read");
        reader.setDaemon(true);
        reader.start();
        for (DataChannel channel : myChannels.values()) {
            openChannel(channel);
        }
    }

    private void openChannel(DataChannel channel) {
        if (sendFrame(FRAME_OPEN, channel, channel.label.getBytes())) {
            channel.setState(DataChannel.State.OPEN);
        }
    }

    /**
     * Frames go in the clear over the TCP stream as a kind byte, a sender-owned flag, the channel
     * id, a length and the payload, whereas the library carries data channels over SCTP on DTLS.
     */
    synchronized boolean sendFrame(int kind, DataChannel channel, byte[] payload) {
        if (socket == null || writer == null || writer.isShutdown()) {
            return false;
        }
        writer.execute(() -> {
            try {
                out.writeByte(kind);
                out.writeBoolean(channel.mine);
                out.writeInt(channel.id);
                out.writeInt(payload.length);
                out.write(payload);
                out.flush();
            } catch (IOException ignored) {
                // The reading side reports the lost stream
            }
        });
        return true;
    }

    void removeChannel(DataChannel channel) {
        (channel.mine ? myChannels : theirChannels).remove(channel.id);
    }

    private void read() {
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int kind = in.readByte();
                // The sender's own channels are the other side's channels here
                boolean mine = !in.readBoolean();
                int id = in.readInt();
                byte[] payload = new byte[in.readInt()];
                in.readFully(payload);
                DataChannel channel = (mine ? myChannels : theirChannels).get(id);
                if (kind == FRAME_OPEN && channel == null) {
                    channel = new DataChannel(this, id, false, new String(payload));
                    theirChannels.put(id, channel);
                    observer.onDataChannel(channel);
                    channel.setState(DataChannel.State.OPEN);
                } else if (kind == FRAME_DATA && channel != null) {
                    channel.receive(payload);
                } else if (kind == FRAME_CLOSE && channel != null) {
                    removeChannel(channel);
                    channel.setState(DataChannel.State.CLOSED);
                }
            }
        } catch (IOException e) {
            // A lost stream ends the session for good: nothing reconnects after DISCONNECTED,
            // whereas the library's ICE can go back to CONNECTED.
            if (!disposed) {
                closeQuietly();
                for (DataChannel channel : new ArrayList<>(myChannels.values())) {
                    channel.setState(DataChannel.State.CLOSED);
                }
                for (DataChannel channel : new ArrayList<>(theirChannels.values())) {
                    channel.setState(DataChannel.State.CLOSED);
                }
                post(() -> {
                    observer.onIceConnectionChange(iceState = IceConnectionState.DISCONNECTED);
                    observer.onConnectionChange(PeerConnectionState.DISCONNECTED);
                });
            }
        }
    }
}
