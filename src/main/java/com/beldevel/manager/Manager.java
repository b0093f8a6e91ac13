/*
 * Keeps one peer's session with the manager server over a web socket and turns the server's
 * replies into peer connection work. Construction starts ICE gathering on the executor. When
 * gathering finishes the socket is opened, and websocketOpened sends a Register message built from
 * the gathered candidates and creates the timer. onRegistered then asks for peers and starts a
 * periodic task that asks again while the swarm is below its outgoing limit and registers again
 * when the bitrate changes. Peer lists and pairing requests arriving through SocketManager are
 * passed to PeerConnectionsManager, and swipeLeft, swipeRight and itsAMatch are the public entry
 * points that send replies; socket errors reconnect after a delay up to a retry limit, and end
 * shuts everything down.
 */
package com.beldevel.manager;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.messages.CandidateType;
import app.messages.EventBatch;
import app.messages.IceCandidateMessage;
import app.messages.ItsAMatchMessage;
import app.messages.MessageType;
import app.messages.PairingRequestType;
import app.messages.ProtocolMessage;
import app.messages.SwipeLeftReason;
import app.messages.SwipeLeftRequest;
import app.messages.SwipeRightMessage;
import app.messages.UnregisterMessage;
import app.messages.UnregisterReason;

import com.beldevel.peerclient.PeerClientConfig;
import com.beldevel.rtcConnection.PeerConnectionsManager;
import com.beldevel.tools.SafeHandler;
import com.beldevel.tools.Utils;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;

/**
 * Default client managing rtc connections. It triggers peer connections and manages peer policy.
 * It allows peers to know each other by handling data messages.
 * Exchanged messages are {@link ProtocolMessage} serialized objects.
 */
public class Manager {

    public static final String TAG = Manager.class.getSimpleName();
    private PeerClientConfig config;
    private PeerConnectionsManager peerConnectionsManager;
    private ScheduledExecutorService executor;
    private Handler handler;

    private String url;
    private SocketManager socketManager;
    /**
     * Empty means not registered: isRegistered reads it and unregister clears it. It starts as the
     * peer id already held by peerConnectionsManager, so when that id is set, the first Registered
     * reply is handled as a repeat registration rather than stored.
     */
    private String registerId;
    /**
     * Maximum swarm size, computed once from the ActivityManager. Incoming offers are checked
     * against the full value, outgoing requests against two-thirds of it, and onNewPeers makes at
     * most a third of it in tries per peer list.
     */
    private int swarmSize;
    /**
     * Last bitrate seen by the periodic task. It starts at 0, so with any nonzero configured
     * bitrate the first tick sends a fresh Register.
     */
    private long currentBandwith;
    /**
     * Created in websocketOpened and null until then. socketError, unregister and end cancel it,
     * and a cancelled Timer accepts no new tasks, so scheduling waits for the next
     * websocketOpened.
     */
    private Timer askingTimer;
    /**
     * Candidates from ICE gathering, which register turns into IceCandidateMessages.
     * setIceCandidates replaces the whole list, and a later register uses the new one.
     */
    private ArrayList<IceCandidate> iceCandidates;
    private boolean imGood;
    /**
     * False until websocketOpened. While it is false and a socket exists, send drops messages
     * without retrying.
     */
    private boolean canSendMessage;
    /**
     * Consecutive reconnect attempts. socketError increments it, onRegistered resets it to 0, and
     * restartConnexion stops once it passes MAX_RETRIES.
     */
    private int retryCount = 0;

    /**
     * Set by end. connectSocketIfActive checks it so that a reconnect already posted does not
     * reopen the socket after shutdown.
     */
    private boolean end;
    private static final int RETRY_DELAY_MS = 2000;
    private static final int MAX_RETRIES = 5;

