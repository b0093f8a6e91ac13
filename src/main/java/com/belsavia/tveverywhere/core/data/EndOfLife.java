/*
 * Describes when the app stops working and the localized text to show at that point; date turns
 * the year-month-day string into a Date.
 */
package com.belsavia.tveverywhere.core.data;

import android.text.TextUtils;

import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class EndOfLife {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    @SerializedName("date")
    public String date;

    @SerializedName("message")
    public List<Translation> message = new ArrayList<>();

    public Date date() {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN, Locale.ROOT);
        // Parsing with a ParsePosition returns null instead of throwing when the text does not
        // parse, and text after the date is ignored. The result is midnight in the default time
        // zone.
        return sdf.parse(date, new ParsePosition(0));
    }

}
