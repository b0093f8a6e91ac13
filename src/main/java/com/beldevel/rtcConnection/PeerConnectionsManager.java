/*
 * Coordinates WebRTC peer connections for a swarm through one shared instance that holds the peer
 * client, HTTP client, STUN list, a single-thread scheduled executor and the Swarm member map.
 * update must run first, because it sets these and starts a check every 30 seconds that closes
 * members marked lost. Signalling input from newOffer, newAnswer and newIce, and the connection
 * step of newCandidate, is posted onto the executor. There, members are looked up in the swarm map
 * or created, and remote descriptions and ICE candidates are applied under each member's lock, but
 * only while that member is not closed. Queries report connected members and open data channels
 * from the same map.
 */
package com.beldevel.rtcConnection;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.messages.ProtocolMessage;

import com.beldevel.peerclient.PeerClient;
import com.beldevel.swarm.Swarm;
import com.beldevel.tools.Metrics;
import com.beldevel.tools.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;

public class PeerConnectionsManager {

    private static final String TAG = PeerConnectionsManager.class.getSimpleName();
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static PeerConnectionsManager instance;
    private String currentPeerId;

    private ActivityManager activityManager;

    private ScheduledExecutorService executor;

    private ArrayList<PeerConnection.IceServer> servers;

    private PeerClient peerClient;

    private OkHttpClient okHttpClient;

    private Swarm swarm;

    /**
     * Set by update from the device RAM through Utils.getSwarmSize, and lowered by 2 when the
     * stream is audio.
     */
    private int maxSwarmSize;

    /** One factory, built with the first connection, serves every connection. */
    private PeerConnectionFactory factory;

    private PeerConnectionsManager() {
    }

    public static PeerConnectionsManager getInstance() {
        if (instance == null) {
            instance = new PeerConnectionsManager();
        }
        return instance;
    }

    /**
     * Runs on the executor every 30 seconds. Any member that a PeerObserver marked lost (ICE
     * disconnected or failed, or signalling closed) is closed through the swarm.
     */
    private void checkConnectionSwarm() {
        for (RTCMember rtcMember : swarm.getRtcMembers().values()) {
            String peerId = rtcMember.getPeerId();
            if (rtcMember.isLost()) {
                String logMesage = "------ Peer " + peerId + " is lost remove from swarm -----";
                closeConnection(peerId);
            }

        }
    }

    /**
     * Only the side effect matters here: a peer id already in the map is left alone, and any other
     * id gets a new connection.
     */
    private void getOrCreatePeerConnection(String peerId, boolean isSwipe) {
        PeerConnection peer = getPeerConnection(peerId, isSwipe);
    }

    /**
     * An open member is returned unchanged, while a closed one is closed in the swarm and rebuilt.
     * A new member gets its observer before its connection exists, because the factory needs the
     * observer to create it. The member is added to the swarm only after the offer has been
     * started, and the metric counts every member in the map.
     */
    private PeerConnection createPeerConnection(String peerId, boolean isSwipe) {
        String logMesage = "start createPeerConnection for: " + peerId;
        if (swarm.getRtcMembers().containsKey(peerId)) {
            if (!swarm.getRtcMembers().get(peerId).isClosed()) {
                return swarm.getRtcMembers().get(peerId).getPeerConnection();
            } else swarm.closeConnection(peerId);
        }
        RTCMember rtcMember = new RTCMember(peerId, swarm, executor);

        PeerObserver peerObserver = new PeerObserver(rtcMember, peerClient, isSwipe );
        rtcMember.setPeerObserver(peerObserver);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        options.disableNetworkMonitor = true;
        // Bit 4 (value 16) is set in the network-ignore mask, so adapters of that type are skipped
        // when gathering.
        options.networkIgnoreMask = 1 << 4;

        // The options built above take effect only when the factory is first built, and later
        // calls discard them.
        if (factory == null) factory = PeerConnectionFactory.builder()
                .setOptions(options)
                .createPeerConnectionFactory();


        // The configuration is built for each connection, so STUN servers added after update reach
        // only the connections created afterwards.
        PeerConnection.RTCConfiguration rtcConfiguration = new PeerConnection.RTCConfiguration(servers);
        // With TCP candidates disabled, only UDP candidates are gathered.
        rtcConfiguration.tcpCandidatePolicy = PeerConnection.TcpCandidatePolicy.DISABLED;

        PeerConnection peerConnection = factory.createPeerConnection(rtcConfiguration, peerObserver);

        rtcMember.setPeerConnection(peerConnection);
        // isSwipe marks the initiating side, which creates the data channel. The other side
        // receives it in PeerObserver.onDataChannel.
        if (isSwipe) {

            String log = "---------- " +
                    "CREATE new DataChannel for peer " + rtcMember.getPeerId() + " " +
                    "----------";
            DataChannel dataChannel = peerConnection.createDataChannel("V2VEasyBroadcast", new DataChannel.Init());
            rtcMember.setMainDataChannel(dataChannel);
        }
        // The initiating side sends the offer
        if (isSwipe) {
            peerConnection.createOffer(new LocalOfferSDPObserver(rtcMember, peerClient, executor), peerClient.getMediaConstraints());

        }

        swarm.addPeer(peerId, rtcMember);
        Metrics.getInstance().setRemotePeers(swarm.getRtcMembers().size());

        return peerConnection;
    }

