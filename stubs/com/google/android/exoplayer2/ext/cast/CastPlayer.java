// Stand-in for ExoPlayer's cast extension CastPlayer (not served): a Player for a Cast receiver.
// No Cast device exists here, so it has a session only while the test has set the CastContext's
// state to CONNECTED; it then keeps the item it is asked to load, its position and play state.
package com.google.android.exoplayer2.ext.cast;

import android.os.Looper;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.device.DeviceInfo;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.source.SinglePeriodTimeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CastPlayer extends BasePlayer {

    private final CastContext castContext;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private SessionAvailabilityListener sessionAvailabilityListener;
    private boolean sessionAvailable;
    private MediaQueueItem item;
    private Timeline timeline = Timeline.EMPTY;
    private boolean playWhenReady;
    private long positionMs;

    public CastPlayer(CastContext castContext) {
        this.castContext = castContext;
        sessionAvailable = isCastSessionAvailable();
        castContext.addCastStateListener(this::onCastStateChanged);
    }

    /**
     * Session availability follows whether the CastContext's state is CONNECTED, where the
     * library's CastPlayer follows the Cast SessionManager's sessions. Only actual changes reach
     * the listener, and losing the session clears the loaded item first.
     */
    private void onCastStateChanged(int state) {
        boolean available = state == CastState.CONNECTED;
        if (available == sessionAvailable) {
            return;
        }
        sessionAvailable = available;
        if (!available) {
            stop(true);
        }
        if (sessionAvailabilityListener != null) {
            if (available) {
                sessionAvailabilityListener.onCastSessionAvailable();
            } else {
                sessionAvailabilityListener.onCastSessionUnavailable();
            }
        }
    }

    public boolean isCastSessionAvailable() {
        return castContext.getCastState() == CastState.CONNECTED;
    }

    public void setSessionAvailabilityListener(SessionAvailabilityListener listener) {
        sessionAvailabilityListener = listener;
    }

    /** Loads one item on the receiver; without a session there is no receiver and nothing loads. */
    public void loadItem(MediaQueueItem item, long positionMs) {
        if (!isCastSessionAvailable()) {
            return;
        }
        this.item = item;
        this.positionMs = positionMs;
        MediaInfo media = item.getMedia();
        boolean live = media.getStreamType() == MediaInfo.STREAM_TYPE_LIVE;
        // Unlike the library, which builds its timeline from the receiver's media status, this
        // stub builds one period of unset duration directly from the item, seekable only when the
        // stream is not live.
        timeline = new SinglePeriodTimeline(C.TIME_UNSET, !live, live, live, null,
                MediaItem.fromUri(media.getContentId()));
        for (EventListener listener : listeners) {
            listener.onTimelineChanged(timeline, TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED);
        }
    }

    /** The item the receiver holds, or null; the period id is that of the only period. */
    public MediaQueueItem getItem(int periodId) {
        return item;
    }

    @Override public Looper getApplicationLooper() { return Looper.getMainLooper(); }
    @Override public void addListener(EventListener listener) { listeners.add(listener); }
    @Override public void addListener(Listener listener) { listeners.add(listener); }
    @Override public void removeListener(EventListener listener) { listeners.remove(listener); }
    @Override public void removeListener(Listener listener) { listeners.remove(listener); }
    /**
     * These bodies are empty, so only loadItem changes the item; the library's CastPlayer loads a
     * queue on the receiver for these calls.
     */
    @Override public void setMediaItems(List<MediaItem> mediaItems, boolean resetPosition) { }
    @Override public void setMediaItems(List<MediaItem> mediaItems, int startWindowIndex, long startPositionMs) { }
    @Override public void addMediaItems(int index, List<MediaItem> mediaItems) { }
    @Override public void moveMediaItems(int fromIndex, int toIndex, int newIndex) { }
    @Override public void removeMediaItems(int fromIndex, int toIndex) { }
    /**
     * No command is ever reported available, unlike the library, which reports the commands it
     * supports, such as play and pause.
     */
    @Override public Commands getAvailableCommands() { return Commands.EMPTY; }
    @Override public void prepare() { }
    @Override public int getPlaybackState() { return item == null ? STATE_IDLE : STATE_READY; }
    @Override public int getPlaybackSuppressionReason() { return PLAYBACK_SUPPRESSION_REASON_NONE; }
    @Override public ExoPlaybackException getPlayerError() { return null; }
    @Override public void setPlayWhenReady(boolean playWhenReady) { this.playWhenReady = playWhenReady; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }
    @Override public void setRepeatMode(int repeatMode) { }
    @Override public int getRepeatMode() { return REPEAT_MODE_OFF; }
    @Override public void setShuffleModeEnabled(boolean shuffleModeEnabled) { }
    @Override public boolean getShuffleModeEnabled() { return false; }
    @Override public boolean isLoading() { return false; }
    /**
     * Only the position changes, clamped at 0; the window index is ignored and no listener is
     * called.
     */
    @Override public void seekTo(int windowIndex, long positionMs) { this.positionMs = Math.max(0, positionMs); }
    @Override public void setPlaybackParameters(PlaybackParameters playbackParameters) { }
    @Override public PlaybackParameters getPlaybackParameters() { return PlaybackParameters.DEFAULT; }
    @Override public void stop(boolean reset) { item = null; timeline = Timeline.EMPTY; positionMs = 0; }
    @Override public void release() { listeners.clear(); }
    @Override public TrackGroupArray getCurrentTrackGroups() { return TrackGroupArray.EMPTY; }
    @Override public TrackSelectionArray getCurrentTrackSelections() { return new TrackSelectionArray(); }
    @Override public List<Metadata> getCurrentStaticMetadata() { return Collections.emptyList(); }
    @Override public com.google.android.exoplayer2.MediaMetadata getMediaMetadata() { return com.google.android.exoplayer2.MediaMetadata.EMPTY; }
    @Override public Timeline getCurrentTimeline() { return timeline; }
    @Override public int getCurrentPeriodIndex() { return 0; }
    @Override public int getCurrentWindowIndex() { return 0; }
    @Override public long getDuration() { return getContentDuration(); }
    @Override public long getCurrentPosition() { return positionMs; }
    @Override public long getBufferedPosition() { return positionMs; }
    @Override public long getTotalBufferedDuration() { return 0; }
    @Override public boolean isPlayingAd() { return false; }
    @Override public int getCurrentAdGroupIndex() { return C.INDEX_UNSET; }
    @Override public int getCurrentAdIndexInAdGroup() { return C.INDEX_UNSET; }
    @Override public long getContentPosition() { return positionMs; }
    @Override public long getContentBufferedPosition() { return positionMs; }
    @Override public AudioAttributes getAudioAttributes() { return AudioAttributes.DEFAULT; }
    @Override public void setVolume(float audioVolume) { }
    @Override public float getVolume() { return 1; }
    @Override public void clearVideoSurface() { }
    @Override public void clearVideoSurface(Surface surface) { }
    @Override public void setVideoSurface(Surface surface) { }
    @Override public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) { }
    @Override public void clearVideoSurfaceHolder(SurfaceHolder surfaceHolder) { }
    @Override public void setVideoSurfaceView(SurfaceView surfaceView) { }
    @Override public void clearVideoSurfaceView(SurfaceView surfaceView) { }
    @Override public void setVideoTextureView(TextureView textureView) { }
    @Override public void clearVideoTextureView(TextureView textureView) { }
    @Override public VideoSize getVideoSize() { return VideoSize.UNKNOWN; }
    @Override public List<Cue> getCurrentCues() { return Collections.emptyList(); }
    @Override public DeviceInfo getDeviceInfo() { return DeviceInfo.UNKNOWN; }
    @Override public int getDeviceVolume() { return 0; }
    @Override public boolean isDeviceMuted() { return false; }
    @Override public void setDeviceVolume(int volume) { }
    @Override public void increaseDeviceVolume() { }
    @Override public void decreaseDeviceVolume() { }
    @Override public void setDeviceMuted(boolean muted) { }
}
