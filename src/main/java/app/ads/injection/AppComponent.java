/*
 * Builds and holds the object graph behind the ad loading code. The constructor takes eleven
 * module objects and keeps nine of them. It then creates more than a hundred provider fields in
 * dependency order, each built from rv accessors, the modules and providers assigned on earlier
 * lines. Providers are grouped into sets by builders whose two count arguments match the single
 * and whole-set entries added, and into maps keyed by an op1 constant or a string. The overrides
 * a, b and c return single values, and e creates a dw bound to this component. d assembles a
 * complete loader by calling get on many providers and constructing the rest directly, mirroring
 * the constructor's wiring, while the static getters expose individual provider fields.
 */
package app.ads.injection;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Root component that wires the ad providers together.
 */
public final class AppComponent extends xz {
    /**
     * Being final, this one rv instance backs every static rv accessor (rv.m0, rv.Z, rv.B and
     * others) used while wiring the constructor and again on each call to d.
     */
    public final rv module;
    public final g60 measurementModule;
    public final sm1 versionModule;
    /**
     * Kept as a plain instance rather than a provider, because d passes it straight into e40.a.
     */
    public final ll1 signalsFactory;
    /**
     * Kept raw for qc1.b in d, while the constructor wraps the same instance with df2.b as
     * requestConfigProvider for qc1.a.
     */
    public final pi1 requestConfig;
    /**
     * Kept raw for s91.b in d, and wrapped by df2.b as settingsSource for s91.a in the
     * constructor.
     */
    public final qh1 settingsProvider;
    /**
     * These three modules are stored because d reads them again through k40.a, ur0.a and mc0.a,
     * and c() reads storageModule.
     */
    public final d40 networkModule;
    public final nr0 dataSourceModule;
    public final tb0 storageModule;
    public mf2<Context> contextProvider;
    public mf2<ln> clockProvider;
    public mf2<qm1> schedulerProvider;
    /**
     * One of the four single entries of clientSet, together with adLoaderProvider,
     * trackingProvider and loaderProvider.
     */
    public mf2<pd0<w60>> executorProvider;
    public mf2<String> deviceIdProvider;
    public mf2<String> lazyDefaultsProvider;
    public mf2<wu2> sessionStateProvider;
    public mf2<pi1> requestConfigProvider;
    public mf2<rp0> adConfigProvider;
    public mf2<pd0<w60>> adLoaderProvider;
    public mf2<xq0> sessionConfigProvider;
    public mf2<pq0> pageConfigProvider;
    public mf2<eq1> userAgentProvider;
    public mf2<aw0> cookieProvider;
    public mf2<pd0<w60>> trackingProvider;
    public mf2<xr0> analyticsConfigProvider;
    /**
     * bannerProvider and cacheProvider enter clientSet as whole sets through b calls, not as
     * single elements.
     */
    public mf2<Set<pd0<w60>>> bannerProvider;
    public mf2<Set<pd0<w60>>> cacheProvider;
    public mf2<lq0> signalsProvider;
    public mf2<lq0> rendererProvider;
    /**
     * Holds exactly two entries, keyed op1.SIGNALS and op1.RENDERER, and webViewProvider is the
     * only field built from it.
     */
    public mf2<Map<op1, lq0>> rendererMap;
    public mf2<jq0> webViewProvider;
    public mf2<Set<pd0<tp1>>> bindingProvider;
    /**
     * Holds the single element from vq0.a, and sdkInfoProvider is the only field built from it.
     */
    public mf2 interceptorSet;
    public mf2<er0> sdkInfoProvider;
    /**
     * Holds the single element from fw0.a, and adRequestProvider is the only field built from it.
     */
    public mf2 modelSet;
    public mf2<hw0> adRequestProvider;
    public mf2<pd0<tp1>> mediaProvider;
    public mf2<Set<pd0<tp1>>> networkBridgeSet;
    public mf2<vw0> urlProvider;
    public mf2<ww0> urlFactory;
    public mf2<pd0<tp1>> adSetProvider;
    public mf2<Set<pd0<tp1>>> rewardSet;
    public mf2 interstitialProvider;
    public mf2<np1> consentProvider;
    public mf2<Context> appContextProvider;
    public mf2<ApplicationInfo> appInfoProvider;
    public mf2<PackageInfo> packageInfoProvider;
    public mf2<gy1<String>> userIdProvider;
    public mf2<h.e.b.c.a.a0.b.c1> gmsLogger;
    public mf2<pl1> clockSource;
    public mf2<ym> latencyProvider;
    public mf2<m40> locationProvider;
    public mf2<String> sdkVersion;
    public mf2<c91> adStatusProvider;
    public mf2<f81> configProvider;
    public mf2<a81> adBreakProvider;
    public mf2<Set<String>> keywordSet;
    public mf2<ib1> viewabilityProvider;
    public mf2<n81> headerProvider;
    public mf2<ia1> sizeProvider;
    public mf2 appRequestProvider;
    public mf2<Bundle> bundleProvider;
    public mf2<qb1> loadedProvider;
    public mf2<ca1> idProvider;
    public mf2<pb1> permissionProvider;
    public mf2<oc1> buttonProvider;
    public mf2<x81> fetchProvider;
    public mf2<g91> adTagProvider;
    public mf2<gy1<String>> tagProvider;
    public mf2<c81> preferenceProvider;
    public mf2<jc1> windowProvider;
    public mf2<jd1> fileProvider;
    public mf2<va1> cacheFactory;
    public mf2<fc1> dialogProvider;
    public mf2<ma1> screenProvider;
    public mf2<za1> imageProvider;
    public mf2<y81> cookieSetProvider;
    public mf2<k41> mediaCacheProvider;
    public mf2<ac1> eventProvider;
    public mf2<pc1> logProvider;
    public mf2<qh1> settingsSource;
    public mf2<p91> adClientProvider;
    public mf2<String> apiKeyProvider;
    public mf2<vb1> tokenProvider;
    public mf2<w91> sessionProvider;
    /**
     * Filled by the 28 a calls on moduleBuilder. d rebuilds the same 28 sources in the same order
     * for its own bundle source.
     */
    public mf2<Set<zc1<? extends wc1<Bundle>>>> moduleSet;
    public mf2<yc1<Bundle>> bundleHolder;
    public mf2<z50> requestBuilder;
    public mf2<nw0> pubsubProvider;
    public mf2<pw0> jsonProvider;
    public mf2<yw0> eventBusProvider;
    public mf2<tw0> dispatcherProvider;
    public mf2<pd0<w60>> loaderProvider;
    public mf2<Set<pd0<w60>>> clientSet;
    public mf2<u60> actionProvider;
    public mf2<ey> dataProvider;
    public mf2<v11> flagProvider;
    public mf2<iy0> platformProvider;
    public mf2<t11> pingProvider;
    public mf2<kl1> scopeProvider;
    public mf2<vq1> pipelineProvider;
    /**
     * Wraps this component itself, so zy0 can reach the component it belongs to.
     */
    public mf2<xz> componentProvider;
    public mf2<t1> lifecycleProvider;
    public mf2<e90> storageProvider;
    public mf2<wn0> configSource;
    public mf2<vy0> rendererFactory;
    /**
     * Contains one entry, under the key "FirstPartyRendererAppOpen", pointing at rendererFactory.
     */
    public mf2<Map<String, ey0<g00>>> delegateMap;
    public mf2<a30<g00>> analyticsProvider;
    public mf2<pd0<pb0>> bridgeProvider;
    public mf2<Set<pd0<pb0>>> bridgeSet;
    public mf2<hb0> bridgeService;
    public mf2<ev0> gridProvider;
    public mf2<au0> eventHandler;
    public mf2<os0> routerFactory;
    public mf2<pt0> networkProvider;
    public mf2<pd0<m90>> hostProvider;
    public mf2<n50> sourceProvider;
    public mf2<pd0<m90>> httpProvider;
    public mf2<pd0<m90>> cacheHttpProvider;
    public mf2 userAgentSource;
    public mf2<pd0<m90>> authProvider;
    public mf2<Set<pd0<n70>>> syncSet;
    public mf2<Set<pd0<n70>>> widgetSet;
    public mf2<pd0<v60>> signalProvider;
    public mf2<Set<pd0<v60>>> signalSet;
    public mf2<Set<pd0<v60>>> probeSet;
    public mf2<pd0<gx2>> schedulerDelegate;
    public mf2<pd0<gx2>> jobProvider;
    public mf2<Set<pd0<gx2>>> jobSet;
    public mf2<Set<pd0<gx2>>> taskSet;
    public mf2<pd0<o70>> listenerProvider;
    public mf2<pd0<o70>> observerProvider;
    public mf2<Set<pd0<o70>>> observerSet;
    public mf2<Set<pd0<o70>>> listenerSet;
    public mf2<Set<pd0<b90>>> callbackSet;
    public mf2<Set<pd0<ud0>>> hookSet;
    public mf2<pd0<i80>> sinkProvider;
    public mf2<pd0<i80>> streamProvider;
    public mf2<pd0<i80>> channelProvider;
    public mf2<Set<pd0<i80>>> channelSet;
    public mf2<Set<pd0<i80>>> pipeSet;
    public mf2<Set<pd0<i80>>> pumpSet;
    public mf2<pd0<i80>> drainProvider;
    public mf2<Set<pd0<r80>>> drainSet;
    public mf2<Set<pd0<h.e.b.c.a.v.a>>> reportSet;
    public mf2<Set<pd0<h.e.b.c.a.v.a>>> reporterSet;
    /**
     * Union of reportSet and reporterSet, added as whole sets, and it feeds tracerProvider.
     */
    public mf2<Set<pd0<h.e.b.c.a.v.a>>> tracerSet;
    public mf2<gb0> tracerProvider;
    public mf2<Set<pd0<h.e.b.c.a.a0.a.s>>> verifierSet;
    public mf2<Set<pd0<h.e.b.c.a.s.a>>> validatorSet;
    public mf2<Set<pd0<k70>>> filterSet;
    public mf2<Set<pd0<h.e.b.c.a.f0.a>>> transformSet;
    /**
     * Holds only the contents of transformSet, added as one whole set, and it feeds
     * transformProvider.
     */
    public mf2<Set<pd0<h.e.b.c.a.f0.a>>> transformList;
    public mf2<l80> transformProvider;
    public mf2<Set<pd0<yr2>>> encoderSet;
    public mf2<Set<pd0<za0>>> decoderSet;

