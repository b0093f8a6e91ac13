/*
 * Checks config model rules without a server: channel order with favourites, the PIN check, parcel
 * round trips and what AppPreferences keeps. setUp clears the AppPreferences singleton, so each
 * test gets a new instance over the app's shared preferences. The helpers build translations, and
 * channels carrying a key, a loopback URL and an English title.
 */
package com.belsavia.tveverywhere.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.beldevel.player.SourceType;
import com.belsavia.tveverywhere.core.data.adapters.Translation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import app.prefs.AppPreferences;

/** The rules of the config model: favourites order, PIN check, parcels, saved preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConfigRulesTest {

    private Context context;
    private AppPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Static, so without this an instance from an earlier test would be reused.
        AppPreferences.instance = null;
        prefs = AppPreferences.getInstance(context);
    }

    static Translation translation(String language, String text) {
        Translation translation = new Translation();
        translation.languageCode = language;
        translation.text = text;
        return translation;
    }

    static LiveChannel channel(String key) {
        LiveChannel channel = new LiveChannel();
        channel.key = key;
        channel.url = "http://127.0.0.1/" + key + ".m3u8";
        channel.title.add(translation("en", key));
        return channel;
    }

    @Test
    public void sortChannelsPutsFavouritesFirstInSavedOrder() {
        Section section = Section.create(SectionType.TV, "TV");
        LiveChannel a = channel("a"), b = channel("b"), c = channel("c");
        section.channels.addAll(Arrays.asList(a, b, c));
        // Records a, b, c as the saved order, which sortChannels uses for favourites and
        // non-favourites alike.
        section.saveChannels();

        prefs.setFavorite(c, true);
        section.sortChannels(context);
        // Only c is a favourite, so it moves first and a, b keep their saved order.
        assertEquals(Arrays.asList(c, a, b), section.channels);

        prefs.setFavorite(a, true);
        section.sortChannels(context);
        // Both favourites follow the saved order, so a comes before c.
        assertEquals(Arrays.asList(a, c, b), section.channels);

        prefs.setFavorite(c, false);
        section.sortChannels(context);
        // Once c is no longer a favourite it goes back to its saved place after b.
        assertEquals(Arrays.asList(a, b, c), section.channels);
    }

    @Test
    public void checkPinCodeAcceptsOnlyTheRightPin() {
        LiveChannel channel = channel("locked");
        channel.pinCode = 803352; // the config's value for PIN 1234
        assertTrue(channel.checkPinCode("1234"));
        assertFalse(channel.checkPinCode("1235"));
        // Empty and non-digit input is rejected, and a channel with no pinCode set rejects even
        // the right PIN.
        assertFalse(channel.checkPinCode(""));
        assertFalse(channel.checkPinCode("12a4"));
        assertFalse(channel("open").checkPinCode("1234"));
    }

    @Test
    public void sectionAndChannelSurviveAParcel() {
        Section section = Section.create(SectionType.RADIO, "Radio");
        section.title.add(translation("fr", "Radio FR"));
        LiveChannel channel = channel("r1");
        channel.pinCode = 803352;
        channel.sku = "sub.monthly";
        channel.type = SourceType.DASH;
        channel.description.add(translation("en", "News all day"));
        section.channels.add(channel);
        section.url = "http://127.0.0.1/feed";

        Parcel parcel = Parcel.obtain();
        // The parcel is rewound to position 0 before reading, since createFromParcel reads from
        // the current position.
        section.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Section copy = Section.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // Besides equals, the title, the channel list, the channel's source type and the url are
        // each compared on the copy.
        assertEquals(section, copy);
        assertEquals(section.title, copy.title);
        assertEquals(Collections.singletonList(channel), copy.channels);
        assertEquals(SourceType.DASH, copy.channels.get(0).getSourceType());
        assertEquals("http://127.0.0.1/feed", copy.url);
    }

    @Test
    public void preferencesKeepConfigUrlsFavouritesAndReadLinks() {
        // The set starts with one default URL, taken here before anything is added.
        String defaultUrl = prefs.getConfigUrls().iterator().next();
        prefs.addConfigUrl("http://127.0.0.1:8080/a.json");
        // Adding the same URL twice keeps one copy, so the size is 2: the default plus the new
        // one.
        prefs.addConfigUrl("http://127.0.0.1:8080/a.json");
        assertEquals(2, prefs.getConfigUrls().size());
        prefs.removeConfigUrl(defaultUrl);
        assertEquals(Collections.singleton("http://127.0.0.1:8080/a.json"), prefs.getConfigUrls());

        LiveChannel channel = channel("fav");
        prefs.setFavorite(channel, true);
        // Setting a favourite twice stores its key once.
        prefs.setFavorite(channel, true);
        assertEquals(Collections.singleton("fav"), prefs.getFavoriteKeys());
        prefs.setFavorite(channel, false);
        assertFalse(prefs.isFavorite(channel));

        prefs.markRssRead("http://127.0.0.1/item1");
        // A new AppPreferences instance sees the read mark, so it is stored in shared preferences
        // and not only in memory.
        assertTrue(new AppPreferences(context).isRssRead("http://127.0.0.1/item1"));
        assertFalse(prefs.isRssRead("http://127.0.0.1/item2"));
    }
}
