/*
 * Maps a numeric error code to its translations; AppConfig.getErrorMessage picks the first entry
 * with a matching code and localizes it.
 */
package com.belsavia.tveverywhere.core.data;

import com.belsavia.tveverywhere.core.data.adapters.Translation;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ErrorMessage {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public List<Translation> message = new ArrayList<>();

}