    public Manager(PeerClientConfig config, PeerConnectionsManager peerConnectionsManager, ScheduledExecutorService executor) {
        Log.i("AutoTest", "start connection");
        this.config = config;
        this.peerConnectionsManager = peerConnectionsManager;
        this.executor = executor;

        // An empty configured URL falls back to a built-in default. Otherwise every https in it is
        // replaced by wss, so an https URL becomes a secure web socket URL.
        String managerUrl = TextUtils.isEmpty(config.getManagerUrl()) ? "wss://manager.sample-cdn.example/service/test/" : this.config.getManagerUrl().replace("https", "wss");
        String url_original = "URL is " + managerUrl;
        // Adds a trailing slash only when one is absent, so the peer id below always forms its own
        // path segment.
        managerUrl += managerUrl.charAt( managerUrl.length() - 1 ) == '/' ? "" : "/";
        url = managerUrl + Utils.createPeerId();
        String registerId_original = peerConnectionsManager.getCurrentPeerId();
        registerId = TextUtils.isEmpty(registerId_original) ? "" : registerId_original;
        // Main-looper handler that runs the delayed reconnects from restartConnexion; end clears
        // its queue.
        handler = SafeHandler.safeHandler(Looper.getMainLooper());
        swarmSize = Utils.getSwarmSize((ActivityManager) this.config.getContext().getSystemService(Context.ACTIVITY_SERVICE));
        iceCandidates = new ArrayList<>();
        socketManager = new SocketManager(this);
        currentBandwith = 0;
        canSendMessage = false;
        imGood = false;
        end = false;
        // Gathering starts on the executor so the constructor returns at once. The socket is
        // opened later from onIceGatheringFinished, not here.
        this.executor.execute(Manager.this::initGatheringIces);
    }

    private void initGatheringIces() {
        gatheringIces = new GatheringIces(config, this);
    }

    /**
     * Null before initGatheringIces runs, and null again after closeGatheringIces or end.
     */
    private GatheringIces gatheringIces;


