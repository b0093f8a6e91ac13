/*
 * Gson deserializer that routes each playlist item through YoutubePlaylistItem.fromJson, so items
 * are built from their "snippet" fields rather than by field name.
 */
package com.belsavia.tveverywhere.core.data.adapters;

import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson adapter for YoutubePlaylistItem class.
 */
public class YoutubePlaylistItemAdapter implements JsonDeserializer<YoutubePlaylistItem> {

    @Override
    public YoutubePlaylistItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        // getAsJsonObject throws if the element is not a JSON object.
        return YoutubePlaylistItem.fromJson(json.getAsJsonObject());
    }
}
