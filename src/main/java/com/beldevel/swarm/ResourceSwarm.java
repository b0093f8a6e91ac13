package com.beldevel.swarm;

import com.beldevel.rtcConnection.RTCMember;
import com.beldevel.storage.Storage;
import com.beldevel.tools.DownloadManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The peers that have or are downloading one chunk. A wanted chunk is requested from the best
 * scored peer that has it, or awaited from one that is downloading it; the origin serves it when
 * no peer does, or when the peer's answer is late.
 */
public class ResourceSwarm {

    private static final long PEER_TIMEOUT_MS = 4000;

    private final String fullName;
    private final String key;
    private final DownloadManager downloadManager;
    private final ScheduledExecutorService executor;
    private final List<RTCMember> havePeers = new CopyOnWriteArrayList<>();
    private final List<RTCMember> downloadingPeers = new CopyOnWriteArrayList<>();
    /**
     * wanted: the player asked and no source serves it yet. requested: a peer was asked, so a
     * later "have" asks no one else.
     */
    private boolean wanted;
    private boolean requested;
    private boolean downloadingOnServer;
    private ScheduledFuture<?> timeout;

    public ResourceSwarm(String fullName, DownloadManager downloadManager, ScheduledExecutorService executor) {
        this.fullName = fullName;
        // The key drops the query, as Storage does; a name without '?' is its own key.
        this.key = fullName.split("\\?")[0];
        this.downloadManager = downloadManager;
        this.executor = executor;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * The player wants the chunk: nothing to do when it is stored, else ask a peer, else the
     * origin.
     */
    public synchronized void checkInternalMemory() {
        if (Storage.store.containsKey(key)) {
            return;
        }
        // Set before choosing a source, so a "have" arriving during the wait triggers a request.
        wanted = true;
        if (!havePeers.isEmpty()) {
            requestBestPeer();
        } else if (!downloadingPeers.isEmpty()) {
            // A peer is fetching it: wait for its "have"
            scheduleTimeout();
        } else {
            fromServer();
        }
    }

    public synchronized void havePeer(RTCMember member) {
        if (!havePeers.contains(member)) {
            havePeers.add(member);
        }
        // A peer that has the chunk no longer counts as downloading it.
        downloadingPeers.remove(member);
        if (wanted && !requested) {
            requestBestPeer();
        }
    }

    public synchronized void downloadingPeer(RTCMember member) {
        if (!downloadingPeers.contains(member)) {
            downloadingPeers.add(member);
        }
    }

    public synchronized void setDownloadingOnServer() {
        downloadingOnServer = true;
    }

    public synchronized void setInStorage() {
        wanted = false;
        if (timeout != null) {
            // cancel(false) does not interrupt a fallback already running; that task checks
            // Storage itself.
            timeout.cancel(false);
            timeout = null;
        }
    }

    private void requestBestPeer() {
        RTCMember best = null;
        for (RTCMember member : havePeers) {
            // Only peers with an open data channel count. On equal scores the first listed stays
            // best.
            if (member.isDataChannelOpen() && (best == null || member.getScore() > best.getScore())) {
                best = member;
            }
        }
        if (best == null) {
            fromServer();
            return;
        }
        requested = true;
        downloadManager.getSwarm().request(key, best);
        // If the peer has not delivered within 4 s, the origin is asked.
        scheduleTimeout();
    }

    private void scheduleTimeout() {
        // At most one timeout is pending. With no executor, or a shut one, no fallback is armed.
        if (timeout == null && executor != null && !executor.isShutdown()) {
            timeout = executor.schedule(() -> {
                synchronized (ResourceSwarm.this) {
                    // Cleared first, so a later scheduleTimeout can arm a new one.
                    timeout = null;
                    if (wanted && !Storage.store.containsKey(key)) {
                        fromServer();
                    }
                }
            }, PEER_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        }
    }

    private void fromServer() {
        // Cleared so the timeout and a late "have" do not fetch again.
        wanted = false;
        // No second origin download once one was marked as running.
        if (!downloadingOnServer) {
            downloadManager.getChunkFromServer(fullName);
        }
    }
}
