/*
 * Builds one playlist video from a YouTube-style JSON item: the title, description and video id
 * come from its "snippet" object, and the picture is the best thumbnail found. Items are compared
 * by all four fields and can be passed as Parcelables, with writeToParcel and the Parcel
 * constructor using the same field order.
 */
package com.belsavia.tveverywhere.core.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Objects;

public class YoutubePlaylistItem implements Parcelable {
    /**
     * Declared from largest to smallest; getBestResolution relies on this order.
     */
    public enum Resolution {
        MAXRES, STANDARD, HIGH, MEDIUM, DEFAULT
    }

    public String id;
    public String title;
    public String description;
    public String picture;

    private YoutubePlaylistItem() {
    }

    /**
     * Expects "snippet" with "title", "description", "resourceId.videoId" and optionally
     * "thumbnails".
     */
    public static YoutubePlaylistItem fromJson(JsonObject jsonObject) {
        YoutubePlaylistItem video = new YoutubePlaylistItem();
        JsonObject snippet = jsonObject.getAsJsonObject("snippet");

        video.title = snippet.get("title").getAsString();
        video.description = snippet.get("description").getAsString();
        video.picture = getBestResolution(snippet.getAsJsonObject("thumbnails"));

        JsonObject resourceId = snippet.getAsJsonObject("resourceId");
        video.id = resourceId.get("videoId").getAsString();

        return video;
    }

    /**
     * Tries the enum names lowercased, "maxres" first and "default" last, and returns the URL of
     * the first key present. For example, thumbnails holding "high" and "default" yield the "high"
     * URL; no thumbnails or no matching key gives null. Locale.ROOT keeps the lowercasing
     * independent of the device locale.
     */
    private static String getBestResolution(JsonObject thumbnails) {
        if (thumbnails == null)
            return null;

        Resolution[] resolutions = Resolution.values();
        for (Resolution res : resolutions) {
            String resKey = res.name().toLowerCase(Locale.ROOT);
            if (thumbnails.has(resKey)) {
                JsonObject resObject = thumbnails.getAsJsonObject(resKey);
                return resObject.get("url").getAsString();
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof  YoutubePlaylistItem)) {
            return false;
        }
        YoutubePlaylistItem item = (YoutubePlaylistItem) o;
        // TextUtils.equals treats two nulls as equal, matching Objects.hash in hashCode over the
        // same four fields.
        return TextUtils.equals(id, item.id)
                && TextUtils.equals(title, item.title)
                && TextUtils.equals(description, item.description)
                && TextUtils.equals(picture, item.picture);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, description, picture);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(picture);
    }

    public static final Creator<YoutubePlaylistItem> CREATOR
            = new Creator<YoutubePlaylistItem>() {
        public YoutubePlaylistItem createFromParcel(Parcel in) {
            return new YoutubePlaylistItem(in);
        }

        public YoutubePlaylistItem[] newArray(int size) {
            return new YoutubePlaylistItem[size];
        }
    };

    public YoutubePlaylistItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        picture = in.readString();
    }
}
