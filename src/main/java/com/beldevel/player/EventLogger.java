package com.beldevel.player;

import android.os.SystemClock;
import android.util.Log;

import com.beldevel.tools.Metrics;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataOutput;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * Player listener, metadata output and audio/video debug listener: logs the player's events and
 * keeps the playback figures that Metrics reports (startup time, rebuffers and rebuffering time,
 * watching time, current bitrate, player status; times in seconds).
 */
public class EventLogger implements Player.EventListener, MetadataOutput, AnalyticsListener {

    private static final String TAG = EventLogger.class.getSimpleName();

    /**
     * Used only to log the renderer count.
     */
    private final MappingTrackSelector trackSelector;

    private int playbackState = Player.STATE_IDLE;
    private boolean playing;
    private boolean started;
    /**
     * C.TIME_UNSET marks that no buffering or playing stretch is in progress.
     */
    private long bufferingStartMs = C.TIME_UNSET;
    private long playingStartMs = C.TIME_UNSET;

    public EventLogger(MappingTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    /**
     * The first buffering starts the startup clock; once playback has started, each buffering is a
     * rebuffer whose length is added when the player leaves it.
     */
    @Override
    public void onPlaybackStateChanged(int state) {
        Metrics metrics = Metrics.getInstance();
        long now = SystemClock.elapsedRealtime();
        if (state == Player.STATE_BUFFERING) {
            if (bufferingStartMs == C.TIME_UNSET) {
                bufferingStartMs = now;
            }
            // Buffering before the first play counts toward startup time, not as a rebuffer.
            if (started) {
                metrics.setRebuffers(metrics.getRebuffers() + 1);
            }
        } else if (started && bufferingStartMs != C.TIME_UNSET) {
            metrics.setRebufferingTime(metrics.getRebufferingTime() + (now - bufferingStartMs) / 1000f);
            bufferingStartMs = C.TIME_UNSET;
        }
        playbackState = state;
        metrics.setPlayerStatus(status());
    }

    /**
     * The first start of playback sets the startup time; each stretch of playing adds to the
     * watching time when it ends (and at each timeline change, see below).
     */
    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        Metrics metrics = Metrics.getInstance();
        long now = SystemClock.elapsedRealtime();
        if (isPlaying) {
            if (!started) {
                started = true;
                // If playback starts with no buffering seen, no startup time is set.
                if (bufferingStartMs != C.TIME_UNSET) {
                    metrics.setStartupTime((now - bufferingStartMs) / 1000f);
                }
                // Cleared so that buffering before the start is not later added as rebuffering
                // time.
                bufferingStartMs = C.TIME_UNSET;
            }
            playingStartMs = now;
        } else {
            // Must come before clearing playingStartMs, or the stretch would be lost.
            addWatchingTime(now);
            playingStartMs = C.TIME_UNSET;
        }
        playing = isPlaying;
        metrics.setPlayerStatus(status());
    }

    /**
     * A live stream's timeline moves with each playlist refresh: the time watched so far is added,
     * so that each 30 s report of Metrics counts it while playback goes on.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, int reason) {
        long now = SystemClock.elapsedRealtime();
        addWatchingTime(now);
        // Restarted only while playing, so time is not counted twice. For example, playing from 0
        // ms, a timeline change at 6000 ms adds 6 s, and a pause at 9000 ms adds 3 s.
        if (playingStartMs != C.TIME_UNSET) {
            playingStartMs = now;
        }
    }

    private void addWatchingTime(long now) {
        if (playingStartMs != C.TIME_UNSET) {
            Metrics metrics = Metrics.getInstance();
            // Milliseconds become seconds: 1500 ms adds 1.5.
            metrics.setWatchingTime(metrics.getWatchingTime() + (now - playingStartMs) / 1000f);
        }
    }

    private String status() {
        // Playing takes precedence over the state. READY while not playing is reported as
        // "paused".
        if (playing) {
            return "playing";
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                return "buffering";
            case Player.STATE_READY:
                return "paused";
            case Player.STATE_ENDED:
                return "ended";
            default:
                return "idle";
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        Log.e(TAG, "playerError", error);
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        // Null before any track selection, in which case 0 renderers are logged.
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        Log.d(TAG, "tracksChanged: " + trackGroups.length + " groups, "
                + (mappedTrackInfo == null ? 0 : mappedTrackInfo.getRendererCount()) + " renderers");
    }

    @Override
    public void onMetadata(Metadata metadata) {
        Log.d(TAG, "metadata: " + metadata);
    }

    /** The bitrate of the format being loaded for playback is the current bitrate. */
    @Override
    public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData mediaLoadData) {
        Format format = mediaLoadData.trackFormat;
        // A format without a bitrate leaves the last reported value unchanged.
        if (format != null && format.bitrate != Format.NO_VALUE) {
            Metrics.getInstance().setCurrentBitrate(format.bitrate);
        }
    }
}
