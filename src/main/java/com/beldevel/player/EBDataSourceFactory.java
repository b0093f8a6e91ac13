package com.beldevel.player;

import android.content.Context;
import android.net.Uri;

import com.beldevel.rtcConnection.PeerConnectionsManager;
import com.beldevel.storage.Chunk;
import com.beldevel.storage.Storage;
import com.google.android.exoplayer2.upstream.ByteArrayDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.Map;

/**
 * Data sources of the peer-assisted stream: segments come through the swarm
 * (PeerConnectionsManager.fetch: peers first, the origin otherwise, kept in Storage.store), and
 * playlists and anything else over HTTP with the player's user agent and EBPlayer.HTTP_REFERER.
 */
public class EBDataSourceFactory implements DataSource.Factory {

    /** How long a segment may take through the swarm before it is read over HTTP instead. */
    private static final long SWARM_TIMEOUT_MS = 5000;

    private final Context context;
    private final SimpleCache cache;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final HttpDataSource.Factory httpDataSourceFactory;

    public EBDataSourceFactory(Context context, String userAgent, SimpleCache cache, DefaultBandwidthMeter bandwidthMeter) {
        this(context, userAgent, cache, bandwidthMeter, null);
    }

    public EBDataSourceFactory(Context context, String userAgent, SimpleCache cache, DefaultBandwidthMeter bandwidthMeter,
                               HttpDataSource.Factory httpDataSourceFactory) {
        this.context = context;
        this.cache = cache;
        this.bandwidthMeter = bandwidthMeter;
        // A supplied factory is used as is, and userAgent is then ignored.
        this.httpDataSourceFactory = httpDataSourceFactory != null ? httpDataSourceFactory
                : new DefaultHttpDataSource.Factory().setUserAgent(userAgent);
    }

    @Override
    public DataSource createDataSource() {
        HttpDataSource httpDataSource = httpDataSourceFactory.createDataSource();
        // Set on each new HTTP source, so every request it makes carries the referer.
        httpDataSource.setRequestProperty("Referer", EBPlayer.HTTP_REFERER);
        // File, asset and content URIs are read locally; http(s) goes to the peer data source.
        DataSource dataSource = new DefaultDataSource(context, new PeerDataSource(httpDataSource));
        // DefaultDataSource passes the listener on to PeerDataSource, which passes it to the HTTP
        // source and to each swarm copy.
        dataSource.addTransferListener(bandwidthMeter);
        // With a cache, hits are served by CacheDataSource and never reach the swarm or HTTP.
        return cache == null ? dataSource : new CacheDataSource(cache, dataSource);
    }

    /** Segments, as EBMediaSourceEventListener counts them: .ts and .aac, with or without a query. */
    static boolean isChunk(String uri) {
        // Matches on the text. For example, "a.ts?x=1" and "a.aac" match, but "a.tsx" and "a.ts#t"
        // do not.
        return uri.endsWith(".ts") || uri.contains(".ts?") || uri.endsWith(".aac") || uri.contains(".aac?");
    }

    /**
     * Asks the swarm for the segment and waits until Storage.store holds it; null, for the origin
     * over HTTP, when no peer client has set up the peer connections manager yet or the segment
     * does not arrive in time.
     */
    static byte[] fetchFromSwarm(String url) throws InterruptedIOException {
        String key = url.split("\\?")[0];
        // A key that is already stored, even with empty content, is not fetched again. The loop
        // below waits for it.
        if (!Storage.store.containsKey(key)) {
            PeerConnectionsManager manager = PeerConnectionsManager.getInstance();
            if (manager.getStreamMainUrl().isEmpty()) {
                return null;
            }
            manager.fetch(url);
        }
        // Polls every 10 ms for up to 5000 ms, about 500 checks. It blocks the loading thread, and
        // a wall-clock change shifts the deadline.
        long deadline = System.currentTimeMillis() + SWARM_TIMEOUT_MS;
        while (System.currentTimeMillis() < deadline) {
            Chunk chunk = Storage.store.get(key);
            // An entry without content, or with zero bytes, counts as not yet arrived.
            if (chunk != null && chunk.getContent() != null && chunk.getContent().length > 0) {
                return chunk.getContent();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The loader then treats the interrupt as a cancelled read.
                throw new InterruptedIOException();
            }
        }
        return null;
    }

    /** Reads a segment from the swarm's copy when there is one, everything else over HTTP. */
    private static class PeerDataSource implements DataSource {

        private final HttpDataSource httpDataSource;
        private TransferListener transferListener;
        private DataSource current;

        PeerDataSource(HttpDataSource httpDataSource) {
            this.httpDataSource = httpDataSource;
        }

        @Override
        public void addTransferListener(TransferListener transferListener) {
            // Kept so that swarm copies opened later report their transfers to the same listener.
            this.transferListener = transferListener;
            httpDataSource.addTransferListener(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            String url = dataSpec.uri.toString();
            // URLs that are not segments never wait on the swarm.
            byte[] content = isChunk(url) ? fetchFromSwarm(url) : null;
            if (content != null) {
                ByteArrayDataSource swarmCopy = new ByteArrayDataSource(content);
                if (transferListener != null) {
                    swarmCopy.addTransferListener(transferListener);
                }
                current = swarmCopy;
            } else {
                current = httpDataSource;
            }
            // current is set before open, so close() still closes it if open throws.
            return current.open(dataSpec);
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            // Valid only between open and close. Outside that window, current is null.
            return current.read(buffer, offset, length);
        }

        @Override
        public Uri getUri() {
            return current == null ? null : current.getUri();
        }

        @Override
        public Map<String, List<String>> getResponseHeaders() {
            // Before open and after close, this falls back to the interface default.
            return current == null ? DataSource.super.getResponseHeaders() : current.getResponseHeaders();
        }

        @Override
        public void close() throws IOException {
            if (current != null) {
                current.close();
                // Cleared so the next open chooses its source afresh. A second close does nothing.
                current = null;
            }
        }
    }
}
