/*
 * Pre-Lollipop implementation that builds a SimpleExoPlayer with its own adaptive
 * DefaultTrackSelector and plays streamUrl as HLS, wrapped in an AdsMediaSource when an ads loader
 * was supplied. The constructor prepares playback first, then adds reloadOnError, which re-runs
 * initPlayer after each error up to 10 times, and timelineListener, which seeks to the live edge
 * on the first timeline of a live stream.
 */
package com.beldevel.player.wrapper;

import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.beldevel.sdk.R;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.io.IOException;
import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class PlayerWrapper16 extends PlayerWrapper {

  private static final String TAG = "PlayerWrapper16";

  /**
   * Owned here and returned by getTrackSelector; releaseWrapper nulls it.
   */
  private DefaultTrackSelector trackSelector;
  public SimpleExoPlayer player;

  public PlayerWrapper16(final Builder builder) {
    super();

    context = new WeakReference<>(builder.context);
    trackSelector = new DefaultTrackSelector(new AdaptiveTrackSelection.Factory());

    playerView = builder.playerView;
    player = new SimpleExoPlayer.Builder(
        builder.context,
        new DefaultRenderersFactory(builder.context)).setTrackSelector(trackSelector
    ).build();

    initPlayer(builder, false);

    reloadOnError = new DefaultPlayerListener() {
      @Override
      public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);

        Log.e(TAG, "onPlayerError: " + error.getMessage());

        // Errors 1 to 10 trigger a reload; the 11th and later only show a toast.
        reloadCount = reloadCount + 1;

        if (reloadCount > 10) {
          Toast.makeText(builder.context, R.string.stop_reloading, Toast.LENGTH_SHORT).show();

          return;
        }

        // Player state is reset only when the error's cause is an IOException.
        initPlayer(builder, error.getCause() instanceof IOException);
      }
    };
    player.addListener(reloadOnError);

    timelineListener = new DefaultPlayerListener() {
      @Override
      public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        super.onTimelineChanged(timeline, manifest, reason);

        // Only the first timeline can trigger goToLive; the flag is set and the listener removed
        // whether or not the stream is live.
        if (!PlayerWrapper16.this.timelineLoaded && isLiveStream()) {
          goToLive();
        }

        PlayerWrapper16.this.timelineLoaded = true;
        PlayerWrapper16.this.player.removeListener(timelineListener);
      }
    };
    player.addListener(timelineListener);
  }

  /**
   * Reattaches the view and rebuilds the data source and media source on every call, including
   * reloads after errors.
   */
  private void initPlayer(Builder builder, boolean reset) {
    playerView.setUseController(false);
    playerView.requestFocus();

    playerView.setPlayer(player);

    String userAgent = Util.getUserAgent(builder.context, "BeldeVel Android SDK");
    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(builder.context, userAgent);

    BaseMediaSource source;

    if (builder.adsLoader != null) {
      builder.adsLoader.setPlayer(player);

      HlsMediaSource videoSource = new HlsMediaSource.Factory(dataSourceFactory)
          .createMediaSource(Uri.parse(builder.streamUrl));

      source =
          new AdsMediaSource(
              videoSource,
              new DataSpec(Uri.parse(builder.streamUrl)), builder.streamUrl,
              new DefaultMediaSourceFactory(dataSourceFactory),
              builder.adsLoader,
              playerView);
    } else {
      source = new HlsMediaSource
          .Factory(dataSourceFactory)
          .createMediaSource(Uri.parse(builder.streamUrl));
    }

    // Every reload seeks back to the builder's starting position; passing false as resetPosition
    // to prepare keeps that seek.
    player.seekTo(builder.contentPosition);
    player.prepare(source, false, reset);
    player.setPlayWhenReady(builder.playWhenReady);
  }

  @Override
  public DefaultTrackSelector getTrackSelector() {
    return trackSelector;
  }

  @Override
  public SimpleExoPlayer player() {
    return player;
  }

  /**
   * Called by release() after the player is released, dropping the player and selector so player()
   * returns null.
   */
  @Override
  public void releaseWrapper() {
    disposables.dispose();
    context.clear();

    player = null;
    trackSelector = null;
  }
}
