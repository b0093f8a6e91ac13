/*
 * Wraps an ExoPlayer SimpleExoPlayer behind playback, seeking and track-selection helpers, and
 * every helper fetches the player through player() on each call. Subclasses supply that player and
 * its DefaultTrackSelector, and they wire the reloadOnError and timelineListener fields. The
 * nested Builder gathers stream settings, and startOn picks PlayerWrapper21 on API 21 and above
 * and PlayerWrapper16 otherwise. Seeks are clamped so they stay LIVE_DELAY_WINDOW_MS behind the
 * content duration. release() stops and detaches the view, removes reloadOnError and releases the
 * player, then calls releaseWrapper; in both shown subclasses player() returns null after that.
 */
package com.beldevel.player.wrapper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.beldevel.player.SourceType;
import com.beldevel.sdk.R;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTrackNameProvider;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@SuppressWarnings("WeakerAccess")
public abstract class PlayerWrapper {

  /**
   * Offset from the end of the content that counts as the live edge: goToLive seeks here, and clip
   * uses it as the upper bound, so a duration of 100000 ms allows positions up to 85000 ms.
   */
  private static final int LIVE_DELAY_WINDOW_MS = 15000;
  /**
   * hasTimeShiftBuffer reports a buffer only when the content duration exceeds this many
   * milliseconds.
   */
  private static final int TIMESHIFT_WINDOW_MS = 60000;

  private static final String TAG = "PlayerWrapper";

  /**
   * Held weakly so the wrapper does not keep the Context alive; subclasses fill it in their
   * constructors and clear it in releaseWrapper, after which get() returns null.
   */
  public WeakReference<Context> context;

  public PlayerView playerView;
  /**
   * Error listener that subclasses register to reinitialise playback; release() removes it before
   * releasing the player.
   */
  public DefaultPlayerListener reloadOnError;

  /**
   * Counts player errors seen by reloadOnError in the subclasses, which stop reloading once it
   * passes 10.
   */
  public int reloadCount = 0;

  public CompositeDisposable disposables;

  /**
   * Subclasses register this for the first timeline change; it jumps to the live edge if needed,
   * sets timelineLoaded and then removes itself.
   */
  public DefaultPlayerListener timelineListener;
  public boolean timelineLoaded;
  public VideoAdPlayer.VideoAdPlayerCallback adPlayerCallback;

  public PlayerWrapper() {
    disposables = new CompositeDisposable();
    timelineLoaded = false;
  }

  /**
   * Clamps to the range 0 to duration minus 15000 ms, with 0 winning; for a 120000 ms duration a
   * request for 110000 gives 105000, and -5000 gives 0. A duration under 15000 makes the upper
   * bound negative, so the result is 0.
   */
  private long clip(long position) {
    return Math.max(0L, Math.min(position, player().getContentDuration() - LIVE_DELAY_WINDOW_MS));
  }

  /**
   * Linear scan returning the first renderer whose type matches; -1 means none, which both track
   * methods treat as "nothing to show".
   */
  private int rendererIndexFor(int rendererType) {
    for (int index = 0; index < player().getRendererCount(); index++) {
      if (player().getRendererType(index) == rendererType) {
        return index;
      }
    }

    return -1;
  }

  public void addListener(DefaultPlayerListener listener) {
    player().addListener(listener);
  }

  /**
   * A default entry clears any override on its renderer so the selector picks tracks
   * automatically; any other entry forces its group and track index through an override tied to
   * the TrackGroupArray it was read from.
   */
  public void applyTrackSelection(TrackDetails selection) {
    DefaultTrackSelector trackSelector = getTrackSelector();

    if (selection.isDefault) {
      DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();

      parameters.clearSelectionOverrides(selection.rendererIndex);
      trackSelector.setParameters(parameters);

      return;
    }

    DefaultTrackSelector.SelectionOverride override =
        new DefaultTrackSelector.SelectionOverride(selection.groupIndex, selection.trackIndex);

    DefaultTrackSelector.ParametersBuilder parameters = trackSelector.buildUponParameters();
    parameters.setSelectionOverride(selection.rendererIndex, selection.trackGroups, override);

    trackSelector.setParameters(parameters);
  }

  /**
   * Starts from the content position and seeks to the clamped target; returns true only when no
   * clamping happened. Example: at 10000 ms, back(20) asks for -10000, seeks to 0 and returns
   * false.
   */
  public boolean back(long seconds) {
    long position = player().getContentPosition() - (seconds * 1000L);
    long acceptedPosition = clip(position);

    player().seekTo(clip(position));

    return position == acceptedPosition;
  }

