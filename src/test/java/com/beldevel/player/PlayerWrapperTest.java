/*
 * Plays a live HLS stream end to end under Robolectric, with a local origin that serves the config
 * JSON, a token endpoint and the playlists and records every request. Most tests start the player
 * wrapper through start() on a PlayerView inside a real activity, with Wi-Fi as the active
 * network. They then pump the main looper with runUntil until the condition they wait for holds,
 * and check the origin's recorded requests. The two helper tests instead give EBPlayerHelper an
 * ExoPlayer of their own and swap RxJava schedulers through RxJavaPlugins, resetting them in
 * finally so later tests get the defaults again.
 */
package com.beldevel.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.beldevel.player.wrapper.PlayerWrapper;
import com.beldevel.player.wrapper.TrackDetails;
import com.beldevel.player.wrapper.TrackType;
import com.beldevel.storage.Storage;
import com.beldevel.tools.Metrics;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import testsupport.HlsOrigin;
import testsupport.SignallingManager;

/**
 * The player SDK against a live HLS origin on 127.0.0.1, through PlayerWrapper.Builder as the live
 * screen starts it, with a peer-client config whose peer transfer is off (the swarm then takes each
 * segment from the origin and keeps it in Storage).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerWrapperTest {

  /**
   * A new origin is made for each test, and its recorded requests are the main evidence of what
   * the player and the swarm fetched.
   */
  private HlsOrigin origin;
  private Activity activity;
  private PlayerView playerView;
  /**
   * Stays null unless a test starts the wrapper, so tearDown releases it only in the tests that
   * used start().
   */
  private PlayerWrapper wrapper;

  @Before
  public void setUp() throws Exception {
    origin = new HlsOrigin();
    // Peer transfer is off and tokens are on, and the token and manager URLs point back at the
    // same origin, so the SDK's requests to those endpoints are recorded by it too.
    origin.serve("/config.json", "{\"v2v\": \"off\", \"token\": \"on\", \"token_duration\": \"60\","
        + " \"token_server_url\": \"" + origin.url("/token") + "\", \"turn_servers\": [],"
        + " \"manager_server_url\": \"" + origin.url("/manager/") + "\", \"origin\": \"test\", \"hls_format\": \"hls\"}");
    // A fixed token body; the network-switch test reads the Authorization header of the requests
    // made here.
    origin.serve("/token", "token=t1");
    activity = Robolectric.buildActivity(Activity.class).setup().get();
    playerView = new PlayerView(activity);
    // Wi-Fi is set first, so that the later switch to mobile in the network-switch test is a real
    // change of type.
    setNetwork(ConnectivityManager.TYPE_WIFI);
  }

  @After
  public void tearDown() throws Exception {
    if (wrapper != null) {
      // The wrapper is released before the origin shuts down, while its server is still up.
      wrapper.release();
    }
    origin.shutdown();
    // MediaCodecUtil caches decoder lookups statically, so clearing it keeps the fake AAC decoder
    // added by the tracks test from reaching the next test's lookups.
    MediaCodecUtil.clearDecoderInfoCache();
  }

  /**
   * Builds a live HLS video source from the origin's master playlist, playing as soon as it is
   * ready. userToken may be null; the network-switch test passes one to see it reach the token
   * server as a Bearer header.
   */
  private PlayerWrapper start(String userToken) {
    return PlayerWrapper.Builder.playerWrapper(activity)
        .withConfigUrl(origin.url("/config.json"))
        .withStreamUrl(origin.url("/master.m3u8"))
        .withType(SourceType.HLS)
        .withUserToken(userToken)
        .asAudio(false)
        .playWhenReady(true)
        .startOn(playerView, 0);
  }

  /**
   * Replaces the shadow ConnectivityManager's active network with a connected one of the given
   * type; calling it again with another type is how a network switch is simulated.
   */
  private void setNetwork(int type) {
    ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    shadowOf(connectivityManager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
        NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
  }

  /** Runs the main looper, and with it the clock that the player reads, until the condition holds. */
  static void runUntil(BooleanSupplier condition) throws InterruptedException {
    // The deadline is 60 s of wall time. Each pass moves the paused looper's clock 20 ms and
    // sleeps 2 ms of real time, so OkHttp's own threads can deliver responses between steps.
    long end = System.currentTimeMillis() + 60000;
    while (!condition.getAsBoolean()) {
      assertTrue("timed out", System.currentTimeMillis() < end);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      Thread.sleep(2);
    }
  }

  @Test
  public void startOnPlaysTheLiveEdgeThroughTheSwarm() throws Exception {
    // A static field, set before start() so that the very first playlist requests already carry
    // it.
    EBPlayer.HTTP_REFERER = "http://referer.test/";
    wrapper = start(null);
    runUntil(() -> wrapper.isPlaying());

    // The first request for the master playlist, made when playback starts.
    RecordedRequest master = origin.requestsFor("/master.m3u8").get(0);
    assertEquals("http://referer.test/", master.getHeader("Referer"));
    assertTrue(master.getHeader("User-Agent").startsWith(EBPlayer.USER_AGENT));
    // The Referer must also reach the variant playlist, not just the master.
    assertEquals("http://referer.test/", origin.requestsFor("/low.m3u8").get(0).getHeader("Referer"));
    // The first timeline sends the player 15 s behind the live edge
    assertTrue(wrapper.isLiveStream());
    // A 2000 ms tolerance covers the looper steps taken since the seek: with a 60000 ms window,
    // the position must lie between 43000 and 47000.
    assertEquals(wrapper.getDuration(false) - 15000, wrapper.getPosition(false), 2000);
    // Once the peer client is up, segments come through the swarm, which keeps them in Storage
    runUntil(() -> !Storage.store.isEmpty());
    // The key's part from its last '/' is used as the origin path. A request there whose
    // User-Agent starts with "okhttp" is the swarm's own download, as the player's requests start
    // with EBPlayer.USER_AGENT.
    String segment = Storage.store.keySet().iterator().next();
    assertTrue(origin.requestsFor(segment.substring(segment.lastIndexOf('/'))).stream()
        .anyMatch(request -> request.getHeader("User-Agent").startsWith("okhttp")));
  }

  @Test
  public void controlsSeekWithinTheWindowAndToggle() throws Exception {
    wrapper = start(null);
    runUntil(() -> wrapper.isPlaying());

    // The expected live point, 15 s before the end of the window.
    long live = wrapper.getDuration(false) - 15000;
    long position = wrapper.getPosition(false);
    // back() takes seconds and returns true when the seek was not clipped, so the position moves
    // exactly 30000 ms.
    assertTrue(wrapper.back(30));
    assertEquals(position - 30000, wrapper.getPosition(false));
    // Past the live edge, the seek is clipped 15 s before the end of the window
    assertFalse(wrapper.forward(60));
    assertEquals(live, wrapper.getPosition(false));
    // A 1000 s step back passes the start of the window, so it is clipped to 0 and returns false.
    assertFalse(wrapper.back(1000));
    assertEquals(0, wrapper.getPosition(false));
    wrapper.goToLive();
    assertEquals(live, wrapper.getPosition(false));

    // The seeks can leave the player buffering, so the test waits until it plays again; otherwise
    // the first toggle would not be a pause from playing.
    runUntil(() -> wrapper.isPlaying());
    wrapper.togglePlayPause();
    // A pause shows as playWhenReady going false.
    assertFalse(wrapper.getPlayer().getPlayWhenReady());
    assertFalse(wrapper.isPlaying());
    wrapper.togglePlayPause();
    runUntil(() -> wrapper.isPlaying());
  }

  @Test
  public void tracksListTheVariantsAndASelectionPicksOne() throws Exception {
    // A fake decoder that supports AAC-LC is registered so the audio renderer can report support
    // for the stream's audio variants.
    MediaFormat aac = new MediaFormat();
    aac.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
    MediaCodecInfo.CodecProfileLevel lc = new MediaCodecInfo.CodecProfileLevel();
    lc.profile = MediaCodecInfo.CodecProfileLevel.AACObjectLC;
    ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("test.aac.decoder")
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(aac)
            .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[] {lc}).build()).build());
    // Cleared after adding the codec, so MediaCodecUtil reads the new codec list and not a cached
    // one.
    MediaCodecUtil.clearDecoderInfoCache();
    wrapper = start(null);
    // Until the master playlist is parsed only one entry or none is listed, so the test waits for
    // more than one.
    runUntil(() -> wrapper.getTracksFor(activity, TrackType.AUDIO).size() > 1);

    List<TrackDetails> tracks = wrapper.getTracksFor(activity, TrackType.AUDIO);
    // Three entries are expected: index 0 is the default entry, and index 2 is the variant served
    // by high.m3u8.
    assertEquals(3, tracks.size());
    assertTrue(tracks.get(0).isDefault);
    TrackDetails high = tracks.get(2);
    wrapper.applyTrackSelection(high);
    // The override is read back from the selector's parameters with the entry's renderer index and
    // track groups, and its first track must be the entry's trackIndex.
    DefaultTrackSelector.SelectionOverride override = wrapper.getTrackSelector().getParameters()
        .getSelectionOverride(high.rendererIndex, high.trackGroups);
    assertEquals(high.trackIndex, override.tracks[0]);
    // The new selection makes the player load the high variant's playlist.
    runUntil(() -> !origin.requestsFor("/high.m3u8").isEmpty());
    // The default entry clears the override of the audio renderer
    wrapper.applyTrackSelection(tracks.get(0));
    assertFalse(wrapper.getTrackSelector().getParameters().hasSelectionOverride(high.rendererIndex, high.trackGroups));
    wrapper.showTrackSelectionDialogFor(TrackType.AUDIO, activity);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void originErrorsReloadUntilTheLimit() throws Exception {
    // From here on the origin answers with failures, so every load fails.
    origin.failing = true;
    wrapper = start(null);
    // reloadCount is public on the wrapper; the test waits until it passes 10.
    runUntil(() -> wrapper.reloadCount > 10);

    // Passing the limit is shown to the user as a toast with the stop_reloading string.
    assertEquals(activity.getString(com.beldevel.sdk.R.string.stop_reloading), ShadowToast.getTextOfLatestToast());
    // The first load and one per reload
    assertTrue(origin.requestsFor("/master.m3u8").size() >= 11);
  }

  @Test
  public void networkSwitchRestartsThePeerClientWithTheUserToken() throws Exception {
    // The first peer client is started with the token "first".
    wrapper = start("first");
    runUntil(() -> !origin.requestsFor("/token").isEmpty());
    assertEquals("Bearer first", origin.requestsFor("/token").get(0).getHeader("Authorization"));

    // The new token is only stored here. The switch to mobile then restarts the peer client, which
    // shows as a second config fetch followed by a token request with the new Bearer value.
    wrapper.setUserToken("second");
    setNetwork(ConnectivityManager.TYPE_MOBILE);
    runUntil(() -> origin.requestsFor("/config.json").size() == 2);
    // The token list is already non-empty by now, so last() does not return null inside the
    // condition.
    runUntil(() -> "Bearer second".equals(last(origin.requestsFor("/token")).getHeader("Authorization")));
  }

  /**
   * Returns the most recent request, or null for an empty list.
   */
  private static RecordedRequest last(List<RecordedRequest> requests) {
    return requests.isEmpty() ? null : requests.get(requests.size() - 1);
  }

  @Test
  public void helperAttachesToTheCallersPlayerAndMovesTheMetrics() throws Exception {
    // With the computation scheduler replaced by a TestScheduler, the token refresh timer moves
    // only when the test advances the clock.
    TestScheduler clock = new TestScheduler();
    RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    // The test owns this player and releases it in finally.
    SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
    EBPlayerHelper helper = EBPlayerHelper.newBuilder(activity)
        .setConfigJsonUrl(origin.url("/config.json"))
        .setStreamUrl(origin.url("/master.m3u8"))
        .setLive(true)
        .setExoPlayer(player)
        .build()
        .start();
    // Playback is started on the test's own player, not through the helper.
    player.setPlayWhenReady(true);
    try {
      runUntil(() -> player.isPlaying());
      // Metrics is a singleton, and these values come from the helper watching the player.
      Metrics metrics = Metrics.getInstance();
      assertEquals("playing", metrics.getPlayerStatus());
      assertTrue(metrics.getStartupTime() > 0);
      assertTrue(metrics.getBufferLength() > 0);
      // The live playlist's next refresh moves the timeline and adds the time watched
      runUntil(() -> Metrics.getInstance().getWatchingTime() > 0);
      assertFalse(origin.requestsFor("/config.json").isEmpty());
      // The token is refreshed while the helper runs, and no more once it is released
      int tokens = origin.requestsFor("/token").size();
      // 59 s of scheduler time, against the config's token_duration of 60, is enough for a new
      // token request.
      clock.advanceTimeBy(59, TimeUnit.SECONDS);
      runUntil(() -> origin.requestsFor("/token").size() > tokens);
      // Releasing twice must not throw.
      helper.release();
      // A second release, as a lifecycle may bring after a manual one, finds nothing left to do
      helper.release();
      // The sleep lets any request still in flight arrive before the count is taken.
      Thread.sleep(500);
      int released = origin.requestsFor("/token").size();
      // Another 59 s after the release must bring no new token request; the idle and the sleep
      // give one time to arrive before the counts are compared.
      clock.advanceTimeBy(59, TimeUnit.SECONDS);
      shadowOf(Looper.getMainLooper()).idle();
      Thread.sleep(500);
      assertEquals(released, origin.requestsFor("/token").size());
    } finally {
      player.release();
      // Restores the default schedulers for later tests.
      RxJavaPlugins.reset();
    }
  }

  @Test
  public void helperReleasedWhileItsPeerClientIsBuiltEndsThatClient() throws Exception {
    // Stands in for the manager server and logs whatever reaches it, so an empty log means no
    // client registered.
    SignallingManager signalling = new SignallingManager();
    CountDownLatch released = new CountDownLatch(1);
    // Peer transfer is on here and tokens are off, and the manager URL is the signalling server,
    // so a registration would appear in its log.
    String config = "{\"v2v\": \"on\", \"token\": \"off\", \"token_duration\": \"60\", \"token_server_url\": \""
        + origin.url("/token") + "\", \"turn_servers\": [], \"manager_server_url\": \"" + signalling.url()
        + "\", \"origin\": \"test\", \"hls_format\": \"hls\"}";
    MockWebServer configHost = new MockWebServer();
    // Each config request waits until the latch drops or 5 s pass, so the helper's peer client
    // build is held mid-fetch while the release happens.
    configHost.setDispatcher(new Dispatcher() {
      @Override
      public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
        // The config comes once the helper is released
        released.await(5, TimeUnit.SECONDS);
        return new MockResponse().setBody(config);
      }
    });
    // Binds to loopback with port 0, which picks a free port.
    configHost.start(InetAddress.getByName("127.0.0.1"), 0);
    // The release does not stop the build, as when the build has just returned
    ExecutorService background = Executors.newSingleThreadExecutor();
    // Every io task runs on the one executor thread, outside the looper the test drives, so the
    // build goes on after the release.
    RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(command -> background.execute(command)));
    SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
    try {
      EBPlayerHelper helper = EBPlayerHelper.newBuilder(activity)
          .setConfigJsonUrl(configHost.url("/config.json").toString())
          .setStreamUrl(origin.url("/master.m3u8"))
          .setLive(true)
          .setExoPlayer(player)
          .build()
          .start();
      // Once one request has arrived, it is parked in the dispatcher.
      runUntil(() -> configHost.getRequestCount() == 1);
      // The release comes first and the latch drops after it, so the client is built only after
      // the helper has been released.
      helper.release();
      released.countDown();
      // The client built after the release is ended before it registers with the manager
      Thread.sleep(3000);
      // 3000 ms is given for any registration to reach the signalling server before its log is
      // checked.
      assertTrue(signalling.log.isEmpty());
    } finally {
      player.release();
      configHost.shutdown();
      signalling.close();
      background.shutdown();
      RxJavaPlugins.reset();
    }
  }
}
