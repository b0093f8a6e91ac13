/*
 * Applies the offer WebRTC creates for one peer. The SDP is first rewritten by
 * RTCHelper.preferISAC. It is then set as the local description from the executor, under the
 * RTCMember lock, and only while the member is open and still has a peer connection. The same
 * observer receives both the create callbacks and the set callbacks. Any failure is logged with
 * the peer id and marks the member lost, with no retry here.
 */
package com.beldevel.rtcConnection;

import android.util.Log;

import com.beldevel.peerclient.PeerClient;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Sets the created offer as the local description; gathering then starts, and PeerObserver sends
 * the offer with its candidates in a swipeRight.
 */
public class LocalOfferSDPObserver implements SdpObserver {

    private static final String TAG = "LocalOfferSDPObserver";
    private final RTCMember rtcMember;
    private final PeerClient peerClient;
    private final ScheduledExecutorService executor;

    public LocalOfferSDPObserver(RTCMember rtcMember, PeerClient peerClient, ScheduledExecutorService executor) {
        this.rtcMember = rtcMember;
        this.peerClient = peerClient;
        this.executor = executor;
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // SessionDescription exposes final fields, so a new description carries the reordered SDP
        // under the original type.
        SessionDescription offer = new SessionDescription(sessionDescription.type, RTCHelper.preferISAC(sessionDescription.description));
        // The set call is queued on the executor rather than made inside the create callback.
        executor.execute(() -> {
            synchronized (rtcMember) {
                PeerConnection peerConnection = rtcMember.getPeerConnection();
                // The member can be closed, or lose its connection, between the callback and this
                // task. Checking under the lock skips setting a description on a connection
                // already torn down.
                if (!rtcMember.isClosed() && peerConnection != null) {
                    // Passing this routes the outcome back to onSetSuccess or onSetFailure below.
                    peerConnection.setLocalDescription(this, offer);
                }
            }
        });
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e(TAG, "createOffer failed for " + rtcMember.getPeerId() + ": " + error);
        rtcMember.setLost(true);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "setLocalDescription failed for " + rtcMember.getPeerId() + ": " + error);
        rtcMember.setLost(true);
    }
}