    private void ensurePeerConnection(final String peerId, boolean isSwipe) {
        // Before update, or after the executor is shut down, the work is dropped and only an error
        // is logged.
        runOrError(() -> getOrCreatePeerConnection(peerId, isSwipe), "ensurePeerConnection : executor has been shutdown");
    }

    /**
     * Reads the keys sdpMLineIndex, sdpMid and candidate, which are the same keys
     * PeerObserver.iceGatherFinished writes. A missing key throws a JSONException, which is caught
     * and logged, and the candidate is dropped.
     */
    private void addRemoteIceCandidate(String peerId, JSONObject candidate) {
        String logMesage = "newIce: " + peerId;
        RTCMember rtcMember = swarm.getRtcMembers().get(peerId);
        if (rtcMember == null) {
            Log.e(TAG, "newIce member is null : " + peerId);
            return;
        }
        PeerConnection peerConnection = rtcMember.getPeerConnection();
        if (peerConnection == null) {
            Log.e(TAG, "newIce peerConnection is null : " + peerId);
            return;
        }
        try {
            int sdpMLineIndex = candidate.getInt("sdpMLineIndex");
            String sdpMid = candidate.getString("sdpMid");
            String candidateSdp = candidate.getString("candidate");

            String line3 = "sdpMLineIndex: " + sdpMLineIndex;
            String line4 = "sdpMid: " + sdpMid;
            String line5 = "candidate: " + candidateSdp;

            IceCandidate iceCandidate = new IceCandidate(sdpMid, sdpMLineIndex, candidateSdp);
            // The closed check and the add run under the member's monitor, as in setRemoteOffer
            // and setRemoteAnswer.
            synchronized (rtcMember) {
                if (!rtcMember.isClosed()) {
                    peerConnection.addIceCandidate(iceCandidate);
                }
            }

        } catch (Exception exp) {
            Log.e(TAG, "Error: " + exp.toString());
        }
    }

    /**
     * A member already in the map is returned even if it is closed or has no connection, and only
     * unknown ids reach createPeerConnection.
     */
    private PeerConnection getPeerConnection(String peerId, boolean isSwipe) {
        RTCMember rtcMember = swarm.getRtcMembers().get(peerId);
        if (rtcMember != null) {
            return rtcMember.getPeerConnection();
        }
        return createPeerConnection(peerId, isSwipe);
    }

    /**
     * Both clients are set only by update, so fetch and getStreamMainUrl do nothing useful before
     * then.
     */
    private boolean isReady() {
        return peerClient != null && okHttpClient != null;
    }

    private void runOrError(final Runnable runnable, String error) {
        if (executor != null && !executor.isShutdown()) {
            executor.execute(runnable);
        } else {
            Log.e(TAG, error);
        }
    }

    /**
     * Must follow update, which creates the list. Null or empty strings are ignored.
     */
    public void addStunServer(String server) {
        String logMesage = "addStunServer: " + server;
        if (!TextUtils.isEmpty(server)) {
            servers.add(new PeerConnection.IceServer(server));
        }
    }

    public void closeConnection(String peerId) {
        swarm.closeConnection(peerId);
    }