    /**
     * Each candidate string is parsed as JSON and passed to peerConnectionsManager for the given
     * peer. A malformed one is skipped with a stack trace, and the rest are still applied.
     */
    private void addIcesToPeer(ProtocolMessage pm, String peerId) {
        List<String> candidates = pm.getPairingRequest().iceCandidates;
        for (int i = 0; i < candidates.size(); i++) {
            try {
                JSONObject candidate = new JSONObject(candidates.get(i));
                peerConnectionsManager.newIce(peerId, candidate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ask the manager for peers.
     */
    private void askPeers() {
        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeGiveMePeers);
        // Goes through send, so it is dropped if the socket has not opened yet.
        send(protocolMessage.build());
    }

    /**
     * Open connection to manager using web socket
     */
    private void connectSocket() {
        // Unlike connectSocketIfActive, this ignores the end flag. It is used for the first
        // connection after ICE gathering.
        socketManager.connect(url, config.getContext().getApplicationContext());
    }

    private void closeGatheringIces() {
        // end() may have closed it between the check in onIceGatheringFinished and this task.
        if (gatheringIces != null) gatheringIces.close();
        this.gatheringIces = null;
    }

    private void connectSocketIfActive() {
        // restartConnexion posts this with a delay, so end may have run in between.
        if (end) return;
        socketManager.connect(url, config.getContext().getApplicationContext());
    }

    /**
     * Periodically asking peers, swarm update and bitrate update.
     */
    private TimerTask askingTask;

    /**
     * Builds the periodic task once and returns the same object while askingTask stays non-null. A
     * TimerTask can be scheduled only once, so socketError and end null the field to get a fresh
     * task on the next schedule.
     */
    private TimerTask getAskingTask() {

        if (askingTask == null) {
            askingTask = new TimerTask() {
                @Override
                public void run() {

                    // Uses the outgoing limit of two-thirds of the max. Below it, the task asks
                    // for more peers on every tick.
                    if (!isSwarmFull(true)) {
                        askPeers();
                        imGood = false;

                    }

                    // Register again when the bitrate changed
                    long bitrate = config.getBitrate();
                    // Example: with currentBandwith at 0 and a configured bitrate of 800000, the
                    // first tick stores 800000 and registers again. Later ticks with the same
                    // bitrate do nothing.
                    if (bitrate != currentBandwith) {
                        String m = "------ Update bandWidth " + currentBandwith + " => " + bitrate + " ------";
                        currentBandwith = bitrate;
                        register();
                    } else {
                        String m = "------ Current bandWidth = " + currentBandwith + " ------";
                    }
                }
            };
        }
        return askingTask;
    }

    /**
     * Maps the candidate type word to the enum. Any other word gives null.
     */
    private CandidateType getIceCandidateType(String type) {
        CandidateType it = null;
        switch (type) {
            case "host":
                it = CandidateType.CandidateTypeHost;
                break;
            case "srflx":
                it = CandidateType.CandidateTypeServerReflexive;
                break;
            case "relay":
                it = CandidateType.CandidateTypeRelay;
                break;
            case "prflx":
                it = CandidateType.CandidateTypePeerReflexive;
                break;
            default:
                break;
        }
        return it;
    }

    private SwipeLeftReason getSwipeLeftReason(int reason) {
        switch (reason) {
            case 0:
                return SwipeLeftReason.UnknownSwipeLeftReason;
            case 1:
                return SwipeLeftReason.SwipeLeftNotReachable;
            case 2:
                return SwipeLeftReason.SwipeLeftTimedOut;
            case 3:
                return SwipeLeftReason.SwipeLeftNotInteresting;
            default:
                return SwipeLeftReason.UnknownSwipeLeftReason;
        }
    }

    /**
     * Parse unregister reason.
     *
     * @param reason int reason code
     * @return UnregisterReason
     */
    private UnregisterReason getUnregisterReason(int reason) {
        switch (reason) {
            case 0:
                return UnregisterReason.UnknownUnregisterReason;
            case 1:
                return UnregisterReason.UnregisterPlaybackPaused;
            case 2:
                return UnregisterReason.UnregisterFinished;
            case 3:
                return UnregisterReason.UnregisterClosed;
            case 4:
                return UnregisterReason.UnregisterSwitching;
            default:
                return UnregisterReason.UnknownUnregisterReason;
        }
    }

    /**
     * Use web socket to send ByteString messages.
     *
     * @param protocolMessage ProtocolMessage
     */
    private void sendToSocket(ProtocolMessage protocolMessage) {
        // Runs on the executor thread that send submits it to. The message is serialized with
        // toByteArray and sent as one binary frame.
        socketManager.send(ByteString.of(protocolMessage.toByteArray()));
    }

    /**
     * Notify manager that its good across client policy.
     */
    private void imGood() {
        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeImGood);
        send(protocolMessage.build());
    }

    /**
     * Check if peer is registered to the manager.
     *
     * @return is manager registered
     */
    private boolean isRegistered() {

        // Registered means registerId is non-empty; a null id also counts as not registered.
        return !TextUtils.isEmpty(registerId);
    }

    /**
     * Check if swarm is full.
     *
     * @return is max swarm size reached
     */
    private boolean isSwarmFull(boolean outgoing) {
        // With outgoing set, the limit is two-thirds of the max, rounded. For example, a max of 10
        // gives 10 / 3.0 * 2 = 6.67, which rounds to 7. Without it, the full max applies.
        int swarmSize2 = this.swarmSize;


        if (outgoing) swarmSize2 = Math.round((float) ((this.swarmSize / 3.0) * 2));


        int swarmSize = peerConnectionsManager.swarmSize();

        String m1 = "swarm current size connecting: " + swarmSize;
        String m_connected = "swarm current size connected: " + peerConnectionsManager.getOpenDataChannelCount();
        String m2 = "swarm max size: " + swarmSize2;
        // The current count comes from peerConnectionsManager, and reaching the limit exactly
        // already counts as full.
        return swarmSize >= swarmSize2;
    }

    /**
     * Register the peer to allow it to get registered in manager pull of peers.
     */
    private void register() {
        // URI.create throws IllegalArgumentException on a malformed configured URL, and this
        // method does not catch it.
        URI uri = URI.create(config.getUrl());
        String m_url = "register_url: " + uri.toString();
        String m_bitrate = "register_bd: " + config.getBitrate();
        String m_codec = "register_codec: " + config.getCodec();

        EventBatch.Builder eventBatch = EventBatch.newBuilder();
        // The batch carries the configured URL as its name, the current bitrate and codec, a size
        // of 0, and one item per gathered candidate.
        eventBatch.setName(uri.toString());
        eventBatch.setBitrate(config.getBitrate());
        eventBatch.setCodec(config.getCodec());
        eventBatch.setSizeBytes(0);

        for (IceCandidate i : iceCandidates) {
            // The type is the word after the first "typ" in the candidate's string form. The
            // second split leaves an empty token at index 0, so index 1 is that word. The address
            // is the fifth space-separated token of the whole string.
            String st = i.toString().split("typ")[1].split(" ")[1];
            CandidateType type = getIceCandidateType(st);
            String s = "Candidate type register: String: " + st + " proto " + (type);
            String address = i.toString().split(" ")[4];
            IceCandidateMessage.Builder candidateMessage = IceCandidateMessage.newBuilder();
            candidateMessage.setAddress(address);
            candidateMessage.setType(type);
            eventBatch.addItem(candidateMessage.build());
        }

        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeRegister);
        protocolMessage.setRegister(eventBatch.build());
        send(protocolMessage.build());
    }

    /**
     * Closes the current socket, which sends Unregister if a socket is open. Then, unless the
     * retries are used up, it makes a fresh SocketManager and posts the connect to the main looper
     * after delayMs.
     */
    private void restartConnexion(int delayMs) {
        if (this.socketManager != null) {
            this.socketManager.closeConnection();
            this.socketManager = null;
        }
        // With MAX_RETRIES at 5, the sixth consecutive socketError brings retryCount to 6 and
        // stops here, leaving socketManager null.
        if (retryCount > MAX_RETRIES) {
            Log.i(TAG, "Too many retries. Stopping.");
            return;
        }
        Log.i(TAG, "Restarting Connexion : " + retryCount + " retries");
        this.socketManager = new SocketManager(this);


        handler.postDelayed(this::connectSocketIfActive, delayMs);
    }


    /**
     * Send protocol message to manager via web socket.
     */
    private void send(ProtocolMessage protocolMessage) {
        // Messages are written on the executor, not on the caller's thread. SocketManager.send
        // still drops them if its socket is not connected.
        if (this.socketManager != null && canSendMessage == true) {
            executor.execute(() -> sendToSocket(protocolMessage));
            String message = protocolMessage.toString();

        } else if (this.socketManager == null) {


            // With no socket, this starts an immediate reconnect without counting a retry. The
            // message itself is not queued and is lost.
            restartConnexion(0);
        }
    }

    /**
     * Swipe left every known peer.
     */
    private void swipeLeftAllPeers() {
        // Reason 3 maps to SwipeLeftNotInteresting.
        for (String peerId : peerConnectionsManager.getPeers()) {
            swipeLeft(peerId, 3);
        }
    }

    /**
     * Shut the client down, close pending connections and timers.
     */
    public void end() {
        // Clearing the handler first drops any reconnect that restartConnexion has already posted.
        // The end flag makes any reconnect posted later return without connecting.
        handler.removeCallbacksAndMessages(null);
        end = true;
        if (gatheringIces != null) {
            gatheringIces.close();
            gatheringIces = null;
        }

        if (askingTask != null) {
            askingTimer.cancel();
            askingTask = null;
        }
        if (askingTimer != null) {
            askingTimer.cancel();
            askingTimer.purge();
            askingTask = null;
        }
        if (socketManager != null) {
            // Sends Finished while socketManager is still set. unregister then clears registerId,
            // so the unregister(0) inside closeConnection is skipped. The close runs on the
            // executor after the queued send, so the socket is still open for it.
            unregister(2);
            executor.execute(() -> { socketManager.closeConnection(); socketManager = null; });
        }
    }

    /**
     * Sends the answer SDP and the given candidate strings for peerId in one ItsAMatch message.
     * Like every outgoing message, it is dropped before the socket opens.
     */
    public void itsAMatch(String peerId, SessionDescription answer, ArrayList<String> iceCandidates) {
        String m = "------ Sending itsAMatch for peer: " + peerId + " ------";
        Log.i("AutoTest", "ItsAMatch " + peerId);
        ItsAMatchMessage.Builder itsAMatchMessage = ItsAMatchMessage.newBuilder();
        itsAMatchMessage.setPeerId(peerId);
        itsAMatchMessage.setDescription(answer.description);
        for (String iceCandidate : iceCandidates) {
            itsAMatchMessage.addCandidate(iceCandidate);
        }

        ItsAMatchMessage buildItsAMatchMessage = itsAMatchMessage.build();


        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeItsAMatch);
        protocolMessage.setItsAMatch(buildItsAMatchMessage);
        send(protocolMessage.build());
    }

