/*
 * Wraps a Play Billing client in RxJava chains for buying subscriptions and checking them. The
 * shared instance from getInstance holds one client, built against a weakly held activity, and
 * registers itself as the purchase listener. startPurchase and checkSubscription both start with
 * ensureConnected, then query SKU details or owned subscriptions; the work runs on the io
 * scheduler and results arrive on the main thread. Their subscriptions go into one disposables
 * container. The outcome of a purchase arrives later through onPurchasesUpdated, which
 * acknowledges bought items and reports to the callback stored by startFlow. release tears all of
 * this down.
 */
package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("LogNotTimber") public class BillingManager implements PurchasesUpdatedListener {

  public static final String TAG = BillingManager.class.getSimpleName();
  /**
   * Created on the first getInstance call. Later calls ignore their activity until destroyInstance
   * releases the instance and clears it.
   */
  public static BillingManager instance;

  public final CompositeDisposable disposables = new CompositeDisposable();

  public BillingClient billingClient;
  /**
   * Set by startFlow and cleared at the end of an onPurchasesUpdated call that carries purchases,
   * so each pending purchase is reported at most once.
   */
  public PurchaseCallback callback;
  /**
   * Held weakly so the manager does not keep the activity alive; get() can return null once the
   * activity is gone.
   */
  public WeakReference<Activity> activityRef;

  public static void destroyInstance() {
    if (instance != null) {
      instance.release();
    }
    instance = null;
  }

  public static BillingManager getInstance(Activity activity) {
    if (instance == null) {
      instance = new BillingManager(activity);
    }
    return instance;
  }

  /**
   * The client is built with pending purchases enabled and with this manager as its listener for
   * purchase updates.
   */
  public BillingManager(Activity activity) {
    activityRef = new WeakReference<>(activity);
    BillingClient.Builder builder = BillingClient.newBuilder(activityRef.get());
    builder.enablePendingPurchases();
    builder.setListener(this);
    billingClient = builder.build();
  }

  /**
   * Launches with the activity from activityRef, not one supplied by the caller.
   */
  private CompletableSource buildBillingFlow(PurchaseCallback callback, BillingFlowParams flowParams)
      throws Exception {
    return startFlow(activityRef.get(), flowParams, callback);
  }

  private void launchBillingFlow(Activity activity, BillingFlowParams flowParams, CompletableEmitter emitter)
      throws Exception {
    // Code 0 means only that the flow launched. Whether anything was bought comes later through
    // onPurchasesUpdated.
    BillingResult responseCode = billingClient.launchBillingFlow(activity, flowParams);
    if (responseCode.getResponseCode() == 0) {
      emitter.onComplete();
    } else {
      emitter.onError(BillingException.fromResponseCode(responseCode.getResponseCode()));
    }
  }

  private void connectClient(CompletableEmitter emitter) throws Exception {
    // The emitter completes or fails once setup finishes. A later disconnection is only logged and
    // never reaches the emitter; the next ensureConnected call starts a new connection.
    billingClient.startConnection(new BillingClientStateListener() {
      @Override public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == 0) {
          emitter.onComplete();
        } else {
          emitter.onError(BillingException.fromResponseCode(result.getResponseCode()));
        }
      }

      @Override public void onBillingServiceDisconnected() {
        Log.e(TAG, "onBillingServiceDisconnected");
      }
    });
  }

  private void queryActiveSubscriptions(SingleEmitter emitter) throws Exception {
    // Reads owned items of type subs. Code 0 passes the whole list on; any other code becomes a
    // BillingException.
    Purchase.PurchasesResult result = billingClient.queryPurchases("subs");
    if (result.getResponseCode() == 0) {
      emitter.onSuccess(result.getPurchasesList());
    } else {
      emitter.onError(BillingException.fromResponseCode(result.getResponseCode()));
    }
  }

  private void querySkuDetails(SkuDetailsParams params, String sku, SingleEmitter emitter)
      throws Exception {
    // Emits the first details whose SKU equals the requested one. If the code is 0 but nothing
    // matches, it fails with code 4, the "not available for purchase" message.
    billingClient.querySkuDetailsAsync(params, (responseCode, skuDetailsList) -> {
      if (responseCode.getResponseCode() == 0) {
        for (SkuDetails details : skuDetailsList) {
          if (TextUtils.equals(details.getSku(), sku)) {
            emitter.onSuccess(details);
            return;
          }
        }
        emitter.onError(BillingException.fromResponseCode(4));
      } else {
        emitter.onError(BillingException.fromResponseCode(responseCode.getResponseCode()));
      }
    });
  }

  /**
   * The chain connects, fetches the details for sku, builds the flow params and launches the flow.
   * A failure at any of these steps is only logged, so callback hears only from
   * onPurchasesUpdated.
   */
  public void startPurchase(String sku, PurchaseCallback callback) {
    disposables.add(ensureConnected()
        .andThen(querySku(sku))
        .map(skuDetails -> {
          BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
          builder.setSkuDetails(skuDetails);
          return builder.build();
        })
        .flatMapCompletable(flowParams -> buildBillingFlow(callback, flowParams))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(() -> {
        }, e -> Log.e(TAG, "Billing flow error: " + e.getMessage())));
  }

  /**
   * Pending chains are disposed first so that none of them uses the client after it is nulled, and
   * endConnection runs only while the client is connected. After this, billingClient and
   * activityRef are null, so the object cannot be used again.
   */
  public final void release() {
    disposables.dispose();
    if (isReady()) {
      billingClient.endConnection();
    }
    billingClient = null;
    activityRef.clear();
    activityRef = null;
  }

  public final Completable startFlow(Activity activity,
      BillingFlowParams flowParams, PurchaseCallback callback) {
    // The callback is stored before launch so onPurchasesUpdated can report to it. The flow itself
    // runs only when the Completable is subscribed.
    this.callback = callback;
    return Completable.create(emitter -> launchBillingFlow(activity, flowParams, emitter));
  }

  @Override public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
    String tag = "onPurchasesUpdated " + result.getResponseCode();
    // An update with no purchases returns before the callback section, whatever its code, so it
    // neither notifies nor clears callback.
    if (purchases == null || purchases.isEmpty()) {
      return;
    }

    // acknowledge purchased items that are not acknowledged yet
    for (Purchase p : purchases) {
      // Only purchases in state 1 that are not yet acknowledged get acknowledged, and the result
      // of the acknowledgement is discarded.
      if (p.getPurchaseState() == 1 && !p.isAcknowledged()) {
        AcknowledgePurchaseParams.Builder ackBuilder = AcknowledgePurchaseParams.newBuilder();
        ackBuilder.setPurchaseToken(p.getPurchaseToken());
        billingClient.acknowledgePurchase(ackBuilder.build(), sResult -> {
        });
      }
    }

    // callbacks
    if (result.getResponseCode() == 0 && callback != null) {
      // Code 0 reports success; any other code passes its text from BillingException.messageFor.
      callback.onSuccess();
    } else if (callback != null) {
      callback.onError(BillingException.messageFor(result.getResponseCode()));
    }
    // Cleared so a later update does not reach this purchase's callback.
    callback = null;
  }

  /**
   * Emits true when any owned subscription lists channel among its SKUs and is in state 1. For
   * example, purchases A (state 1) and B (state 2), checked for channel B, give false. Connection
   * and query errors are turned into false, so the caller gets false rather than no answer.
   */
  public void checkSubscription(String channel, ResultCallback callback) {
    disposables.add(ensureConnected()
        .andThen(queryPurchases())
        .toObservable()
        .flatMapIterable(ListFlattener.INSTANCE)
        .filter(p -> p.getSkus().contains(channel))
        .filter(p -> p.getPurchaseState() == 1)
        .isEmpty()
        .map(b -> !b)
        .onErrorReturn(e -> Boolean.FALSE)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(callback::onResult, e -> callback.onResult(false)));
  }

  /**
   * Completes at once when the client is ready; otherwise each subscription starts a new
   * connection attempt.
   */
  public final Completable ensureConnected() {
    if (billingClient.isReady()) {
      return Completable.complete();
    } else {
      return Completable.create(emitter -> connectClient(emitter));
    }
  }

  public final Single<List<Purchase>> queryPurchases() {
    return Single.create(emitter -> queryActiveSubscriptions(emitter));
  }

  public Single<Pair<String, String>> getPriceInfo(String subId) {
    // Pairs the price string with the subscription period string, both taken from the same
    // details.
    return querySku(subId).map(skuDetail -> Pair.create(skuDetail.getPrice(), skuDetail.getSubscriptionPeriod()));
  }

  /**
   * The params for a single subs SKU are built once here, but the query runs again on each
   * subscription.
   */
  public final Single<SkuDetails> querySku(String subId) {
    List<String> skuList = new ArrayList<>();
    skuList.add(subId);

    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
    builder.setSkusList(skuList);
    builder.setType("subs");
    SkuDetailsParams params = builder.build();

    return Single.create(emitter -> querySkuDetails(params, subId, emitter));
  }

  public boolean isReady() {
    // Checks for null, unlike ensureConnected, so it can still be called after release.
    return billingClient != null && billingClient.isReady();
  }

  public boolean supportsSubscriptions() {
    return true;
  }

  // identity mapping used to flatten the purchase list
  public static Iterable flatten(List l) throws Exception {
    return l;
  }
}
