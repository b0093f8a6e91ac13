/*
 * Runs the app from its launcher through splash, onboarding and the root screen. AppHost is used
 * to launch, follow the started intents, wait and advance frames, and a local ConfigServer serves
 * a sample config. Some tests edit the served JSON through config() before launching.
 * rootWithConfig caches and applies the config synchronously before building RootActivity, for
 * tests that begin at the root screen. Drawer titles are read from the navigation header's
 * RecyclerView, using only its rows that have a section_title view.
 */
package com.belsavia.tveverywhere.ui.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.ConfigManager;
import com.belsavia.tveverywhere.ui.mobile.config.ConfigActivity;
import com.belsavia.tveverywhere.ui.mobile.onboarding.OnboardingActivity;
import com.belsavia.tveverywhere.ui.mobile.root.RootActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import app.prefs.AppPreferences;
import app.share.ShareUtils;
import app.ui.splash.SplashActivity;
import io.reactivex.plugins.RxJavaPlugins;
import testsupport.AppHost;
import testsupport.ConfigServer;

/** The app's start from its launcher, the root screen's drawer, About and the config screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * The drawer's expected English titles, in order.
     */
    private static final List<String> SECTIONS =
            Arrays.asList("Television", "Radio", "News", "Videos", "Replays", "Find us", "About");

    private Application app;
    private ConfigServer server;

    @Before
    public void setUp() throws Exception {
        AppHost.newProcess();
        app = RuntimeEnvironment.getApplication();
        server = new ConfigServer(ConfigServer.sampleConfig(Collections.singletonMap("origin", "http://127.0.0.1:1")));
        server.install();
    }

    @After
    public void tearDown() throws Exception {
        server.server.shutdown();
    }

    /**
     * Parses the JSON currently served, applies the change and returns the new text. It does not
     * install it: callers assign it to server.config or hand it to a new ConfigServer.
     */
    private String config(Consumer<JsonObject> change) {
        JsonObject json = JsonParser.parseString(server.config).getAsJsonObject();
        change.accept(json);
        return json.toString();
    }

    /**
     * Needs an intent that names its activity, as getComponent is null otherwise.
     */
    private static String activityOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private static RecyclerView drawer(Activity root) {
        NavigationView navigation = root.findViewById(R.id.navigation);
        return navigation.getHeaderView(0).findViewById(R.id.navigation_recycler);
    }

    /**
     * Reads only the children currently laid out, and skips rows without a section_title view.
     */
    private static List<String> drawerTitles(Activity root) {
        RecyclerView recycler = drawer(root);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View title = recycler.getChildAt(i).findViewById(R.id.section_title);
            if (title != null) {
                titles.addAll(AppHost.visibleTexts(title));
            }
        }
        return titles;
    }

    private ActivityController<RootActivity> rootWithConfig() {
        ConfigManager configManager = ConfigManager.with(app);
        // The config is cached, then applied, in that order and blocking, so the activity built
        // next already has it.
        configManager.cacheConfig().andThen(configManager.applyConfig()).blockingAwait();
        return Robolectric.buildActivity(RootActivity.class).setup();
    }

    @Test
    public void freshStartGoesThroughOnboardingToTheDrawerAndASecondStartToRoot() throws Exception {
        ActivityController<? extends Activity> splash = AppHost.launch();
        assertTrue(splash.get() instanceof SplashActivity);
        // On a first start the splash leads to onboarding and finishes itself.
        Intent next = AppHost.nextStarted();
        assertEquals(OnboardingActivity.class.getName(), activityOf(next));
        assertTrue(splash.get().isFinishing());

        OnboardingActivity onboarding = (OnboardingActivity) AppHost.start(next).get();
        // The first tap turns the pager to page 1; the second leaves for the root screen.
        onboarding.findViewById(R.id.next).performClick();
        assertEquals(1, onboarding.pager.getCurrentItem());
        onboarding.findViewById(R.id.next).performClick();
        next = AppHost.nextStarted();
        assertEquals(RootActivity.class.getName(), activityOf(next));
        assertTrue(onboarding.isFinishing());

        RootActivity root = (RootActivity) AppHost.start(next).get();
        // The drawer is open on the first visit and has closed after 1500 ms of frames.
        assertTrue(root.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals(SECTIONS, drawerTitles(root));
        assertEquals("Television", root.getSupportActionBar().getTitle());
        AppHost.frames(root, 1500);
        assertFalse(root.drawerLayout.isDrawerOpen(GravityCompat.START));

        // A second launch goes straight to the root screen, with onboarding already done.
        AppHost.launch();
        assertEquals(RootActivity.class.getName(), activityOf(AppHost.nextStarted()));
    }

    @Test
    public void requiredMajorVersionShowsTheUpdateDialog() throws Exception {
        // A required major version of 2 is above the sample's 1, which makes the splash ask for an
        // update.
        server.config = config(json -> json.addProperty("major-version-required", 2));
        ActivityController<? extends Activity> splash = AppHost.launch();
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.update_dialog_title), shadowOf(dialog).getTitle());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent store = AppHost.nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store page is opened for this app's package id.
        assertTrue(store.getDataString().endsWith("id=com.belsavia.tve.ortn"));
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void pastEndOfLifeShowsItsNoticeAndOkGoesOn() throws Exception {
        // An end-of-life date in the past makes the splash show the notice before it goes on.
        server.config = config(json -> json.getAsJsonObject("end-of-life").addProperty("date", "2020-01-31"));
        AppHost.launch();
        AppHost.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("This service has ended.", shadowOf(dialog).getMessage().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(OnboardingActivity.class.getName(), activityOf(AppHost.nextStarted()));
    }

    @Test
    public void failedDownloadStartsFromTheCachedConfig() throws Exception {
        // The config is cached while the server is still up, so the launch can fall back to it.
        ConfigManager.with(app).cacheConfig().blockingAwait();
        server.down = true;
        AppHost.launch();
        assertEquals(OnboardingActivity.class.getName(), activityOf(AppHost.nextStarted()));
        // The cached sample has six sections; the seventh drawer entry, About, does not come from
        // them.
        assertEquals(6, ConfigManager.with(app).getAppConfig().sections.size());
    }

    @Test
    public void failedDownloadWithoutCacheShowsNoNetworkAndCloses() throws Exception {
        server.down = true;
        Activity splash = AppHost.launch().get();
        String message = app.getString(R.string.no_network_error);
        AppHost.waitUntil(() -> AppHost.visibleTexts(splash.getWindow().getDecorView()).contains(message));
        AppHost.waitUntil(splash::isFinishing);
        // Nothing is started after the no-network message.
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void fiveTapsOnCopyrightOpenTheConfigScreenWhoseEndpointChangesTheDrawer() throws Exception {
        ActivityController<RootActivity> root = rootWithConfig();
        List<String> titles = drawerTitles(root.get());
        // The child clicked is two positions past About's index in the titles list, since
        // drawerTitles keeps only the rows that have a section_title.
        drawer(root.get()).getChildAt(titles.indexOf("About") + 2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("About", root.get().getSupportActionBar().getTitle());
        // Share gives this app's store page; the version shown is the manifest's
        root.get().findViewById(R.id.about_share).performClick();
        // The share goes through a chooser, whose real intent is in EXTRA_INTENT.
        Intent share = AppHost.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ShareUtils.storeLink(app.getPackageName()), share.getStringExtra(Intent.EXTRA_TEXT));
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        // The version text is the name with the code in brackets, e.g. "1.0 (5)" for name 1.0 and
        // code 5.
        assertEquals(info.versionName + " (" + info.versionCode + ")",
                ((TextView) root.get().findViewById(R.id.about_version)).getText().toString());

        View copyright = root.get().findViewById(R.id.about_copyright);
        // Four taps open nothing; the fifth opens the config screen.
        for (int i = 0; i < 4; i++) {
            copyright.performClick();
        }
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        copyright.performClick();
        Intent next = AppHost.nextStarted();
        assertEquals(ConfigActivity.class.getName(), activityOf(next));

        // A second server whose config drops section index 5, "Find us", so the drawer can be seen
        // to change.
        ConfigServer other = new ConfigServer(config(json -> json.getAsJsonArray("sections").remove(5)));
        try {
            ConfigActivity config = (ConfigActivity) AppHost.start(next).get();
            ListView entries = config.findViewById(R.id.config_list);
            // Entry 0 opens the endpoint dialog; the other server's URL is typed in and confirmed.
            shadowOf(entries).performItemClick(0);
            androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.config_endpoint_text)).setText(other.url());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

            AppHost.waitUntil(() -> !drawerTitles(root.get()).contains("Find us"));
            AppHost.waitUntil(() -> AppHost.visibleTexts(config.getWindow().getDecorView()).contains("Configuration updated"));
            // The new endpoint is also kept among the saved config URLs.
            assertTrue(AppPreferences.getInstance(app).getConfigUrls().contains(other.url()));

            // Each saved endpoint removed with a long tap is gone from the file too, and the
            // endpoint dialog then opens empty
            File prefs = new File(app.getDataDir(), "shared_prefs/preferences.xml");
            // The preferences file is written on its own schedule, so it is polled until the URL
            // shows.
            AppHost.waitUntil(() -> read(prefs).contains(other.url()));
            shadowOf(entries).performItemClick(0);
            dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            ListView saved = dialog.findViewById(R.id.config_endpoint_favs);
            // Each long tap removes entry 0, until the list is empty.
            while (saved.getAdapter().getCount() > 0) {
                saved.getOnItemLongClickListener().onItemLongClick(saved, null, 0, 0);
            }
            dialog.dismiss();
            AppHost.waitUntil(() -> !read(prefs).contains(other.url()));
            shadowOf(entries).performItemClick(0);
            dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
            // With every saved endpoint removed, the dialog's text field opens empty.
            assertEquals("", ((EditText) dialog.findViewById(R.id.config_endpoint_text)).getText().toString());
        } finally {
            other.server.shutdown();
        }
    }

    /**
     * Returns "" when the file cannot be read, so polling goes on before the file exists instead
     * of throwing.
     */
    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    @Test
    public void pickingALanguageTranslatesTheSectionTitles() throws Exception {
        ActivityController<RootActivity> root = rootWithConfig();
        ConfigActivity.start(root.get());
        ConfigActivity config = (ConfigActivity) AppHost.start(AppHost.nextStarted()).get();
        // Entry 1 opens the language list, and its item 1 is expected to pick French.
        shadowOf((ListView) config.findViewById(R.id.config_list)).performItemClick(1);
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);

        AppHost.waitUntil(() -> "Télévision".equals(String.valueOf(root.get().getSupportActionBar().getTitle())));
        assertTrue(drawerTitles(root.get()).contains("Nous trouver"));
    }

    @Test
    public void backClosesTheDrawerThenTwiceWithinTwoSecondsLeaves() throws Exception {
        RootActivity root = rootWithConfig().get();
        // The first back closes the drawer that is open at start and does not leave.
        root.onBackPressed();
        AppHost.frames(root, 500);
        assertFalse(root.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertFalse(root.isFinishing());
        // More than two seconds pass, so the next press starts a new pair.
        Thread.sleep(2_100);

        root.onBackPressed();
        // A lone press only shows the toast; a second one within two seconds finishes the
        // activity.
        assertEquals(app.getString(R.string.double_back_press_message), ShadowToast.getTextOfLatestToast());
        assertFalse(root.isFinishing());
        root.onBackPressed();
        assertTrue(root.isFinishing());
    }

    @Test
    public void undeliverableRxErrorsAreReported() {
        IllegalStateException error = new IllegalStateException("undeliverable");
        // RxJavaPlugins.onError goes to the app's installed handler, which must log the same
        // throwable under the crash reporter's tag.
        RxJavaPlugins.onError(error);
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").stream().anyMatch(log -> log.throwable == error));
    }
}
