/*
 * Sets up a local WebRTC PeerConnection only to collect this device's ICE candidates and hand them
 * to a Manager. The constructor builds the factory, the connection and a data channel, then calls
 * createOffer. OfferObserver sets the offer as the local description, which starts gathering, and
 * IceObserver keeps each non-loopback candidate and arms a three-second timer. Whichever of the
 * COMPLETE gathering state or that timer first finds gatheringCompleted false sets it and calls
 * iceGatherFinished, which passes the list to Manager. close releases the channel, connection and
 * factory; gatheringCompleted, iceCandidates and the timer fields are shared by the WebRTC
 * callbacks and the Timer thread.
 */
package com.beldevel.manager;

import android.util.Log;

import com.beldevel.peerclient.PeerClientConfig;
import com.beldevel.rtcConnection.RTCHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SessionDescription;

public class GatheringIces {

    private final static String TAG = "GatheringIces";
    /**
     * Holds the start time in milliseconds while gathering, then is replaced by the elapsed time
     * when gathering completes.
     */
    private Long tsLong;
    // This timer is used to limit ice gathering time.
    private Timer iceGatheringTimeoutTimer;
    // The task for |iceGatheringTimeoutTimer|.
    private TimerTask iceGatheringTimeoutTask;
    private DataChannel dataChannel;

    /**
     * 此标志表示是否已进行过 ICE 收集。
     */
    private boolean gatheringCompleted;

    private Manager manager;

    /**
     * Non-loopback candidates in arrival order; onIceCandidate fills it, and it is handed to
     * Manager when gathering finishes.
     */
    private ArrayList<IceCandidate> iceCandidates;

    private PeerConnection.Observer observer;
    private OfferObserver sdpObserver;
    private PeerConnection peerConnection;
    private PeerConnectionFactory factory;

    public GatheringIces(PeerClientConfig clientConfig, Manager manager) {

        this.manager = manager;

        gatheringCompleted = false;

        ArrayList<PeerConnection.IceServer> iceServers = new ArrayList<>();

        // One IceServer per TURN server URL in the config; with an empty list the connection has
        // no ICE servers at all.
        for (String turnServer : clientConfig.getTurnsServers()) {
            iceServers.add(PeerConnection.IceServer.builder(turnServer).createIceServer());
        }

        iceCandidates = new ArrayList<>();

        observer = new IceObserver();

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        // Options must be set on the builder before createPeerConnectionFactory; here bit 4 (value
        // 16) of the network ignore mask is set and the network monitor is turned off.
        options.networkIgnoreMask = 1 << 4;
        options.disableNetworkMonitor = true;

        final PeerConnectionFactory.Builder builder = PeerConnectionFactory.builder();
        builder.setOptions(options);
        factory = builder.createPeerConnectionFactory();

        final PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
        // No TCP candidates are gathered.
        rtcConfig.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;
        peerConnection = factory.createPeerConnection(rtcConfig, observer);

        DataChannel.Init dataChannelInit = new DataChannel.Init();
        // The data channel is created before createOffer so that the offer has a section for ICE
        // to gather candidates for; nothing is sent on it here.
        dataChannel = peerConnection.createDataChannel("V2VEasyBroadcast", dataChannelInit);
        sdpObserver = new OfferObserver();
        peerConnection.createOffer(sdpObserver, clientConfig.getMediaConstraints());
    }

    private void iceGatherFinished() {
        DefaultWebRTCValue msg = new DefaultWebRTCValue();

        // The manager receives the list before onIceGatheringFinished, so the candidates are in
        // place when it is notified.
        manager.setIceCandidates(iceCandidates);

        for (IceCandidate candidate : iceCandidates) {
            msg.addIce(candidate);
        }
        msg.setSdp(peerConnection.getLocalDescription());

        manager.onIceGatheringFinished();
    }

    private static boolean isLocalAddress(final String ip) {
        return ip.equals("::1") || ip.equals("127.0.0.1");
    }

    private void releaseTimeoutTimer() {
        if (iceGatheringTimeoutTimer != null) {
            // Cancelling also ends the Timer's background thread; both fields are cleared so that
            // the next candidate can arm a fresh task and timer.
            iceGatheringTimeoutTimer.cancel();
        }
        iceGatheringTimeoutTimer = null;
        iceGatheringTimeoutTask = null;
    }

    public void close() {
        // Releases everything under the object lock and nulls each field after release, so a
        // second close does nothing; the data channel and the connection are disposed before the
        // factory that created them.
        synchronized (this) {
            if (dataChannel != null) {
                dataChannel.unregisterObserver();
                dataChannel.dispose();
                dataChannel = null;
            }

            if (observer != null) {
                releaseTimeoutTimer();
                observer = null;
            }

            if (sdpObserver != null) {
                sdpObserver = null;
            }

            if (peerConnection != null) {
                peerConnection.dispose();
                peerConnection = null;
            }

            if (factory != null) {
                factory.dispose();
                factory = null;
            }
        }
    }

