/*
 * Reads and writes app settings in one private SharedPreferences file named "preferences". It
 * keeps scalar settings and three string sets: config URLs, favorite channel keys and read RSS
 * links. The shared instance comes from getInstance. Each setter writes with apply, so the change
 * shows in memory at once and reaches disk in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.layout.LayoutMode;

import com.belsavia.tveverywhere.core.data.LiveChannel;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AppPreferences {

  public final SharedPreferences prefs;

  /**
   * Created on the first getInstance call; contexts passed to later calls are ignored.
   */
  public static AppPreferences instance;

  public static AppPreferences getInstance(Context appContext) {
    if (instance == null) {
      instance = new AppPreferences(appContext);
    }
    return instance;
  }

  public AppPreferences(Context appContext) {
    this.prefs = appContext.getSharedPreferences("preferences", Context.MODE_PRIVATE);
  }

  public Locale getLocale() {
    return new Locale(prefs.getString("current-locale", ""));
  }

  public void setLocale(String language) {
    prefs.edit().putString("current-locale", language).apply();
  }

  public boolean isOnboardingDone() {
    return prefs.getBoolean("onboarding", false);
  }

  public void setOnboardingDone() {
    prefs.edit().putBoolean("onboarding", true).apply();
  }

  public LayoutMode getLayoutMode() {
    // The stored ordinal indexes values(), so the default 0 gives LIST.
    return LayoutMode.values()[prefs.getInt("layout-mode", 0)];
  }

  public void setLayoutMode(LayoutMode layoutMode) {
    prefs.edit().putInt("layout-mode", layoutMode.ordinal()).apply();
  }

  /**
   * When nothing is stored, this returns a new set holding one default URL.
   */
  public Set<String> getConfigUrls() {
    Set<String> defaultProviders = new HashSet<>();
    defaultProviders.add("https://config.example/data/channel-config.json");
    return prefs.getStringSet("config-url-list", defaultProviders);
  }

  public void addConfigUrl(String configUrl) {
    Set<String> set = getConfigUrls();
    set.remove(configUrl);
    // A fresh set holds the new URL plus the rest, so adding a URL that is already present still
    // leaves a single copy.
    Set<String> toStore = new HashSet<>();
    toStore.add(configUrl);
    toStore.addAll(set);
    // clear the stored set before writing the new one
    prefs.edit().putStringSet("config-url-list", null).apply();
    prefs.edit().putStringSet("config-url-list", toStore).apply();
  }

  /**
   * Removing a URL that is not present writes the set back unchanged. If nothing was stored yet,
   * the default URL is then stored explicitly.
   */
  public void removeConfigUrl(String configUrl) {
    Set<String> set = new HashSet<>(getConfigUrls());
    set.remove(configUrl);
    // Edits and stores a copy: the set returned by getConfigUrls stays as stored until the write.
    prefs.edit().putStringSet("config-url-list", new HashSet<>(set)).apply();
  }

  public final Set<String> getFavoriteKeys() {
    // Returns an empty set when nothing is stored.
    return prefs.getStringSet("fav-channel-list", new HashSet<>());
  }

  public boolean isFavorite(LiveChannel channel) {
    return getFavoriteKeys().contains(channel.key);
  }

  /**
   * liked=true stores the set with channel.key and liked=false stores it without. For example, {a,
   * b} with key b and liked=false stores {a}.
   */
  public void setFavorite(LiveChannel channel, boolean liked) {
    Set<String> set = getFavoriteKeys();
    set.remove(channel.key);
    Set<String> toStore = new HashSet<>();
    if (liked) {
      toStore.add(channel.key);
    }
    toStore.addAll(set);
    // clear the stored set before writing the new one
    prefs.edit().putStringSet("fav-channel-list", null).apply();
    prefs.edit().putStringSet("fav-channel-list", toStore).apply();
  }

  public final Set<String> getReadRssLinks() {
    return prefs.getStringSet("read-rss-link-list", new HashSet<>());
  }

  public boolean isRssRead(String rssLink) {
    return getReadRssLinks().contains(rssLink);
  }

  /**
   * Works like setFavorite with liked=true: the link is added once, and a repeat mark leaves the
   * set the same.
   */
  public void markRssRead(String rssLink) {
    Set<String> set = getReadRssLinks();
    set.remove(rssLink);
    Set<String> toStore = new HashSet<>();
    toStore.add(rssLink);
    toStore.addAll(set);
    // clear the stored set before writing the new one
    prefs.edit().putStringSet("read-rss-link-list", null).apply();
    prefs.edit().putStringSet("read-rss-link-list", toStore).apply();
  }
}
