/*
 * Drives the answering side for one peer through a single observer instance. The first
 * onSetSuccess, for the applied remote offer, queues createAnswer. onCreateSuccess rewrites the
 * answer with preferISAC and queues setLocalDescription. The second onSetSuccess is ignored
 * because answerCreated is then true. Both queued steps run on the executor under the RTCMember
 * lock, only while the member is open with a peer connection, and any create or set failure marks
 * the member lost.
 */
package com.beldevel.rtcConnection;

import android.util.Log;

import com.beldevel.peerclient.PeerClient;

import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Once the remote offer is set, creates the answer and sets it as the local description;
 * PeerObserver then sends it with its candidates in an itsAMatch.
 */
public class RemoteOfferSDPObserver implements SdpObserver {

    private static final String TAG = "RemoteOfferSDPObserver";
    private final RTCMember rtcMember;
    private final PeerClient peerClient;
    private final ScheduledExecutorService executor;
    /**
     * Tells the two set successes apart: false for the offer's, true once an answer exists.
     */
    private boolean answerCreated;

    public RemoteOfferSDPObserver(RTCMember rtcMember, PeerClient peerClient, ScheduledExecutorService executor) {
        this.rtcMember = rtcMember;
        this.peerClient = peerClient;
        this.executor = executor;
    }

    @Override
    public void onSetSuccess() {
        // The second success is the one of the local answer
        if (answerCreated) {
            return;
        }
        executor.execute(() -> {
            synchronized (rtcMember) {
                PeerConnection peerConnection = rtcMember.getPeerConnection();
                if (!rtcMember.isClosed() && peerConnection != null) {
                    // Passing this brings the created answer back to onCreateSuccess.
                    peerConnection.createAnswer(this, peerClient.getMediaConstraints());
                }
            }
        });
    }

    @Override
    public void onCreateSuccess(SessionDescription sessionDescription) {
        // Must be set before setLocalDescription is queued. Otherwise the answer's own
        // onSetSuccess would start a second createAnswer.
        answerCreated = true;
        SessionDescription answer = new SessionDescription(sessionDescription.type, RTCHelper.preferISAC(sessionDescription.description));
        executor.execute(() -> {
            synchronized (rtcMember) {
                PeerConnection peerConnection = rtcMember.getPeerConnection();
                if (!rtcMember.isClosed() && peerConnection != null) {
                    // This second set reports through onSetSuccess again, where answerCreated
                    // makes it return at once.
                    peerConnection.setLocalDescription(this, answer);
                }
            }
        });
    }

    @Override
    public void onCreateFailure(String error) {
        Log.e(TAG, "createAnswer failed for " + rtcMember.getPeerId() + ": " + error);
        rtcMember.setLost(true);
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(TAG, "offer/answer not set for " + rtcMember.getPeerId() + ": " + error);
        rtcMember.setLost(true);
    }
}
