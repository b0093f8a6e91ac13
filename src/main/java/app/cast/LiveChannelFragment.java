/*
 * Runs one live channel's playback screen: artwork, playback controls, fullscreen layout, and the
 * checks that can block playback (subscription, PIN code and a viewing time limit). Playback
 * starts only when the fragment is both resumed and visible to the user, and it stops when the
 * fragment is paused, hidden, destroyed or interrupted by a phone call. startPlayback() builds a
 * PlayerWrapper and starts two Rx timers: one that refreshes the time bar and one that enforces
 * the time limit. stopPlayback() tears down that same state and saves the position, so the next
 * startPlayback() resumes from it. The shared boolean flags decide which of these paths run.
 */
package app.cast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;

import com.beldevel.player.wrapper.DefaultPlayerListener;
import com.beldevel.player.wrapper.PlayerWrapper;
import com.beldevel.player.wrapper.TrackType;
import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.Restrictions;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.material.snackbar.Snackbar;

import app.billing.BillingManager;
import app.billing.PurchaseCallback;
import app.billing.SubscriptionPeriod;
import app.tv.client.ui.mobile.player.LiveChannelHost;
import app.ui.SnackbarUtils;
import app.util.handler.HandlerFactory;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * Plays a single live channel with its own playback controls.
 */
public class LiveChannelFragment extends Fragment {

  public static final String TAG = LiveChannelFragment.class.getSimpleName();
  /**
   * Bundle key under which the parcelable channel travels from newInstance() to onViewCreated().
   */
  public static final String ARG_CHANNEL = TAG + ".ARG_CHANNEL";
  /** Where the player SDK reads its config; the start command and tests point it at this machine. */
  public static String playerConfigUrl = "https://player.example/android/channel/config.json";

  public LiveChannel channel;
  /**
   * Activity cast in onAttach() and cleared in onDetach(), so every use must check for null.
   */
  public LiveChannelHost host;

  // UI elements
  public ViewGroup playerContainer;
  /**
   * Fade the controls' alpha to 1 or 0 over 500 ms, and also switch child visibility at the start
   * of showing or the end of hiding.
   */
  public ObjectAnimator showAnimator, hideAnimator;
  public View controlsView;
  public TextView positionText;
  public SeekBar timeBar;
  /**
   * Created lazily by showError() and then reused for later errors.
   */
  public Snackbar errorSnackbar;

  /**
   * Carries the delayed auto-hide of the controls; cancelAutoHide() clears everything posted to
   * it.
   */
  public Handler uiHandler;
  public PhoneStateListener phoneStateListener;
  /**
   * Non-null exactly while playback runs; it is set in startPlayback() and nulled in
   * stopPlayback(), and several handlers use it without a null check.
   */
  public PlayerWrapper playerWrapper;
  public PlayerView playerView;
  public DefaultPlayerListener playerListener;

  /**
   * Subscription to the one-second tick that drives updateProgress(); it is created together with
   * playerWrapper and disposed in stopPlayback().
   */
  public Disposable updateDisposable;
  /**
   * Fires after the allowed minutes when restrictions are time-limited, and stays null otherwise.
   */
  public Disposable restrictionTimer;

  // State
  public boolean pausedByCall;
  /**
   * Set once the user enters the right PIN, after which needsPinCode() no longer blocks playback.
   */
  public boolean pinCodeUnlocked;
  /**
   * When true, setControlsVisibility() keeps the time-shift controls (position, live, time bar,
   * shift buttons) hidden.
   */
  public boolean isLive;
  /**
   * Guards onTimelineChanged so the live-only switch runs once; nothing in this class sets it back
   * to false.
   */
  public boolean noTimeShiftBuffer;
  /**
   * Content position saved by stopPlayback() and passed to startOn() on the next start.
   */
  public long resumePosition;
  /**
   * Cached subscription result; stopPlayback() clears it, so each new start asks the billing
   * manager again.
   */
  public boolean isSubscribed;
  /**
   * Set by the restriction timer; nothing in this class resets it, so later starts only show the
   * limit toast.
   */
  public boolean isTimeLimitReached;
  public boolean isUserVisible;

