package com.beldevel.storage;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The process-wide segment store, keyed by the segment URL without its query. The oldest segments
 * are dropped past MAX_CHUNKS, so a request for one of them is answered busy.
 */
public class Storage {

    private static final int MAX_CHUNKS = 50;

    /**
     * Insertion order, so a 51st new key drops the first one put; putting an existing key again
     * keeps its place. Iterating needs a lock on store.
     */
    public static final Map<String, Chunk> store = Collections.synchronizedMap(new LinkedHashMap<String, Chunk>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Chunk> eldest) {
            return size() > MAX_CHUNKS;
        }
    });

    /**
     * Name of the last segment stored, announced to a peer after its first pong.
     */
    public static volatile String lastChunk;
}