    public void onIceGatheringFinished() {
        // Skips all work once the executor is shut down, where execute would throw
        // RejectedExecutionException.
        if (executor.isShutdown()) {
            return;
        }
        // Opening the socket leads to websocketOpened and the Register message, so registration
        // waits for gathering to finish.
        executor.execute(Manager.this::connectSocket);

        if (gatheringIces != null) {
            executor.execute(Manager.this::closeGatheringIces);
        }
    }

    /**
     * Save peers and create connections from it.
     *
     * @param protocolMessage ProtocolMessage
     */
    public void onNewPeers(ProtocolMessage protocolMessage) {
        // An empty list returns without sending ImGood.
        List<String> list = protocolMessage.getPeerList().peers;
        if (list.isEmpty()) return;

        list = protocolMessage.getPeerList().peers;

        for (int i = 0; i < list.size(); i++) {
            String m = "peer List " + i + " : " + list.get(i);
        }

        // Makes a third of the max in tries, using integer division: a max of 10 gives 3 tries,
        // and a max of 2 gives none.
        for (int i = 0; i < (this.swarmSize / 3); ++i) {

            // Picks with replacement, so the same peer can be chosen more than once in one pass.
            String peerId = list.get(new Random().nextInt(list.size()));
            // Checked before each new candidate. Once the outgoing limit is reached, ImGood is
            // sent and the pass stops.
            if (isSwarmFull(true)) {
                imGood();
                break;
            }



            String message = "New Peer id: " + peerId;
            String m = "New Peer id: " + peerId;

            peerConnectionsManager.newCandidate(peerId);
        }
    }

