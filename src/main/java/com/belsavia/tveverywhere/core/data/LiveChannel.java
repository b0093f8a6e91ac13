/*
 * Describes one live channel from the config: its stream URL and source type, localized title and
 * description, cover images, and the access rules around it. A channel can require a PIN, which
 * checkPinCode tests against a stored transformed value. A non-empty subscription sku makes it a
 * pay channel, and it can also be token-protected. It is Parcelable, and equality covers every
 * field, so equal channels are recognized after parceling.
 */
package com.belsavia.tveverywhere.core.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.beldevel.player.SourceType;
import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LiveChannel implements Parcelable {

    public static final String ACTION_FAV_UPDATED = LiveChannel.class.getSimpleName() + ".ACTION_FAV_UPDATED";
    /**
     * Marks a channel with no PIN. Gson keeps this value when the pin key is absent, because the
     * no-arg constructor runs the field initializers.
     */
    public static final int NO_PIN_CODE = Integer.MIN_VALUE;
    private static final int SEED = 0x31454;
    private static final int SHIFT = 2;

    @SerializedName("key")
    public String key;

    @SerializedName("url")
    public String url;

    @SerializedName("pin")
    public int pinCode = NO_PIN_CODE;

    @SerializedName("token-protected")
    public boolean tokenProtected = false;

    @SerializedName("title")
    public List<Translation> title = new ArrayList<>();

    @SerializedName("description")
    public List<Translation> description = new ArrayList<>();

    @SerializedName("subscription-id")
    public String sku;

    @SerializedName("cover")
    public String picture;

    @SerializedName("tv-cover")
    public String pictureTv;

    @SerializedName("type")
    public SourceType type;

    public LiveChannel() {}

    /**
     * Returns false for empty input, a channel without a PIN, or non-numeric text. Otherwise the
     * input is parsed, XORed with SEED and shifted left by SHIFT, and the result must equal
     * pinCode. After the shift the two lowest bits are zero, so a pinCode with either of those
     * bits set never matches.
     */
    public boolean checkPinCode(String pin) {
        if (TextUtils.isEmpty(pin) || pinCode == NO_PIN_CODE) {
            return false;
        }
        try {
            return (Integer.parseInt(pin) ^ SEED) << SHIFT == pinCode;
        } catch (NumberFormatException e) {
        }
        return false;
    }

    public SourceType getSourceType() {
        // A channel whose config gives no type is played as HLS.
        return (type == null) ? SourceType.HLS : type;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LiveChannel)) {
            return false;
        }
        LiveChannel value = (LiveChannel) o;
        return TextUtils.equals(key, value.key) &&
                TextUtils.equals(url, value.url) &&
                pinCode == value.pinCode &&
                tokenProtected == value.tokenProtected &&
                ((title != null) ? title.equals(value.title) : (value.title == null)) &&
                ((description != null) ? description.equals(value.description) : (value.description == null)) &&
                TextUtils.equals(sku, value.sku) &&
                TextUtils.equals(picture, value.picture) &&
                TextUtils.equals(pictureTv, value.pictureTv) &&
                type == value.type;
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, url, pinCode, tokenProtected, title, description, sku, picture, pictureTv, type);
    }

    public boolean isPayChannel() {
        return !TextUtils.isEmpty(sku);
    }

    public LiveChannel(Parcel in) {
        key = in.readString();
        url = in.readString();
        pinCode = in.readInt();
        // Booleans travel as 1 or 0 and are read back by comparing to 1.
        tokenProtected = in.readInt() == 1;
        in.readTypedList(title = new ArrayList<>(), Translation.CREATOR);
        in.readTypedList(description = new ArrayList<>(), Translation.CREATOR);
        sku = in.readString();
        picture = in.readString();
        pictureTv = in.readString();
        // Restores the ordinal written by writeToParcel through SourceType.values(), so it depends
        // on that enum's constant order.
        type = SourceType.values()[in.readInt()];
    }

    public static final Creator<LiveChannel> CREATOR = new Creator<LiveChannel>() {
        @Override
        public LiveChannel createFromParcel(Parcel in) {
            return new LiveChannel(in);
        }

        @Override
        public LiveChannel[] newArray(int size) {
            return new LiveChannel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(url);
        dest.writeInt(pinCode);
        dest.writeInt(tokenProtected ? 1 : 0);
        dest.writeTypedList(title);
        dest.writeTypedList(description);
        dest.writeString(sku);
        dest.writeString(picture);
        dest.writeString(pictureTv);
        // A null type is written as HLS, so a channel without a type comes back with HLS after
        // unparceling and no longer equals the original.
        dest.writeInt((type == null ? SourceType.HLS : type).ordinal());
    }

}
