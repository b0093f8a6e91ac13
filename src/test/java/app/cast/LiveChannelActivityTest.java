/*
 * Drives the live channel screen end to end under Robolectric. Each test writes a config of one TV
 * section whose four channels point at a local HLS origin, applies it through ConfigManager,
 * starts the screen through LiveChannelPagerActivity.start and then acts on the views of the
 * visible page. Playback and billing answer on other threads, so tests poll with runUntil while
 * idling the paused main looper. A TestScheduler replaces the computation scheduler where a timer
 * must pass. setUp clears static singletons and the MediaRouter global so each test builds its
 * own, and tearDown closes the screen before resetting the shared cast state and stopping the
 * origin.
 */
package app.cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.ConfigManager;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.ui.mobile.player.live.LiveChannelActivity;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.exoplayer2.ext.cast.CastPlayer;
import com.squareup.picasso.PicassoProvider;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;

import app.billing.BillingException;
import app.billing.BillingManager;
import app.prefs.AppPreferences;
import testsupport.HlsOrigin;

/** The live screen, opened through LiveChannelPagerActivity.start with a config of one TV section. */
@RunWith(RobolectricTestRunner.class)
public class LiveChannelActivityTest {

  /**
   * The number typed into the PIN dialog. The config holds a value derived from it in open, and
   * the tests show that entering this number unlocks the PIN channel while 1111 does not.
   */
  private static final int PIN = 4321;
  /**
   * Restrictions passed by every test except the timer test, which passes a one-minute timer and
   * an overlay instead.
   */
  private static final String NO_LIMIT = "\"timer-minutes\":-1";

  /**
   * Local HLS server that serves the playlists and covers, records the path of each request for
   * requestsFor, and can be set to fail; a new one is made for each test.
   */
  private HlsOrigin origin;
  /**
   * Kept so tearDown can close the screen; a test that closes the screen itself sets it to null,
   * and tearDown then skips the close.
   */
  private ActivityController<LiveChannelActivity> controller;
  private LiveChannelActivity activity;

  @Before
  public void setUp() throws Exception {
    origin = new HlsOrigin();
    // The static player config URL outlives a test, so it is pointed at this test's origin anew
    // before any page is created.
    LiveChannelFragment.playerConfigUrl = origin.url("/config.json");
    // Sets up Picasso's content provider in the test application before any channel cover is
    // requested.
    Robolectric.setupContentProvider(PicassoProvider.class);
    // Static singletons survive from one test to the next in the same JVM. Nulling these two makes
    // each test build preferences and a cast manager against its own application.
    AppPreferences.instance = null;
    CastManager.instance = null;
    // The support MediaRouter keeps the framework router of an earlier test, which Robolectric resets
    Field router = androidx.mediarouter.media.MediaRouter.class.getDeclaredField("sGlobal");
    router.setAccessible(true);
    // Setting the static field on a null receiver clears the global, so the next MediaRouter use
    // builds a new one for this test.
    router.set(null, null);
  }

