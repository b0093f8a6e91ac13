/*
 * Holds the server configuration that Gson fills from the downloaded JSON. Each field is bound to
 * a snake_case key by its @SerializedName, and a key that is absent leaves its field null.
 */
package com.beldevel.peerclient;

import com.beldevel.token.TokenStatus;
import com.beldevel.tools.Metrics;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Config {

    @SerializedName("token_duration")
    public String tokenDurationInSeconds;

    @SerializedName("data_channel_name")
    public String dataChannelName;

    @SerializedName("backoffice_server_url")
    public String backendUrl;

    @SerializedName("token_server_url")
    public String tokenUrl;

    @SerializedName("manager_server_url")
    public String managerUrl;

    @SerializedName("turn_servers")
    public ArrayList<String> turnServers;

    @SerializedName("token")
    public TokenStatus tokenStatus;

    @SerializedName("v2v")
    public Metrics.V2VStatus v2v;

    @SerializedName("peer_id_preffix")
    public String prefix;

    @SerializedName("stat_collector_url")
    public String statCollectorUrl;

    @SerializedName("metrics_url")
    public String metricsUrl;

    @SerializedName("origin")
    public String origin;

    @SerializedName("hls_format")
    public String hlsFormat;

    /**
     * A missing v2v key leaves the field null, which counts as enabled. Only an explicit value
     * other than on turns peer transfer off.
     */
    public boolean isV2Von() {
        if (v2v == null) return true;
        return v2v.equals(Metrics.V2VStatus.on);
    }
}
