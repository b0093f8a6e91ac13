package com.beldevel.storage;

/**
 * One media segment held in memory, from the origin or from a peer.
 */
public class Chunk {

    /**
     * The array is kept as given, not copied.
     */
    private final byte[] content;

    public Chunk(byte[] content) {
        this.content = content;
    }

    public byte[] getContent() {
        return content;
    }
}