  @After
  public void tearDown() throws Exception {
    // Null when the test already destroyed the screen itself, as the cast test does.
    if (controller != null) {
      // Runs the screen down through pause, stop and destroy in the order the framework uses,
      // before the shared state below is reset.
      controller.pause().stop().destroy();
    }
    // Runs the main-looper work posted during teardown now, so that it does not run inside the
    // next test.
    shadowOf(Looper.getMainLooper()).idle();
    BillingManager.destroyInstance();
    // The cast context is shared, and the cast test sets it to CONNECTED; resetting it here keeps
    // later tests from starting with devices available.
    CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).setCastState(CastState.NO_DEVICES_AVAILABLE);
    // Drops scheduler and error-handler overrides, such as the TestScheduler that the timer test
    // installs.
    RxJavaPlugins.reset();
    origin.shutdown();
  }

  /**
   * Builds the JSON for one channel, with playlist and cover URLs on the origin named after the
   * key. For example, channel("a", "") gives title "Channel a" and the origin URL for /a.m3u8. The
   * extra text is appended raw, so it must be empty or start with a comma.
   */
  private String channel(String key, String extra) {
    return "{\"key\":\"" + key + "\",\"url\":\"" + origin.url("/" + key + ".m3u8") + "\","
        + "\"cover\":\"" + origin.url("/" + key + ".png") + "\","
        + "\"title\":[{\"language-code\":\"en\",\"text\":\"Channel " + key + "\"}],"
        + "\"description\":[{\"language-code\":\"en\",\"text\":\"About " + key + "\"}]" + extra + "}";
  }

  /** Applies a config of one TV section (a, b, a PIN channel and a pay channel), opens channel at. */
  private void open(int at, String restrictions) throws Exception {
    // Channels are listed in the order a, b, pin and pay, so open(2, ...) opens the PIN channel
    // and open(3, ...) opens the pay one. The config stores the pin channel's PIN after an XOR and
    // a left shift by two rather than as typed. Its one error message, for code 500, is the text
    // the failing-origin test expects.
    String json = "{\"restrictions\":{" + restrictions + "},"
        + "\"error-messages\":[{\"code\":500,\"message\":[{\"language-code\":\"en\",\"text\":\"Origin down\"}]}],"
        + "\"sections\":[{\"type\":\"TV\",\"title\":[{\"language-code\":\"en\",\"text\":\"TV\"}],\"channels\":["
        + channel("a", "") + "," + channel("b", "") + ","
        + channel("pin", ",\"pin\":" + ((PIN ^ 0x31454) << 2)) + ","
        + channel("pay", ",\"subscription-id\":\"pay.monthly\"") + "]}]}";
    // The config is written as app-config.json in the app's private files. Mode 0 is MODE_PRIVATE,
    // which replaces any file left by an earlier test.
    android.content.Context app = RuntimeEnvironment.getApplication();
    try (FileOutputStream out = app.openFileOutput("app-config.json", 0)) {
      out.write(json.getBytes("UTF-8"));
    }
    // Nulls ConfigManager's private singleton by reflection, so with(app) builds a new manager for
    // this application.
    Field instance = ConfigManager.class.getDeclaredField("instance");
    instance.setAccessible(true);
    instance.set(null, null);
    // blockingAwait holds this thread until the config is applied, so AppConfig on the next line
    // already has the section.
    ConfigManager.with(app).applyConfig().blockingAwait();
    Section section = AppConfig.with(app).sections.get(0);

    // A plain activity to start from. Robolectric records the intent that start launches instead
    // of opening the screen, and the shadow hands that intent back.
    Activity from = Robolectric.buildActivity(Activity.class).setup().get();
    LiveChannelPagerActivity.start(from, section, at);
    Intent intent = shadowOf(from).getNextStartedActivity();
    // Building the screen from that intent passes it the section and position that start put in
    // the extras; setup takes it through create, start and resume.
    controller = Robolectric.buildActivity(LiveChannelActivity.class, intent).setup();
    activity = controller.get();
    idle();
  }

  /**
   * Advances the paused main looper by 10 ms and runs the tasks due in that time. The step is kept
   * short so that delayed work, such as hiding the controls, is not skipped past.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
  }

  /** Runs the main looper until the condition holds (the player and billing answer on their threads). */
  private static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // Gives up after 20 seconds of wall time. The short sleep lets the player and billing threads
    // make progress between checks.
    long end = System.currentTimeMillis() + 20000;
    while (!condition.getAsBoolean()) {
      // Fails with "timed out" at the first check after the deadline, so a condition that never
      // holds cannot hang the test.
      assertTrue("timed out", System.currentTimeMillis() < end);
      idle();
      Thread.sleep(5);
    }
  }

  /** The page the user sees. */
  private LiveChannelFragment page() {
    // Several LiveChannelFragment pages can be attached at once; the user-visible hint picks the
    // current one.
    for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LiveChannelFragment && fragment.getUserVisibleHint()) {
        return (LiveChannelFragment) fragment;
      }
    }
    throw new AssertionError("no visible page");
  }

  private String title() {
    // The action bar title is the current channel's title, so it shows which page is current.
    return activity.getSupportActionBar().getTitle().toString();
  }

  /**
   * Paging goes from position 0 (channel a) to 1 (b) and back. A page has played once the origin
   * has received a request for its playlist.
   */
  @Test
  public void playsTheChannelAndPagesToTheNextAndPrevious() throws Exception {
    open(0, NO_LIMIT);
    assertEquals("Channel a", title());
    assertEquals("Channel a", ((TextView) page().getView().findViewById(R.id.controls_title)).getText().toString());
    runUntil(() -> !origin.requestsFor("/a.m3u8").isEmpty());

    page().getView().findViewById(R.id.controls_next).performClick();
    idle();
    assertEquals("Channel b", title());
    runUntil(() -> !origin.requestsFor("/b.m3u8").isEmpty());

    page().getView().findViewById(R.id.controls_previous).performClick();
    idle();
    assertEquals("Channel a", title());
  }

  @Test
  public void controlsDriveThePlayer() throws Exception {
    open(0, NO_LIMIT);
    LiveChannelFragment page = page();
    // Waits until the player is playing, so that the first click pauses a running player.
    runUntil(() -> page.playerWrapper.isPlaying());
    page.getView().findViewById(R.id.controls_play_pause).performClick();
    assertFalse(page.playerWrapper.getPlayer().getPlayWhenReady());
    page.getView().findViewById(R.id.controls_play_pause).performClick();
    assertTrue(page.playerWrapper.getPlayer().getPlayWhenReady());

    // The position must drop by at least 29 from the value read just before the click.
    long position = page.playerWrapper.getPosition(true);
    page.getView().findViewById(R.id.controls_shift_back).performClick();
    assertTrue(page.playerWrapper.getPosition(true) <= position - 29);

    page.getView().findViewById(R.id.controls_more).performClick();
    // The more button opens a popup menu of three items.
    assertEquals(3, ShadowPopupMenu.getLatestPopupMenu().getMenu().size());

    // The controls start hidden; a tap shows them, the five of the middle row within the screen,
    // and they are gone two seconds later
    View controls = page.getView().findViewById(R.id.controls);
    // Before any tap, none of the listed controls is VISIBLE.
    assertFalse(anyControlShown(controls));
    controls.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    // One second after the tap, the controls are fully opaque.
    assertEquals(1f, controls.getAlpha(), 0f);
    assertEquals(View.VISIBLE, controls.findViewById(R.id.controls_title).getVisibility());
    View next = controls.findViewById(R.id.controls_next);
    int[] at = new int[2];
    next.getLocationOnScreen(at);
    // The next button, the last of the middle row, must be shown and must end within the controls'
    // width.
    assertTrue(next.isShown() && at[0] + next.getWidth() <= controls.getWidth());
    // Two more seconds, three in all since the tap, and the controls have faded to alpha 0 with
    // every listed button hidden again.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    assertEquals(0f, controls.getAlpha(), 0f);
    assertFalse(anyControlShown(controls));
  }

  /** Whether any of the controls that a tap could reach is shown. */
  private static boolean anyControlShown(View controls) {
    // Covers the middle row, live, time bar, more, fullscreen and cast; the title is not in the
    // list.
    int[] ids = {R.id.controls_previous, R.id.controls_shift_back, R.id.controls_play_pause, R.id.controls_shift_forward,
        R.id.controls_next, R.id.controls_live, R.id.controls_timebar, R.id.controls_more, R.id.controls_fullscreen, R.id.controls_cast};
    for (int id : ids) {
      // Only VISIBLE counts, so INVISIBLE and GONE both read as hidden.
      if (controls.findViewById(id).getVisibility() == View.VISIBLE) {
        return true;
      }
    }
    return false;
  }

  /**
   * In portrait the ad banner is shown, and the fullscreen button asks for landscape.
   */
  @Test
  public void fullscreenRotatesAndLandscapeHidesTheToolbarAndTheAd() throws Exception {
    open(0, NO_LIMIT);
    assertEquals(View.VISIBLE, activity.findViewById(R.id.livechannel_ad).getVisibility());
    page().getView().findViewById(R.id.controls_fullscreen).performClick();
    // The button only requests landscape, so the test sends the landscape configuration change
    // itself on the next lines.
    assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

    // Copies the current configuration so that orientation is the only value that differs.
    Configuration landscape = new Configuration(activity.getResources().getConfiguration());
    landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
    controller.configurationChange(landscape);
    assertEquals(View.GONE, activity.toolbar.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.livechannel_ad).getVisibility());
    // In landscape the player container takes the full height.
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, page().playerContainer.getLayoutParams().height);
  }

  @Test
  public void phoneCallPausesAndResumesPlayback() throws Exception {
    open(0, NO_LIMIT);
    // The Robolectric shadow lets the test set the call state that the screen reacts to.
    ShadowTelephonyManager phone = shadowOf(activity.getSystemService(TelephonyManager.class));
    phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
    // A ringing call drops the page's player wrapper, and an idle state brings a new one.
    assertNull(page().playerWrapper);
    phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertNotNull(page().playerWrapper);
    // Back to the screen during a second call: its player goes on after the call, and no other
    phone.setCallState(TelephonyManager.CALL_STATE_RINGING);
    // Pausing and resuming during a call gives the page a player; assertSame then checks that the
    // end of the call does not replace it.
    controller.pause().resume();
    Object resumed = page().playerWrapper;
    assertNotNull(resumed);
    phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
    assertSame(resumed, page().playerWrapper);
  }

  @Test
  public void playerErrorShowsTheConfigsTextForItsCode() throws Exception {
    // The origin fails from the first request, so the page's error snackbar shows "Origin down",
    // the config's message for code 500.
    origin.failing = true;
    open(0, NO_LIMIT);
    runUntil(() -> page().errorSnackbar != null);
    TextView text = page().errorSnackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
    assertEquals("Origin down", text.getText().toString());
  }

  @Test
  public void pinChannelRefusesAWrongPinAndPlaysOnTheRightOne() throws Exception {
    // Position 2 is the PIN channel, which has no player while it is locked.
    open(2, NO_LIMIT);
    assertNull(page().playerWrapper);
    // A locked page shows no control, and a tap shows none
    View controls = page().getView().findViewById(R.id.controls);
    controls.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertFalse(anyControlShown(controls));
    // Opening the locked page raised the PIN dialog, which the test reads as the latest dialog.
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    EditText input = dialog.findViewById(R.id.pin_code_dialog_text);

    input.setText("1111");
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // A wrong PIN shows the pin_code_wrong toast, keeps the dialog open and starts no player.
    assertEquals(activity.getString(R.string.pin_code_wrong), ShadowToast.getTextOfLatestToast());
    assertTrue(dialog.isShowing());
    assertNull(page().playerWrapper);

    input.setText(String.valueOf(PIN));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The right PIN closes the dialog, and the origin then receives the channel's playlist
    // request.
    assertFalse(dialog.isShowing());
    runUntil(() -> !origin.requestsFor("/pin.m3u8").isEmpty());
  }

  @Test
  public void payChannelStaysLockedAndThePurchaseReportsTheBillingError() throws Exception {
    // Position 3 is the pay channel. Its subscription container appears once billing answers on
    // its own thread.
    open(3, NO_LIMIT);
    View container = page().getView().findViewById(R.id.subscription_container);
    runUntil(() -> container.getVisibility() == View.VISIBLE);
    assertNull(page().playerWrapper);

    container.findViewById(R.id.subscribe).performClick();
    runUntil(() -> ShadowToast.getTextOfLatestToast() != null);
    // Under Robolectric the purchase fails. The toast shows the text that BillingException gives
    // for code -1, and the channel's playlist is never requested.
    assertEquals(BillingException.messageFor(-1), ShadowToast.getTextOfLatestToast());
    assertNull(page().playerWrapper);
    assertTrue(origin.requestsFor("/pay.m3u8").isEmpty());
  }

  @Test
  public void restrictionsShowTheOverlayAndStopPlaybackWhenTheTimerPasses() throws Exception {
    // Every computation-scheduler timer now runs on this clock, which moves only when
    // advanceTimeBy is called.
    TestScheduler clock = new TestScheduler();
    RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
    open(0, "\"timer-minutes\":1,\"overlay\":true");
    assertNotNull(page().playerWrapper);
    assertEquals(View.VISIBLE, page().getView().findViewById(R.id.restriction_overlay).getVisibility());

    // At 59 seconds the player is still there. The 60th second completes the one-minute timer,
    // which removes the player and toasts restriction_timer formatted with 1.
    clock.advanceTimeBy(59, TimeUnit.SECONDS);
    idle();
    assertNotNull(page().playerWrapper);
    clock.advanceTimeBy(1, TimeUnit.SECONDS);
    idle();
    assertNull(page().playerWrapper);
    assertEquals(activity.getString(R.string.restriction_timer, 1), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void favouriteToggleMovesTheChannelFirstInItsSection() throws Exception {
    // Position 1 is b. The first toggle marks it favourite and moves it to the front of section 0.
    // The second toggle unmarks it, and a is first again as in the config.
    open(1, NO_LIMIT);
    shadowOf(activity).clickMenuItem(R.id.livechannel_favorite);
    assertEquals("b", AppConfig.with(activity).sections.get(0).channels.get(0).key);
    shadowOf(activity).clickMenuItem(R.id.livechannel_favorite);
    assertEquals("a", AppConfig.with(activity).sections.get(0).channels.get(0).key);
  }

  @Test
  public void castButtonLoadsTheChannelAndAPageChangeLoadsTheNextOnceUnlocked() throws Exception {
    // Connected before the screen opens, so the page starts with cast devices available and the
    // cast control among its buttons.
    CastContext.getSharedInstance(RuntimeEnvironment.getApplication()).setCastState(CastState.CONNECTED);
    open(0, NO_LIMIT);
    runUntil(() -> page().playerWrapper != null);
    View controls = page().getView().findViewById(R.id.controls);
    controls.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertEquals(View.VISIBLE, controls.findViewById(R.id.controls_cast).getVisibility());

    runUntil(() -> page().playerWrapper.isPlaying());
    page().getView().findViewById(R.id.controls_cast).performClick();
    // The cast click loads the current channel into the CastManager's CastPlayer, with its title
    // and its playlist URL as content id.
    CastPlayer player = CastManager.getInstance(activity).castPlayer;
    MediaInfo media = player.getItem(0).getMedia();
    assertEquals("Channel a", media.getMetadata().getString(MediaMetadata.KEY_TITLE));
    assertEquals(origin.url("/a.m3u8"), media.getContentId());
    // The cast player starts where the local one stopped, and its button shows play once paused
    long local = page().playerWrapper.getPosition(false);
    assertTrue(local > 0);
    assertEquals(local, player.getCurrentPosition());
    ImageView playPause = page().getView().findViewById(R.id.controls_play_pause);
    playPause.performClick();
    assertFalse(player.getPlayWhenReady());
    // The play/pause icon is checked by the drawable resource it was created from: ic_play while
    // the cast player is paused, ic_pause once it plays.
    assertEquals(R.drawable.ic_play, shadowOf(playPause.getDrawable()).getCreatedFromResId());
    playPause.performClick();
    assertTrue(player.getPlayWhenReady());
    assertEquals(R.drawable.ic_pause, shadowOf(playPause.getDrawable()).getCreatedFromResId());

    page().getView().findViewById(R.id.controls_next).performClick();
    idle();
    // Paging to b replaces the cast item with b's playlist.
    assertEquals(origin.url("/b.m3u8"), player.getItem(0).getMedia().getContentId());

    // The PIN channel reaches the cast device only once its PIN is given
    activity.nextChannel();
    idle();
    assertEquals(origin.url("/b.m3u8"), player.getItem(0).getMedia().getContentId());
    AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
    ((EditText) dialog.findViewById(R.id.pin_code_dialog_text)).setText(String.valueOf(PIN));
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    assertEquals(origin.url("/pin.m3u8"), player.getItem(0).getMedia().getContentId());

    // The pay channel never does
    activity.nextChannel();
    // Waiting for the subscription container shows that billing has answered, and the cast item is
    // still the PIN channel.
    View container = page().getView().findViewById(R.id.subscription_container);
    runUntil(() -> container.getVisibility() == View.VISIBLE);
    assertEquals(origin.url("/pin.m3u8"), player.getItem(0).getMedia().getContentId());

    // A closed screen's page no longer follows the cast state
    CastControlsFragment closed = (CastControlsFragment) page();
    // The screen is destroyed here, and controller is nulled so tearDown does not destroy it
    // twice. The later change to no devices leaves castDevicesAvailable true, so the destroyed
    // page no longer follows the cast state.
    controller.pause().stop().destroy();
    controller = null;
    CastContext.getSharedInstance(activity).setCastState(CastState.NO_DEVICES_AVAILABLE);
    assertTrue(closed.castDevicesAvailable);
  }
}
