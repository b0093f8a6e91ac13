/*
 * Stand-in for the WebRTC Android library (org.webrtc), which cannot run here: only the classes and
 * members that this project calls. Its peer connections find each other through the SDP and ICE
 * candidates that the project exchanges, on this machine only (127.0.0.1), and carry their data
 * channels over a loopback TCP stream. It is not the WebRTC library.
 */
package org.webrtc;

import android.content.Context;

public class PeerConnectionFactory {

    public static void initialize(InitializationOptions options) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Frees the factory; the stand-in holds nothing to free. */
    public void dispose() {
    }

    /**
     * Configuration is ignored here; WebRTC applies its ICE servers and policies.
     */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        return new PeerConnection(observer);
    }

    public static class InitializationOptions {

        public static Builder builder(Context context) {
            return new Builder();
        }

        public static class Builder {
            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }

    /**
     * Read by no one here: this machine's loopback is the only network.
     */
    public static class Options {
        public int networkIgnoreMask;
        public boolean disableNetworkMonitor;
    }

    public static class Builder {

        public Builder setOptions(Options options) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            return new PeerConnectionFactory();
        }
    }
}
