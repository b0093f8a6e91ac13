/*
 * Constant drawable IDs for the section types, read straight from R: an icon for each section and
 * a background for every section except Dailymotion. The class holds no state, and its private
 * constructor keeps it from being instantiated.
 */
package app.tve.core.lib;

import com.belsavia.tve.ortn.R;

/**
 * Icon and TV background resources of each section type (see SectionType).
 */
public final class SectionResources {
    public static final int TV_ICON = R.drawable.ic_section_tv;
    public static final int TV_BACKGROUND = R.drawable.bg_section_tv;
    public static final int RADIO_ICON = R.drawable.ic_section_radio;
    public static final int RADIO_BACKGROUND = R.drawable.bg_section_radio;
    public static final int RSS_ICON = R.drawable.ic_section_rss;
    public static final int RSS_BACKGROUND = R.drawable.bg_section_rss;
    public static final int YOUTUBE_ICON = R.drawable.ic_section_youtube;
    public static final int YOUTUBE_BACKGROUND = R.drawable.bg_section_youtube;
    /**
     * Dailymotion has only an icon here; there is no DAILYMOTION_BACKGROUND.
     */
    public static final int DAILYMOTION_ICON = R.drawable.ic_section_dailymotion;
    public static final int FINDUS_ICON = R.drawable.ic_section_findus;
    public static final int FINDUS_BACKGROUND = R.drawable.bg_section_findus;
    public static final int ABOUT_ICON = R.drawable.ic_section_about;
    public static final int ABOUT_BACKGROUND = R.drawable.bg_section_about;

    private SectionResources() {
    }
}
