/*
 * Token protection switch, read by Gson from "on" or "off".
 */
package com.beldevel.token;

import com.google.gson.annotations.SerializedName;

public enum TokenStatus {
    @SerializedName("on") PROTECTED,
    @SerializedName("off") OPEN
}