    /**
     * Offers are accepted unless the swarm is at its full max, and answers are always passed on.
     * Both are then given the candidates carried in the request, and any other request type is
     * ignored.
     */
    public void onPairingRequest(ProtocolMessage protocolMessage) {

        String peerId = protocolMessage.getPairingRequest().peerId;
        String message = "Type pairing request: " + protocolMessage.messageType_;
        PairingRequestType pairingRequestType = null;
        switch (protocolMessage.getPairingRequest().requestType) {
            case PairingRequestType.PairingRequestType_offer_VALUE:
                pairingRequestType = PairingRequestType.PairingRequestType_offer;
                break;
            case PairingRequestType.PairingRequestType_answer_VALUE:
                pairingRequestType = PairingRequestType.PairingRequestType_answer;
                break;
            default:
                break;
        }
        // The first switch turns the raw number into an enum. An unknown number leaves it null,
        // which maps to UNRECOGNIZED and falls to the default branch.
        switch ((pairingRequestType != null ? pairingRequestType : PairingRequestType.UNRECOGNIZED).getNumber()) {
            case PairingRequestType.PairingRequestType_offer_VALUE:
                String m_offer = "Pairing request from Type OFFER: " + peerId;
                Log.i("AutoTest", "Pair request Offer " + peerId);

                // Incoming offers use the full max rather than the two-thirds outgoing limit. A
                // refusal is sent as a swipe left with reason 0, Unknown.
                if (isSwarmFull(false)) {
                    swipeLeft(peerId, 0);
                    String m_refuse = "Swarm is full, refusing offer from " + peerId;
                } else {

                    peerConnectionsManager.newOffer(peerId, protocolMessage);
                    addIcesToPeer(protocolMessage, peerId);
                }
                break;
            case PairingRequestType.PairingRequestType_answer_VALUE:
                String m_answer = "Pairing request from Type ANSWER: " + peerId;
                Log.i("AutoTest", "Pair request Answer " + peerId);
                peerConnectionsManager.newAnswer(peerId, protocolMessage);
                addIcesToPeer(protocolMessage, peerId);
                break;
            default:
                break;
        }
    }