  /**
   * Creates a new fragment for the given channel to play.
   */
  public static CastControlsFragment newInstance(LiveChannel channel) {
    // Stores the channel in the arguments bundle, which lets it be read back with the same key in
    // onViewCreated().
    CastControlsFragment fragment = new CastControlsFragment();
    Bundle args = new Bundle();
    args.putParcelable(ARG_CHANNEL, channel);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Inflates without attaching; the fragment manager adds the view to the container itself.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.livechannel_pager_item, container, false /*attachToRoot*/);
  }

  /**
   * Order matters here: loadArtwork() looks up playerView and playerContainer, and setupControls()
   * sets controlsView; updateFullscreenLayout() needs both, so it must come after them.
   */
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    channel = getArguments().getParcelable(ARG_CHANNEL);

    TextView description = view.findViewById(R.id.livechannel_description);
    description.setText(AppConfig.localize(getContext(), channel.description));

    // Overlay if restrictions apply
    Restrictions restrictions = AppConfig.with(getContext()).restrictions;
    // Only the overlay depends on this check. Whether playback is blocked is decided separately in
    // startPlayback().
    final boolean restricted = restrictions != null && restrictions.shouldShowOverlay();
    View overlay = view.findViewById(R.id.restriction_overlay);
    overlay.setVisibility(restricted ? View.VISIBLE : View.GONE);

    loadArtwork();
    setupControls();

    updateFullscreenLayout();

    // Handle call state: pause when ringing, resume when idle
    phoneStateListener = new PhoneStateListener() {
      @Override
      public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);

        // RINGING and OFFHOOK both stop playback and mark it as paused by the call; any other
        // state (idle) restarts it, but only if the call paused it and the fragment is still
        // visible.
        switch (state) {
          case TelephonyManager.CALL_STATE_RINGING:
          case TelephonyManager.CALL_STATE_OFFHOOK:
            // Pause playback if user visible
            if (getUserVisibleFlag(LiveChannelFragment.this)) {
              setPausedByCall(LiveChannelFragment.this, true);
              stopPlayback();
            }
            break;

          default:
            // Resume playback if user visible and paused due to incoming call
            if (getUserVisibleFlag(LiveChannelFragment.this) && isPausedByCall(LiveChannelFragment.this)) {
              // A player that a resume started during the call keeps playing; no second one.
              if (playerWrapper == null) {
                startPlayback();
              }
              setPausedByCall(LiveChannelFragment.this, false);
            }
        }
      }
    };

    TelephonyManager phoneManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (phoneManager != null) {
      // Registration is removed again in onDestroyView() with LISTEN_NONE.
      phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    playerListener = new DefaultPlayerListener() {

      @Override
      public void onPlayerError(ExoPlaybackException error) {
        super.onPlayerError(error);

        // HTTP status failures pass their status code to the error message lookup (for example
        // 403). All other errors are reported to Crashlytics and shown with code -1.
        if (error.type == ExoPlaybackException.TYPE_SOURCE &&
            error.getSourceException() instanceof HttpDataSource.InvalidResponseCodeException) {
          HttpDataSource.InvalidResponseCodeException invalidResponseCodeException =
                  (HttpDataSource.InvalidResponseCodeException) error.getSourceException();
          showPlayerError(LiveChannelFragment.this, invalidResponseCodeException.responseCode, invalidResponseCodeException);
        } else {
          com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(error);
          showPlayerError(LiveChannelFragment.this, -1, error);
        }
      }

      @Override
      public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        super.onTimelineChanged(timeline, manifest, reason);
        // If the stream turns out to have no time-shift buffer, the channel is marked live-only,
        // so the time-shift controls are hidden the next time they are shown. playerWrapper is
        // non-null here because this listener is attached only while playing.
        if (!isNoTimeShiftBuffer(LiveChannelFragment.this) &&
            !LiveChannelFragment.this.playerWrapper.hasTimeShiftBuffer()) {
          LiveChannelFragment.this.setLive(LiveChannelFragment.this, true);
          LiveChannelFragment.this.setNoTimeShiftBuffer(LiveChannelFragment.this, true);
        }
      }
    };
  }

  /**
   * Static bridges like this and the setters below are called from the anonymous listeners; each
   * setter returns the value it stored.
   */
  public static void showPlayerError(LiveChannelFragment liveChannelFragment, int errorCode, Exception exception) {
    liveChannelFragment.showError(errorCode, exception);
  }

  public static boolean setLive(LiveChannelFragment  liveChannelFragment, boolean live) {
    liveChannelFragment.isLive = live;
    return live;
  }

  public static boolean setNoTimeShiftBuffer(LiveChannelFragment liveChannelFragment, boolean noTimeShiftBuffer) {
    liveChannelFragment.noTimeShiftBuffer = noTimeShiftBuffer;
    return noTimeShiftBuffer;
  }

  public static boolean isNoTimeShiftBuffer(LiveChannelFragment liveChannelFragment) {
    return liveChannelFragment.noTimeShiftBuffer;
  }

  /**
   * The hosting activity must implement LiveChannelHost, or the cast throws ClassCastException.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    host = (LiveChannelHost) getActivity();
  }

  /**
   * Besides the artwork, this caches the player and container views that later methods depend on.
   * The bitmap becomes the PlayerView's default artwork; on failure nothing changes.
   */
  public final void loadArtwork() {
    playerView = getView().findViewById(R.id.livechannel_player);
    playerContainer = getView().findViewById(R.id.livechannel_player_container);

    Picasso.get()
            .load(channel.picture)
            .into(new Target() {
              @Override
              public void onPrepareLoad(Drawable drawable) {
              }

              @Override
              public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                getPlayerView(LiveChannelFragment.this).setDefaultArtwork(new android.graphics.drawable.BitmapDrawable(getResources(), bitmap));
              }

              @Override
              public void onBitmapFailed(Exception e, Drawable errorDrawable) {
              }
            });
  }

  public static PlayerView getPlayerView(LiveChannelFragment liveChannelFragment) {
    return liveChannelFragment.playerView;
  }

  @Override
  public void onDetach() {
    super.onDetach();
    host = null;
  }

  /**
   * Example: with isUserVisible false and a call with true while resumed, playback starts. Calling
   * with true again does nothing, and a later call with false stops playback and dismisses the
   * error.
   */
  @Override
  public void setUserVisibleHint(final boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Remembers the previous value before overwriting it, so transitions can be detected.
    boolean isVisible = isUserVisible;

    isUserVisible = isVisibleToUser;

    // Playback changes only on a real visibility transition, so repeated calls with the same value
    // do nothing. Starting also requires isResumed() to be true.
    if (isVisible && !isVisibleToUser) {
      stopPlayback();
      dismissError();
    } else if (isVisibleToUser && !isVisible && isResumed()) {
      startPlayback();
    }
  }

  /**
   * Covers a fragment that was already visible when it resumed; visibility changes while resumed
   * are handled by setUserVisibleHint().
   */
  @Override
  public void onResume() {
    super.onResume();
    if (isUserVisible && isResumed()) {
      startPlayback();
    }
  }

  /**
   * Mirrors onResume(), so only a fragment that could have started playback stops it.
   */
  @Override
  public void onPause() {
    super.onPause();
    if (isUserVisible && isResumed()) {
      stopPlayback();
      dismissError();
    }
  }

  /**
   * Stops playback before the views go away, because stopPlayback() touches controlsView and
   * playerView.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    stopPlayback();
    dismissError();

    TelephonyManager phoneManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (phoneManager != null) {
      phoneManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    phoneStateListener = null;
  }

  public void updateFullscreenLayout() {
    int requestedOrientation = getActivity().getRequestedOrientation();
    int orientation = getResources().getConfiguration().orientation;

    // Fullscreen requires that portrait is not forced, and that either landscape is requested or
    // the current configuration is landscape. Example: with an unspecified request and the device
    // turned sideways it is fullscreen; with portrait requested it never is.
    boolean isFullscreen = requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT &&
        (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ||
            orientation == Configuration.ORIENTATION_LANDSCAPE);

    int flags = isFullscreen
        ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        : View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    getActivity().getWindow().getDecorView().setSystemUiVisibility(flags);

    Resources resources = getContext().getResources();
    final int defaultPlayerHeight = resources.getDimensionPixelSize(R.dimen.player_height);

    ViewGroup.LayoutParams params = playerContainer.getLayoutParams();
    // Fullscreen fills the parent, otherwise the player uses the fixed player_height dimension.
    params.height = isFullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : defaultPlayerHeight;
    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
    playerContainer.setLayoutParams(params);

    // Update fullscreen icon
    AppCompatImageView icon = controlsView.findViewById(R.id.controls_fullscreen);
    icon.setImageResource(isFullscreen ? R.drawable.ic_smallscreen : R.drawable.ic_fullscreen);
  }

  public void setupControls() {
    controlsView = getView().findViewById(R.id.controls);

    // Both animators only change alpha. The listeners below switch the children to VISIBLE before
    // the fade-in and to GONE after the fade-out, so hidden controls don't take taps.
    showAnimator = ObjectAnimator.ofFloat(controlsView, "alpha", 1f)
        .setDuration(500);
    showAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        setControlsVisibility(View.VISIBLE);
      }
    });

    hideAnimator = ObjectAnimator.ofFloat(controlsView, "alpha", 0f)
        .setDuration(500);
    hideAnimator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        setControlsVisibility(View.GONE);
      }
    });

    // Must exist before any auto-hide is scheduled or cancelled.
    uiHandler = HandlerFactory.create();

    controlsView.setOnClickListener(this::onPlayerViewClick);

    TextView title = controlsView.findViewById(R.id.controls_title);
    title.setText(AppConfig.localize(getContext(), channel.title));

    View playPause = controlsView.findViewById(R.id.controls_play_pause);
    playPause.setOnClickListener(this::onPlayPauseClick);

    View previous = controlsView.findViewById(R.id.controls_previous);
    previous.setOnClickListener(this::onPreviousClick);

    View next = controlsView.findViewById(R.id.controls_next);
    next.setOnClickListener(this::onNextClick);

    View fullscreen = controlsView.findViewById(R.id.controls_fullscreen);
    fullscreen.setOnClickListener(this::onFullscreenClick);

    timeBar = controlsView.findViewById(R.id.controls_timebar);
    positionText = controlsView.findViewById(R.id.controls_position);
    timeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

      @Override public void onProgressChanged(SeekBar seekBar, int progress,
          boolean fromUser) {
        // Nothing
      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
        cancelAutoHide();
      }

      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress uses the same units as getDuration/getPosition in updateProgress(), which sets
        // the bar's max and progress.
        playerWrapper.seekTo(seekBar.getProgress());
        scheduleAutoHide();
      }
    });

    View live = controlsView.findViewById(R.id.controls_live);
    live.setOnClickListener(this::onLiveClick);

    View shiftBack = controlsView.findViewById(R.id.controls_shift_back);
    shiftBack.setOnClickListener(this::onShiftBackClick);

    View shiftForward = controlsView.findViewById(R.id.controls_shift_forward);
    shiftForward.setOnClickListener(this::onShiftForwardClick);

    View more = controlsView.findViewById(R.id.controls_more);
    more.setOnClickListener(this::showMoreMenu);
  }

  /**
   * Shows or hides the playback controls.
   * @param ignore Unused
   */
  private void onPlayerViewClick(View ignore) {
    // Taps on the controls area toggle them; toggleControls() ignores taps while playback is
    // blocked.
    toggleControls();
  }

  /**
   * Reads isPlaying() after toggling so the icon shows the new state: pause while playing, play
   * otherwise.
   */
  private void onPlayPauseClick(View button) {
    playerWrapper.togglePlayPause();
    ((AppCompatImageView) button).setImageResource(playerWrapper.isPlaying() ? R.drawable.ic_pause : R.drawable.ic_play);
  }

  /**
   * Switching channels is left to the host activity; the tap is ignored while detached.
   */
  private void onPreviousClick(View ignore) {
    if (host != null) {
      host.previousChannel();
    }
  }

  private void onNextClick(View ignore) {
    if (host != null) {
      host.nextChannel();
    }
  }

  /**
   * Requests the opposite of the current configuration's orientation; the layout itself is
   * recomputed by updateFullscreenLayout().
   */
  private void onFullscreenClick(View v) {
    int requestedOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    getActivity().setRequestedOrientation(requestedOrientation);
  }

  private void onLiveClick(View ignore) {
    // Jump to live edge
    playerWrapper.goToLive();
  }

  /**
   * Moves back by 30 units in the wrapper's own time unit; the forward button below moves 30
   * forward.
   */
  private void onShiftBackClick(View ignore) {
    playerWrapper.back(30);
  }

  private void onShiftForwardClick(View ignore) {
    playerWrapper.forward(30);
  }

  private void showMoreMenu(View anchor) {
    // One entry per track type
    PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);

    // Add tracks from TrackType enum
    for (TrackType type : TrackType.values()) {
      // Uses each TrackType's ordinal as the menu item id, which onTrackMenuItemClick() turns back
      // into the enum.
      popup.getMenu().add(Menu.NONE, type.ordinal(), Menu.NONE, type.getTitleResId());
    }

    popup.setOnMenuItemClickListener(this::onTrackMenuItemClick);
    popup.show();
  }

  /**
   * Returns true to mark the click as handled.
   */
  private boolean onTrackMenuItemClick(MenuItem menuItem) {
    TrackType trackType = TrackType.values()[menuItem.getItemId()];
    playerWrapper.showTrackSelectionDialogFor(trackType, getActivity());
    return true;
  }

  /**
   * When subscribed, playback restarts; otherwise the subscription panel is shown and its button
   * starts the purchase flow with the panel as the view to hide.
   */
  private void onSubscriptionChecked(boolean subscribed) {
    if (subscribed) {
      isSubscribed = true;
      startPlayback();
    } else {
      View subscriptionContainer = getView().findViewById(R.id.subscription_container);
      subscriptionContainer.setVisibility(View.VISIBLE);
      subscriptionContainer.findViewById(R.id.subscribe)
          .setOnClickListener(button -> onSubscribeClick(subscriptionContainer, button));
    }
  }

  private void onSubscribeClick(View subscriptionContainer, View button) {
    checkSubscriptionAndPurchase(subscriptionContainer);
  }

  /**
   * The view passed in is hidden after a successful purchase. If subscriptions are supported, the
   * price is fetched on the io scheduler and the dialog is shown on the main thread, and fetch
   * errors go to onSkuError().
   */
  public final void checkSubscriptionAndPurchase(final View subscribeButton) {
    final BillingManager manager = BillingManager.getInstance(getActivity());
    if (manager.supportsSubscriptions()) {
      manager.getPriceInfo(channel.sku)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(priceInfo -> showSubscriptionDialog(subscribeButton, priceInfo)
              , this::onSkuError);
    } else {
      // Purchase directly without showing the price dialog
      purchaseSubscription(subscribeButton);
    }
  }

  /**
   * priceInfo.first is the price text and priceInfo.second names a SubscriptionPeriod constant;
   * valueOf throws if the name matches none. Message example: description, blank line, price plus
   * period label, then ", " and the cancel-anytime text.
   */
  private void showSubscriptionDialog(final View subscribeButton, Pair<String, String> priceInfo)
      throws Exception {
    String szPrice = priceInfo.first;
    SubscriptionPeriod subPeriod = SubscriptionPeriod.valueOf(priceInfo.second);
    String description = getString(R.string.subscription_description) +
        "\n\n" +
        szPrice + subPeriod.getLabel(getContext());
    description += ", " + getString(R.string.subscription_cancel_anytime);

    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.subscription_title)
        .setMessage(description)
        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
        .setPositiveButton(android.R.string.ok, (dialog, which) -> onSubscribeConfirmed(subscribeButton, dialog, which))
        .create()
        .show();
  }

  /**
   * The purchase starts before the dialog is dismissed; the purchase callback handles the result.
   */
  private void onSubscribeConfirmed(View subscribeButton, DialogInterface dialog, int which) {
    purchaseSubscription(subscribeButton);
    dialog.dismiss();
  }

  /**
   * On success the cached subscription is set and playback restarts, which passes the subscription
   * check. On error the flag is cleared and the message is shown and logged.
   */
  public final void purchaseSubscription(final View subscribeButton) {
    BillingManager manager = BillingManager.getInstance(getActivity());
    manager.startPurchase(channel.sku, new PurchaseCallback() {
      @Override
      public void onSuccess() {
        Toast.makeText(getContext(), "Subscription purchased successfully", Toast.LENGTH_SHORT).show();
        setSubscribed(LiveChannelFragment.this, true);
        startPlayback();
        subscribeButton.setVisibility(View.GONE);
      }

      @Override
      public void onError(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        Log.e(getLogTag(), message);
        setSubscribed(LiveChannelFragment.this, false);
      }
    });
  }

  /**
   * A channel whose pinCode is Integer.MIN_VALUE never needs a PIN; any other value blocks until
   * the correct PIN is entered.
   */
  public final boolean needsPinCode() {
    return channel.pinCode != Integer.MIN_VALUE && !pinCodeUnlocked;
  }

  public final boolean hasReachedTimeLimit() {
    return isTimeLimitReached;
  }

  /**
   * Only pay channels are gated, and only until a subscription has been confirmed for the current
   * play session.
   */
  public final boolean needsSubscription() {
    return channel.isPayChannel() && !isSubscribed;
  }

  /**
   * Used by toggleControls() so the controls stay hidden while a block applies.
   */
  public final boolean isPlaybackBlocked() {
    return needsPinCode() || needsSubscription() || hasReachedTimeLimit();
  }

  /**
   * Asynchronous: the result arrives in onSubscriptionChecked(), which may call startPlayback()
   * again.
   */
  public final void checkSubscription() {
    BillingManager.getInstance(getActivity()).checkSubscription(channel.sku, this::onSubscriptionChecked);
  }

  /**
   * Inflated with a null parent because the dialog provides the container.
   */
  public final void showPinCodeDialog() {
    View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.pin_code_dialog, null);
    EditText pinCodeInput = dialogView.findViewById(R.id.pin_code_dialog_text);
    AlertDialog dialog = new AlertDialog.Builder(getContext())
        .setTitle(R.string.pin_code_title)
        .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> dialogInterface.dismiss())
        .setPositiveButton(android.R.string.ok, null)
        .setView(dialogView)
        .create();
    dialog.show();
    // Set after show() so a wrong code keeps the dialog open
    dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        .setOnClickListener(button -> onPinCodeSubmit(pinCodeInput, dialog, button));
  }

  /**
   * A wrong PIN only shows a toast, and the dialog stays open for another try.
   */
  private void onPinCodeSubmit(EditText pinCodeInput, AlertDialog dialog, View button) {
    if (channel.checkPinCode(pinCodeInput.getText().toString())) {
      pinCodeUnlocked = true;
      dialog.dismiss();
      startPlayback();
    } else {
      Toast.makeText(getContext(), R.string.pin_code_wrong, Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * The message is looked up by code (-1 for non-HTTP errors). show() runs only if the snackbar is
   * not already on screen.
   */
  public final void showError(int errorCode, Exception exception) {
    String errorMessage = AppConfig.with(getContext()).getErrorMessage(getContext(), errorCode);
    if (errorSnackbar == null) {
      // -2: shown until dismissed
      SnackbarUtils.applyTheme(errorSnackbar = Snackbar.make(getView(), errorMessage, Snackbar.LENGTH_INDEFINITE));
    }
    if (!errorSnackbar.isShown()) {
      errorSnackbar.show();
    }
  }

  /**
   * Safe to call when no error was ever shown.
   */
  public final void dismissError() {
    Snackbar snackbar = this.errorSnackbar;
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

  /**
   * Starts playback unless a subscription, pin code or time limit blocks it.
   * @return true when the player was started
   */
  public boolean startPlayback() {
    // Checks run in this order: subscription, then PIN, then time limit. The first two end in
    // asynchronous UI, which calls this method again once resolved, so each call returns false
    // until all three checks pass.
    if (needsSubscription()) {
      checkSubscription();
    } else if (needsPinCode()) {
      showPinCodeDialog();
    } else {
      // Builds and starts the player at resumePosition, then attaches the shared listener.
      if (!hasReachedTimeLimit()) {
        (playerWrapper = PlayerWrapper.Builder.playerWrapper(getContext())
            .withConfigUrl(playerConfigUrl)
            .withStreamUrl(channel.url)
            .withType(channel.getSourceType())
            .asAudio(false)
            .playWhenReady(true)
            .startOn(playerView, resumePosition))
            .addListener(playerListener);
        ((AppCompatImageView) controlsView.findViewById(R.id.controls_play_pause))
            .setImageResource(R.drawable.ic_pause);

        // Refresh the time bar every second
        Flowable<Long> ticks = Flowable.interval(1L, TimeUnit.SECONDS).onBackpressureDrop().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // Ticks once a second on an io timer and is delivered on the main thread, where
        // updateProgress() touches views; dropped ticks are fine because each tick reads the
        // current position.
        Consumer<Long> onTick = this::onTick;
        Consumer<Throwable> onError = Throwable::printStackTrace;
        updateDisposable = ticks.subscribe(onTick, onError);

        Restrictions restrictions = AppConfig.with(getContext()).restrictions;
        // Example: with allowedMinutes 30, the first emission after 30 minutes calls
        // onRestrictionTimeout(), which stops playback and disposes this timer.
        if (restrictions != null && restrictions.isTimeLimited()) {
          restrictionTimer = Flowable.interval(restrictions.allowedMinutes, TimeUnit.MINUTES).onBackpressureDrop()
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(tick -> onRestrictionTimeout(restrictions, tick), onError);
        }
        return true;
      }
      // Reached only when the time limit has already been hit: the toast repeats the limit and
      // nothing is started.
      String message = getResources().getString(R.string.restriction_timer,
          AppConfig.with(getContext()).restrictions.allowedMinutes);
      Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
    return false;
  }

  /**
   * Safe to call repeatedly: it does nothing once playerWrapper is null.
   */
  public void stopPlayback() {
    if (playerWrapper != null) {
      // updateDisposable is always set together with playerWrapper in startPlayback(), so it is
      // non-null here.
      updateDisposable.dispose();
      Disposable timer = this.restrictionTimer;
      if (timer != null) {
        timer.dispose();
      }
      // Cleared so the next startPlayback() checks the subscription again through the billing
      // manager.
      isSubscribed = false;
      // Saves the position before release, so the next start resumes where this one stopped.
      resumePosition = playerWrapper.getPlayer().getContentPosition();
      // The listener is removed first so no error or timeline callbacks reach the fragment while
      // the player is stopped and released.
      playerWrapper.removeListener(playerListener);
      playerWrapper.stopFrom(playerView);
      ((AppCompatImageView) controlsView.findViewById(R.id.controls_play_pause))
          .setImageResource(R.drawable.ic_play);
      playerWrapper.release();
      playerWrapper = null;
    }
  }

  /**
   * Hidden controls that are not already fading in get shown, with an auto-hide after two seconds.
   * Visible or still-fading-in controls get hidden, and any pending auto-hide is dropped.
   */
  public final void toggleControls() {
    if (isPlaybackBlocked()) {
      return;
    }
    // Only full opacity counts as visible, so controls in the middle of hiding count as hidden and
    // a tap shows them again.
    boolean visible = controlsView.getAlpha() == 1.0f;
    boolean showing = showAnimator.isRunning();
    if (!visible && !showing) {
      scheduleAutoHide();
      showAnimator.start();
    } else {
      cancelAutoHide();
      hideAnimator.start();
    }
  }

  /**
   * Hides the controls again after two seconds.
   */
  public void scheduleAutoHide() {
    // Cancelling first keeps at most one delayed hide pending.
    cancelAutoHide();
    uiHandler.postDelayed(this::hideControls, 2000);
  }

  /**
   * Posted by scheduleAutoHide().
   */
  private void hideControls() {
    hideAnimator.start();
  }

  /**
   * Also stops a running fade-out, so its end listener does not hide the controls that are being
   * kept.
   */
  public void cancelAutoHide() {
    // A null token removes every pending callback on this handler, including the delayed hide
    // posted by scheduleAutoHide().
    uiHandler.removeCallbacksAndMessages(null);
    hideAnimator.cancel();
  }

  /**
   * Applies the given visibility to every control, except that the time-shift controls are forced
   * to GONE for live-only channels.
   */
  public void setControlsVisibility(int visibility) {
    controlsView.findViewById(R.id.controls_next).setVisibility(visibility);
    controlsView.findViewById(R.id.controls_play_pause).setVisibility(visibility);
    controlsView.findViewById(R.id.controls_previous).setVisibility(visibility);
    controlsView.findViewById(R.id.controls_fullscreen).setVisibility(visibility);
    controlsView.findViewById(R.id.controls_title).setVisibility(visibility);
    // Time-shift controls stay hidden for live-only streams
    controlsView.findViewById(R.id.controls_position).setVisibility(isLive ? View.GONE : visibility);
    controlsView.findViewById(R.id.controls_live).setVisibility(isLive ? View.GONE : visibility);
    controlsView.findViewById(R.id.controls_timebar).setVisibility(isLive ? View.GONE : visibility);
    controlsView.findViewById(R.id.controls_shift_back).setVisibility(isLive ? View.GONE : visibility);
    controlsView.findViewById(R.id.controls_shift_forward).setVisibility(!isLive ? visibility : View.GONE);
    controlsView.findViewById(R.id.controls_more).setVisibility(visibility);
  }

  /**
   * Both values are rounded to whole numbers and passed to formatElapsedTime, which takes seconds.
   * Example: duration 3600 and position 3580 give remaining 20, shown as "00:20", and the live
   * button is disabled because 20 is not above 30.
   */
  public final void updateProgress() {
    int duration = Math.round(playerWrapper.getDuration(true));
    int position = Math.round(playerWrapper.getPosition(true));
    int remaining = duration - position;
    positionText.setText(getString(R.string.timebar_negative, DateUtils.formatElapsedTime(remaining)));
    timeBar.setMax(duration);
    timeBar.setProgress(position);
    // The jump-to-live button is enabled only when more than 30 remain before the end.
    controlsView.findViewById(R.id.controls_live).setEnabled(remaining > 30);
  }

  public static boolean setSubscribed(LiveChannelFragment liveChannelFragment, boolean subscribed) {
    liveChannelFragment.isSubscribed = subscribed;
    return subscribed;
  }

  public static String getLogTag() {
    return TAG;
  }

  /**
   * Shows the error text to the user and logs it; the subscription dialog is not shown.
   */
  private void onSkuError(Throwable throwable) throws Exception {
    Log.e(TAG, "getSkuDetails Error: " + throwable.getMessage());
    Toast.makeText(getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
  }

  /**
   * Runs on the main thread for each one-second tick while playing.
   */
  private void onTick(Long tick) throws Exception {
    updateProgress();
  }

  /**
   * Marks the limit as reached before stopping, so any later startPlayback() shows the limit toast
   * instead of starting.
   */
  private void onRestrictionTimeout(Restrictions restrictions, Long which) throws Exception {
    String message = getResources().getString(R.string.restriction_timer,
            restrictions.allowedMinutes);
    Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    isTimeLimitReached = true;
    stopPlayback();
  }

  public static boolean setPausedByCall(LiveChannelFragment liveChannelFragment, boolean pausedByCall) {
    liveChannelFragment.pausedByCall = pausedByCall;

    return pausedByCall;
  }

  public static boolean isPausedByCall(LiveChannelFragment liveChannelFragment) {
    return liveChannelFragment.pausedByCall;
  }

  /**
   * Read by the phone state listener to act only while the fragment is visible.
   */
  public static boolean getUserVisibleFlag(LiveChannelFragment liveChannelFragment) {
    return liveChannelFragment.isUserVisible;
  }


}
