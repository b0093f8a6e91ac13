/*
 * Holds the playback limits from the config. cast set to true forbids casting. allowedMinutes of
 * -1 means no time limit, while an absent key leaves 0, which counts as limited.
 */
package com.belsavia.tveverywhere.core.data;

import com.google.gson.annotations.SerializedName;

public class Restrictions {

    @SerializedName("cast")
    public boolean cast;

    @SerializedName("overlay")
    public boolean overlay;

    @SerializedName("timer-minutes")
    public int allowedMinutes;

    public boolean isTimeLimited() {
        return allowedMinutes != -1;
    }

    public boolean shouldShowOverlay() {
        return overlay;
    }

    public boolean isCastAllowed() {
        return !cast;
    }

}
