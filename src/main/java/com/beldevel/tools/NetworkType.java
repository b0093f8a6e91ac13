package com.beldevel.tools;

/**
 * The kind of the active network; a switch between Wi-Fi and mobile restarts the peer client.
 */
public enum NetworkType {
    /**
     * NOT_CONNECTED also covers an active network that is not connected; OTHER is any type but
     * Wi-Fi and mobile.
     */
    NOT_CONNECTED,
    WIFI,
    MOBILE,
    OTHER;

    public boolean isWifi() {
        return this == WIFI;
    }

    public boolean isMobile() {
        return this == MOBILE;
    }
}
