/*
 * Handles the WebRTC callbacks for one member's connection. Local ICE candidates are collected and
 * sent in one batch, together with the local description, through the peer client's manager. The
 * manager call is swipeRight when this side initiated and itsAMatch otherwise. The batch goes out
 * when gathering reports COMPLETE or 5 seconds after the first candidate, whichever comes first.
 * ICE disconnect or failure and signalling CLOSED mark the member lost, for the manager's periodic
 * check to act on. Candidate, ICE, gathering and signalling callbacks are ignored once the member
 * is closed.
 */
package com.beldevel.rtcConnection;

import android.util.Log;

import com.beldevel.peerclient.PeerClient;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;

public class PeerObserver implements PeerConnection.Observer {

    private static final String TAG = PeerObserver.class.getSimpleName();
    private final RTCMember rtcMember;
    private final PeerClient mPeerClient;
    /**
     * Candidates are never removed, so each send carries every candidate collected so far.
     */
    private ArrayList<IceCandidate> iceCandidates;

    /**
     * Picks which manager call iceGatherFinished makes.
     */
    public enum ManagerMessage {
        SWIPE("swipeRight"),
        ITSAMATCH("itsAMatch");

        private String name = "";

        ManagerMessage(String name) {
            this.name = name;
        }
    }

    private ManagerMessage protoMessageType;
    /**
     * Counts signalling changes and is used only in log text.
     */
    private int onSignalingChange;
    /**
     * Set by whichever of the timeout or COMPLETE sends first, and reset when a new GATHERING
     * state begins.
     */
    private boolean gatheringCompleted;
    private TimerTask iceGatheringTimeoutTask;
    /**
     * Holds the gathering start time, then the elapsed time once gathering completes.
     */
    private Long tsLong;
    private Timer iceGatheringTimeoutTimer;

    public PeerObserver(RTCMember rtcMember, PeerClient mPeerClient, boolean isSwipe) {
        this.rtcMember = rtcMember;
        this.mPeerClient = mPeerClient;
        this.protoMessageType = isSwipe ? ManagerMessage.SWIPE : ManagerMessage.ITSAMATCH;
        this.iceCandidates = new ArrayList<>();
        onSignalingChange = 0;
    }