    /**
     * Called when a registered message is received.
     *
     * @param registerId String
     */
    public void onRegistered(String registerId) {
        // Resets the reconnect count, so each successful registration allows MAX_RETRIES more
        // failures.
        retryCount = 0;

        // If already registered, for example when this is the reply to a bitrate re-register,
        // every known peer is swiped left and the old id is kept. Otherwise the new id is stored
        // and the swarm is started with it.
        if (isRegistered()) {
            swipeLeftAllPeers();
        } else {
            this.registerId = registerId;
            peerConnectionsManager.initSwarm(registerId);
        }

        Log.i("AutoTest", "Registered, register id is " + registerId);
        askPeers();
        // The periodic task starts 5 s after registration and repeats every 8 s. The timer exists
        // only after websocketOpened, and a registration answering a re-register finds the task
        // already scheduled on it.
        if (askingTimer != null && askingTask == null)
            askingTimer.scheduleAtFixedRate(getAskingTask(), 5000, 8000);
    }

    public void setIceCandidates(ArrayList<IceCandidate> iceCandidates) {
        this.iceCandidates = iceCandidates;
    }

    /**
     * When a web socket error occurs, stop timers and restart after delay.
     */
    public void socketError() {
        if (askingTimer != null) {
            askingTimer.cancel();
            askingTimer.purge();
            askingTask = null;
        }

        // Counts the failure and reconnects after RETRY_DELAY_MS (2 s). The task is nulled above
        // because a cancelled TimerTask cannot be scheduled again.
        retryCount++;
        restartConnexion(RETRY_DELAY_MS);
    }

    /**
     * Send short message to the peer to let it know that you're not interested by his pairing request.
     * Reason is also given to allow manager to update the client policy.
     *
     * @param peerId String
     * @param reason int swipe left reason
     */
    public void swipeLeft(String peerId, int reason) {

        String m = "------- Sending Swipe Left for peer: " + peerId + " -------";

        SwipeLeftRequest.Builder swipeLeftRequest = SwipeLeftRequest.newBuilder();
        // Out-of-range reasons become Unknown.
        swipeLeftRequest.setPeerId(peerId);
        swipeLeftRequest.setReason(getSwipeLeftReason(reason));

        SwipeLeftRequest swp = swipeLeftRequest.build();

        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeSwipeLeft);
        protocolMessage.setSwipeLeft(swp);
        send(protocolMessage.build());
    }

    /**
     * Send swipe right message to peer, containing its sdp and ice candidates.
     *
     * @param peerId        String
     * @param localOffer    SessionDescription
     * @param iceCandidates List<String>
     */
    public void swipeRight(String peerId, SessionDescription localOffer, ArrayList<String> iceCandidates) {
        String m = "------- Sending Swipe Right for peer: " + peerId + " -------";
        Log.i("AutoTest", "SwipeRight " + peerId);

        SwipeRightMessage.Builder swipeRightMessageBuilder = SwipeRightMessage.newBuilder();

        swipeRightMessageBuilder.setPeerId(peerId);
        swipeRightMessageBuilder.setDescription(localOffer.description);
        for (String candidate : iceCandidates) {
            swipeRightMessageBuilder.addCandidate(candidate);
        }
        SwipeRightMessage swipeRightMessage = swipeRightMessageBuilder.build();
        ProtocolMessage.Builder protocolMessage = ProtocolMessage.newBuilder();
        protocolMessage.setMessageType(MessageType.MessageTypeSwipeRight);
        protocolMessage.setSwipeRight(swipeRightMessage);
        send(protocolMessage.build());
    }

    /**
     * Unregister from the manager and stop the asking timer.
     *
     * @param reason int reason
     */
    public void unregister(int reason) {
        // Sends nothing unless registered. The Unregister message is queued before registerId is
        // cleared, so a second call, such as the one in closeConnection, returns here.
        if (!isRegistered()) return;
        UnregisterMessage.Builder unregisterMessage = UnregisterMessage.newBuilder();
        unregisterMessage.setReason(getUnregisterReason(reason));
        UnregisterMessage message = unregisterMessage.build();
        ProtocolMessage.Builder protocolUnregisterMessage = ProtocolMessage.newBuilder();
        protocolUnregisterMessage.setMessageType(MessageType.MessageTypeUnregister);
        protocolUnregisterMessage.setUnregister(message);
        send(protocolUnregisterMessage.build());
        registerId = "";
        if (askingTimer != null)
            askingTimer.cancel();
    }

    public void websocketOpened() {
        // This flag must be set before register, or register's send would drop the Register
        // message. A new Timer is made on every open, and onRegistered schedules the task on it.
        canSendMessage = true;

        register();

        askingTimer = new Timer();
    }
}
