/*
 * API 21+ implementation that delegates player creation and media-source building to EBPlayer,
 * configured from the builder's config URL, source type and cache, and takes its track selector
 * from that player. Error reloading capped at 10 and a one-time jump to the live edge work as in
 * PlayerWrapper16. A handler from SafeHandler is passed to the media source and its callbacks are
 * removed on release.
 */
package com.beldevel.player.wrapper;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.beldevel.player.EBPlayer;
import com.beldevel.sdk.R;
import com.beldevel.tools.SafeHandler;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import java.io.IOException;
import java.lang.ref.WeakReference;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class PlayerWrapper21 extends PlayerWrapper {

  private static final String TAG = "PlayerWrapper21";

  /**
   * Passed to buildMediaSource; releaseWrapper removes its pending callbacks and messages.
   */
  private Handler handler;
  private EBPlayer player;

  public PlayerWrapper21(final Builder builder) {
    super();

    context = new WeakReference<>(builder.context);
    handler = SafeHandler.safeHandler();

    playerView = builder.playerView;
    player = EBPlayer.create(builder.context, builder.configUrl, builder.type, builder.cache);

    initPlayer(builder, false);

    reloadOnError = new DefaultPlayerListener() {
      @Override
      public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);

        Log.e(TAG, "onPlayerError: " + error.getMessage());

        reloadCount = reloadCount + 1;

        // Same cap as PlayerWrapper16: the 11th error stops reloading and shows a toast.
        if (reloadCount > 10) {
          Toast.makeText(builder.context, R.string.stop_reloading, Toast.LENGTH_SHORT).show();

          return;
        }

        initPlayer(builder, error.getCause() instanceof IOException);
      }
    };
    player.addListener(reloadOnError);

    timelineListener = new DefaultPlayerListener() {
      @Override
      public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        super.onTimelineChanged(timeline, manifest, reason);

        if (!PlayerWrapper21.this.timelineLoaded && isLiveStream()) {
          goToLive();
        }

        PlayerWrapper21.this.timelineLoaded = true;
        PlayerWrapper21.this.player.removeListener(timelineListener);
      }
    };
    player.addListener(timelineListener);
  }

  /**
   * On every call the user token and initRoom are applied before the source is built, and the ads
   * loader gets the player before the source that uses it.
   */
  private void initPlayer(Builder builder, boolean resetState) {
    playerView.setUseController(false);
    playerView.requestFocus();

    playerView.setPlayer(player);
    player.setUserToken(builder.userToken);
    player.initRoom(builder.streamUrl, builder.audio);

    if (builder.adsLoader != null) {
      builder.adsLoader.setPlayer(player);
    }

    MediaSource source = player.buildMediaSource(
        Uri.parse(builder.streamUrl),
        handler,
        builder.type,
        builder.adsLoader,
        playerView);

    // The seek before prepare with resetPosition false starts or restarts playback at the
    // builder's contentPosition.
    player.seekTo(builder.contentPosition);
    player.prepare(source, false, resetState);
    player.setPlayWhenReady(builder.playWhenReady);
  }

  @Override
  public DefaultTrackSelector getTrackSelector() {
    return player.getTrackSelector();
  }

  @Override
  public SimpleExoPlayer player() {
    return player;
  }

  @Override
  public void releaseWrapper() {
    player = null;

    context.clear();

    // Pending callbacks are removed before the handler reference is dropped.
    handler.removeCallbacksAndMessages(null);
    handler = null;

    disposables.dispose();
  }

  @Override
  public void setUserToken(String token) {
    // Ignored after releaseWrapper has nulled the player.
    if (player == null) {
      return;
    }

    player.setUserToken(token);
  }
}
