package com.beldevel.rtcConnection;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The slices of the chunks being received from one peer, in order of arrival.
 */
public class IncomingContent {

    private final Map<String, ByteArrayOutputStream> contents = new HashMap<>();

    /**
     * Slices are appended in call order, so callers must pass them in order. An empty slice still
     * opens an entry.
     */
    public synchronized void addSlice(String name, byte[] slice) {
        ByteArrayOutputStream content = contents.get(name);
        if (content == null) {
            content = new ByteArrayOutputStream();
            contents.put(name, content);
        }
        content.write(slice, 0, slice.length);
    }

    /**
     * The whole chunk; its slices are then dropped.
     */
    public synchronized byte[] getContent(String name) {
        // Removed before copying, so slices that arrive later under the same name start a new
        // chunk.
        ByteArrayOutputStream content = contents.remove(name);
        // An unknown or already taken name gives an empty array, not null, which looks the same as
        // an empty chunk.
        return content == null ? new byte[0] : content.toByteArray();
    }

    /**
     * Number of chunks with slices still pending.
     */
    public synchronized int size() {
        return contents.size();
    }
}
