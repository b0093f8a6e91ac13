package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/**
 * Shows a section fragment in an activity as RootActivity does, with Picasso's provider started
 * as Android starts the providers of the manifest, and waits for work that ends on the main thread.
 */
public final class Screens {

    private Screens() {
    }

    public static AppCompatActivity show(Fragment fragment) {
        // Picasso.get() takes its context from this provider, so the provider is started before
        // any fragment that loads images.
        Robolectric.setupContentProvider(PicassoProvider.class);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Runs the main looper until done holds, for up to about five seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            // The sleep lets socket and WebRTC threads deliver, and idleFor then runs what they
            // posted to the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(done.getAsBoolean());
    }
}
