/*
 * Holds the remote app configuration that Gson decodes from JSON, with the field initializers
 * acting as defaults for absent keys. with takes the parsed instance from ConfigManager and sorts
 * the channels of its live sections, or falls back to an empty default. localize picks a
 * Translation for the current language and backs getErrorMessage.
 */
package com.belsavia.tveverywhere.core.data;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.AppPreferences;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppConfig {

    @SerializedName("major-version-required")
    public int majorVersionRequired = 0;

    @SerializedName("http-referer")
    public String httpReferer = "";

    @SerializedName("end-of-life")
    public EndOfLife endOfLife = new EndOfLife();

    @SerializedName("restrictions")
    public Restrictions restrictions = new Restrictions();

    @SerializedName("error-messages")
    public List<ErrorMessage> errorMessages = new ArrayList<>();

    @SerializedName("sections")
    public List<Section> sections = new ArrayList<>();

    /**
     * Uses the language saved in AppPreferences, or the device default when that is empty. For
     * example, with no saved language on a French device, "fr" matches an entry coded "FR". With
     * no match the first entry wins, so the list must not be empty.
     */
    public static String localize(Context context, List<Translation> list) {
        // get locale app and device
        final Locale locale = AppPreferences.getInstance(context).getLocale();
        String language = (TextUtils.isEmpty(locale.getLanguage()) ?
                Locale.getDefault() : locale).getLanguage();
        // search properly localized text
        for (Translation value : list) {
            if (value.languageCode.equalsIgnoreCase(language)) {
                return value.text;
            }
        }
        // otherwise return the first item
        return list.get(0).text;
    }

    private void sortChannels(Context context) {
        for (Section section : sections) {
            if (section.type.isLive()) {
                section.sortChannels(context);
            }
        }
    }

    /**
     * Before ConfigManager has parsed a config, this returns a fresh default with no sections; it
     * is not stored, so each call makes a new one. Channels are sorted again on every call.
     */
    public static AppConfig with(Context context) {
        AppConfig instance = ConfigManager.with(context).getAppConfig();
        if (instance != null) {
            instance.sortChannels(context);
            return instance;
        } else {
            return new AppConfig();
        }
    }

    /**
     * Collects the channels of every section, live or not, in section order; duplicates are kept.
     */
    public List<LiveChannel> allChannels() {
        List<LiveChannel> result = new ArrayList<>();
        for (Section section : sections) {
            result.addAll(section.channels);
        }
        return result;
    }

    /**
     * The first entry whose code matches wins; an unknown code gives the error_default string
     * resource.
     */
    public String getErrorMessage(Context context, int code) {
        for (ErrorMessage message : errorMessages) {
            if (message.code == code) {
                return localize(context, message.message);
            }
        }
        return context.getString(R.string.error_default);
    }

    /**
     * Ends once the current time passes the start of the parsed day; a missing or unparsable date
     * never ends.
     */
    public boolean isEnded() {
        if (endOfLife == null) {
            return false;
        }
        Date endDate = endOfLife.date();
        return endDate != null && endDate.before(new Date());
    }

    /**
     * ConfigManager calls this right after each parse; it acts only on live sections.
     */
    public void saveChannels() {
        for (Section section : sections) {
            if (section.type.isLive()) {
                section.saveChannels();
            }
        }
    }

}