    /**
     * A factory's inputs must be assigned before that factory runs, because reading an unassigned
     * field here yields null. Moving a line above the providers it reads would therefore pass null
     * into that factory. executorModule and httpModule are used only inside this body, at rm1.a
     * and o50.a, and are not kept in fields.
     */
    public AppComponent(rv module, d40 networkModule, om1 executorModule, p50 httpModule, nr0 dataSourceModule, tb0 storageModule, g60 measurementModule, sm1 versionModule, ll1 signalsFactory, pi1 requestConfig, qh1 settingsProvider) {
        this.module = module;
        this.measurementModule = measurementModule;
        this.versionModule = versionModule;
        this.signalsFactory = signalsFactory;
        this.requestConfig = requestConfig;
        this.settingsProvider = settingsProvider;
        this.networkModule = networkModule;
        this.dataSourceModule = dataSourceModule;
        this.storageModule = storageModule;
        this.contextProvider = um1.a(versionModule, rv.m0(module));
        // The local provider is reused as scratch space throughout the body. At each use it holds
        // whatever was assigned to it on the nearest line above.
        mf2 provider = xm1.a(versionModule, rv.Z(module));
        this.clockProvider = provider;
        // The scheduler factory takes contextProvider and the clock provider just created, and its
        // result is then passed with executorModule to rm1.a. This makes executorProvider depend
        // on schedulerProvider.
        provider = bf2.a(tm1.a(this.contextProvider, provider));
        this.schedulerProvider = (mf2<qm1>)provider;
        provider = rm1.a(executorModule, provider);
        this.executorProvider = (mf2<pd0<w60>>)provider;
        this.deviceIdProvider = (mf2<String>)ht0.a(this.contextProvider);
        provider = bf2.a(jt0.a());
        this.lazyDefaultsProvider = (mf2<String>)provider;
        provider = fp0.a(rv.m0(module), this.deviceIdProvider, rv.n0(module), (mf2)zz.a(), provider);
        this.sessionStateProvider = (mf2<wu2>)bf2.a(provider);
        // df2.b turns the already built requestConfig instance into a provider so that it can join
        // the graph like the others.
        this.requestConfigProvider = (mf2<pi1>)df2.b(requestConfig);
        provider = zp0.a(this.sessionStateProvider, this.requestConfigProvider);
        this.adConfigProvider = (mf2<rp0>)bf2.a(provider);
        // mo1.a() is passed into many factories from here on without being stored in a field.
        provider = hp0.a(this.adConfigProvider, (mf2)mo1.a());
        this.adLoaderProvider = (mf2<pd0<w60>>)bf2.a(provider);
        provider = wq0.a(rv.o0(module), this.clockProvider);
        this.sessionConfigProvider = (mf2<xq0>)bf2.a(provider);
        this.pageConfigProvider = (mf2<pq0>)bf2.a(oq0.a(this.sessionConfigProvider, rv.o0(module)));
        this.userAgentProvider = (mf2<eq1>)bf2.a(lt0.a(this.lazyDefaultsProvider));
        provider = zv0.a(this.userAgentProvider, rv.p0(module), this.clockProvider);
        this.cookieProvider = (mf2<aw0>)bf2.a(provider);
        // trackingProvider, cacheHttpProvider and channelProvider all take the same three inputs
        // (pageConfigProvider, mo1.a() and cookieProvider), through qq0, rq0 and tq0.
        this.trackingProvider = (mf2<pd0<w60>>)bf2.a(qq0.a(this.pageConfigProvider, (mf2)mo1.a(), this.cookieProvider));
        provider = bs0.a(rv.q0(module), rv.r0(module));
        this.analyticsConfigProvider = (mf2<xr0>)bf2.a(provider);
        this.bannerProvider = (mf2<Set<pd0<w60>>>)pr0.a(dataSourceModule, this.analyticsConfigProvider, (mf2)mo1.a());
        this.cacheProvider = (mf2<Set<pd0<w60>>>)ec0.a(storageModule);
        this.signalsProvider = (mf2<lq0>)bf2.a(op0.a());
        this.rendererProvider = (mf2<lq0>)bf2.a(qp0.a());
        // The size argument 2 matches the two entries added before b() builds the map.
        ef2 rendererMapBuilder = cf2.b(2);
        rendererMapBuilder.a(op1.SIGNALS, this.signalsProvider);
        rendererMapBuilder.a(op1.RENDERER, this.rendererProvider);
        this.rendererMap = (mf2<Map<op1, lq0>>)rendererMapBuilder.b();
        this.webViewProvider = kq0.a(this.sessionStateProvider, (mf2)this.rendererMap);
        this.bindingProvider = (mf2<Set<pd0<tp1>>>)bf2.a(sp0.a((mf2)mo1.a(), this.webViewProvider));
        kf2 interceptorBuilder = if2.a(1, 0);
        interceptorBuilder.a(vq0.a());
        this.interceptorSet = interceptorBuilder.c();
        this.sdkInfoProvider = (mf2<er0>)bf2.a(gr0.a((mf2)this.sessionConfigProvider, this.interceptorSet, rv.s0(module)));
        kf2 modelBuilder = if2.a(1, 0);
        modelBuilder.a(fw0.a());
        this.modelSet = modelBuilder.c();
        this.adRequestProvider = (mf2<hw0>)bf2.a(jw0.a(this.modelSet, (mf2)this.userAgentProvider));
        this.mediaProvider = (mf2<pd0<tp1>>)bf2.a(sq0.a((mf2)this.sdkInfoProvider, (mf2)mo1.a(), (mf2)this.adRequestProvider));
        this.networkBridgeSet = (mf2<Set<pd0<tp1>>>)yr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        provider = bf2.a(uw0.a());
        // urlProvider is also read later by eventBusProvider and networkProvider, not only by
        // zw0.a on the next line.
        this.urlProvider = (mf2<vw0>)provider;
        this.urlFactory = (mf2<ww0>)zw0.a(provider);
        this.adSetProvider = (mf2<pd0<tp1>>)bf2.a(kw0.a((mf2)this.urlFactory, (mf2)mo1.a()));
        kf2 rewardBuilder = if2.a(2, 2);
        rewardBuilder.b(this.bindingProvider);
        rewardBuilder.a(this.mediaProvider);
        rewardBuilder.b(this.networkBridgeSet);
        rewardBuilder.a(this.adSetProvider);
        this.rewardSet = (mf2<Set<pd0<tp1>>>)rewardBuilder.c();
        // Built over rewardSet, so rewardSet has to be complete first. Its only consumer is
        // consentProvider.
        this.interstitialProvider = vp1.a(this.rewardSet);
        // consentProvider feeds userIdProvider and requestBuilder here. d calls its get three
        // times, for the loader, the signal pipeline and the request.
        this.consentProvider = (mf2<np1>)bf2.a(wp1.a(mo1.a(), rv.b0(module), this.interstitialProvider));
        this.appContextProvider = (mf2<Context>)bf2.a(h60.a(measurementModule, this.contextProvider));
        this.appInfoProvider = bt0.a((mf2)this.appContextProvider);
        this.packageInfoProvider = (mf2<PackageInfo>)bf2.a(it0.a((mf2)this.appContextProvider, (mf2)this.appInfoProvider));
        this.userIdProvider = (mf2<gy1<String>>)bf2.a(ys0.a((mf2)this.consentProvider, (mf2)this.appContextProvider));
        // d builds a c1 through vm1.a in getCookieManager instead of reading this provider.
        this.gmsLogger = (mf2<h.e.b.c.a.a0.b.c1>)vm1.b(versionModule, rv.Z(module));
        // b() and d call k60.b on measurementModule directly rather than going through
        // clockSource.
        this.clockSource = (mf2<pl1>)k60.a(measurementModule);
        this.latencyProvider = (mf2<ym>)bf2.a(j40.a(rv.s0(module), this.clockProvider, (mf2)this.clockSource));
        provider = l40.a(rv.s0(module), this.latencyProvider);
        this.locationProvider = (mf2<m40>)bf2.a(provider);
        // Derived from locationProvider through i60.b. d computes its version string with i60.a
        // and the value of locationProvider.
        this.sdkVersion = (mf2<String>)i60.b(measurementModule, (mf2)this.locationProvider);
        this.adStatusProvider = (mf2<c91>)e91.a((mf2)this.sdkVersion, rv.d0(module), (mf2)this.locationProvider, (mf2)this.schedulerProvider, (mf2)this.clockSource);
        this.configProvider = (mf2<f81>)h81.a(rv.e0(module), (mf2)this.clockSource, this.contextProvider, rv.Z(module));
        this.adBreakProvider = (mf2<a81>)z71.a((mf2)this.clockSource);
        // The single element comes from b00.a(). d instead builds its keyword list and keyword
        // strings from b00.b().
        kf2 keywordBuilder = if2.a(1, 0);
        keywordBuilder.a(b00.a());
        this.keywordSet = (mf2<Set<String>>)keywordBuilder.c();
        this.viewabilityProvider = (mf2<ib1>)kb1.a(rv.c0(module), this.contextProvider, (mf2)this.keywordSet);
        this.headerProvider = (mf2<n81>)v81.a(rv.c0(module), rv.f0(module), rv.g0(module), rv.h0(module));
        this.sizeProvider = (mf2<ia1>)ka1.a((mf2)this.appContextProvider, mo1.a());
        this.appRequestProvider = m81.a((mf2)this.keywordSet);
        this.bundleProvider = (mf2<Bundle>)j60.a(measurementModule);
        this.loadedProvider = (mf2<qb1>)sb1.a(mo1.a(), (mf2)this.bundleProvider);
        this.idProvider = (mf2<ca1>)ga1.b(this.contextProvider, mo1.a());
        this.permissionProvider = (mf2<pb1>)ob1.b((mf2)this.appInfoProvider, (mf2)this.packageInfoProvider);
        this.buttonProvider = (mf2<oc1>)qc1.a((mf2)this.requestConfigProvider);
        this.fetchProvider = (mf2<x81>)z81.a(mo1.a(), (mf2)this.clockSource, rv.n0(module));
        this.adTagProvider = (mf2<g91>)i91.a(mo1.a(), this.contextProvider);
        this.tagProvider = (mf2<gy1<String>>)bf2.a(zs0.a(rv.t0(module), this.contextProvider, mo1.a()));
        this.preferenceProvider = (mf2<c81>)d81.a((mf2)this.tagProvider, (mf2)mo1.a());
        this.windowProvider = (mf2<jc1>)lc1.a(mo1.a(), this.contextProvider, rv.n0(module));
        this.fileProvider = (mf2<jd1>)ld1.a(mo1.a(), this.contextProvider);
        this.cacheFactory = (mf2<va1>)xa1.a(mo1.a());
        this.dialogProvider = (mf2<fc1>)hc1.a(rv.i0(module), mo1.a(), this.contextProvider);
        this.screenProvider = (mf2<ma1>)oa1.a(mo1.a());
        this.imageProvider = (mf2<za1>)bb1.a(mo1.a(), rv.Y(module));
        this.cookieSetProvider = (mf2<y81>)d91.b((mf2)mo1.a(), rv.Z(module));
        this.mediaCacheProvider = (mf2<k41>)bf2.a(j41.a(rv.f0(module)));
        this.eventProvider = (mf2<ac1>)dc1.a(mo1.a(), rv.b0(module), b00.a(), rv.j0(module), (mf2)this.appContextProvider, (mf2)this.clockSource, (mf2)this.mediaCacheProvider);
        this.logProvider = (mf2<pc1>)xc1.b(mo1.a(), this.contextProvider);
        this.settingsSource = (mf2<qh1>)df2.b(settingsProvider);
        this.adClientProvider = (mf2<p91>)s91.a(this.settingsSource);
        this.apiKeyProvider = (mf2<String>)bf2.a(gt0.a());
        this.tokenProvider = (mf2<vb1>)yb1.a((mf2)this.lazyDefaultsProvider, (mf2)this.apiKeyProvider);
        this.sessionProvider = (mf2<w91>)y91.a(mo1.a(), rv.k0(module), (mf2)this.clockSource, b00.a());
        kf2 moduleBuilder = if2.a(28, 0);
        moduleBuilder.a(this.adStatusProvider);
        moduleBuilder.a(this.configProvider);
        moduleBuilder.a(this.adBreakProvider);
        moduleBuilder.a(this.viewabilityProvider);
        moduleBuilder.a(this.headerProvider);
        moduleBuilder.a(this.sizeProvider);
        moduleBuilder.a(this.appRequestProvider);
        moduleBuilder.a(this.loadedProvider);
        moduleBuilder.a(this.idProvider);
        moduleBuilder.a(this.permissionProvider);
        moduleBuilder.a(this.buttonProvider);
        moduleBuilder.a(this.fetchProvider);
        moduleBuilder.a(this.adTagProvider);
        moduleBuilder.a(this.preferenceProvider);
        moduleBuilder.a(this.windowProvider);
        // rv.e0 and rv.l0 are module providers added directly. d places their values, cast to zc1,
        // at sources[9] and sources[11].
        moduleBuilder.a(rv.e0(module));
        moduleBuilder.a(this.fileProvider);
        moduleBuilder.a(rv.l0(module));
        moduleBuilder.a(this.cacheFactory);
        moduleBuilder.a(this.dialogProvider);
        moduleBuilder.a(this.screenProvider);
        moduleBuilder.a(this.imageProvider);
        moduleBuilder.a(this.cookieSetProvider);
        moduleBuilder.a(this.eventProvider);
        moduleBuilder.a(this.logProvider);
        moduleBuilder.a(this.adClientProvider);
        moduleBuilder.a(this.tokenProvider);
        moduleBuilder.a(this.sessionProvider);
        this.moduleSet = (mf2<Set<zc1<? extends wc1<Bundle>>>>)moduleBuilder.c();
        // Combines the 28-member moduleSet with mo1.a(), cast to an Executor provider, through
        // dd1.b.
        this.bundleHolder = (mf2<yc1<Bundle>>)dd1.b((mf2<Executor>)(mf2)mo1.a(), this.moduleSet);
        this.requestBuilder = (mf2<z50>)b60.a((mf2)this.consentProvider, rv.n0(module), (mf2)this.appInfoProvider, (mf2)this.deviceIdProvider, et0.a(), (mf2)this.packageInfoProvider, (mf2)this.userIdProvider, (mf2)this.gmsLogger, (mf2)this.lazyDefaultsProvider, (mf2)this.bundleHolder);
        this.pubsubProvider = (mf2<nw0>)mw0.a(this.contextProvider);
        this.jsonProvider = (mf2<pw0>)qw0.a((mf2)this.pubsubProvider, rv.v0(module));
        // Starts the chain eventBusProvider, then dispatcherProvider, then both loaderProvider and
        // drainProvider, which are built over the dispatcher.
        this.eventBusProvider = (mf2<yw0>)dx0.a(this.contextProvider, (mf2)this.requestBuilder, (mf2)this.urlProvider, (mf2)this.jsonProvider, (mf2)this.gmsLogger);
        this.dispatcherProvider = (mf2<tw0>)bf2.a(sw0.a((mf2)this.eventBusProvider, (mf2)this.gmsLogger));
        this.loaderProvider = (mf2<pd0<w60>>)bf2.a(iw0.a((mf2)this.dispatcherProvider, (mf2)mo1.a()));
        // (4, 2) matches the four a calls (executor, adLoader, tracking, loader) and the two b
        // calls (banner, cache).
        kf2 clientBuilder = if2.a(4, 2);
        clientBuilder.a(this.executorProvider);
        clientBuilder.a(this.adLoaderProvider);
        clientBuilder.a(this.trackingProvider);
        clientBuilder.b(this.bannerProvider);
        clientBuilder.b(this.cacheProvider);
        clientBuilder.a(this.loaderProvider);
        this.clientSet = (mf2<Set<pd0<w60>>>)clientBuilder.c();
        // actionProvider comes from storageModule over clientSet. a() returns its value, and d
        // passes its value into c21.a.
        this.actionProvider = (mf2<u60>)bf2.a(xb0.a(storageModule, (mf2)this.clientSet));
        this.dataProvider = (mf2<ey>)bf2.a(dy.a((mf2)this.gmsLogger));
        this.flagProvider = (mf2<v11>)y11.a(rv.w0(module), rv.C(module), rv.D(module), rv.p0(module));
        provider = bf2.a(ly0.a());
        this.platformProvider = (mf2<iy0>)provider;
        this.pingProvider = (mf2<t11>)bf2.a(sc0.a(storageModule, rv.s0(module), (mf2)this.flagProvider, provider));
        this.scopeProvider = (mf2<kl1>)l60.a(measurementModule);
        this.pipelineProvider = (mf2<vq1>)bf2.a(uq1.a((mf2)this.pingProvider, rv.n0(module), (mf2)this.sdkVersion, rv.d0(module), (mf2)this.appContextProvider, (mf2)this.scopeProvider, rv.s0(module), rv.t0(module)));
        this.componentProvider = (mf2<xz>)df2.a(this);
        this.lifecycleProvider = (mf2<t1>)bf2.a((mf2)s1.a());
        this.storageProvider = (mf2<e90>)y50.a(rv.P(module));
        mf2<wn0> source = bf2.a(ko0.a((mf2)mx.a(), (mf2)this.appContextProvider, rv.t0(module), (mf2)this.lifecycleProvider, rv.n0(module), rv.E(module), (mf2)this.sessionStateProvider, (mf2)this.storageProvider));
        this.configSource = source;
        // zy0 is created with new instead of a static factory call, and becomes the sole
        // delegateMap entry.
        this.rendererFactory = (mf2<vy0>)new zy0((mf2)this.componentProvider, (mf2)this.appContextProvider, rv.F(module), (mf2)source);
        ef2 delegateBuilder = cf2.b(1);
        delegateBuilder.a("FirstPartyRendererAppOpen", this.rendererFactory);
        this.delegateMap = (mf2<Map<String, ey0<g00>>>)delegateBuilder.b();
        // Built over delegateMap. d passes its value into the signal pipeline.
        this.analyticsProvider = (mf2<a30<g00>>)bf2.a(d30.a((mf2)this.delegateMap));
        this.bridgeProvider = (mf2<pd0<pb0>>)bf2.a(jp0.a((mf2)this.adConfigProvider, (mf2)mo1.a()));
        kf2 bridgeBuilder = if2.a(1, 0);
        bridgeBuilder.a(this.bridgeProvider);
        this.bridgeSet = (mf2<Set<pd0<pb0>>>)bridgeBuilder.c();
        this.bridgeService = (mf2<hb0>)bf2.a(qb0.a((mf2)this.bridgeSet));
        // d does not read this provider's value directly. It hands a bf2.b wrapper of gridProvider
        // to tu0.
        this.gridProvider = (mf2<ev0>)uv0.a(rv.m0(module), rv.F(module), pv.a(), rv.H(module), rv.I(module), rv.J(module));
        this.eventHandler = (mf2<au0>)kt0.a((mf2)this.appContextProvider);
        this.routerFactory = (mf2<os0>)ss0.a(qo1.a(), mo1.a(), (mf2)this.eventHandler, (mf2)this.gridProvider);
        this.networkProvider = (mf2<pt0>)tt0.a((mf2)this.clockSource, (mf2)this.routerFactory, mo1.a(), rv.b0(module), (mf2)this.urlProvider);
        // hostProvider, httpProvider, cacheHttpProvider and authProvider are the four providers
        // whose values d adds to its handler list.
        this.hostProvider = (mf2<pd0<m90>>)bf2.a(lp0.a((mf2)this.adConfigProvider, (mf2)mo1.a()));
        this.sourceProvider = (mf2<n50>)bf2.a(m50.a((mf2)this.contextProvider, (mf2)this.clockSource, rv.n0(module), (mf2)this.gmsLogger, rv.g0(module)));
        this.httpProvider = (mf2<pd0<m90>>)bf2.a(o50.a(httpModule, (mf2)this.sourceProvider));
        this.cacheHttpProvider = (mf2<pd0<m90>>)bf2.a(rq0.a(this.pageConfigProvider, (mf2)mo1.a(), (mf2)this.cookieProvider));
        this.userAgentSource = nu0.a(this.contextProvider, rv.i0(module));
        this.authProvider = (mf2<pd0<m90>>)bf2.a(ct0.a(this.userAgentSource, (mf2)mo1.a()));
        this.syncSet = (mf2<Set<pd0<n70>>>)sr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.widgetSet = (mf2<Set<pd0<n70>>>)wb0.a(storageModule);
        // signalProvider, schedulerDelegate, listenerProvider and sinkProvider all come from
        // networkModule together with locationProvider (via f40, g40, i40 and h40).
        this.signalProvider = (mf2<pd0<v60>>)f40.a(networkModule, (mf2)this.locationProvider);
        this.signalSet = (mf2<Set<pd0<v60>>>)qr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.probeSet = (mf2<Set<pd0<v60>>>)fc0.a(storageModule);
        this.schedulerDelegate = (mf2<pd0<gx2>>)g40.a(networkModule, (mf2)this.locationProvider);
        this.jobProvider = (mf2<pd0<gx2>>)bf2.a(ip0.a((mf2)this.adConfigProvider, (mf2)mo1.a()));
        // The result is stored in jobSet, and provider holds it only until the next reuse.
        provider = wr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.jobSet = (mf2<Set<pd0<gx2>>>)provider;
        this.taskSet = (mf2<Set<pd0<gx2>>>)ac0.a(storageModule);
        this.listenerProvider = (mf2<pd0<o70>>)i40.a(networkModule, (mf2)this.locationProvider);
        this.observerProvider = (mf2<pd0<o70>>)bf2.a(kp0.a((mf2)this.adConfigProvider, (mf2)mo1.a()));
        this.observerSet = (mf2<Set<pd0<o70>>>)vr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.listenerSet = (mf2<Set<pd0<o70>>>)gc0.a(storageModule);
        this.callbackSet = (mf2<Set<pd0<b90>>>)jc0.a(storageModule);
        this.hookSet = (mf2<Set<pd0<ud0>>>)qc0.a(storageModule);
        this.sinkProvider = (mf2<pd0<i80>>)bf2.a(h40.a(networkModule, (mf2)this.locationProvider));
        this.streamProvider = (mf2<pd0<i80>>)bf2.a(mp0.a((mf2)this.adConfigProvider, (mf2)mo1.a()));
        this.channelProvider = (mf2<pd0<i80>>)bf2.a(tq0.a((mf2)this.pageConfigProvider, (mf2)mo1.a(), (mf2)this.cookieProvider));
        provider = rr0.b(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.channelSet = (mf2<Set<pd0<i80>>>)provider;
        this.pipeSet = (mf2<Set<pd0<i80>>>)ic0.a(storageModule);
        this.pumpSet = (mf2<Set<pd0<i80>>>)zb0.a(storageModule);
        this.drainProvider = (mf2<pd0<i80>>)bf2.a(lw0.a((mf2)this.dispatcherProvider, (mf2)mo1.a()));
        this.drainSet = (mf2<Set<pd0<r80>>>)kc0.a(storageModule);
        this.reportSet = (mf2<Set<pd0<h.e.b.c.a.v.a>>>)tr0.a(dataSourceModule, (mf2)this.analyticsConfigProvider, (mf2)mo1.a());
        this.reporterSet = (mf2<Set<pd0<h.e.b.c.a.v.a>>>)lc0.a(storageModule);
        // (0, 2) means no single entries and two whole sets: reportSet and reporterSet.
        kf2 tracerBuilder = if2.a(0, 2);
        tracerBuilder.b(this.reportSet);
        tracerBuilder.b(this.reporterSet);
        this.tracerSet = (mf2<Set<pd0<h.e.b.c.a.v.a>>>)tracerBuilder.c();
        this.tracerProvider = (mf2<gb0>)bf2.a(ib0.a((mf2)this.tracerSet));
        this.verifierSet = (mf2<Set<pd0<h.e.b.c.a.a0.a.s>>>)yb0.a(storageModule);
        this.validatorSet = (mf2<Set<pd0<h.e.b.c.a.s.a>>>)rc0.a(storageModule);
        this.filterSet = (mf2<Set<pd0<k70>>>)dc0.a(storageModule);
        this.transformSet = (mf2<Set<pd0<h.e.b.c.a.f0.a>>>)hc0.a(storageModule);
        // (0, 1) means one whole set, transformSet, and nothing else.
        kf2 transformBuilder = if2.a(0, 1);
        transformBuilder.b(this.transformSet);
        this.transformList = (mf2<Set<pd0<h.e.b.c.a.f0.a>>>)transformBuilder.c();
        this.transformProvider = (mf2<l80>)bf2.a(n80.a((mf2)this.transformList));
        this.encoderSet = (mf2<Set<pd0<yr2>>>)nc0.a(storageModule);
        this.decoderSet = (mf2<Set<pd0<za0>>>)bc0.a(storageModule);
    }

    /**
     * These static accessors take the component as a parameter and return the raw provider fields
     * without calling get, so callers receive providers rather than values.
     */
    public static mf2 getLifecycleProvider(AppComponent component) {
        return component.lifecycleProvider;
    }

    public static mf2 getProbeSet(AppComponent component) {
        return component.probeSet;
    }

    public static mf2 getSignalSet(AppComponent component) {
        return component.signalSet;
    }

    public static mf2 getSignalProvider(AppComponent component) {
        return component.signalProvider;
    }

    public static mf2 getLazyDefaultsProvider(AppComponent component) {
        return component.lazyDefaultsProvider;
    }

    public static mf2 getTaskSet(AppComponent component) {
        return component.taskSet;
    }

    public static mf2 getJobSet(AppComponent component) {
        return component.jobSet;
    }

    public static mf2 getJobProvider(AppComponent component) {
        return component.jobProvider;
    }

    public static mf2 getSchedulerDelegate(AppComponent component) {
        return component.schedulerDelegate;
    }

    public static mf2 getCallbackSet(AppComponent component) {
        return component.callbackSet;
    }

    public static mf2 getListenerSet(AppComponent component) {
        return component.listenerSet;
    }

    public static mf2 getObserverSet(AppComponent component) {
        return component.observerSet;
    }

    public static mf2 getObserverProvider(AppComponent component) {
        return component.observerProvider;
    }

    public static mf2 getListenerProvider(AppComponent component) {
        return component.listenerProvider;
    }

    public static mf2 getHookSet(AppComponent component) {
        return component.hookSet;
    }

    public static mf2 getDrainSet(AppComponent component) {
        return component.drainSet;
    }

    public static mf2 getDrainProvider(AppComponent component) {
        return component.drainProvider;
    }

    public static mf2 getPumpSet(AppComponent component) {
        return component.pumpSet;
    }

    public static mf2 getPipeSet(AppComponent component) {
        return component.pipeSet;
    }

    public static mf2 getPlatformProvider(AppComponent component) {
        return component.platformProvider;
    }

    public static mf2 getChannelSet(AppComponent component) {
        return component.channelSet;
    }

    public static mf2 getChannelProvider(AppComponent component) {
        return component.channelProvider;
    }

    public static mf2 getStreamProvider(AppComponent component) {
        return component.streamProvider;
    }

    public static mf2 getSinkProvider(AppComponent component) {
        return component.sinkProvider;
    }

    public static mf2 getVerifierSet(AppComponent component) {
        return component.verifierSet;
    }

    public static mf2 getValidatorSet(AppComponent component) {
        return component.validatorSet;
    }

    public static mf2 getFilterSet(AppComponent component) {
        return component.filterSet;
    }

    public static mf2 getEncoderSet(AppComponent component) {
        return component.encoderSet;
    }

    public static mf2 getDecoderSet(AppComponent component) {
        return component.decoderSet;
    }

    public static mf2 getTransformProvider(AppComponent component) {
        return component.transformProvider;
    }

    public static mf2 getTracerProvider(AppComponent component) {
        return component.tracerProvider;
    }

    public static tb0 getStorageModule(AppComponent component) {
        return component.storageModule;
    }

    public static mf2 getAppContextProvider(AppComponent component) {
        return component.appContextProvider;
    }

    public static mf2 getContextProvider(AppComponent component) {
        return component.contextProvider;
    }

    public static mf2 getWidgetSet(AppComponent component) {
        return component.widgetSet;
    }

    public static mf2 getSyncSet(AppComponent component) {
        return component.syncSet;
    }

    public static mf2 getPipelineProvider(AppComponent component) {
        return component.pipelineProvider;
    }

    /**
     * Resolves actionProvider on each call.
     */
    @Override
    public final u60 a() {
        return this.actionProvider.get();
    }

    /**
     * Calls k60.b on measurementModule on each call instead of going through clockSource.
     */
    @Override
    public final pl1 b() {
        return k60.b(this.measurementModule);
    }

    /**
     * Delegates to the stored storageModule.
     */
    @Override
    public final ii1 c() {
        return this.storageModule.n();
    }

    /**
     * Builds the ad loader from the current provider values.
     */
    @Override
    public final y30<g00> d() {
        // loaderConfig combines the context, the gv.a SDK info, a k60.b clock and the mo1.b()
        // executor.
        Context context = getContext();
        ao sdkInfo = gv.a(rv.B(this.module));
        pl1 clock = k60.b(this.measurementModule);
        fy1 executor = mo1.b();
        wt0 loaderConfig = new wt0(context, sdkInfo, clock, executor);
        // A second, separate k60.b call supplies the clock given to e40.a.
        pl1 loaderClock = k60.b(this.measurementModule);
        np1 consent = this.consentProvider.get();
        // The settings pair one ov1.e entry under "setAppMeasurementNPA" with five ov1.a key/value
        // pairs named after setters. zx.a combines the two.
        ov1 npaSetting = ov1.e("setAppMeasurementNPA", ky.a(rv.X(this.module)));
        Context appContext = this.appContextProvider.get();
        jy cookieSetting = new jy(appContext);
        tk1 renderConfig = (tk1) rv.Y(this.module).get();
        iy renderInBrowserSetting = new iy(renderConfig);
        cy contentUrlSetting = this.dataProvider.get();
        h.e.b.c.a.a0.b.c1 cookieManager = getCookieManager();
        gy contentVerticalSetting = new gy(cookieManager);
        Context consentContext = getContext();
        ay settings = zx.a(npaSetting,
                ov1.a("setCookie", cookieSetting, "setRenderInBrowser", renderInBrowserSetting, "contentUrlOptedOutSetting", contentUrlSetting,
                "contentVerticalOptedOutSetting", contentVerticalSetting, "setAppMeasurementConsentConfig", new fy(consentContext)));
        // The signal pipeline takes nine values. rv.a0 and rv.b0 are cast to xq1 and
        // ScheduledExecutorService.
        a21 signalPipeline = c21.a(this.consentProvider.get(), this.pingProvider.get(), this.actionProvider.get(), this.pipelineProvider.get(), (xq1) rv.a0(this.module).get(), this.analyticsProvider.get(), mo1.b(),
                (ScheduledExecutorService) rv.b0(this.module).get(), this.platformProvider.get());
        hb0 bridge = this.bridgeService.get();
        ll1 signals = this.signalsFactory;
        fy1 gridExecutor = mo1.b();
        // tu0 receives a bf2.b wrapper of gridProvider instead of its value, along with an
        // executor and a gu0 over the context.
        Context gridContext = vu.a(rv.B(this.module));
        gu0 gridSource = new gu0(gridContext);
        te2 lazyGrid = bf2.b(this.gridProvider);
        tu0 grid = new tu0(gridExecutor, gridSource, lazyGrid);
        np1 requestConsent = this.consentProvider.get();
        ao requestSdkInfo = gv.a(rv.B(this.module));
        ApplicationInfo appInfo = getAppInfo();
        String deviceId = ht0.b(getContext());
        List<String> entries = et0.b();
        PackageInfo packageInfo = this.packageInfoProvider.get();
        // The user id is also passed as a bf2.b wrapper of userIdProvider rather than its value.
        te2 lazyUserId = bf2.b(this.userIdProvider);
        h.e.b.c.a.a0.b.c1 requestCookieManager = getCookieManager();
        String defaults = this.lazyDefaultsProvider.get();
        fy1 bundleExecutor = mo1.b();
        String version = i60.a(this.measurementModule, this.locationProvider.get());
        String statusKey = (String) rv.d0(this.module).get();
        m40 location = this.locationProvider.get();
        qm1 scheduler = this.schedulerProvider.get();
        pl1 statusClock = k60.b(this.measurementModule);
        // Built directly with the same five inputs that e91.a takes in the constructor, in the
        // same order, but as values obtained here.
        c91 adStatus = new c91(version, statusKey, location, scheduler, statusClock);
        q91 configSignal = (q91) rv.e0(this.module).get();
        pl1 configClock = k60.b(this.measurementModule);
        Context configContext = getContext();
        zm configLogger = (zm) rv.Z(this.module).get();
        f81 config = new f81(configSignal, configClock, configContext, configLogger);
        pl1 adBreakClock = k60.b(this.measurementModule);
        a81 adBreak = new a81(adBreakClock);
        fy1 viewabilityExecutor = (fy1) rv.c0(this.module).get();
        Context viewabilityContext = getContext();
        nv1 keywords = nv1.M(b00.b());
        ib1 viewability = new ib1(viewabilityExecutor, viewabilityContext, keywords);
        fy1 headerExecutor = (fy1) rv.c0(this.module).get();
        yo0 headerSource = (yo0) rv.f0(this.module).get();
        as0 headerConfig = (as0) rv.g0(this.module).get();
        p81 headerValues = (p81) rv.h0(this.module).get();
        n81 header = new n81(headerExecutor, headerSource, headerConfig, headerValues);
        Context sizeContext = this.appContextProvider.get();
        fy1 sizeExecutor = mo1.b();
        ia1 size = new ia1(sizeContext, sizeExecutor);
        zc1[] sources = new zc1[22];
        sources[0] = m81.b(nv1.M(b00.b()));
        fy1 loadedExecutor = mo1.b();
        Bundle bundle = j60.b(this.measurementModule);
        sources[1] = new qb1(loadedExecutor, bundle);
        sources[2] = ga1.a(getContext(), mo1.b());
        sources[3] = ob1.a(getAppInfo(), this.packageInfoProvider.get());
        sources[4] = qc1.b(this.requestConfig);
        fy1 fetchExecutor = mo1.b();
        pl1 fetchClock = k60.b(this.measurementModule);
        ao fetchSdkInfo = gv.a(rv.B(this.module));
        sources[5] = new x81(fetchExecutor, fetchClock, fetchSdkInfo);
        fy1 adTagExecutor = mo1.b();
        Context adTagContext = getContext();
        sources[6] = new g91(adTagExecutor, adTagContext);
        gy1<String> tag = this.tagProvider.get();
        fy1 preferenceExecutor = mo1.b();
        sources[7] = new c81(tag, preferenceExecutor);
        fy1 windowExecutor = mo1.b();
        Context windowContext = getContext();
        ao windowSdkInfo = gv.a(rv.B(this.module));
        sources[8] = new jc1(windowExecutor, windowContext, windowSdkInfo);
        sources[9] = (zc1) rv.e0(this.module).get();
        fy1 fileExecutor = mo1.b();
        Context fileContext = getContext();
        sources[10] = new jd1(fileExecutor, fileContext);
        sources[11] = (zc1) rv.l0(this.module).get();
        fy1 cacheExecutor = mo1.b();
        sources[12] = new va1(cacheExecutor);
        ol dialogSource = (ol) rv.i0(this.module).get();
        fy1 dialogExecutor = mo1.b();
        Context dialogContext = getContext();
        sources[13] = new fc1(dialogSource, dialogExecutor, dialogContext);
        fy1 screenExecutor = mo1.b();
        sources[14] = new ma1(screenExecutor);
        fy1 imageExecutor = mo1.b();
        tk1 imageConfig = (tk1) rv.Y(this.module).get();
        sources[15] = new za1(imageExecutor, imageConfig);
        sources[16] = d91.a(mo1.b(), (zm) rv.Z(this.module).get());
        fy1 eventExecutor = mo1.b();
        ScheduledExecutorService service = (ScheduledExecutorService) rv.b0(this.module).get();
        String eventKeyword = b00.b();
        n41 mediaConfig = (n41) rv.j0(this.module).get();
        Context eventContext = this.appContextProvider.get();
        pl1 eventClock = k60.b(this.measurementModule);
        k41 mediaCache = this.mediaCacheProvider.get();
        sources[17] = new ac1(eventExecutor, service, eventKeyword, mediaConfig, eventContext, eventClock, mediaCache);
        sources[18] = xc1.a(mo1.b(), getContext());
        sources[19] = s91.b(this.settingsProvider);
        sources[20] = yb1.b(this.lazyDefaultsProvider.get(), this.apiKeyProvider.get());
        fy1 sessionExecutor = mo1.b();
        ap0 sessionSource = (ap0) rv.k0(this.module).get();
        pl1 sessionClock = k60.b(this.measurementModule);
        String sessionKeyword = b00.b();
        sources[21] = new w91(sessionExecutor, sessionSource, sessionClock, sessionKeyword);
        // The six named sources come first, then the array, which mirrors the order of
        // moduleBuilder.
        yc1 bundleSource = dd1.a(bundleExecutor, nv1.L(adStatus, config, adBreak, viewability, header, size, sources));
        // Fills the same ten positions as b60.a in the constructor, with values gathered above.
        z50 request = new z50(requestConsent, requestSdkInfo, appInfo, deviceId, entries, packageInfo, lazyUserId, requestCookieManager, defaults, bundleSource);
        fy1 loaderExecutor = mo1.b();
        // Maps "Network" to networkProvider itself, not to its value.
        ov1 networkSources = ov1.e("Network", this.networkProvider);
        fy1 handlerExecutor = mo1.b();
        // The capacity 7 equals the seven calls that follow: five b calls with single values and
        // two c calls with the data-source and storage module results.
        gv1 handlers = nv1.T(7);
        handlers.b(k40.a(this.networkModule, this.locationProvider.get()));
        handlers.b(this.hostProvider.get());
        handlers.b(this.httpProvider.get());
        handlers.b(this.cacheHttpProvider.get());
        handlers.c(ur0.a(this.dataSourceModule, this.analyticsConfigProvider.get(), mo1.b()));
        handlers.c(mc0.a(this.storageModule));
        handlers.b(this.authProvider.get());
        // The builder is cast to qv1 to reach f, which yields the list wrapped by h90.
        nv1 handlerList = ((qv1) handlers).f();
        h90 handlerSet = new h90(handlerList);
        // e40.a receives twelve arguments. The mu0 groups the network sources, an executor and the
        // handler set.
        return e40.a(loaderConfig, loaderClock, consent, settings, signalPipeline, bridge, signals, grid, request, loaderExecutor, new mu0(networkSources, handlerExecutor, handlerSet), this.platformProvider.get());
    }

    @Override
    public final oz e(m30 root, sz params) {
        // Each argument passes through gf2.a before dw is built with this component, both
        // arguments and null.
        gf2.a(root);
        gf2.a(params);
        return new dw(this, root, params, null);
    }

    /**
     * Recomputed on every call from vu.a(rv.B(module)), and passed through gf2.d before being
     * returned. d calls this many times.
     */
    public final Context getContext() {
        Context context = vu.a(rv.B(this.module));
        gf2.d(context);
        return context;
    }

    /**
     * Computes a new value on each call from versionModule and the value of rv.Z, rather than
     * reading gmsLogger.
     */
    public final h.e.b.c.a.a0.b.c1 getCookieManager() {
        return vm1.a(this.versionModule, (zm) rv.Z(this.module).get());
    }

    /**
     * Derives the ApplicationInfo through bt0.b from the current value of appContextProvider.
     */
    public final ApplicationInfo getAppInfo() {
        return bt0.b(this.appContextProvider.get());
    }

    public AppComponent(rv module, d40 networkModule, om1 executorModule, p50 httpModule, nr0 dataSourceModule, tb0 storageModule, g60 measurementModule, sm1 versionModule, ll1 signalsFactory, pi1 requestConfig, qh1 settingsProvider, qv marker) {
        // All wiring lives in the eleven-argument constructor, and this overload forwards the same
        // modules to it.
        this(module, networkModule, executorModule, httpModule, dataSourceModule, storageModule, measurementModule, versionModule, signalsFactory, requestConfig, settingsProvider);
    }
}