  public abstract DefaultTrackSelector getTrackSelector();

  /**
   * Starts from getCurrentPosition; the return value means the same as in back.
   */
  public boolean forward(long seconds) {
    long position = player().getCurrentPosition() + (seconds * 1000L);
    long acceptedPosition = clip(position);

    player().seekTo(clip(position));

    return position == acceptedPosition;
  }

  /**
   * Divides milliseconds by 1000 when inSeconds is set, truncating, so 12999 ms gives 12.
   */
  public long getBufferedPosition(boolean inSeconds) {
    return player()
        .getContentBufferedPosition() / (inSeconds ? 1000 : 1);
  }

  public long getDuration(boolean inSeconds) {
    return player().getContentDuration() / (inSeconds ? 1000 : 1);
  }

  public Player getPlayer() {
    return player();
  }

  public long getPosition(boolean inSeconds) {
    return player().getContentPosition() / (inSeconds ? 1000 : 1);
  }

  /**
   * Lists only tracks the mapped renderer reports as FORMAT_HANDLED, each carrying the renderer,
   * group and track indices that applyTrackSelection needs. An empty list comes back when no
   * tracks are mapped yet or no renderer has this type.
   */
  public ArrayList<TrackDetails> getTracksFor(Context context, TrackType trackType) {
    ArrayList<TrackDetails> availableTracks = new ArrayList<>();
    int rendererIndex = rendererIndexFor(trackType.getRendererType());
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getTrackSelector().getCurrentMappedTrackInfo();

    if (mappedTrackInfo == null || rendererIndex == -1) {
      return availableTracks;
    }

    DefaultTrackNameProvider nameProvider = new DefaultTrackNameProvider(context.getResources());

    TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(rendererIndex);
    int tracksAvailableCount = 0;

    for (int groupIndex = 0; groupIndex < trackGroups.length; groupIndex++) {
      TrackGroup trackGroup = trackGroups.get(groupIndex);

      for (int trackIndex = 0; trackIndex < trackGroup.length; trackIndex++) {
        if (mappedTrackInfo.getTrackSupport(rendererIndex, groupIndex, trackIndex)
            == RendererCapabilities.FORMAT_HANDLED) {
          TrackDetails trackDetails = TrackDetails.Builder.trackDetails(
              nameProvider.getTrackName(trackGroup.getFormat(trackIndex)))
              .withRendererIndex(rendererIndex)
              .withGroupIndex(groupIndex)
              .withTrackIndex(trackIndex)
              .withTrackGroups(trackGroups)
              .isDefault(false)
              .build();

          availableTracks.add(trackDetails);

          tracksAvailableCount++;
        }
      }
    }

    // Zero handled tracks yield one default "none" entry; exactly one is replaced by a single
    // default entry; two or more get a default entry prepended, so three tracks yield four entries
    // with the default first.
    if (tracksAvailableCount == 0) {
      availableTracks.add(TrackDetails.Builder.trackDetails(
          context.getString(R.string.track_selection_default_none))
          .withRendererIndex(rendererIndex)
          .isDefault(true)
          .build());
    } else if (tracksAvailableCount == 1) {
      availableTracks.clear();
      availableTracks.add(TrackDetails.Builder.trackDetails(
          context.getString(R.string.track_selection_default))
          .withRendererIndex(rendererIndex)
          .isDefault(true)
          .build());
    } else {
      availableTracks.add(0, TrackDetails.Builder.trackDetails(
          context.getString(R.string.track_selection_default))
          .withRendererIndex(rendererIndex)
          .isDefault(true)
          .build());
    }

    return availableTracks;
  }

  public void goToLive() {
    // Not clamped: a 100000 ms duration seeks to 85000, and a duration under 15000 ms gives a
    // negative target.
    player().seekTo(player().getContentDuration() - LIVE_DELAY_WINDOW_MS);
  }

  /**
   * @return Returns whether a time-shift buffer is present.
   */
  public boolean hasTimeShiftBuffer() {
    return player().getContentDuration() > TIMESHIFT_WINDOW_MS;
  }

  public boolean isLiveStream() {
    // Live when the window is dynamic or the duration is unknown (C.TIME_UNSET).
    return player().isCurrentWindowDynamic() || player().getContentDuration() == C.TIME_UNSET;
  }

  public boolean isPlaying() {
    // Buffering with playWhenReady set does not count as playing, so togglePlayPause calls resume
    // in that state.
    return player().getPlayWhenReady() && player().getPlaybackState() == Player.STATE_READY;
  }

