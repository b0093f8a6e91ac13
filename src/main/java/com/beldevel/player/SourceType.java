package com.beldevel.player;

/**
 * Kind of stream a channel plays; EBPlayer branches on the ordinal, so the order is fixed.
 */
public enum SourceType {
    /** HLS through the peer-assisted EBDataSourceFactory. */
    HLS,
    /** HLS through the plain HTTP data source. */
    HLS_DIRECT,
    DASH,
    /** DASH with the live delay forced to 0 and a short buffer. */
    DASH_LOW_LATENCY;

    /**
     * True only for DASH_LOW_LATENCY.
     */
    public boolean isLowLatency() {
        return this == DASH_LOW_LATENCY;
    }
}
