/*
 * Lists the kinds of section, each with an icon resource id, a flag for main sections and a TV
 * background resource id. HEADER and DIVIDER carry -1 for both ids and are not main sections.
 * Section stores these constants by ordinal, so their order matters.
 */
package com.belsavia.tveverywhere.core.data;

import app.tve.core.lib.SectionResources;

/**
 * Type of sections.
 */
public enum SectionType {
    TV(SectionResources.TV_ICON, true, SectionResources.TV_BACKGROUND),
    RADIO(SectionResources.RADIO_ICON, true, SectionResources.RADIO_BACKGROUND),
    RSS(SectionResources.RSS_ICON, true, SectionResources.RSS_BACKGROUND),
    YOUTUBE(SectionResources.YOUTUBE_ICON, true, SectionResources.YOUTUBE_BACKGROUND),

    DAILYMOTION(SectionResources.DAILYMOTION_ICON, true, SectionResources.YOUTUBE_BACKGROUND),
    FINDUS(SectionResources.FINDUS_ICON, false, SectionResources.FINDUS_BACKGROUND),
    HEADER(-1, false, -1),
    DIVIDER(-1, false, -1),
    ABOUT(SectionResources.ABOUT_ICON, false, SectionResources.ABOUT_BACKGROUND);

    private final int drawableResId;
    private final boolean mainSection;
    private final int tvBackgroundResId;

    SectionType(int drawableResId, boolean mainSection, int tvBackgroundResId) {
        this.drawableResId = drawableResId;
        this.mainSection = mainSection;
        this.tvBackgroundResId = tvBackgroundResId;
    }

    public int getDrawableResId() {
        return drawableResId;
    }

    public int getTvBackgroundResId() {
        return tvBackgroundResId;
    }

    /**
     * True only for TV and RADIO, the two types whose items are the channel list.
     */
    public boolean isLive() {
        return this == TV || this == RADIO;
    }

    public boolean isMainSection() {
        return mainSection;
    }
}