  public void pause() {
    player().setPlayWhenReady(false);
  }

  public abstract SimpleExoPlayer player();

  public void release() {
    // In the shown subclasses releaseWrapper nulls the player, so a second release returns here.
    if (player() == null) {
      return;
    }

    // The view is detached before the player is released.
    stopFrom(playerView);

    player().removeListener(reloadOnError);

    player().release();

    releaseWrapper();
  }

  public abstract void releaseWrapper();

  public void removeListener(DefaultPlayerListener listener) {
    player().removeListener(listener);
  }

  public void resume() {
    player().setPlayWhenReady(true);
  }

  public void seekTo(long seconds) {
    player().seekTo(seconds * 1000L);
  }

  /**
   * Does nothing here; PlayerWrapper21 overrides it to pass the token to its player.
   */
  public void setUserToken(String token) {

  }

  public void showTrackSelectionDialogFor(TrackType trackType, Activity activity) {
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo = getTrackSelector().getCurrentMappedTrackInfo();
    int rendererIndex = rendererIndexFor(trackType.getRendererType());

    // Returns without a dialog when no tracks are mapped yet or no renderer matches the type.
    if (mappedTrackInfo == null || rendererIndex == -1) {
      return;
    }

    // Adaptive selection is always allowed for video, and for audio only when the content has no
    // video tracks.
    boolean allowAdaptiveSelections =
        trackType == TrackType.VIDEO
            || (trackType == TrackType.AUDIO
            && mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO)
            == MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_NO_TRACKS);

    // Relies on context not yet cleared by releaseWrapper.
    String title = trackType.getTitleString(context.get());
    Dialog dialog = new TrackSelectionDialogBuilder(activity, title, getTrackSelector(), rendererIndex)
        .setAllowAdaptiveSelections(allowAdaptiveSelections)
        .setShowDisableOption(true)
        .build();

    dialog.show();
  }

  /**
   * Pauses and stops the player, then unhooks the given view from it.
   */
  public void stopFrom(PlayerView playerView) {
    pause();
    player().stop();

    if (player() != null) {
      playerView.setPlayer(null);
    }
  }

  public void togglePlayPause() {
    if (isPlaying()) {
      pause();
    } else {
      resume();
    }
  }

  /**
   * A builder class to facilitate the creation of a {@link PlayerWrapper}
   */
  public static class Builder {

    /**
     * Public fields read directly by the subclass constructors; configUrl, cache, type, userToken
     * and audio are used only by PlayerWrapper21, while PlayerWrapper16 always plays HLS.
     */
    public ImaAdsLoader adsLoader;
    public SimpleCache cache;
    public Context context;
    public String configUrl;
    public long contentPosition;
    public PlayerView playerView;
    public String streamUrl;
    public SourceType type;
    public String userToken;

    public boolean audio;
    public boolean playWhenReady;

    /**
     * Defaults are an HLS source, video rather than audio, and no automatic start.
     */
    private Builder(Context context) {
      this.type = SourceType.HLS;
      this.audio = false;
      this.playWhenReady = false;
      this.context = context;
    }

    public static Builder playerWrapper(Context context) {
      return new Builder(context);
    }

    public Builder asAudio(boolean audio) {
      this.audio = audio;
      return this;
    }

    public Builder playWhenReady(boolean playWhenReady) {
      this.playWhenReady = playWhenReady;
      return this;
    }

    /**
     * The chosen constructor builds and prepares the player at once, so every with* call must come
     * before this one; contentPosition is handed to seekTo in milliseconds.
     */
    public PlayerWrapper startOn(PlayerView playerView, long contentPosition) {
      this.playerView = playerView;
      this.contentPosition = contentPosition;

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        return new PlayerWrapper21(this);
      }

      return new PlayerWrapper16(this);
    }

    public Builder withAdsLoader(ImaAdsLoader adsLoader) {
      this.adsLoader = adsLoader;
      return this;
    }

    public Builder withCache(SimpleCache cache) {
      this.cache = cache;
      return this;
    }

    public Builder withConfigUrl(String configUrl) {
      this.configUrl = configUrl;
      return this;
    }

    public Builder withStreamUrl(String streamUrl) {
      this.streamUrl = streamUrl;
      return this;
    }

    public Builder withType(SourceType type) {
      this.type = type;
      return this;
    }

    public Builder withUserToken(String userToken) {
      this.userToken = userToken;
      return this;
    }
  }
}
