/*
 * Stand-in for the WebRTC Android library (org.webrtc), which cannot run here: only the classes and
 * members that this project calls. Its peer connections find each other through the SDP and ICE
 * candidates that the project exchanges, on this machine only (127.0.0.1), and carry their data
 * channels over a loopback TCP stream. It is not the WebRTC library.
 */
package org.webrtc;

/**
 * Holds no track, unlike WebRTC's receiver.
 */
public class RtpReceiver {
}