    /**
     * Applies the answer to a connection this side offered. The SDP comes from the pairing request
     * after passing through RTCHelper.preferISAC.
     */
    public final void setRemoteAnswer(final String peerId, ProtocolMessage acceptMessage) {
        String logMesage = "newAnswer: " + peerId + " swarm:" + swarm;
        RTCMember rtcMember = swarm.getRtcMembers().get(peerId);
        if (rtcMember == null) {
            Log.e(TAG, "newAnswer member is null : " + peerId);
            return;
        }

        PeerConnection peerConnection = rtcMember.getPeerConnection();
        if (peerConnection == null) {
            Log.e(TAG, "newAnswer peerConnection is null : " + peerId);
            return;
        }

        String description = acceptMessage.getPairingRequest().sdp;
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.ANSWER, RTCHelper.preferISAC(description));
        RemoteAnswerSDPObserver remoteAnswerSDPObserver = new RemoteAnswerSDPObserver(rtcMember, peerClient);
        synchronized (rtcMember) {
            if (!rtcMember.isClosed()) {
                peerConnection.setRemoteDescription(remoteAnswerSDPObserver, sdp);
            } else {
                Log.e(TAG, "newAnswer member closed : " + peerId);
            }
        }
        String logMessage = "end newAnswer : " + peerId;

    }


    /**
     * Members are closed after swarm.close, using whatever getConnectedMembers still reports at
     * that point.
     */
    public void end() {
        Metrics.getInstance().setV2vStatus(Metrics.V2VStatus.off.status);
        if (swarm != null) {
            swarm.close();
        }
        for (RTCMember rtcMember : getConnectedMembers()) {
            rtcMember.close();
        }
    }

    /**
     * Ignored until update has run, and creates the swarm if it is still missing.
     */
    public void fetch(String str) {
        if (!isReady()) {
            return;
        }

        String fetchMsg = "------ Fetch resource " + str + " ------";

        if (swarm == null) {
            swarm = Swarm.getInstance(this);
        }
        swarm.fetchChunk(str);
    }

    public ActivityManager getActivityManager() {

        return activityManager;
    }

    public List<RTCMember> getConnectedMembers() {
        CopyOnWriteArrayList<RTCMember> connected = new CopyOnWriteArrayList<>();
        for (RTCMember rtcMember : swarm.getRtcMembers().values()) {
            // A member counts when it is neither lost nor closed, or whenever its data channel is
            // open. For example, a lost member whose channel is still open is included.
            if ((!rtcMember.isLost() && !rtcMember.isClosed()) || rtcMember.isDataChannelOpen()) {
                connected.add(rtcMember);
            }
        }
        return connected;
    }

    /**
     * Counts only members with an open data channel, whatever their lost or closed flags say.
     */
    public int getOpenDataChannelCount() {
        CopyOnWriteArrayList<RTCMember> connected = new CopyOnWriteArrayList<>();
        for (RTCMember rtcMember : swarm.getRtcMembers().values()) {
            if (rtcMember.isDataChannelOpen()) {
                connected.add(rtcMember);
            }
        }
        return connected.size();
    }

    public String getCurrentPeerId() {

        return currentPeerId;
    }


    public ScheduledExecutorService getExecutor() {
        return this.executor;
    }


    public int getMaxSwarmSize() {

        return maxSwarmSize;
    }


    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }


    public Set<String> getPeers() {
        return swarm.getRtcMembers().keySet();
    }


    public String getStreamMainUrl() {

        // Returns an empty string until update has supplied the peer client.
        return isReady() ? peerClient.getConfig().getUrl() : "";
    }

    /**
     * This is the answering side. An unknown peer gets a connection with isSwipe false, so no data
     * channel or local offer is made, while a member that already exists is reused as is.
     */
    public final void setRemoteOffer(final String peerId, ProtocolMessage acceptMessage) {
        String logMesage = "newOffer: " + peerId + " swarm:" + swarm;
        if (!swarm.getRtcMembers().containsKey(peerId)) {
            String mesageLog = "------ newOffer: " + peerId + " createPeerConnection() ------";
            createPeerConnection(peerId, false);
        }
        RTCMember rtcMember = swarm.getRtcMembers().get(peerId);
        if (rtcMember == null) {
            Log.e(TAG, "newOffer member is null : " + peerId);
            return;
        }
        PeerConnection peerConnection = rtcMember.getPeerConnection();
        if (peerConnection == null) {
            Log.e(TAG, "newOffer peerConnection is null : " + peerId);
            return;
        }
        String description = acceptMessage.getPairingRequest().sdp;
        SessionDescription sdp = new SessionDescription(SessionDescription.Type.OFFER, RTCHelper.preferISAC(description));
        RemoteOfferSDPObserver remoteOfferSDPObserver = new RemoteOfferSDPObserver(rtcMember, peerClient, executor);
        synchronized (rtcMember) {
            if (!rtcMember.isClosed()) {
                peerConnection.setRemoteDescription(remoteOfferSDPObserver, sdp);
            } else {
                Log.e(TAG, "newOffer member closed : " + peerId);
            }
        }

        String logMessage = "end newOffer : " + peerId;
    }

    /**
     * Requires the swarm created by update. The stored id is what newCandidate passes to
     * Utils.isMaster.
     */
    public void initSwarm(String peerId) {

        swarm.setCurrentPeerId(peerId);
        this.currentPeerId = peerId;
    }


    public void newAnswer(final String peerId, ProtocolMessage acceptRequest) {
        runOrError(() -> setRemoteAnswer(peerId, acceptRequest), "newAnswer : executor has been shutdown");
    }


    /**
     * The checks run on the caller's thread, and only the connect step goes through the executor.
     * An open channel gets swipeLeft with 3 and stops, and a member still connecting is left
     * alone. A lost member is closed and then reconnected, and an absent member is created.
     * Utils.isMaster decides which side initiates.
     */
    public void newCandidate(String peerId) {
        RTCMember chatNRTCMember = swarm.getRtcMembers().get(peerId);
        if (chatNRTCMember != null) {
            if (chatNRTCMember.isDataChannelOpen()) {
                String logMesage = chatNRTCMember.getPeerId() + " Already connected";

                peerClient.getManager().swipeLeft(chatNRTCMember.getPeerId(), 3);
                return;
            } else if (chatNRTCMember.isConnecting()) {
                return;
            } else if (!chatNRTCMember.isConnecting() && chatNRTCMember.isLost()) {
                String logMesage = chatNRTCMember.getPeerId() + " restart connection";
                closeConnection(chatNRTCMember.getPeerId());
            }
        }
        ensurePeerConnection(peerId, Utils.isMaster(currentPeerId, peerId));
    }


    public void newIce(String peerId, JSONObject iceCandidate) {
        runOrError(() -> addRemoteIceCandidate(peerId, iceCandidate), "newIce : executor has been shutdown");
    }


    public void newOffer(String peerId, ProtocolMessage offer) {
        runOrError(() -> setRemoteOffer(peerId, offer), "newOffer : executor has been shutdown");
    }


    /**
     * Counts connected members, not the limit kept in maxSwarmSize.
     */
    public int swarmSize() {
        return getConnectedMembers().size();
    }


    /**
     * This also replaces the executor and clears the STUN list each time, so any servers added
     * earlier are dropped. The previous executor is shut down, which ends its periodic check.
     */
    public void update(PeerClient peerClient, OkHttpClient okHttpClient) {
        this.peerClient = peerClient;
        this.okHttpClient = okHttpClient;

        // Tasks already posted to the old executor can still run after shutdown.
        if (executor != null) executor.shutdown();
        executor = Executors.newSingleThreadScheduledExecutor();

        servers = new ArrayList<>();
        activityManager = (ActivityManager) this.peerClient.getConfig().getContext().getSystemService(Context.ACTIVITY_SERVICE);

        String logMesage = "------ Ram size " + Utils.getRAMSize(activityManager) + " ------";

        // For example, if Utils returns 6, an audio stream gets a swarm size of 4.
        maxSwarmSize = Utils.getSwarmSize(activityManager);
        // Audio streams use a smaller swarm
        if(Metrics.getInstance().isStreamAudio()){
            maxSwarmSize = Utils.getSwarmSize(activityManager)-2;
        }

        swarm = Swarm.getInstance(this);
        // The first check runs at once, then every 30000 ms on the new executor.
        executor.scheduleAtFixedRate(this::checkConnectionSwarm, 0, 30000, TimeUnit.MILLISECONDS);


    }
}
