/*
 * A SimpleExoPlayer subclass that builds its own track selector, load control, bandwidth meter and
 * data source factory, and runs a PeerClient for the current stream. initRoom stores the stream
 * url, and initRoomInternal then builds a fresh PeerClientConfig and creates the client on an
 * RxJava io thread. A Timer checks connectivity every 500 ms and, on some network type changes,
 * ends or rebuilds the client and counts the change in Metrics. buildMediaSource makes an HLS or
 * DASH source with an EBMediaSourceEventListener attached. release stops the timer and ends the
 * client. setUserToken has to come before initRoom for the token to reach the client.
 */
package com.beldevel.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.beldevel.peerclient.PeerClient;
import com.beldevel.peerclient.PeerClientConfig;
import com.beldevel.storage.Storage;
import com.beldevel.token.TokenManager;
import com.beldevel.tools.Metrics;
import com.beldevel.tools.NetworkType;
import com.beldevel.tools.Utils;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class EBPlayer extends SimpleExoPlayer {

    private static final String TAG = EBPlayer.class.getSimpleName();

    public static final String USER_AGENT = "StreamVendor Android SDK";

    public static String HTTP_REFERER = "https://www.streamvendor.example";

    private final DataSource.Factory dataSourceFactory;

    private final DefaultTrackSelector trackSelector;

    private EventLogger eventLogger;

    private final DefaultBandwidthMeter bandwidthMeter;

    /**
     * Not final, so release can cancel it and set it to null.
     */
    private Timer checkConnectivityStateTimer;

    /**
     * Last network type seen by the polling timer. A null value means no type is known yet.
     */
    private NetworkType currentNetworkType;

    private final String configUrl;

    /**
     * Replaced on each initRoomInternal run and null until the first initRoom that has a url.
     * buildMediaSource listeners read it through getConfig.
     */
    private PeerClientConfig config;
    private String url;

    /**
     * Held weakly, so get() can return null once the context has been collected, and that null is
     * passed on as is.
     */
    private final WeakReference<Context> contextRef;

    private PeerClient peerClient;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private EBPlayer(
            final Context context,
            final TrackSelector trackSelector,
            final LoadControl loadControl,
            final DefaultBandwidthMeter bandwidthMeter,
            final String configUrl,
            final SourceType sourceType,
            final SimpleCache storage) {

        super(context,
                new DefaultRenderersFactory(context),
                trackSelector,
                new DefaultMediaSourceFactory(context),
                loadControl,
                bandwidthMeter,
                new AnalyticsCollector(Clock.DEFAULT),
                true,
                Clock.DEFAULT,
                Util.getCurrentOrMainLooper());

        contextRef = new WeakReference<>(context);

        this.bandwidthMeter = bandwidthMeter;
        this.trackSelector = (DefaultTrackSelector) trackSelector;
        this.configUrl = configUrl;

        // Taking the first reading before the timer starts means the timer's first tick only
        // compares and reacts to real changes.
        currentNetworkType = Utils.getCurrentNetworkType(context);

        // Poll the network connectivity every 500 ms
        checkConnectivityStateTimer = new Timer("connectivityState");
        // Runs on the Timer's own thread: once right away (delay 0), then every 500 ms until
        // release cancels it.
        checkConnectivityStateTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkConnectivityChange();
            }
        }, 0, 500);

        // Must come after contextRef and bandwidthMeter are set, because createDataSourceFactory
        // reads both of them.
        dataSourceFactory = createDataSourceFactory(sourceType, storage);
        eventLogger = new EventLogger(this.trackSelector);

        // One EventLogger is registered for player events, metadata and analytics alike.
        addListener(eventLogger);
        addMetadataOutput(eventLogger);
        addAnalyticsListener(eventLogger);
    }

    /**
     * Ends any previous client before it makes a new one, so only one is live at a time. It runs
     * on the io thread and reads userToken at that moment.
     */
    private void createPeerClient() {
        if (peerClient != null) {
            peerClient.end();
            peerClient = null;
        }
        peerClient = PeerClient.from(config, configUrl, userToken);

    }

    /**
     * Example transitions: wifi to NOT_CONNECTED ends the client and counts once; NOT_CONNECTED to
     * mobile counts once and rebuilds the room; wifi to mobile counts once and rebuilds. Any other
     * change just records the new type.
     */
    private void checkConnectivityChange() {
        NetworkType networkType = Utils.getCurrentNetworkType(contextRef.get());
        if (networkType == currentNetworkType) {
            return;
        }

        // The first known type is adopted without counting or restarting anything.
        if (currentNetworkType == null) {
            currentNetworkType = networkType;
            return;
        }

        if (networkType == NetworkType.NOT_CONNECTED) {
            currentNetworkType = networkType;
            // The client is ended but its reference is kept. createPeerClient ends it again on
            // reconnect and then replaces it.
            if (peerClient != null) {
                peerClient.end();
            }
            Metrics.getInstance().incrementNF();
            return;
        }

        if (currentNetworkType == NetworkType.NOT_CONNECTED) {
            currentNetworkType = networkType;
            Metrics.getInstance().incrementNF();
            initRoomInternal();
            return;
        }

        // A switch between wifi and mobile restarts the room
        if ((currentNetworkType.isWifi() && networkType.isMobile())
                || (currentNetworkType.isMobile() && networkType.isWifi())) {
            currentNetworkType = networkType;
            Metrics.getInstance().incrementNF();
            initRoomInternal();
            return;
        }

        // Any other change, e.g. between mobile networks, only updates the current type
        currentNetworkType = networkType;
        return;
    }

    /**
     * Builds an adaptive track selector, a load control fitted to the source type and a bandwidth
     * meter from the context. These are handed to the private constructor.
     */
    public static EBPlayer create(final Context context,
                                  final String configUrl,
                                  final SourceType sourceType,
                                  final SimpleCache simpleCache) {

        final TrackSelector trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        final LoadControl loadControl = createLoadControl(sourceType);
        final DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();

        return new EBPlayer(context, trackSelector, loadControl, bandwidthMeter, configUrl, sourceType, simpleCache);
    }

    /**
     * Ordinals 1 to 3 get a plain DefaultDataSourceFactory. Ordinal 0 and any ordinal above 3 get
     * an EBDataSourceFactory, and only that branch uses simpleCache.
     */
    private DataSource.Factory createDataSourceFactory(final SourceType sourceType, final SimpleCache simpleCache) {
        final String userAgent = Util.getUserAgent(contextRef.get(), USER_AGENT);
        switch (sourceType.ordinal()) {
            case 1:
            case 2:
            case 3:
                return new DefaultDataSourceFactory(contextRef.get(), userAgent, bandwidthMeter);
            default: {
                return new EBDataSourceFactory(contextRef.get(), userAgent, simpleCache, bandwidthMeter);
            }
        }
    }

    /**
     * Low-latency types buffer a minimum and maximum of 10 s each and have 0 ms start and rebuffer
     * thresholds, so playback does not wait for any buffered duration. All other types keep the
     * DefaultLoadControl defaults.
     */
    private static LoadControl createLoadControl(final SourceType sourceType) {
        final DefaultLoadControl.Builder builder = new DefaultLoadControl.Builder();
        if (sourceType.isLowLatency()) {
            final int BUFFER_DURATION_MS = 10 * 1000;
            final int MAX_BUFFER_DURATION_MS = 10 * 1000;
            final int PLAYBACK_BUFFER_MS = 0;
            final int PLAYBACK_REBUFFER_MS = 0;

            builder.setBufferDurationsMs(BUFFER_DURATION_MS, MAX_BUFFER_DURATION_MS, PLAYBACK_BUFFER_MS, PLAYBACK_REBUFFER_MS);
        }
        return builder.setAllocator(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)).createDefaultLoadControl();
    }

    /**
     * Build media source
     */
    private MediaSource createMediaSource(final SourceType sourceType, final Uri uri) {
        // Ordinal 2 builds DASH; ordinal 3 builds DASH with the live presentation delay forced to
        // 0, overriding the manifest. Every other ordinal builds HLS.
        switch (sourceType.ordinal()) {
            case 2:
                return new DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
            case 3:
                return new DashMediaSource.Factory(dataSourceFactory).setLivePresentationDelayMs(0, true).createMediaSource(uri);
            default:
                return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
        }
    }

    private void initRoomInternal() {
        // A network change before initRoom has no stream to start a room for.
        if (url == null) {
            return;
        }
        // The previous config, null on the first run, is passed in, and the result replaces the
        // field before the client is built from it.
        config = PeerClientConfig.from(contextRef.get(), config);
        config.setUrl(url);
        // Kept in disposables so that release can dispose the pending subscription. Errors are
        // only logged, and the player keeps running without a client.
        disposables.add( Completable.fromAction(() -> createPeerClient() )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, e -> Log.e(TAG, "initRoomInternal ERROR: " + e.getMessage())));
    }

    /**
     * Callbacks from the attached listener are delivered on mainHandler. Without an ads loader and
     * a view together, the plain content source is returned.
     */
    public MediaSource buildMediaSource(final Uri uri,
                                        final Handler mainHandler,
                                        final SourceType sourceType,
                                        final ImaAdsLoader adsLoader,
                                        final PlayerView adUiViewGroup) {

        MediaSource mediaSource = createMediaSource(sourceType, uri);
        // The listener reads the player's current config (getConfig) on each load.
        mediaSource.addEventListener(mainHandler, new EBMediaSourceEventListener(this, config));

        boolean hasAds = adsLoader != null && adUiViewGroup != null;
        if (hasAds) {
            // The content uri serves both as the ad tag DataSpec and as the ads id, and ad media
            // is loaded through the same dataSourceFactory.
            return new AdsMediaSource(mediaSource, new DataSpec(uri), uri, new DefaultMediaSourceFactory(dataSourceFactory), adsLoader, adUiViewGroup);
        } else {
            return mediaSource;
        }
    }

    public PeerClientConfig getConfig() {
        return config;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    /**
     * Read only when a PeerClient is built, so a later change takes effect at the next rebuild,
     * for example after a network change.
     */
    private String userToken;

    /**
     * The url is kept so that a rebuild after a network change can reuse it. isAudio is only
     * recorded in Metrics.
     */
    public void initRoom(String url, boolean isAudio) {
        this.url = url;
        Metrics.getInstance().setStreamAudio(isAudio);

        initRoomInternal();
    }

    @Override
    public void release() {
        // The base player is released first. A second call skips the timer because it was set to
        // null, and ends the peer client again.
        super.release();
        if (checkConnectivityStateTimer != null) {
            checkConnectivityStateTimer.cancel();
            checkConnectivityStateTimer = null;
        }

        if (peerClient != null) {
            peerClient.end();
        }

        eventLogger = null;

        // Clears the shared static Storage.store, which affects every other user of that store.
        Storage.store.clear();

        TokenManager tokenManager = TokenManager.instance();
        if (tokenManager != null) {
            tokenManager.cancelScheduling();
        }

        disposables.dispose();
    }

    /**
     * Also forwards the token to the TokenManager singleton when one exists, and skips it
     * otherwise.
     */
    public void setUserToken(String userToken) {
        this.userToken = userToken;

        TokenManager tokenManager = TokenManager.instance();
        if (tokenManager != null) {
            tokenManager.setUserToken(userToken);
        }
    }
}
