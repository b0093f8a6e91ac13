/*
 * Process-wide holder of the Cast context and an ExoPlayer CastPlayer, created lazily by
 * getInstance and shared by its callers. loadChannel turns a channel into a live-stream queue item
 * and sets playbackStarted, which the fragments read as "casting". loadChannelOrAwaitSession
 * defers that load until a session exists and clears the flag when the session goes. While
 * playbackStarted is true, a local broadcast of the channel-load action switches the Cast device
 * to the broadcast channel. A player listener starts playback and moves live streams near their
 * end after each load.
 */
package app.cast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.google.android.exoplayer2.ext.cast.SessionAvailabilityListener;
import com.google.android.exoplayer2.util.MimeTypes;
import com.google.android.gms.cast.MediaInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.common.images.WebImage;

public class CastManager {

    /**
     * Created by the first getInstance call and then reused.
     */
    public static CastManager instance;

    public final CastContext castContext;
    public final CastPlayer castPlayer;

    public boolean playbackStarted = false;

    @NonNull
    public static CastManager getInstance(@NonNull Context context) {
        // Only the first caller's context builds the manager; contexts passed later are ignored.
        if (instance == null) {
            instance = new CastManager(context);
        }
        return instance;
    }

    public CastManager(@NonNull final Context context) {
        // Acts only while playbackStarted is true, so paging to another channel follows on the
        // Cast device only once casting has begun, always from position 0.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (playbackStarted) {
                    loadChannelOrAwaitSession(context, intent.getParcelableExtra(LiveChannelPagerActivity.EXTRA_CHANNEL), 0);
                }
            }
        }, new IntentFilter(LiveChannelPagerActivity.ACTION_LOAD_CHANNEL));

        // The CastPlayer is built on the shared Cast context, so it sees the same sessions as the
        // cast button.
        castContext = CastContext.getSharedInstance(context);
        castPlayer = new CastPlayer(castContext);
        playbackStarted = false;
        castPlayer.addListener(new Player.EventListener() {
            @Override
            public void onTimelineChanged(Timeline timeline, int reason) {
                // Only the change that a load brings starts playback; later updates of a live
                // window do not seek. A live stream loaded from 0 lands 15 s before its end once
                // that end is known, and a start position passed to loadItem is kept.
                if (reason != Player.TIMELINE_CHANGE_REASON_PLAYLIST_CHANGED) {
                    return;
                }
                castPlayer.setPlayWhenReady(true);
                // Example: a live stream loaded from 0 with a known duration of 3600000 ms is
                // sought to 3585000 ms.
                if (castPlayer.isCurrentWindowDynamic() && castPlayer.getContentPosition() == 0
                        && castPlayer.getContentDuration() != C.TIME_UNSET) {
                    castPlayer.seekTo(castPlayer.getContentDuration() - 15000L);
                }
            }
        });
    }

    public CastContext getCastContext() {
        return castContext;
    }

    public Player getPlayer() {
        return castPlayer;
    }

    /**
     * Stops the current item and then queues the channel as a live stream with a generic video
     * MIME type. A negative start position is clamped to 0, and the flag is set only after
     * loadItem.
     */
    public final void loadChannel(@NonNull Context context, @NonNull LiveChannel channel, long startPositionMs) {
        castPlayer.stop();

        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        movieMetadata.putString(MediaMetadata.KEY_TITLE, AppConfig.localize(context, channel.title));
        movieMetadata.addImage(new WebImage(Uri.parse(channel.picture)));
        MediaInfo mediaInfo = new MediaInfo.Builder(channel.url)
                .setStreamType(MediaInfo.STREAM_TYPE_LIVE)
                .setContentType(MimeTypes.BASE_TYPE_VIDEO + "/x-unknown")
                .setMetadata(movieMetadata)
                .build();
        MediaQueueItem mediaItem = new MediaQueueItem.Builder(mediaInfo).build();

        castPlayer.loadItem(mediaItem, Math.max(0, startPositionMs));
        playbackStarted = true;
    }

    /**
     * With a session, the channel loads at once; otherwise a listener is set, and setting it
     * replaces any earlier one, so only the latest request loads when a session appears.
     */
    public void loadChannelOrAwaitSession(@NonNull final Context context, @NonNull final LiveChannel channel, final long startPositionMs) {
        if (castPlayer.isCastSessionAvailable()) {
            loadChannel(context, channel, startPositionMs);
        } else {
            castPlayer.setSessionAvailabilityListener(new SessionAvailabilityListener() {
                @Override
                public void onCastSessionAvailable() {
                    // The listener stays set after it fires, so each later session that becomes
                    // available loads this same channel again at the same start position.
                    loadChannel(context, channel, startPositionMs);
                }

                @Override
                public void onCastSessionUnavailable() {
                    // Session loss clears the casting flag, so controls fall back to the local
                    // wrapper and broadcasts stop reloading.
                    playbackStarted = false;
                }
            });
        }
    }
}
