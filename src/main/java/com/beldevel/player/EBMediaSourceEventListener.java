/*
 * Handles media source load events for a player. When a load starts, it copies the codec and
 * bitrate of the loaded track format into a PeerClientConfig. When a load completes, it records
 * how far playback is buffered ahead and can count the bytes of each finished .ts or .aac segment
 * in Metrics. Load errors are logged, and the remaining callbacks do nothing.
 */
package com.beldevel.player;

import android.util.Log;

import com.beldevel.peerclient.PeerClientConfig;
import com.beldevel.tools.Metrics;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource.MediaPeriodId;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

import java.io.IOException;

public class EBMediaSourceEventListener implements MediaSourceEventListener {

    private static final String TAG = EBMediaSourceEventListener.class.getSimpleName();
    private final ExoPlayer player;
    /**
     * Stays false with the two-argument constructor, so segment bytes are then never counted.
     * EBPlayerHelper passes its forceDisableV2V flag here.
     */
    private boolean updateMetrics = false;
    private final PeerClientConfig config;

    public EBMediaSourceEventListener(ExoPlayer player, PeerClientConfig config) {
        this.player = player;
        this.config = config;
    }

    public EBMediaSourceEventListener(ExoPlayer player, PeerClientConfig config, boolean updateMetrics) {
        this.player = player;
        this.config = config;
        this.updateMetrics = updateMetrics;
    }

    @Override
    public void onLoadStarted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // An EBPlayer's config is read again on every call, so a config that initRoom replaced
        // later is still seen. If that config is still null, nothing is set, even when a config
        // was given to the constructor.
        PeerClientConfig config = player instanceof EBPlayer ? ((EBPlayer) player).getConfig() : this.config;

        if (config != null) {
            if (mediaLoadData.trackFormat != null) {
                String codec = mediaLoadData.trackFormat.codecs;
                // A format without a codecs string is stored under the placeholder
                // "DEFAULT_CODEC", so the codec field is never null.
                config.setCodec((codec == null) ? "DEFAULT_CODEC" : codec);
                config.setBitrate(mediaLoadData.trackFormat.bitrate);
            }
        }
    }

    @Override
    public void onLoadCompleted(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
        // Milliseconds buffered ahead of the playhead, for example 12000 minus 9000 gives 3000. It
        // is updated on every completed load, manifests included.
        Metrics.getInstance().setBufferLength(player.getBufferedPosition() - player.getCurrentPosition());

        String uri = loadEventInfo.dataSpec.uri.toString();
        // Matches the extension at the end of the uri or just before a query string. For example,
        // "seg1.ts" and "seg1.ts?t=1" count as chunks, and a ".m3u8" playlist does not.
        boolean isChunk = (uri.endsWith(".ts") || uri.contains(".ts?") || uri.endsWith(".aac") || uri.contains(".aac?"));

        if (updateMetrics && isChunk) {
            Metrics.getInstance().increaseChunksFromCDN(loadEventInfo.bytesLoaded);
        }
    }

    @Override
    public void onLoadError(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        // Only logs the error. The loader's own retry and error handling run as usual, and
        // wasCanceled is not looked at.
        Log.e(TAG, "onLoadError " + error.toString());
    }

    @Override
    public void onLoadCanceled(int windowIndex, MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    }

    @Override
    public void onUpstreamDiscarded(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {

    }

    @Override
    public void onDownstreamFormatChanged(int windowIndex, MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
    }
}
