/*
 * Runs one Robolectric test that starts three local servers and serves the app a config whose URLs
 * point at the HLS origin and the playlist API. It then launches the app and walks splash, two
 * onboarding pages, the root screen, each selectable drawer section, and a channel once the origin
 * has been asked for .aac media. Each stop goes through screen, which lets frames run, captures
 * the decor view to a numbered PNG and appends one line to tour.txt. The report writer and the
 * counter are shared between the test and screen, and the finally block closes the report and
 * stops the servers.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.ui.mobile.root.RootActivity;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import testsupport.AppHost;
import testsupport.ConfigServer;
import testsupport.HlsOrigin;
import testsupport.PlaylistApiServer;

/**
 * The start command (README): runs the app in Robolectric from its manifest's launcher against the
 * local servers, goes through the screens as a new user would, and for each screen prints the
 * activity, the toolbar title and the visible texts and writes a PNG of it under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    /**
     * A path relative to the working directory; all pictures and tour.txt are written here.
     */
    private static final File SCREENS = new File("target/screens");

    private PrintWriter report;
    /**
     * Pre-incremented in screen, so file names follow the visiting order: splash becomes
     * 01-splash.png, onboarding-1 02, onboarding-2 03 and root-drawer 04.
     */
    private int count;

    @Test
    public void tour() throws Exception {
        SCREENS.mkdirs();
        report = new PrintWriter(new File(SCREENS, "tour.txt"), "UTF-8");
        // The servers are created and installed before the launch below, so they are in place
        // before the app first runs.
        AppHost.newProcess();
        HlsOrigin origin = new HlsOrigin();
        PlaylistApiServer api = new PlaylistApiServer("playlists.json");
        api.install();
        Map<String, String> urls = new HashMap<>();
        // The sample config handed to ConfigServer gets these two local addresses under the keys
        // "origin" and "feed".
        urls.put("origin", "http://127.0.0.1:" + origin.server.getPort());
        urls.put("feed", "http://127.0.0.1:" + api.server.getPort());
        ConfigServer config = new ConfigServer(ConfigServer.sampleConfig(urls));
        config.install();
        try {
            Activity splash = AppHost.launch().get();
            screen(splash, "splash");

            // Each later activity is obtained by passing AppHost.nextStarted() to AppHost.start.
            // The first onboarding picture is taken before any click, the second after one click
            // on next, and a second click leads on to the root activity.
            Activity onboarding = AppHost.start(AppHost.nextStarted()).get();
            screen(onboarding, "onboarding-1");
            onboarding.findViewById(R.id.next).performClick();
            screen(onboarding, "onboarding-2");
            onboarding.findViewById(R.id.next).performClick();

            RootActivity root = (RootActivity) AppHost.start(AppHost.nextStarted()).get();
            screen(root, "root-drawer");
            AppHost.frames(root, 1500);

            RecyclerView drawer = ((NavigationView) root.findViewById(R.id.navigation)).getHeaderView(0)
                    .findViewById(R.id.navigation_recycler);
            // Non-selectable positions are skipped. The drawer is opened again before each click,
            // and frames run after the click, so each section picture shows the screen that item
            // leads to.
            for (int position = 0; position < root.sectionAdapter.getItemCount(); position++) {
                if (!root.sectionAdapter.isSelectable(position)) {
                    continue;
                }
                root.drawerLayout.openDrawer(GravityCompat.START);
                AppHost.frames(root, 500);
                drawer.getChildAt(position).performClick();
                AppHost.frames(root, 1000);
                screen(root, "section-" + position);
            }

            // After the loop, drawer child 1 is opened and the first row of its channel list is
            // clicked, which makes the channel activity the next one started.
            root.drawerLayout.openDrawer(GravityCompat.START);
            AppHost.frames(root, 500);
            drawer.getChildAt(1).performClick();
            AppHost.frames(root, 1000);
            RecyclerView channels = root.findViewById(R.id.channels_recycler);
            channels.getChildAt(0).performClick();
            Intent live = AppHost.nextStarted();
            Activity channel = AppHost.start(live).get();
            // Blocks until the origin has a recorded request matching ".aac", so the channel
            // picture is taken only after media has been asked for.
            AppHost.waitUntil(() -> !origin.requestsFor(".aac").isEmpty());
            // A tap shows the controls
            channel.findViewById(R.id.controls).performClick();
            screen(channel, "channel");
        } finally {
            report.close();
            config.server.shutdown();
            api.shutdown();
            origin.server.shutdown();
        }
    }

    /** Lets the screen settle, then prints what it shows and writes its picture. */
    private void screen(Activity activity, String name) throws IOException {
        // Frames run first so the decor view has a laid-out size, since Bitmap.createBitmap throws
        // when the width or height is 0.
        AppHost.frames(activity, 500);
        View window = activity.getWindow().getDecorView();
        // Uses the support action bar's title when the activity is an AppCompatActivity that has
        // one, and otherwise the plain activity title.
        CharSequence title = activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        File png = new File(SCREENS, String.format("%02d-%s.png", ++count, name));
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String line = activity.getClass().getSimpleName() + " | title: " + title
                + " | texts: " + AppHost.visibleTexts(window) + " | " + png.getPath();
        System.out.println(line);
        report.println(line);
        // Flushed after each line, so the report holds every screen reached even if a later step
        // throws.
        report.flush();
    }
}
