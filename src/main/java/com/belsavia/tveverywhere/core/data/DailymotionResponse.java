/*
 * Holds one page of a playlist listing: its page number, whether a further page exists, and the
 * decoded videos.
 */
package com.belsavia.tveverywhere.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DailymotionResponse {

    @SerializedName("page")
    public int page;

    @SerializedName("has_more")
    public boolean hasMore;

    @SerializedName("list")
    public List<DailymotionPlaylistItem> items;

}
