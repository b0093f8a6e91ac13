/*
 * Watches the setting of a peer's answer on the offering side. Only a failed set has an effect: it
 * is logged with the peer id and marks the member lost. A successful set and both create callbacks
 * do nothing.
 */
package com.beldevel.rtcConnection;

import android.util.Log;

import com.beldevel.peerclient.PeerClient;

import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Observes the remote answer set on the offering side; the connection then proceeds on its own.
 */
public class RemoteAnswerSDPObserver implements SdpObserver {

    private static final String TAG = "RemoteAnswerSDPObserver";
    private final RTCMember rtcMember;
    private final PeerClient peerClient;

    public RemoteAnswerSDPObserver(RTCMember rtcMember, PeerClient peerClient) {
        this.rtcMember = rtcMember;
        this.peerClient = peerClient;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "remote answer not set for " + rtcMember.getPeerId() + ": " + error);
        rtcMember.setLost(true);
    }
}