    public class IceObserver implements PeerConnection.Observer {

        private IceObserver() {
        }

        @Override
        public void onIceConnectionChange(final PeerConnection.IceConnectionState iceConnectionState) {
            String message = "onIceConnectionChange " + iceConnectionState;
        }

        @Override
        public void onIceConnectionReceivingChange(final boolean b) {
        }

        @Override
        public void onIceGatheringChange(final PeerConnection.IceGatheringState iceGatheringState) {
            String message = "onIceGatheringChange " + iceGatheringState;
            // States are matched by their enum names; GATHERING records the start time and reopens
            // the completion flag.
            if ("GATHERING".equals(iceGatheringState.toString())) {

                tsLong = System.currentTimeMillis();
                gatheringCompleted = false;
            }
            if ("COMPLETE".equals(iceGatheringState.toString())) {
                // Turns the start time into elapsed milliseconds: starting at 10000 and completing
                // at 12500 gives 2500, formatted as 2.5 seconds.
                tsLong = System.currentTimeMillis() - tsLong;
                String gatheringTime = "ice gathering time: " + (float) tsLong / 1000;
                // The flag stops this path from reporting after the timeout task has already done
                // so.
                if (!gatheringCompleted) {
                    gatheringCompleted = true;

                    iceGatherFinished();

                    releaseTimeoutTimer();
                }
            }
        }

        @Override
        public void onIceCandidate(final IceCandidate iceCandidate) {
            String message = "onIceCandidate " + iceCandidate.toString();

            String[] fields = iceCandidate.toString().split(" ");

            if (!isLocalAddress(fields[4])) {
                // filter the local ice address
                iceCandidates.add(iceCandidate);
            }

            String localDescription = "local description:" + peerConnection.getLocalDescription().description;

            // A task is created only while the field is null and shares gatheringCompleted with
            // the COMPLETE path, so whichever of the two runs second skips the report.
            if (iceGatheringTimeoutTask == null) {
                iceGatheringTimeoutTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!gatheringCompleted) {
                            gatheringCompleted = true;

                            try {
                                // Errors from the report are logged rather than thrown, so
                                // releaseTimeoutTimer below still runs.
                                iceGatherFinished();
                            } catch (Exception e) {
                                Log.e(TAG, String.valueOf(e.getMessage()));
                            }

                        }

                        // The timer is cancelled too, so its thread ends.
                        releaseTimeoutTimer();
                    }
                };
            }

            // The timer is armed by the first kept candidate and fires 3000 ms later; if every
            // candidate is loopback, the list stays empty and the timer never starts.
            if (iceGatheringTimeoutTimer == null && !iceCandidates.isEmpty()) {
                iceGatheringTimeoutTimer = new Timer();
                iceGatheringTimeoutTimer.schedule(iceGatheringTimeoutTask, 3 * 1000);
            }
        }

        @Override
        public void onIceCandidatesRemoved(final IceCandidate[] iceCandidates) {
            String message = "onIceCandidatesRemoved() called with: iceCandidates = [" + iceCandidates + "]";
        }

        @Override
        public void onAddStream(final MediaStream mediaStream) {
        }

        @Override
        public void onRemoveStream(final MediaStream mediaStream) {
        }

        @Override
        public void onDataChannel(final DataChannel dataChannel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }

        @Override
        public void onAddTrack(final RtpReceiver rtpReceiver,
                               final MediaStream[] mediaStreams) {
            String message = "onAddTrack() called with: rtpReceiver = [" + rtpReceiver + "], mediaStreams = [" + mediaStreams + "]";
        }

        @Override
        public void onSignalingChange(final PeerConnection.SignalingState signalingState) {
            String message = "onSignalingChange " + signalingState;
        }
    }

    public class OfferObserver implements org.webrtc.SdpObserver {

        private OfferObserver() {
        }

        @Override
        public void onCreateSuccess(final SessionDescription sessionDescription) {
            // The offer text is passed through RTCHelper.preferISAC before it is set, and this
            // same observer receives the result of setLocalDescription.
            final String sdp = RTCHelper.preferISAC(sessionDescription.description);
            SessionDescription sdpOfer = new SessionDescription(sessionDescription.type, sdp);
            // Setting the local description is what makes WebRTC begin ICE gathering, which in
            // turn drives the IceObserver callbacks.
            peerConnection.setLocalDescription(this, sdpOfer);
        }

        @Override
        public void onSetSuccess() {
        }

        @Override
        public void onCreateFailure(String s) {

        }

        @Override
        public void onSetFailure(String s) {
        }
    }
}
