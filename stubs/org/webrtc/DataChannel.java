/*
 * Stand-in for the WebRTC Android library (org.webrtc), which cannot run here: only the classes and
 * members that this project calls. Its peer connections find each other through the SDP and ICE
 * candidates that the project exchanges, on this machine only (127.0.0.1), and carry their data
 * channels over a loopback TCP stream. It is not the WebRTC library.
 */
package org.webrtc;

import java.nio.ByteBuffer;

public class DataChannel {

    public static class Init {
    }

    public interface Observer {
        void onBufferedAmountChange(long previousAmount);

        void onStateChange();

        void onMessage(Buffer buffer);
    }

    public static class Buffer {
        public final ByteBuffer data;
        public final boolean binary;

        public Buffer(ByteBuffer data, boolean binary) {
            this.data = data;
            this.binary = binary;
        }
    }

    public enum State {
        CONNECTING,
        OPEN,
        CLOSING,
        CLOSED
    }

    private final PeerConnection peerConnection;
    // The id is unique among the channels that one side created; mine tells which side that is
    final int id;
    final boolean mine;
    final String label;
    private volatile State state = State.CONNECTING;
    private volatile Observer observer;

    DataChannel(PeerConnection peerConnection, int id, boolean mine, String label) {
        this.peerConnection = peerConnection;
        this.id = id;
        this.mine = mine;
        this.label = label;
    }

    public void registerObserver(Observer observer) {
        this.observer = observer;
    }

    public void unregisterObserver() {
        observer = null;
    }

    public State state() {
        return state;
    }

    public boolean send(Buffer buffer) {
        if (state != State.OPEN) {
            return false;
        }
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        return peerConnection.sendFrame(PeerConnection.FRAME_DATA, this, bytes);
    }

    /**
     * Closes the channel at both ends; this end's observer is not told.
     */
    public void dispose() {
        if (state == State.OPEN) {
            peerConnection.sendFrame(PeerConnection.FRAME_CLOSE, this, new byte[0]);
        }
        // state() and send() keep working after this; WebRTC's throw IllegalStateException once
        // disposed.
        state = State.CLOSED;
        peerConnection.removeChannel(this);
    }

    void setState(State state) {
        if (this.state == State.CLOSED || this.state == state) {
            return;
        }
        this.state = state;
        Observer o = observer;
        if (o != null) {
            o.onStateChange();
        }
    }

    void receive(byte[] bytes) {
        Observer o = observer;
        if (o != null && state == State.OPEN) {
            // Always binary: frames drop the sender's flag, which WebRTC delivers.
            o.onMessage(new Buffer(ByteBuffer.wrap(bytes), true));
        }
    }
}
