/*
 * Writes a sample config from test resources into the app's private files, resets the
 * AppPreferences and ConfigManager singletons, then applies the config and checks the parsed model
 * and its localization. ConfigManager's static instance is cleared by reflection so that with()
 * builds a manager that reads the newly written file. Locales are switched through AppPreferences,
 * which AppConfig.localize and getErrorMessage then follow.
 */
package com.belsavia.tveverywhere.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.beldevel.player.EBPlayer;
import com.beldevel.player.SourceType;
import com.belsavia.tve.ortn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import app.prefs.AppPreferences;

/** The config job: a config file in the app's files, applied, localized and queried. */
@RunWith(RobolectricTestRunner.class)
public class ConfigModelTest {

    @Test
    public void appliesAndLocalizesTheConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A file named app-config.json in private storage is what hasCachedConfig then finds.
        try (InputStream in = getClass().getResourceAsStream("/config/app-config.json");
             OutputStream out = context.openFileOutput("app-config.json", Context.MODE_PRIVATE)) {
            out.write(in.readAllBytes());
        }
        // Both singletons are static and would keep state from earlier tests.
        AppPreferences.instance = null;
        Field instance = ConfigManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppPreferences prefs = AppPreferences.getInstance(context);
        ConfigManager manager = ConfigManager.with(context);
        assertTrue(manager.hasCachedConfig());
        // blockingAwait waits for the Completable; applying the config is what sets
        // EBPlayer.HTTP_REFERER, checked below.
        manager.applyConfig().blockingAwait();

        // The favourite marked here is expected first once AppConfig.with reads the config again,
        // and the channel keyed "two" then heads the first section.
        prefs.setFavorite(manager.getAppConfig().sections.get(0).channels.get(1), true);
        AppConfig config = AppConfig.with(context);
        assertEquals(1, config.majorVersionRequired);
        assertEquals("http://tve.test/", EBPlayer.HTTP_REFERER);
        assertEquals(Arrays.asList(SectionType.TV, SectionType.RSS),
                Arrays.asList(config.sections.get(0).type, config.sections.get(1).type));
        LiveChannel two = config.sections.get(0).channels.get(0);
        assertEquals("two", two.key);
        assertEquals(SourceType.HLS_DIRECT, two.getSourceType());
        assertTrue(two.checkPinCode("1234"));
        assertEquals(SourceType.HLS, config.sections.get(0).channels.get(1).getSourceType());
        assertEquals(2, config.allChannels().size());
        assertFalse(config.restrictions.isCastAllowed());
        assertTrue(config.restrictions.isTimeLimited());
        // True because the sample's end-of-life date is past; the last step moves it into the
        // future.
        assertTrue(config.isEnded());

        prefs.setLocale("fr");
        assertEquals("Télévision", AppConfig.localize(context, config.sections.get(0).title));
        // The French message for 404 comes from the config. An unlisted code such as 500 falls
        // back to R.string.error_default, and the unsupported locale "de" falls back to the
        // English titles.
        assertEquals("Chaîne hors ligne", config.getErrorMessage(context, 404));
        assertEquals("One", AppConfig.localize(context, config.sections.get(0).channels.get(1).title));
        prefs.setLocale("de");
        assertEquals("Television", AppConfig.localize(context, config.sections.get(0).title));
        assertEquals(context.getString(R.string.error_default), config.getErrorMessage(context, 500));

        config.endOfLife.date = "2999-01-01";
        assertFalse(config.isEnded());
    }
}
