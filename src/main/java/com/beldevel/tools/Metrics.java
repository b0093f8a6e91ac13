/*
 * Holds one shared set of playback and peer-to-peer figures, created lazily by getInstance and
 * dropped by close. Each CDN or V2V chunk also raises chunkCount and bytesLoaded, from which
 * getAvgContentLength and getV2VRatio are derived. reset zeroes the interval counters and
 * startupTime, while the state fields and nf are left as they are. The counter methods are
 * synchronized on the instance, and so are some state accessors.
 */
package com.beldevel.tools;

import android.os.Build;

import java.text.DecimalFormat;

/**
 * The process-wide counters and state of one reporting interval: PeerClient sends them every
 * 30 s and then calls reset(), which clears the counters and keeps the state.
 */
public class Metrics {

    /**
     * v2vStatus stores the numeric code of a value, 1 or 0, not the enum itself.
     */
    public enum V2VStatus {
        on(1),
        off(0);

        public final int status;

        V2VStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Two-decimal pattern with a leading digit: 3.14159 formats as "3.14" and 0.5 as "0.50".
     */
    public final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.00");

    private static Metrics instance;

    // State, kept across reports
    private int v2vStatus = V2VStatus.off.status;
    private boolean streamAudio;
    private boolean vod;
    private boolean connectedToManager;
    private int swarmSize;
    private int remotePeers;
    private long bufferLength;
    private long currentBitrate;
    private String playerStatus = "";
    private double startupTime;
    private int nf;
    /**
     * Set by Utils.getCurrentNetworkType from the operator string past its first three characters,
     * and empty until a mobile network is seen.
     */
    private String mnc = "";

    // Counters of the interval
    private int chunksFromCDN;
    private int chunksFromV2V;
    private int chunksSent;
    private long bytesLoaded;
    private int chunkCount;
    private int rebuffers;
    private float rebufferingTime;
    private float watchingTime;

    public static synchronized Metrics getInstance() {
        if (instance == null) {
            instance = new Metrics();
        }
        return instance;
    }

    /**
     * Drops every figure, state included; the next getInstance starts afresh.
     */
    public static synchronized void close() {
        // Only the static reference is cleared. A caller still holding the old instance keeps
        // updating it, with no effect on the new one.
        instance = null;
    }

    public synchronized void reset() {
        chunksFromCDN = 0;
        chunksFromV2V = 0;
        chunksSent = 0;
        bytesLoaded = 0;
        chunkCount = 0;
        rebuffers = 0;
        rebufferingTime = 0;
        watchingTime = 0;
        // startupTime is zeroed with the counters, so a later read returns 0 until it is set
        // again.
        startupTime = 0;
    }

    public synchronized void increaseChunksFromCDN(long bytes) {
        chunksFromCDN++;
        addContentLength(bytes);
    }

    public synchronized void increaseChunksFromV2V(long bytes) {
        chunksFromV2V++;
        addContentLength(bytes);
    }

    /**
     * Not synchronized itself. Its two callers are synchronized, so it always runs under the
     * instance lock.
     */
    private void addContentLength(long bytes) {
        chunkCount++;
        bytesLoaded += bytes;
    }

    public synchronized void increaseChunksSent() {
        chunksSent++;
    }

    public synchronized void incrementNF() {
        // nf is not cleared by reset, so it keeps growing for as long as the instance lives.
        nf++;
    }

    public synchronized double getAvgContentLength() {
        // Mean bytes per chunk of the interval. For example, 3 chunks totalling 3,000,000 bytes
        // give 1,000,000.0. With no chunk counted it returns 0, so nothing is divided by zero.
        return chunkCount == 0 ? 0 : (double) bytesLoaded / chunkCount;
    }

    /**
     * Share of the interval's chunks that came from peers, in percent.
     */
    public synchronized int getV2VRatio() {
        int total = chunksFromCDN + chunksFromV2V;
        // Integer division truncates: 1 V2V chunk out of 3 gives 100 / 3 = 33.
        return total == 0 ? 0 : chunksFromV2V * 100 / total;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public synchronized int getChunksFromCDN() {
        return chunksFromCDN;
    }

    public synchronized int getChunksFromV2V() {
        return chunksFromV2V;
    }

    public synchronized int getChunksSent() {
        return chunksSent;
    }

    public synchronized int getChunkCount() {
        return chunkCount;
    }

    public synchronized int getRebuffers() {
        return rebuffers;
    }

    public synchronized float getRebufferingTime() {
        return rebufferingTime;
    }

    public synchronized float getWatchingTime() {
        return watchingTime;
    }

    /**
     * The rebuffer and watching figures are replaced whole by their setters, never added to.
     */
    public synchronized void setRebuffers(int rebuffers) {
        this.rebuffers = rebuffers;
    }

    public synchronized void setRebufferingTime(float rebufferingTime) {
        this.rebufferingTime = rebufferingTime;
    }

    public synchronized void setWatchingTime(float watchingTime) {
        this.watchingTime = watchingTime;
    }

    public int getV2vStatus() {
        return v2vStatus;
    }

    public void setV2vStatus(int v2vStatus) {
        this.v2vStatus = v2vStatus;
    }

    public boolean isStreamAudio() {
        return streamAudio;
    }

    public void setStreamAudio(boolean streamAudio) {
        this.streamAudio = streamAudio;
    }

    public boolean isVod() {
        return vod;
    }

    public void setVod(boolean vod) {
        this.vod = vod;
    }

    public void setConnectedToManager(boolean connectedToManager) {
        this.connectedToManager = connectedToManager;
    }

    public synchronized int getSwarmSize() {
        return swarmSize;
    }

    public synchronized void setSwarmSize(int swarmSize) {
        this.swarmSize = swarmSize;
    }

    public int getRemotePeers() {
        return remotePeers;
    }

    public void setRemotePeers(int remotePeers) {
        this.remotePeers = remotePeers;
    }

    /**
     * In milliseconds.
     */
    public long getBufferLength() {
        return bufferLength;
    }

    public void setBufferLength(long bufferLength) {
        this.bufferLength = bufferLength;
    }

    public long getCurrentBitrate() {
        return currentBitrate;
    }

    public void setCurrentBitrate(long currentBitrate) {
        this.currentBitrate = currentBitrate;
    }

    public String getPlayerStatus() {
        return playerStatus;
    }

    public void setPlayerStatus(String playerStatus) {
        this.playerStatus = playerStatus;
    }

    /**
     * In seconds.
     */
    public double getStartupTime() {
        return startupTime;
    }

    public void setStartupTime(double startupTime) {
        this.startupTime = startupTime;
    }

    public int getNf() {
        return nf;
    }

    public String getMnc() {
        return mnc;
    }

    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
}
