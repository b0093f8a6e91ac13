package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belsavia.tveverywhere.core.data.ConfigManager;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.prefs.AppPreferences;

/**
 * Runs the app in Robolectric as Android would: from the manifest's launcher, then each activity
 * that the app starts, while its background work delivers to the main looper.
 */
public final class AppHost {

    private AppHost() {
    }

    /**
     * Drops the process-wide singletons of an earlier app in this JVM and starts Picasso's
     * provider, as a new process would.
     */
    public static void newProcess() throws ReflectiveOperationException {
        AppPreferences.instance = null;
        clear(ConfigManager.class, "instance");
        clear(LocalBroadcastManager.class, "mInstance");
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        // The fields are private, and the target is null because they are static.
        field.setAccessible(true);
        field.set(null, null);
    }

    public static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The next activity that the app starts, waiting for it as the main looper runs. */
    public static Intent nextStarted() {
        Intent[] next = new Intent[1];
        // A one-slot array is used because the lambda can't assign a local. getNextStartedActivity
        // takes the intent off the queue, so each call yields a given start only once.
        waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    public static void waitUntil(BooleanSupplier condition) {
        // The timeout is ten seconds of wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // The paused main looper advances 20 ms before each check, so even a condition already
            // true costs one step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting");
            }
            try {
                // A real sleep between steps lets server threads and background schedulers
                // progress before the next check.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the given time pass on the main looper frame by frame, drawing the window each frame as a display would. */
    public static void frames(Activity activity, long millis) {
        View window = activity.getWindow().getDecorView();
        // A bitmap must be at least 1×1, and the window may not be laid out yet.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, window.getWidth()), Math.max(1, window.getHeight()), Bitmap.Config.ARGB_8888));
        // These are 16 ms steps, about 60 frames a second; 1500 ms gives 94 frames. Drawing each
        // frame lets work that advances on draw go on.
        for (long time = 0; time < millis; time += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** The texts shown on screen in a view tree, in layout order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    private static void collectTexts(View view, List<String> texts) {
        // A hidden or off-screen view hides its whole subtree, so its children aren't visited.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
