/*
 * Adds peer-client handling to an ExoPlayer that the caller creates, configured through a Builder.
 * start registers an EventLogger and records the audio and VOD flags in Metrics. It then builds a
 * PeerClientConfig for the stream url and creates the PeerClient on an RxJava io thread, and
 * finally attaches EBMediaSourceEventListener and prepares the player. release detaches the
 * logger, ends the client, drops references, clears the shared store, cancels token scheduling and
 * disposes pending work. A null handler marks the helper as released, which createPeerClient and
 * releaseResource both check. forceDisableV2V chooses between a plain HTTP data source factory and
 * an EBDataSourceFactory.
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
import com.beldevel.tools.SafeHandler;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;

public class EBPlayerHelper {

    public static final String USER_AGENT = "StreamVendor Android SDK";

    private final CompositeDisposable disposables = new CompositeDisposable();

    private Context context;

    private String configJsonUrl;

    private boolean isAudio;

    private boolean isVod;

    private String streamUrl;

    private boolean forceDisableV2V;

    private ExoPlayer player;

    private MappingTrackSelector trackSelector;

    private HttpDataSource.Factory httpDataSourceFactory;

    private SimpleCache cache;

    private EventLogger eventLogger;

    /**
     * Volatile because createPeerClient writes it on an io thread while release reads it on the
     * caller's thread.
     */
    private volatile PeerClient peerClient;

    private PeerClientConfig peerClientConfig;

    /**
     * Volatile, and set to null by releaseResource to mark the helper as released. It is also the
     * handler that delivers media source event callbacks.
     */
    private volatile Handler handler;

    /**
     * True by default and set by whichever setExoPlayer overload ran. It decides whether the
     * player is cast to SimpleExoPlayer for metadata output.
     */
    private boolean isSimpleExoplayer;

    public EBPlayerHelper(Builder builder) {
        this.handler = SafeHandler.safeHandler();
        this.context = builder.context;
        this.configJsonUrl = builder.configJsonUrl;
        this.isAudio = builder.isAudio;
        this.isVod = builder.isVod;
        this.streamUrl = builder.streamUrl;
        this.forceDisableV2V = builder.forceDisableV2V;
        this.player = builder.exoPlayer;
        this.trackSelector = builder.trackSelector;
        this.httpDataSourceFactory = builder.httpDataSourceFactory;
        this.cache = builder.cache;
        this.isSimpleExoplayer = builder.isSimpleExoplayer;
    }

    private void createPeerClient() {
        if (peerClient != null) {
            peerClient.end();
            peerClient = null;
        }
        // The user token is passed as an empty string, unlike EBPlayer, which passes its stored
        // token.
        peerClient = PeerClient.from(peerClientConfig, configJsonUrl, "", forceDisableV2V);
        // A release that came while the client was built found none to end: it is ended here.
        if (handler == null) {
            peerClient.end();
        }
    }

    /**
     * With no track selector given, a new DefaultTrackSelector is made just for the logger and is
     * never attached to the player. Only a SimpleExoPlayer also gets the logger as metadata
     * output; a plain ExoPlayer gets only the listener.
     */
    private ExoPlayer addEventLoggerWithPlayer(ExoPlayer player, MappingTrackSelector trackSelector) {

        if (trackSelector == null) {
            trackSelector = new DefaultTrackSelector(context, new AdaptiveTrackSelection.Factory());
        }

        eventLogger = new EventLogger(trackSelector);

        if (isSimpleExoplayer) {
            ((SimpleExoPlayer) player).addMetadataOutput(eventLogger);
        }
        player.addListener(eventLogger);

        return player;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * All fields are public and keep their defaults unless a setter changes them. build does no
     * validation.
     */
    public static class Builder {
        public Context context;
        public String configJsonUrl;
        public boolean isAudio = false;
        public boolean isVod = false;
        public String streamUrl;
        public boolean forceDisableV2V = false;
        public ExoPlayer exoPlayer;
        public HttpDataSource.Factory httpDataSourceFactory = null;
        public SimpleCache cache = null;
        public MappingTrackSelector trackSelector = null;
        public boolean isSimpleExoplayer = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setConfigJsonUrl(String configJsonUrl) {
            this.configJsonUrl = configJsonUrl;
            return this;
        }

        public Builder setAudio(boolean isAudio) {
            this.isAudio = isAudio;
            return this;
        }

        /**
         * Stored inverted: setLive(true) leaves isVod false.
         */
        public Builder setLive(boolean isLive) {
            this.isVod = !isLive;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setForceDisableV2V(boolean forceDisableV2V) {
            this.forceDisableV2V = forceDisableV2V;
            return this;
        }

        public Builder setTrackSelector(MappingTrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }


        /**
         * Java picks the overload by static type, so a SimpleExoPlayer held in a variable typed
         * ExoPlayer ends up in the other overload with isSimpleExoplayer set to false.
         */
        public Builder setExoPlayer(SimpleExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
            this.isSimpleExoplayer = true;
            return this;
        }

        public Builder setExoPlayer(ExoPlayer exoPlayer) {
            this.exoPlayer = exoPlayer;
            this.isSimpleExoplayer = false;
            return this;
        }

        public Builder setHttpDataSourceFactory(HttpDataSource.Factory httpDataSourceFactory) {
            this.httpDataSourceFactory = httpDataSourceFactory;
            return this;
        }

        public Builder setCache(SimpleCache cache) {
            this.cache = cache;
            return this;
        }

        public EBPlayerHelper build() {
            return new EBPlayerHelper(this);
        }
    }

    private void releaseResource() {
        // A second release finds everything released already.
        if (handler == null) {
            return;
        }
        // The handler is nulled before the client is ended, so a createPeerClient still running on
        // the io thread sees the release and ends its own new client.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Ends the client but keeps the reference. The context is also dropped, so data source
        // methods cannot be used after release.
        if (peerClient != null) {
            peerClient.end();
        }
        eventLogger = null;
        player = null;
        trackSelector = null;
        httpDataSourceFactory = null;
        cache = null;
        context = null;

        cleanStore();
        TokenManager tokenManager = TokenManager.instance();
        if (tokenManager != null) {
            tokenManager.cancelScheduling();
        }
        // Disposes the start subscription. A client that has already been created is covered by
        // the handler check in createPeerClient.
        disposables.dispose();
    }

    /**
     * Add media source event listener.
     *
     * @param mediaSource the media source
     * @param player      the player
     * @return the exo player
     */
    public ExoPlayer addMediaSourceEventListener(MediaSource mediaSource, ExoPlayer player) {
        // Before start, peerClientConfig is still null. The third argument turns on segment byte
        // counting, so Metrics counts chunks only when forceDisableV2V is set.
        mediaSource.addEventListener(handler, new EBMediaSourceEventListener(player, peerClientConfig, forceDisableV2V));
        return player;
    }

    public void cleanStore() {
        Storage.store.clear();
    }

    /**
     * Create a DefaultHttpDataSourceFactory if forceDisableV2V is true,
     * otherwise an EBDataSourceFactory
     *
     * @return the data source factory
     */
    public DataSource.Factory createDataSourceFactory() {
        // With forceDisableV2V set, the HTTP factory is created once and stored, so later calls
        // return that same instance. Otherwise every call builds a new bandwidth meter and
        // EBDataSourceFactory, passing a possibly null httpDataSourceFactory.
        String userAgent = Util.getUserAgent(context, USER_AGENT);
        if (forceDisableV2V) {
            if (httpDataSourceFactory == null) {
                httpDataSourceFactory = new DefaultHttpDataSourceFactory(userAgent,
                        DefaultHttpDataSource.DEFAULT_CONNECT_TIMEOUT_MILLIS,
                        DefaultHttpDataSource.DEFAULT_READ_TIMEOUT_MILLIS, true);
            }
            return httpDataSourceFactory;
        } else {
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
            return new EBDataSourceFactory(context, userAgent, cache, bandwidthMeter, httpDataSourceFactory);
        }
    }

    /**
     * Create an EBDataSourceFactory.
     *
     * @param simpleCache the simple cache
     * @param factory     the factory
     * @return the data source factory
     */
    public DataSource.Factory createEBDataSourceFactory(SimpleCache simpleCache, HttpDataSource.Factory factory) {
        // Uses the cache and factory passed in, not the ones from the Builder.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        String userAgent = Util.getUserAgent(context, USER_AGENT);
        return new EBDataSourceFactory(context, userAgent, simpleCache, bandwidthMeter, factory);
    }

    /**
     * Create an HlsMediaSource for the stream url.
     *
     * @return the hls media source
     */
    public HlsMediaSource createEBHlsMediaSource() {
        // streamUrl must be set first, through the Builder or start(mediaSource, url).
        DataSource.Factory dataSourceFactory = createDataSourceFactory();
        return new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl));
    }

    /**
     * The logger is removed while the player reference is still held. The player itself is not
     * released here and remains owned by the caller.
     */
    public void release() {
        if (player != null) {
            player.removeListener(eventLogger);
            player = null;
        }
        releaseResource();
    }

    /**
     * Start.
     *
     * @param mediaSource the media source
     * @return this helper
     */
    public EBPlayerHelper start(MediaSource mediaSource) {
        // Order matters: the config is rebuilt before addMediaSourceEventListener, because that
        // listener keeps the config it is constructed with when the player is not an EBPlayer.
        // Calling start again reuses the previous config, and createPeerClient ends the earlier
        // client.
        player = addEventLoggerWithPlayer(player, trackSelector);

        Metrics.getInstance().setStreamAudio(isAudio);
        Metrics.getInstance().setVod(isVod);

        peerClientConfig = PeerClientConfig.from(context, peerClientConfig);
        peerClientConfig.setUrl(streamUrl);

        disposables.add(Completable.fromAction(() -> createPeerClient())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(() -> {
                }, e -> Log.e("initRoomInternal", "initRoomInternal ERROR: " + e.getMessage())));


        // The listener must be attached before prepare so that it sees the first loads.
        addMediaSourceEventListener(mediaSource, player);
        player.prepare(mediaSource);

        return this;
    }

    /**
     * Start.
     *
     * @param mediaSource the media source
     * @param url         the url
     * @return this helper
     */
    public EBPlayerHelper start(MediaSource mediaSource, String url) {
        // Replaces the url from the Builder for this start and for any later start.
        streamUrl = url;
        return start(mediaSource);
    }

    /**
     * Start.
     *
     * @return this helper
     */
    public EBPlayerHelper start() {
        // Builds an HLS source for streamUrl with the factory chosen by forceDisableV2V.
        DataSource.Factory dataSourceFactory = createDataSourceFactory();
        return start(new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(streamUrl)));
    }
}
