/*
 * Stand-in for the WebRTC Android library (org.webrtc), which cannot run here: only the classes and
 * members that this project calls. Its peer connections find each other through the SDP and ICE
 * candidates that the project exchanges, on this machine only (127.0.0.1), and carry their data
 * channels over a loopback TCP stream. It is not the WebRTC library.
 */
package org.webrtc;

public class IceCandidate {

    public final String sdpMid;
    public final int sdpMLineIndex;
    public final String sdp;

    public IceCandidate(String sdpMid, int sdpMLineIndex, String sdp) {
        this.sdpMid = sdpMid;
        this.sdpMLineIndex = sdpMLineIndex;
        this.sdp = sdp;
    }

    @Override
    public String toString() {
        return sdpMid + ":" + sdpMLineIndex + ":" + sdp;
    }
}
