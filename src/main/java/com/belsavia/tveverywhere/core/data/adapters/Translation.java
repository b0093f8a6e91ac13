/*
 * Holds one language code and text pair. Gson fills it from the "language-code" and "text" JSON
 * keys, and it can be passed through a Parcel. Equality and hashing both use the two fields and
 * accept nulls, so equal pairs match in sets and maps.
 */
package com.belsavia.tveverywhere.core.data.adapters;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * One translation of a config text: the language it is in and the text.
 */
public class Translation implements Parcelable {

    @SerializedName("language-code")
    public String languageCode;

    @SerializedName("text")
    public String text;

    public Translation() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Changing one order without the
     * other would swap the code and the text.
     */
    protected Translation(Parcel in) {
        languageCode = in.readString();
        text = in.readString();
    }

    public static final Creator<Translation> CREATOR = new Creator<Translation>() {
        @Override
        public Translation createFromParcel(Parcel in) {
            return new Translation(in);
        }

        @Override
        public Translation[] newArray(int size) {
            return new Translation[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Translation)) {
            return false;
        }
        Translation value = (Translation) o;
        // TextUtils.equals counts two nulls as equal, which matches Objects.hash giving the same
        // hash for null fields.
        return TextUtils.equals(languageCode, value.languageCode) && TextUtils.equals(text, value.text);
    }

    @Override
    public int hashCode() {
        return Objects.hash(languageCode, text);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(languageCode);
        dest.writeString(text);
    }
}
