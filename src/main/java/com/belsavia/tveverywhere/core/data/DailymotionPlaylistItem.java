/*
 * Represents one Dailymotion video as Gson decodes it from a playlist response, with its id,
 * title, description and thumbnail URL. It is Parcelable, so it can travel in Intents and Bundles,
 * and value equality over the four strings lets equal items be recognized after such a trip.
 */
package com.belsavia.tveverywhere.core.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class DailymotionPlaylistItem implements Parcelable {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("thumbnail_url")
    public String picture;

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DailymotionPlaylistItem)) {
            return false;
        }
        DailymotionPlaylistItem value = (DailymotionPlaylistItem) o;
        // TextUtils.equals treats two nulls as equal, so items with missing fields still compare
        // field by field.
        return TextUtils.equals(id, value.id) &&
                TextUtils.equals(title, value.title) &&
                TextUtils.equals(description, value.description) &&
                TextUtils.equals(picture, value.picture);
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, so equal items get equal hash codes.
        return Objects.hash(id, title, description, picture);
    }

    /**
     * Reads in the order that writeToParcel writes: id, title, description, picture. Changing one
     * order without the other mixes up the fields.
     */
    public DailymotionPlaylistItem(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        picture = in.readString();
    }

    public static final Creator<DailymotionPlaylistItem> CREATOR = new Creator<DailymotionPlaylistItem>() {
        @Override
        public DailymotionPlaylistItem createFromParcel(Parcel in) {
            return new DailymotionPlaylistItem(in);
        }

        @Override
        public DailymotionPlaylistItem[] newArray(int size) {
            return new DailymotionPlaylistItem[size];
        }
    };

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

}
