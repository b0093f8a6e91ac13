/*
 * Builds a streaming peer client in a fixed order: it downloads a JSON server configuration,
 * fetches and parses the HLS manifest, and then sets up the WebRTC connection manager and, when
 * peer transfer is allowed, a Manager. Setup and the periodic metrics task both run on one
 * single-thread scheduled executor, which is also handed to Manager. Every 30 seconds sendMetrics
 * sends a query-string summary by GET and a protobuf Snapshot by POST, then resets the shared
 * Metrics counters. end() cancels the task, ends both managers, shuts the executor down and clears
 * the global chunk store.
 */
package com.beldevel.peerclient;

import android.os.Build;
import android.util.Log;

import app.net.logging.LoggingInterceptor;

import com.beldevel.manager.Manager;
import com.beldevel.rtcConnection.PeerConnectionsManager;
import com.beldevel.rtcConnection.PreferenceHelper;
import com.beldevel.storage.Chunk;
import com.beldevel.storage.Storage;
import com.beldevel.token.TokenManager;
import com.beldevel.tools.Installation;
import com.beldevel.tools.Metrics;
import com.beldevel.tools.ParserM3U8;
import com.beldevel.tools.Utils;

import geo.Chunks;
import geo.Hls;
import geo.Identity;
import geo.Playback;
import geo.Snapshot;
import geo.Swarm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;

/**
 * Constructor for this class need execute in background thread
 */

public class PeerClient {
    private static final String TAG = PeerClient.class.getSimpleName();
    private PeerClientConfig config;
    private OkHttpClient okHttpClient;
    private Manager manager;
    private PeerConnectionsManager peerConnectionsManager;
    private Config serverConfiguration;
    private final ParserM3U8 parserM3U8;
    /**
     * Single thread, so initialization and every metrics send run one after another and never
     * overlap; end() sets it to null.
     */
    private ScheduledExecutorService executor;
    /**
     * Comes from Installation.id, or from a freshly generated peer id when that call throws.
     */
    private String installationId;
    private ScheduledFuture metricsScheduledFuture;
    private boolean forceDisableV2V = false;
    /**
     * The flag is per instance, so it only stops repeated WebRTC initialization within one client;
     * each new PeerClient initializes again.
     */
    private boolean factoryStaticInitialized;
    /**
     * Stays null until initManager sets it to installationId (peer transfer off) or sendMetrics
     * copies in the current peer id.
     */
    private String pid;

    /**
     *
     * @param config PeerClientConfig instance
     * @param url configuration url
     * @param token token passed to the token manager
     */
    private PeerClient(final PeerClientConfig config, final String url, final String token, boolean forceDisableV2V) {
        this.config = config;
        this.parserM3U8 = new ParserM3U8();
        this.executor = Executors.newSingleThreadScheduledExecutor();
        this.forceDisableV2V = forceDisableV2V;

        try {
            this.installationId = Installation.id(this.config.getContext());
        } catch (Exception e) {
            installationId = Utils.createPeerId();
        }

        try {
            // Waiting on get() makes the constructor return only after fetchConfig, parseManifest
            // and initManager have run; a failure there ends what was started and is thrown, so
            // no caller gets a partly initialized client.
            executor.submit(() -> {
                initialize(url, token);
            }).get();
        } catch (ExecutionException | InterruptedException e) {
            Log.e(TAG,"Error initializing PeerClient: "+ e.toString());
            // Called on the constructor's thread to cancel any scheduled task, end any managers
            // already built and shut down the executor before the exception leaves.
            end();
            throw new IllegalStateException("PeerClient not initialized", e);
        }

    }

    /**
     * This task and scheduledMetricsDirect do the same thing; which one gets scheduled depends
     * only on the mode chosen in initManager.
     */
    private void scheduledMetricsV2v() {
        sendMetrics();
    }

