/*
 * Gson model of one page of playlist items plus the token for the next page.
 */
package com.belsavia.tveverywhere.core.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class YoutubeResponse {
    @SerializedName("nextPageToken")
    public String nextPageToken;
    @SerializedName("items")
    public List<YoutubePlaylistItem> items;
}
