/*
 * Holds one menu section read from JSON by Gson: a type, translated titles, live channels, links
 * and feed addresses. getItems turns the section into the items to display, chosen by its type.
 * saveChannels takes a snapshot of the channel list, and sortChannels rebuilds channels from that
 * snapshot with favourites first, so saveChannels must run before sortChannels. Sections travel as
 * Parcelables, written and read field by field in one fixed order.
 */
package com.belsavia.tveverywhere.core.data;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import app.prefs.AppPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class Section implements Parcelable {

    @SerializedName("type")
    public SectionType type;

    @SerializedName("title")
    public List<Translation> title = new ArrayList<>();

    @SerializedName("channels")
    public List<LiveChannel> channels = new ArrayList<>();

    @SerializedName("url")
    public String url;

    @SerializedName("playlist")
    public String playlist;

    @SerializedName("tv-background")
    public String background;

    @SerializedName("links")
    public List<Link> links = new ArrayList<>();

    /**
     * Defaults to true, so a section whose JSON has no "show-on-tv" key stays available on TV.
     */
    @SerializedName("show-on-tv")
    public boolean tvAvailable = true;

    /**
     * Has no JSON key annotation and is not written to the parcel; it is null until saveChannels
     * runs.
     */
    public List<LiveChannel> savedChannels;

    public Section() {

    }

    /**
     * Builds a section in code; a non-null title becomes a single translation tagged "en", and a
     * null title leaves the title list empty.
     */
    public static Section create(SectionType type, String title) {
        Section section = new Section();
        section.type = type;
        if (title != null) {
            Translation translation = new Translation();
            translation.languageCode = "en";
            translation.text = title;
            section.title.add(translation);
        }
        section.tvAvailable = true;
        return section;
    }

    public static Section create(SectionType type) {
        return create(type, null);
    }

    /**
     * Returns the given number of placeholder LoadingItem rows, for example 1 gives a one-element
     * list.
     */
    private Collection loadingItemList(int length) {
        List items = new ArrayList();
        for (int c = 0; c < length; c++) {
            items.add(new LoadingItem());
        }
        return items;
    }

    /**
     * Live types return the channel list itself, the feed types return one placeholder, FINDUS
     * returns the links and ABOUT returns a single AboutItem; HEADER and DIVIDER reach the empty
     * list below. Type must be set, because switching on a null enum throws NullPointerException.
     */
    public Collection getItems() {
        switch (type) {
            case TV:
            case RADIO:
                return channels;
            case YOUTUBE:
            case DAILYMOTION:
            case RSS:
                return loadingItemList(1);
            case FINDUS:
                return links;
            case ABOUT:
                List list = new ArrayList();
                list.add(new AboutItem());
                return list;
        }

        return Collections.emptyList();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Section)) {
            return false;
        }

        Section section = (Section) o;

        // Only title and type are compared, and hashCode hashes the same two.
        return ((title != null) ? title.equals(section.title) : section.title == null) && type == section.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, type);
    }

    /**
     * Copies the references from channels into a new list, so later reassignment of channels does
     * not touch the snapshot.
     */
    public void saveChannels() {
        savedChannels = new ArrayList();
        for (LiveChannel channel : channels) {
            savedChannels.add(channel);
        }
    }

    /**
     * Splits the snapshot into favourites and others, keeping each group's order. For example,
     * snapshot [A, B, C] with only B a favourite gives [B, A, C]. Because it always starts from
     * savedChannels, repeated calls sort the saved order, not the last sorted one.
     */
    public void sortChannels(Context context) {
        AppPreferences prefs = AppPreferences.getInstance(context);
        List favs = new ArrayList();
        List others = new ArrayList();
        for (LiveChannel channel : savedChannels) {
            if (prefs.isFavorite(channel)) {
                favs.add(channel);
            } else {
                others.add(channel);
            }
        }
        favs.addAll(others);
        channels = new ArrayList(favs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(title);
        // The enum ordinal is stored, so the Parcel constructor maps it back with values();
        // reordering SectionType constants changes which type a stored number means.
        dest.writeInt(type.ordinal());
        dest.writeString(background);
        dest.writeTypedList(channels);
        dest.writeString(url);
        dest.writeString(playlist);
        dest.writeTypedList(links);
        dest.writeInt(tvAvailable ? 1 : 0);
    }

    public static final Parcelable.Creator<Section> CREATOR
                                                    = new Parcelable.Creator<Section>() {
        public Section createFromParcel(Parcel in) {
            return new Section(in);
        }

        public Section[] newArray(int size) {
            return new Section[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later field.
     */
    public Section(Parcel in) {
        title = new ArrayList();
        in.readTypedList(title, Translation.CREATOR);
        type = SectionType.values()[in.readInt()];
        background = in.readString();
        channels = new ArrayList();
        in.readTypedList(channels, LiveChannel.CREATOR);
        url = in.readString();
        playlist = in.readString();
        links = new ArrayList();
        in.readTypedList(links, Link.CREATOR);
        tvAvailable = in.readInt() == 1;
    }
}