    /**
     * Passes every configured turn server URL to addStunServer. This needs serverConfiguration
     * already loaded and peerConnectionsManager already obtained.
     */
    private void addServers() {
        for (String server : serverConfiguration.turnServers) {
            peerConnectionsManager.addStunServer(server);
        }
    }

    private void scheduledMetricsDirect() {
        sendMetrics();
    }

    /**
     * The order matters. fetchConfig creates the TokenManager that parseManifest uses to sign the
     * manifest URL, and parseManifest fills the streams that initManager copies into config.
     */
    private void initialize(String url, String token) {
        fetchConfig(url, token);
        parseManifest();
        initManager();
    }

    private void ensureFactoryGlobals() {
        if (!factoryStaticInitialized) {
            // One-time global WebRTC initialization
            PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(config.getContext()).createInitializationOptions());
            factoryStaticInitialized = true;
        }
    }

    /**
     * The raw JSON is saved in PreferenceHelper before Gson parses it. A TokenManager is created
     * only when parsing yields an object; otherwise parseManifest falls back to the unsigned URL.
     */
    private void fetchConfig(String url, String token) {
        String configString = Utils.downloadJson(url);
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        preferenceHelper.init(config.getContext());
        preferenceHelper.setConfig(configString);
        Gson gson = new GsonBuilder().create();
        this.serverConfiguration = gson.fromJson(configString, Config.class);
        if (this.serverConfiguration != null) {
            TokenManager.create(serverConfiguration, token);
        }
    }

    /**
     * Create PeerClient instance
     * @param config PeerClientConfig instance
     * @param url configuration url
     * @return new PeerClient instance
     */
    public static PeerClient from(PeerClientConfig config, String url, String token) {
        // Blocks until setup finishes, so call it off the main thread; peer transfer follows the
        // server setting.
        return new PeerClient(config, url, token, false);
    }

    /**
     * Create PeerClient instance
     * @param config PeerClientConfig instance
     * @param url configuration url
     * @param forceDisableV2V disable peers for chunks transfer
     * @return new PeerClient instance
     */
    public static PeerClient from(PeerClientConfig config, String url, String token, boolean forceDisableV2V) {
        // With forceDisableV2V true, no Manager is built and pid is fixed to the installation id,
        // whatever the server allows.
        return new PeerClient(config, url, token, forceDisableV2V);
    }

    private String getManagerSuffix() {
        String managerId = serverConfiguration.managerUrl;
        if (managerId.charAt(managerId.length() - 1) == '/'){
            managerId = managerId.substring(0, managerId.length() - 1);
        }
        return managerId.split("/")[managerId.split("/").length - 1];
    }

    private void initManager() {
        String cou = "Streams add in result :: " + parserM3U8.getStreams().size();

        config.setStreams(parserM3U8.getStreams());

        // The WebRTC globals must be initialized before the connection manager is updated.
        ensureFactoryGlobals();

        initOkHttpClient();

        peerConnectionsManager = PeerConnectionsManager.getInstance();
        // The shared singleton gets this client and the freshly built HTTP client; if
        // initOkHttpClient failed, that client is null.
        peerConnectionsManager.update(this, okHttpClient);

        addServers();

        config.setManagerUrl(serverConfiguration.managerUrl);
        config.setTurnsServers(serverConfiguration.turnServers);

        // Peer transfer runs only when the server allows it and the caller did not force it off;
        // otherwise pid is fixed to the installation id.
        if (serverConfiguration.isV2Von() && !forceDisableV2V) {
            manager = new Manager(config, peerConnectionsManager, executor);
            Metrics.getInstance().setV2vStatus(Metrics.V2VStatus.on.status);
            // The first send comes 30 seconds after setup, and later sends follow every 30 seconds
            // on the same single thread.
            metricsScheduledFuture = executor.scheduleAtFixedRate(
                    () -> scheduledMetricsV2v(),30 * 1000, 30 * 1000, TimeUnit.MILLISECONDS);
        } else {
            Metrics.getInstance().setV2vStatus(Metrics.V2VStatus.off.status);
            pid = installationId;
            metricsScheduledFuture = executor.scheduleAtFixedRate(
                    () -> scheduledMetricsDirect(),30 * 1000, 30 * 1000, TimeUnit.MILLISECONDS);
        }
    }

    private void initOkHttpClient() {
        try {
            SSLContext context = SSLContext.getInstance("TLSv1.2");
            context.init(null, null, new SecureRandom());

            ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .allEnabledTlsVersions()
                    .allEnabledCipherSuites()
                    .build();

            // Connect and read each time out after 10 seconds. Any exception here is only logged,
            // which leaves okHttpClient null for later calls.
            okHttpClient = new OkHttpClient().newBuilder()
                    .connectionSpecs(Arrays.asList(cs, ConnectionSpec.CLEARTEXT))
                    .connectTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .readTimeout(10 * 1000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggingInterceptor(TAG))
                    .build();
        } catch (Exception e) {
            Log.e(TAG, "Error in PeerClient: "+ e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Downloads the manifest, with a token added when a TokenManager exists. An empty download
     * skips parsing, so no streams are added.
     */
    private void parseManifest() {

        TokenManager tokenManager = TokenManager.instance();
        String url;
        if (tokenManager == null) {
            url = config.getUrl();
        } else {
            url = tokenManager.addTokenTo(config.getUrl());
        }

        final ArrayList<String> m3u8Lines = Utils.downloadM3U8(url);

        if (!m3u8Lines.isEmpty()) {
            parserM3U8.startParsing(m3u8Lines);
        }
    }

    /**
     * Packs identity, HLS, chunk, playback and swarm figures into a protobuf Snapshot and returns
     * its bytes as the POST body.
     */
    private byte[] prepareDataCollectBody() {
        Metrics metrics = Metrics.getInstance();
        String userAgent = "app_android/" + Build.VERSION.RELEASE + " eb_platform_nativesdk/2.57";
        String streamUrl = getConfig().getUrl().split("\\?")[0];

        String apiKeyLog = "api key: " + getManagerSuffix();
        String streamUrlLog = "streamUrl url: " + streamUrl;
        String userAgentLog = "user agent: " + userAgent;
        String pidLog = "pid: " + pid;
        String uuidLog = "uuid: " + installationId;
        String isVodLog = "is vod: " + metrics.isVod();

        String cdnLog = "cdn:  " + metrics.getChunksFromCDN() + " " + (int)metrics.getAvgContentLength() * metrics.getChunksFromCDN();
        String v2vLog = "v2v:  " + metrics.getChunksFromV2V() + " " + (int)metrics.getAvgContentLength() * metrics.getChunksFromV2V();
        String bufferLengthLog = "buffer length: " + (float)metrics.getBufferLength();
        String startupTimeLog = "start up time: " + (float)metrics.getStartupTime()*1000;
        String rebufferCountLog = "rebuffer count: " + metrics.getRebuffers();
        String rebufferTimeLog = "rebuffer time: " + metrics.getRebufferingTime();
        String watchingTimeLog = "watching time: " + (float)Math.min(metrics.getWatchingTime(), 30);

        Identity.Builder identityBuilder = Identity.DEFAULT_INSTANCE.toBuilder();
        identityBuilder.setPid(pid);
        identityBuilder.setOrigin(serverConfiguration.origin);
        identityBuilder.setStreamUrl(streamUrl);
        identityBuilder.setApiKey(getManagerSuffix());
        identityBuilder.setUserAgent(userAgent);
        identityBuilder.setUuid(installationId);
        Identity identity = identityBuilder.build();


        Hls.Builder hlsBuilder = Hls.DEFAULT_INSTANCE.toBuilder();
        hlsBuilder.setStreamUrl(streamUrl);
        hlsBuilder.setHlsFormat(serverConfiguration.hlsFormat);
        hlsBuilder.setVod(metrics.isVod());
        Hls hls = hlsBuilder.build();

        Chunks.Builder chunksBuilder = Chunks.DEFAULT_INSTANCE.toBuilder();
        chunksBuilder.setCdnCount(metrics.getChunksFromCDN());
        chunksBuilder.setV2vCount(metrics.getChunksFromV2V());
        chunksBuilder.setSentCount(metrics.getChunksSent());
        // Byte counts are estimates. The cast applies to the average alone, before the
        // multiplication: an average of 500000.7 becomes 500000, and with 4 chunks that gives
        // 2000000.
        chunksBuilder.setCdnBytes((int)metrics.getAvgContentLength() * metrics.getChunksFromCDN());
        chunksBuilder.setV2vBytes((int)metrics.getAvgContentLength() * metrics.getChunksFromV2V());
        chunksBuilder.setSentBytes((int)metrics.getAvgContentLength() * metrics.getChunksSent());
        Chunks chunks = chunksBuilder.build();

        Playback.Builder playbackBuilder = Playback.DEFAULT_INSTANCE.toBuilder();
        playbackBuilder.setBufferLength(metrics.getBufferLength());
        // Startup time is scaled by 1000 here, while the query-string report sends the raw value.
        playbackBuilder.setStartupTime((float)metrics.getStartupTime()*1000);
        playbackBuilder.setRebufferCount(metrics.getRebuffers());
        playbackBuilder.setRebufferTime(metrics.getRebufferingTime());
        // Watching time is capped at 30, the same figure as the 30-second send interval.
        playbackBuilder.setWatchingTime(Math.min(metrics.getWatchingTime(), 30));
        Playback playback = playbackBuilder.build();

        Swarm.Builder swarmBuilder = Swarm.DEFAULT_INSTANCE.toBuilder();
        swarmBuilder.setSwarmSize(metrics.getSwarmSize());
        // Peer count is the number of remote peers in the swarm.
        swarmBuilder.setPeerCount(metrics.getRemotePeers());
        Swarm swarm = swarmBuilder.build();

        Snapshot.Builder builder = Snapshot.DEFAULT_INSTANCE.toBuilder();
        builder.setIdentity(identity);
        builder.setHls(hls);
        builder.setChunks(chunks);
        builder.setPlayback(playback);
        builder.setSwarm(swarm);
        Snapshot snapshot = builder.build();

        return snapshot.toByteArray();
    }

    private String prepareMetricsUrl() {

        String url = getConfig().getUrl().split("\\?")[0];
        url = url.replace("http://", "");
        url = url.replace("https://", "");

        try {
            url = URLEncoder.encode(url,"utf-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "prepareMetricsUrl Error: "+ e.toString());
        }

        final Metrics metrics = Metrics.getInstance();

        StringBuilder builder = new StringBuilder();

        // The metrics value is a "~"-joined list whose meaning depends on position, so reordering
        // or inserting an append shifts every later field.
        builder.append(serverConfiguration.metricsUrl).append("/")
                .append("?id=").append(pid)
                .append("&IDContenu=").append(url)
                .append("&metrics=").append(serverConfiguration.hlsFormat)
                .append("~").append(metrics.getV2vStatus())
                .append("~").append(metrics.getChunksSent())
                .append("~").append(metrics.getSwarmSize())
                .append("~").append(metrics.getV2VRatio())
                .append("~").append(metrics.getRemotePeers())
                .append("~").append(metrics.DECIMAL_FORMAT.format(metrics.getBufferLength() / 1000.0).replace(',', '.'))
                .append("~").append(metrics.getPlayerStatus())
                .append("~").append(metrics.getCurrentBitrate())
                .append("~").append(metrics.getStartupTime())
                .append("~").append(metrics.getWatchingTime())
                .append("~").append(metrics.getRebufferingTime())
                .append("~").append(metrics.getRebuffers())
                .append("~").append(metrics.isStreamAudio() ? metrics.getAvgContentLength() : 48)
                .append("~").append(!metrics.isStreamAudio() ? metrics.getAvgContentLength() : 48)
                .append("~").append(metrics.getChunkCount())
                .append("&os=").append(metrics.getAndroidVersion())
                .append("&b=").append("appandroid_").append("2.0.1")
                .append("&r=").append(String.valueOf(metrics.isStreamAudio()).toLowerCase())
                .append("&vod=").append(String.valueOf(metrics.isVod()).toLowerCase())
                .append("&or=").append(serverConfiguration.origin)
                .append("&mnc=").append(metrics.getMnc())
                .append("&nf=").append(metrics.getNf());
        String urlLog = "url =" + builder.toString();
        return builder.toString();
    }

    /**
     * Runs on the executor thread. The GET report and the POST snapshot are sent one after the
     * other; a failure in either is only logged and does not stop the other.
     */
    private void sendMetrics() {

        // Once a peer id is assigned it replaces pid, so reports follow the current peer
        // identity.
        if (peerConnectionsManager != null && peerConnectionsManager.getCurrentPeerId() != null)
            this.pid = peerConnectionsManager.getCurrentPeerId();

        // pid was refreshed just above, so the URL carries the newest peer id.
        final String metricsUrl = prepareMetricsUrl();

        Request request = new Request.Builder()
                .url(metricsUrl)
                .addHeader("Accept", "*/*")
                .build();

        Response response = null;
        try {
            response = okHttpClient.newCall(request).execute();
            // Closing the body releases the connection; the response content itself is not used.
            if (response != null && response.body() != null)
                response.body().close();
        } catch (Exception e) {
            Log.e(TAG, "sendMetrics Error: "+ e.toString());
            if (response != null && response.body() != null)
                response.body().close();
        }

        /* Send metrics data collection */
        final String statCollectorUrl =
                serverConfiguration.statCollectorUrl == null ? "https://api.stats.example/v1/stats"
                : serverConfiguration.statCollectorUrl;
        final String contentType = "*/*";

        // The body comes from prepareDataCollectBody, read before the counters are reset below.
        Request dataCollectionRequest = new Request.Builder()
                .url(statCollectorUrl)
                .addHeader("Accept", contentType)
                .post(RequestBody.create(prepareDataCollectBody()))
                .build();

        Response dataCollectionResponse = null;
        try {
            dataCollectionResponse = okHttpClient.newCall(dataCollectionRequest).execute();
            if (dataCollectionResponse != null && dataCollectionResponse.body() != null)
                dataCollectionResponse.body().close();
        } catch (Exception e) {
            Log.e(TAG, "send stat Collector Error: "+ e.toString());
            if (dataCollectionResponse != null && dataCollectionResponse.body() != null)
                dataCollectionResponse.body().close();
        }

        // Reset after both sends, so each report covers only the interval since the last one.
        Metrics.getInstance().reset();
    }

    /**
     * Can be manually called. Stops this peer client.
     */
    public void end() {
        // cancel(true) may interrupt a send that is in progress.
        if (metricsScheduledFuture != null)
            metricsScheduledFuture.cancel(true);
        // Each reference is set to null after ending, so a second end() skips what is already
        // stopped.
        if (manager != null) {
            manager.end();
            manager = null;
        }
        if (peerConnectionsManager != null) {
            peerConnectionsManager.end();
            peerConnectionsManager = null;
        }
        // shutdown() lets a task that is already running finish; setting the field to null makes
        // later end() calls skip it.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
            executor = null;
        }
        // Metrics and Storage.store are process-wide, so ending one client clears the counters and
        // cached chunks for everyone.
        Metrics.close();
        Map<String, Chunk> store = Storage.store;
        if (store != null)
            store.clear();
    }

    /**
     *
     * @return PeerClientConfig instance
     */
    public PeerClientConfig getConfig() {
        return config;
    }

    /**
     *
     * @return manager instance
     */
    public Manager getManager() {
        // Null when peer transfer is off or after end().
        return manager;
    }
    public MediaConstraints getMediaConstraints() {
        return config.getMediaConstraints();
    }

}
