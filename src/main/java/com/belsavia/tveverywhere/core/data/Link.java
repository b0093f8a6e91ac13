/*
 * Holds a configured link with a localized title, a type and a target URL. url(context) resolves
 * where the link opens: Facebook and Twitter links become deep links built from id when those apps
 * are installed, and all other links use url. Link is Parcelable and writes its type as the
 * LinkType ordinal.
 */
package com.belsavia.tveverywhere.core.data;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Link implements Parcelable {

    private static final String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";
    private static final String TWITTER_PACKAGE_NAME = "com.twitter.android";

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public List<Translation> title = new ArrayList<>();

    @SerializedName("type")
    public LinkType type;

    @SerializedName("url")
    public String url;

    public Link() {}

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, and that exception
     * is the signal to fall back to the web url.
     */
    private String facebookUrl(Context context) {
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE_NAME, 0);
            return "fb://page/" + id;
        } catch (PackageManager.NameNotFoundException e) {
            // Facebook App is not installed
            return url;
        }
    }

    private String twitterUrl(Context context) {
        try {
            context.getPackageManager().getPackageInfo(TWITTER_PACKAGE_NAME, 0);
            return "twitter://user?user_id=" + id;
        } catch (PackageManager.NameNotFoundException e) {
            // Twitter App is not installed
            return url;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Link)) {
            return false;
        }
        Link value = (Link) o;
        // id takes no part in equality or hashCode, so two links that differ only in id are equal.
        return ((title != null) ? title.equals(value.title) : (value.title == null)) &&
                type == value.type &&
                TextUtils.equals(url, value.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, type, url);
    }

    public String url(Context context) {
        // A type that the config leaves out or that is not known opens the url as it is.
        switch (type != null ? type : LinkType.WEBSITE) {
            case FACEBOOK:
                return facebookUrl(context);
            case TWITTER:
                return twitterUrl(context);
            default:
            case APP:
            case WEBSITE:
            case YOUTUBE:
                return url;

        }
    }

    public Link(Parcel in) {
        id = in.readString();
        // readTypedList fills a new list, replacing whatever the field held.
        in.readTypedList(title = new ArrayList<>(), Translation.CREATOR);
        // Maps the ordinal written by writeToParcel back through values(), so the parcel relies on
        // LinkType's constant order.
        type = LinkType.values()[in.readInt()];
        url = in.readString();
    }

    public static final Creator<Link> CREATOR = new Creator<Link>() {
        @Override
        public Link createFromParcel(Parcel in) {
            return new Link(in);
        }

        @Override
        public Link[] newArray(int size) {
            return new Link[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor: id, title, type, url.
        dest.writeString(id);
        dest.writeTypedList(title);
        dest.writeInt(type.ordinal());
        dest.writeString(url);
    }

}
