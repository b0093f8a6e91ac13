/*
 * Is the single place a chunk enters Storage. store keys the chunk by its URL without the query
 * and records it as lastChunk. It then tells the swarm the resource is stored and drops the
 * swarm's resource entry. A peer's chunk is counted as V2V and announced to all peers along with
 * the sender's id. An origin chunk is announced as downloading first, fetched synchronously and
 * counted as CDN. A failed fetch only removes the resource entry.
 */
package com.beldevel.tools;

import android.util.Log;

import com.beldevel.storage.Chunk;
import com.beldevel.storage.Storage;
import com.beldevel.swarm.Swarm;
import com.beldevel.token.TokenManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts chunks in Storage, from a peer or from the origin, and tells the peers.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private final Swarm swarm;

    public DownloadManager(Swarm swarm) {
        this.swarm = swarm;
    }

    public Swarm getSwarm() {
        return swarm;
    }

    /**
     * A chunk received from the peer whose id is fromPeerId.
     */
    public void addChunkToStorage(String name, String fromPeerId, byte[] data) {
        Metrics.getInstance().increaseChunksFromV2V(data.length);
        store(name, data);
        swarm.sendHaveToAllPeers(name.split("\\?")[0], fromPeerId);
    }

    /**
     * Downloads the chunk from the origin on the calling thread, with the token appended.
     */
    public void getChunkFromServer(String url) {
        // For example, "seg1.ts?t=1" gives the key "seg1.ts". A URL without '?' is its own key.
        String key = url.split("\\?")[0];
        if (Storage.store.containsKey(key)) {
            return;
        }
        // Announced before the blocking request, so peers see this copy as on its way while it
        // downloads.
        swarm.sendDownloadingToAllPeers(key);
        TokenManager tokenManager = TokenManager.instance();
        Request request = new Request.Builder()
                .url(tokenManager == null ? url : tokenManager.addTokenTo(url))
                .build();
        // The peer connections manager's client is used when it has one, else the shared client
        // from Utils.
        OkHttpClient client = swarm.getPeerConnectionsManager().getOkHttpClient();
        // try-with-resources closes the response on every path, including the early return on an
        // HTTP error.
        try (Response response = (client == null ? Utils.okHttpClient() : client).newCall(request).execute()) {
            if (!response.isSuccessful()) {
                Log.e(TAG, "getChunkFromServer " + key + ": HTTP " + response.code());
                swarm.removeResource(key);
                return;
            }
            byte[] data = response.body().bytes();
            Metrics.getInstance().increaseChunksFromCDN(data.length);
            store(key, data);
            swarm.sendHaveToAllPeers(key);
        } catch (Exception e) {
            Log.e(TAG, "getChunkFromServer " + key + ": " + e);
            swarm.removeResource(key);
        }
    }

    private void store(String name, byte[] data) {
        String key = name.split("\\?")[0];
        Storage.store.put(key, new Chunk(data));
        Storage.lastChunk = key;
        swarm.resourceInStorage(key);
        swarm.removeResource(key);
    }
}
