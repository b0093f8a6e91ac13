/*
 * Coordinates chunk exchange between this peer and its WebRTC peers. It keeps registered members
 * by peer id and one ResourceSwarm per resource key, which is the name up to its first '?'.
 * Incoming have, downloading, request and busy callbacks are routed by that key, either to the
 * matching ResourceSwarm or answered from Storage.store. Outgoing messages are built as
 * ArgumentsMessage and sent on members' data channels. getInstance holds one shared instance, and
 * close() shuts every member and clears that instance, so the next getInstance builds a new one.
 */
package com.beldevel.swarm;

import android.util.Log;

import com.beldevel.rtcConnection.PeerConnectionsManager;
import com.beldevel.rtcConnection.RTCMember;
import com.beldevel.storage.Storage;
import com.beldevel.tools.DownloadManager;
import com.beldevel.tools.Metrics;

import app.messages2.ArgumentsMessage;
import app.messages2.MessageType;
import app.messages2.PairMessage;
import app.messages2.ResourceRef;

import java.util.AbstractMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class Swarm implements ChunksListener {

    /**
     * Shared instance. close() sets it back to null, so getInstance creates a fresh one
     * afterwards.
     */
    private static Swarm swarm = null;

    /**
     * Own peer id. While it is empty, fetchChunk always goes to the server. It is static, so
     * close() does not clear it and it carries over to a new instance.
     */
    private static String currentPeerId = "";
    private  DownloadManager downloadManager;
    private final ConcurrentHashMap<String, RTCMember> rtcMembers;
    private final String TAG = "Swarm";
    private  ScheduledExecutorService executor;
    /**
     * Requests accepted by onRequest within the last three seconds. Each one is added on arrival
     * and subtracted three seconds later.
     */
    private AtomicInteger sendsInProgress;
    private PeerConnectionsManager peerConnectionsManager;
    /**
     * Keyed by the resource name cut at its first '?', so names that differ only in their query
     * share one entry.
     */
    private ConcurrentHashMap<String, ResourceSwarm> resourceSwarms;

    private Swarm(PeerConnectionsManager peerConnectionsManager) {
        this.peerConnectionsManager = peerConnectionsManager;
        sendsInProgress = new AtomicInteger();
        this.rtcMembers = new ConcurrentHashMap<>();
        this.resourceSwarms = new ConcurrentHashMap<>();
        // Shared scheduler, used by every ResourceSwarm and by the delayed counter decrement in
        // onRequest.
        this.executor = peerConnectionsManager.getExecutor();
        this.downloadManager = new DownloadManager(Swarm.this);

    }

    /**
     * Cette methode retourne les membre connecter au swarm où les data channel sont ouverts.
     */
    private List<RTCMember> getConnectedMembers() {
        // A new list is built on each call, so callers iterate a snapshot of the members whose
        // channel was open at that moment.
        List<RTCMember> connectedPeers = new CopyOnWriteArrayList<>();
        for (RTCMember m : rtcMembers.values()) {
            if (m.isDataChannelOpen()) {
                connectedPeers.add(m);
            }
        }
        return connectedPeers;
    }

    /**
     * Only the first call after start or after close() uses the argument. Later calls return the
     * existing instance and ignore it.
     */
    public static Swarm getInstance(PeerConnectionsManager peerConnectionsManager) {
        if (swarm == null) {
            swarm = new Swarm(peerConnectionsManager);
        }
        return swarm;
    }

    private ResourceSwarm getResourceSwarm(String resource) {

        // The key drops the query, while a new ResourceSwarm receives the full name: 'seg1.ts?x=1'
        // is stored under 'seg1.ts' with the full name kept inside.
        String chunckKey = resource.split("\\?")[0];
        ResourceSwarm resourceSwarm;
        if (resourceSwarms.containsKey(chunckKey)) {
            resourceSwarm = resourceSwarms.get(chunckKey);
        } else {
            resourceSwarm = new ResourceSwarm(resource, downloadManager, executor);
            resourceSwarms.put(chunckKey, resourceSwarm);
        }
        return resourceSwarm;
    }

    @Override
    public void addChunksToStorage(String chunkName, String fromPeerId, byte[] data) {
        downloadManager.addChunkToStorage(chunkName, fromPeerId, data);
    }

    /**
     * Adds or replaces the member for that id. The swarm size limit is checked later, in
     * notifyConnection.
     */
    public void addPeer(String id, RTCMember member) {
        rtcMembers.put(id, member);
    }

    public void close() {
        if (rtcMembers != null) {
            // A ConcurrentHashMap key set tolerates removal during iteration. The null check skips
            // ids already removed elsewhere, for example by closeConnection.
            for (String id : ((AbstractMap<String, RTCMember>) rtcMembers).keySet()) {
                RTCMember member = rtcMembers.get(id);
                if (member != null) {
                    rtcMembers.remove(id);
                    member.close();
                }
            }
        }
        swarm = null;
    }

    @Override
    public void closeConnection(String remotePeer) {
        String log = "------ start closeConnection() id : " + remotePeer + " ------";
        // The member is removed before the metric is updated, so the metric reports the remaining
        // count. An unknown id still updates the metric.
        final RTCMember member = this.rtcMembers.remove(remotePeer);
        Metrics.getInstance().setRemotePeers(rtcMembers.size());
        if (member != null) {
            log = "closeConnection() close() " + remotePeer;
            member.close();
        } else {
            log = "closeConnection() not found member " + remotePeer;
        }
        log = "end closeConnection() id : " + remotePeer;
    }

    public void fetchChunk(String chunk) {
        String log;
        // With no peer id set, the chunk is fetched from the server and no ResourceSwarm is
        // created.
        if (currentPeerId.equals("")) {
            downloadManager.getChunkFromServer(chunk);
            return;
        }

        // Created or looked up before the decision below, so the entry exists even when the server
        // path is taken.
        ResourceSwarm resourceSwarm = getResourceSwarm(chunk);
        double bufferSize = Metrics.getInstance().getBufferLength() * 1000;
        log = "------ Current buffer size = " + bufferSize + " ------";
        double bufferSizeToUse = 8000000;
        // Buffer length times 1000 is compared with 8000000. A length of 5000 gives 5,000,000,
        // which is below the threshold, so the server is used. A length of 9000 gives 9,000,000,
        // so peers are tried if there are any.
        if (bufferSizeToUse > bufferSize) {
            downloadManager.getChunkFromServer(chunk);
        } else {
            // Peers are consulted only when the connection manager reports a non-empty swarm, by
            // letting the ResourceSwarm check its internal memory.
            if (peerConnectionsManager.swarmSize() > 0) {
                resourceSwarm.checkInternalMemory();
            } else {
                downloadManager.getChunkFromServer(chunk);
            }
        }
    }

    @Override
    public String getCurrentPeerId() {
        return currentPeerId;
    }

    public PeerConnectionsManager getPeerConnectionsManager() {
        return peerConnectionsManager;
    }

    @Override
    public ConcurrentHashMap<String, RTCMember> getRtcMembers() {
        return rtcMembers;
    }

    @Override
    public void notifyConnection(String remotePeer) {
        // Ignored for ids that were never added through addPeer or were already removed.
        if (rtcMembers.get(remotePeer) != null) {
            // The count includes the newly connected peer once its channel is open, so only going
            // past the limit drops it.
            if (getConnectedMembers().size() > peerConnectionsManager.getMaxSwarmSize()) {
                final String log = "Too many connected peer disconnect " + remotePeer;
                closeConnection(remotePeer);
            }
        }


    }

    @Override
    public void onBusy(String resource, RTCMember member) {
        // Busy for a resource with no ResourceSwarm is ignored. Otherwise the server is asked
        // using the ResourceSwarm's full name, which keeps its query.
        String keyResource = resource.split("\\?")[0];
        if (resourceSwarms.containsKey(keyResource)) {
            ResourceSwarm resourceSwarm = resourceSwarms.get(keyResource);
            downloadManager.getChunkFromServer(resourceSwarm.getFullName());
        }
    }

    @Override
    public void onDownloading(String resource, RTCMember from) {

        String keyResource = resource.split("\\?")[0];
        String log;
        // Announcing a chunk already held costs the peer 2 points of score, and the announcement
        // is not recorded.
        if (Storage.store.containsKey(keyResource)) {
            log = "onDownloading: Already have " + keyResource + " in storage";
            from.changeScore(-2);
            return;
        }
        getResourceSwarm(keyResource).downloadingPeer(from);
    }

    @Override
    public void onHave(String resource, RTCMember from) {

        String keyResource = resource.split("\\?")[0];
        String log;
        if (Storage.store.containsKey(keyResource)) {
            log = "onHave: Already have " + keyResource + " in storage";
            from.changeScore(-2);
            return;
        }
        // The same storage check as onDownloading applies. If it passes, the peer is recorded as a
        // holder.
        getResourceSwarm(keyResource).havePeer(from);

    }

    @Override
    public void onRequest(String resource, RTCMember member) {
        // Au-delà de 10 envois en cours, on répond busy
        if (sendsInProgress.get() >= 10) {
            sendBusy(resource, member);
            return;
        }
        String keyResource = resource.split("\\?")[0];
        // Requests answered busy below are counted too. Ten requests within three seconds make
        // further ones get busy until the first count expires.
        sendsInProgress.incrementAndGet();
        String log;
        // Content is sent only if the entry exists and its content is non-null and non-empty. It
        // is sent under the key without the query.
        if (Storage.store.get(keyResource) != null && Storage.store.get(keyResource).getContent() != null) {
            if (Storage.store.get(keyResource).getContent().length > 0) {
                log = "Sending content " + keyResource + " via V2V";
                member.sendChunk(keyResource, Storage.store.get(keyResource).getContent());
            } else {
                Log.e(TAG, "onRequest : Sending Busy chunk not in storage, perhaps deleted to free space or content is empty");
                sendBusy(resource, member);
            }
        } else {
            Log.e(TAG, "onRequest : Sending Busy chunk not in storage, perhaps deleted to free space or content is empty");
            sendBusy(resource, member);
        }
        // The decrement runs on the executor thread while the increment runs on the caller's, so
        // the count is atomic.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                sendsInProgress.decrementAndGet();
            }
        }, 3000, TimeUnit.MILLISECONDS);
    }

    public void removeResource(String treatingResource) {

        // A later getResourceSwarm for the same name creates a fresh entry.
        String keyResource = treatingResource.split("\\?")[0];
        if (resourceSwarms.containsKey(keyResource)) {
            resourceSwarms.remove(keyResource);
        }
    }

    /**
     * Sends one peer a request-on-have message naming that peer's own id. Unlike the broadcasts,
     * there is no open-channel check here.
     */
    public void request(String treatingResource, RTCMember destination) {
        PairMessage.Builder builder = PairMessage.newBuilder();
        builder.setResource(treatingResource);
        builder.setPeerId(destination.getPeerId());
        PairMessage pairMessage = builder.build();
        ArgumentsMessage.Builder msgBuilder = ArgumentsMessage.newBuilder();
        msgBuilder.setMessageType(MessageType.MessageTypeRequestonHave);
        msgBuilder.setPair(pairMessage);
        ArgumentsMessage m = msgBuilder.build();
        final String log = "Send request for " + treatingResource + " to " + destination.getPeerId();
        destination.sendDataChannelMessage(m);
    }

    public void resourceInStorage(String resource) {
        String keyResource = resource.split("\\?")[0];
        // Resources without a ResourceSwarm are skipped, and no entry is created.
        if (resourceSwarms.containsKey(keyResource)) {
            resourceSwarms.get(keyResource).setInStorage();
        }
    }

    public void sendBusy(String resource, RTCMember recipient) {
        ResourceRef.Builder builder = ResourceRef.newBuilder();
        // The name is sent as received, query included.
        builder.setName(resource);
        ResourceRef ref = builder.build();
        ArgumentsMessage.Builder msgBuilder = ArgumentsMessage.newBuilder();
        msgBuilder.setMessageType(MessageType.MessageTypeBusy);
        msgBuilder.setResource(ref);
        ArgumentsMessage m = msgBuilder.build();
        recipient.sendDataChannelMessage(m);
    }

    public void sendDownloadingToAllPeers(String resourceName) {

        PairMessage.Builder builder = PairMessage.newBuilder();
        builder.setPeerId(getCurrentPeerId());
        builder.setResource(resourceName);
        PairMessage pairMessage = builder.build();
        ArgumentsMessage.Builder msgBuilder = ArgumentsMessage.newBuilder();
        msgBuilder.setMessageType(MessageType.MessageTypeDownloading);
        msgBuilder.setPair(pairMessage);
        ArgumentsMessage m = msgBuilder.build();
        // Only members with an open channel receive it. The ResourceSwarm, created if needed, is
        // then marked as downloading from the server.
        for (RTCMember destination : getConnectedMembers()) {
            destination.sendDataChannelMessage(m);
        }
        getResourceSwarm(resourceName).setDownloadingOnServer();
    }

    public void sendHaveToAllPeers(String resourceName) {
        PairMessage.Builder builder = PairMessage.newBuilder();
        builder.setResource(resourceName);
        builder.setPeerId(currentPeerId);
        PairMessage pairMessage = builder.build();
        ArgumentsMessage.Builder msgBuilder = ArgumentsMessage.newBuilder();
        msgBuilder.setMessageType(MessageType.MessageTypeHave);
        msgBuilder.setPair(pairMessage);
        ArgumentsMessage m = msgBuilder.build();
        final String log = "Send sendHaveToAllPeers resource " + resourceName;
        // Only members with an open data channel at call time receive the message.
        for (RTCMember destination : getConnectedMembers()) {
            destination.sendDataChannelMessage(m);
        }
    }

    public void setCurrentPeerId(String currentPeerId) {
        // Writes the static field, so the id also applies to any later instance.
        Swarm.currentPeerId = currentPeerId;
    }

    public int size() {
        // Counts only members with an open data channel, not all registered ones.
        return getConnectedMembers().size();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("Swarm: Peer dans le swarm").append("\n");
        for (String remoteId : ((AbstractMap<String, RTCMember>) rtcMembers).keySet()) {
            RTCMember m = rtcMembers.get(remoteId);
            // Every registered member is listed with its isConnecting() value, whatever its
            // channel state.
            b.append(remoteId).append(" Connexion STATE: ").append(m.isConnecting()).append("\n");
        }
        return b.toString();
    }

    public void sendHaveToAllPeers(String resourceName, String exceptionPeerId) {
        PairMessage.Builder builder = PairMessage.newBuilder();
        builder.setResource(resourceName);
        builder.setPeerId(currentPeerId);
        PairMessage pairMessage = builder.build();
        ArgumentsMessage.Builder msgBuilder = ArgumentsMessage.newBuilder();
        msgBuilder.setMessageType(MessageType.MessageTypeHave);
        msgBuilder.setPair(pairMessage);
        ArgumentsMessage m = msgBuilder.build();
        final String log = "Send sendHaveToAllPeers except peer provider " + exceptionPeerId;
        for (RTCMember destination : getConnectedMembers()) {
            // The peer whose id equals exceptionPeerId is skipped, such as the peer that provided
            // the resource.
            if (!destination.getPeerId().equals(exceptionPeerId)) {
                destination.sendDataChannelMessage(m);
            }
        }
    }

}