    /**
     * Each candidate becomes a JSON string with the keys that
     * PeerConnectionsManager.addRemoteIceCandidate reads. A candidate that fails to serialize is
     * skipped, and the rest are still sent.
     */
    private void iceGatherFinished() {
        ArrayList<String> jsonCandidates = new ArrayList<>();

        for (IceCandidate candidate : iceCandidates) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("sdpMLineIndex", candidate.sdpMLineIndex);
                obj.put("sdpMid", candidate.sdpMid);
                obj.put("candidate", candidate.sdp);
                jsonCandidates.add(obj.toString());
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }
        switch (protoMessageType) {
            case SWIPE:
                String debugMessage = "Swipe Right: " + rtcMember.getPeerId();
                mPeerClient.getManager().swipeRight(rtcMember.getPeerId(), rtcMember.getPeerConnection().getLocalDescription(), jsonCandidates);
                break;
            case ITSAMATCH:
                String logMessage = "It's a match! " + rtcMember.getPeerId();
                mPeerClient.getManager().itsAMatch(rtcMember.getPeerId(), rtcMember.getPeerConnection().getLocalDescription(), jsonCandidates);
                break;
        }
    }

    private boolean isInvalidCandidate(IceCandidate ic) {
        return (ic.sdp.equals("") || ic.sdpMid.equals(""));
    }

    @Override
    public void onAddStream(MediaStream mediaStream) {
    }

    @Override
    public void onAddTrack(RtpReceiver rtpReceiver, MediaStream[] mediaStreams) {
        String message = "onAddTrack() called with: rtpReceiver = [" + rtpReceiver + "], mediaStreams = [" + mediaStreams + "]";
    }

    @Override
    public void onConnectionChange(PeerConnection.PeerConnectionState newState) {
    }

    /**
     * On the answering side, this delivers the channel the initiator created.
     */
    @Override
    public void onDataChannel(DataChannel dataChannel) {
        String messageLog = "---------- RECEIVED new DataChannel from user " + rtcMember.getPeerId() + "  ----------";

        rtcMember.setMainDataChannel(dataChannel);
    }

    /**
     * Synchronized so that adding candidates, COMPLETE handling and the timeout task all share the
     * observer's lock.
     */
    @Override
    public synchronized void onIceCandidate(IceCandidate iceCandidate) {
        String logMessge = "------ onIceCandidate id :" + rtcMember.getPeerId() + " ice " + iceCandidate + " ------";
        if (rtcMember.isClosed()) {
            String logMessage = "onIceCandidate peer closed yet id :" + rtcMember.getPeerId();
            return;
        }
        iceCandidates.add(iceCandidate);

        isInvalidCandidate(iceCandidate);
        // Sends the gathered candidates if gathering does not complete within the timeout
        if (iceGatheringTimeoutTask == null) {
            iceGatheringTimeoutTask = new TimerTask() {
                @Override
                public void run() {
                    // gatheringCompleted keeps the batch from being sent twice when the timeout
                    // and COMPLETE both happen; both run under the observer's lock, as the
                    // candidates are added.
                    synchronized (PeerObserver.this) {
                    if (!gatheringCompleted) {
                        gatheringCompleted = true;
                        if (mPeerClient != null && mPeerClient.getManager() != null) {
                            if (rtcMember.getPeerConnection() != null) {
                                iceGatherFinished();
                            }
                        }
                    }
                    releaseTimeoutTimer();
                    }
                }
            };
        }
        // Only one timer runs per round. For example, candidates arriving at 0, 1 and 3 seconds
        // are all sent together at 5 seconds unless COMPLETE arrives first.
        if (iceGatheringTimeoutTimer == null && !iceCandidates.isEmpty()) {
            iceGatheringTimeoutTimer = new Timer();
            iceGatheringTimeoutTimer.schedule(iceGatheringTimeoutTask, 5000);
        }
    }


    @Override
    public void onIceCandidatesRemoved(IceCandidate[] iceCandidates) {
        String logMessage = "------ onIceCandidateRemoved Peer id :" + rtcMember.getPeerId() + "------";

        logMessage = "onIceCandidatesRemoved() called with: iceCandidates = [" + iceCandidates + "]";
    }

    /**
     * CONNECTED only logs. DISCONNECTED and FAILED set lost, which the manager's 30-second check
     * or the next newCandidate then handles by closing the member.
     */
    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState iceConnectionState) {
        if (rtcMember.isClosed()) {
            String logMessage = "onIceConnectionChange peer closed yet id :" + rtcMember.getPeerId();
            return;
        }

        String logMessage = "onIceConnectionChange id : " + rtcMember.getPeerId() + " State: " + iceConnectionState.name();

        if (iceConnectionState.equals(PeerConnection.IceConnectionState.CONNECTED)) {
            Log.i("AutoTest", "Connected " + rtcMember.getPeerId());
        }
        if (iceConnectionState.equals(PeerConnection.IceConnectionState.DISCONNECTED)) {
            Log.i("AutoTest", "Disconnected " + rtcMember.getPeerId());
            rtcMember.setLost(true);
        }
        if (iceConnectionState.equals(PeerConnection.IceConnectionState.FAILED)) {
            Log.e(TAG, "Connection FAILED to id : " + rtcMember.getPeerId() + " State: " + iceConnectionState.name());
            Log.i("AutoTest", "Failed " + rtcMember.getPeerId());
            rtcMember.setLost(true);
        }
    }

    @Override
    public void onStandardizedIceConnectionChange(PeerConnection.IceConnectionState newState) {
    }

    @Override
    public void onIceConnectionReceivingChange(boolean b) {

        String logMessage = "onIceConnectionReceivingChange boolean " + b + " id: " + rtcMember.getPeerId();

    }

    /**
     * For example, GATHERING at 1000 ms and COMPLETE at 3500 ms leave tsLong at 2500, which is
     * logged as 2.5 seconds.
     */
    @Override
    public synchronized void onIceGatheringChange(PeerConnection.IceGatheringState iceGatheringState) {
        if (rtcMember.isClosed()) {
            String logMessage = "onIceGatheringChange peer closed yet id :" + rtcMember.getPeerId();
            return;
        }
        String logMessage = "onIceGatheringChange id : " + rtcMember.getPeerId() + " State : " + iceGatheringState.name();

        if (iceGatheringState.equals(PeerConnection.IceGatheringState.GATHERING)) {
            gatheringCompleted = false;
            tsLong = System.currentTimeMillis();
        }
        if (iceGatheringState.equals(PeerConnection.IceGatheringState.COMPLETE)) {
            tsLong = System.currentTimeMillis() - tsLong;
            String logMessageTiming = "p2p ice gathering time: " + tsLong / 1000f;

        }

        switch (iceGatheringState) {
            case NEW:
                break;
            case GATHERING:
                break;
            case COMPLETE:
                logMessage = "ice Gathering complete id : " + rtcMember.getPeerId();
                // Skipped when the timeout task has already sent this batch.
                if (!gatheringCompleted) {
                    gatheringCompleted = true;
                    iceGatherFinished();
                    releaseTimeoutTimer();
                }
                break;
        }
    }

    @Override
    public void onRenegotiationNeeded() {
        String logMessage = "onRenegotiationNeeded id : " + rtcMember.getPeerId();
    }

    @Override
    public void onRemoveStream(MediaStream mediaStream) {

    }

    @Override
    public void onTrack(RtpTransceiver transceiver) {
    }

    /**
     * Only CLOSED marks the member lost, and other states are just counted.
     */
    @Override
    public void onSignalingChange(PeerConnection.SignalingState signalingState) {

        if (rtcMember.isClosed()) {
            String logMessage = "onSignalingChange peer closed yet id :" + rtcMember.getPeerId();
            return;
        }

        String logMessage = "onSignalingChange id : " + rtcMember.getPeerId() + " State: " + signalingState.name();
        onSignalingChange++;

        logMessage = "onSignalingChange number of call: " + onSignalingChange;

        if(signalingState.equals(PeerConnection.SignalingState.CLOSED)){
            logMessage = "====== "+ rtcMember.getPeerId() +" IS CLOSED ======";
            rtcMember.setLost(true);
        }
        else if(signalingState.equals(PeerConnection.SignalingState.STABLE)){
            logMessage = "====== "+ rtcMember.getPeerId() +" IS STABLE ======";
        }
    }

    /**
     * Clearing both fields lets a later candidate start a fresh timer. The timeout task calls this
     * while already holding the observer's lock, which is reentrant.
     */
    public synchronized void releaseTimeoutTimer() {

        if (iceGatheringTimeoutTimer != null) {
            iceGatheringTimeoutTimer.cancel();
        }
        iceGatheringTimeoutTimer = null;
        iceGatheringTimeoutTask = null;
    }
}
