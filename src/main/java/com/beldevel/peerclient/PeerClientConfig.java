/*
 * Mutable settings for the peer client: stream URL, stream list, manager URL, turnsServers list,
 * bitrate, codec and media constraints, read and written through getters and setters. Instances
 * are made only through from, which carries the URL, bitrate and codec over from a previous
 * config. The stream list and turnsServers start out empty and the manager URL null, so they have
 * to be set again for each new config.
 */
package com.beldevel.peerclient;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.MediaConstraints;

/**
 * What the peer client knows of the stream being played and of the servers of its config.
 */
public class PeerClientConfig {

    private final Context context;
    /**
     * Created once per config and never replaced; callers add their constraints to the returned
     * object.
     */
    private final MediaConstraints mediaConstraints = new MediaConstraints();
    private String url;
    /**
     * setStreams and setTurnsServers store the caller's list itself, so later changes to that list
     * show here.
     */
    private List<String> streams = new ArrayList<>();
    private String managerUrl;
    private List<String> turnsServers = new ArrayList<>();
    private long bitrate;
    private String codec = "";

    private PeerClientConfig(Context context) {
        this.context = context;
    }

    /**
     * A new config for the context, keeping the stream URL, bitrate and codec of the previous one.
     */
    public static PeerClientConfig from(Context context, PeerClientConfig previous) {
        PeerClientConfig config = new PeerClientConfig(context);
        // With a null previous config, the URL and manager URL stay null, bitrate is 0 and codec
        // is empty.
        if (previous != null) {
            config.url = previous.url;
            config.bitrate = previous.bitrate;
            config.codec = previous.codec;
        }
        return config;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStreams(List<String> streams) {
        this.streams = streams;
    }

    public String getManagerUrl() {
        return managerUrl;
    }

    public void setManagerUrl(String managerUrl) {
        this.managerUrl = managerUrl;
    }

    public List<String> getTurnsServers() {
        return turnsServers;
    }

    public void setTurnsServers(List<String> turnsServers) {
        this.turnsServers = turnsServers;
    }

    public MediaConstraints getMediaConstraints() {
        return mediaConstraints;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }
}
