package app.billing;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import h.a.a.a.c_2;
import h.a.a.a.e_2;
import h.a.a.a.g_2;
import h.a.a.a.h_2;
import h.a.a.a.i_2;

import i.a.b;
import i.a.f_2;
import i.a.q;
import i.a.r;
import i.a.w.a;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one billing client behind a process-wide singleton; it implements the purchases-updated
 * listener registered in the constructor.
 */
@SuppressLint("LogNotTimber") public class BillingManager implements h_2 {

  public static final String TAG = BillingManager.class.getSimpleName();
  public static BillingManager instance;

  public final a disposables = new a();

  public c_2 billingClient;
  public PurchaseCallback callback;
  public WeakReference<Activity> activityRef;

  public static void destroyInstance() {
    if (instance != null) {
      instance.release();
    }
    instance = null;
  }

  /**
   * Only the first activity passed is kept; later calls return the existing instance whatever
   * activity they pass.
   */
  public static BillingManager getInstance(Activity activity) {
    if (instance == null) {
      instance = new BillingManager(activity);
    }
    return instance;
  }

  public BillingManager(Activity activity) {
    activityRef = new WeakReference<>(activity);
    // The client is built from the activity held weakly, so it must still be alive during
    // construction.
    c_2.a builder = c_2.e(activityRef.get());
    builder.b();
    builder.c(this);
    billingClient = builder.a();
  }

  private f_2 buildBillingFlow(PurchaseCallback callback, h.a.a.a.f_2 flowParams)
      throws Exception {
    return startFlow(activityRef.get(), flowParams, callback);
  }

  private void launchBillingFlow(Activity activity, h.a.a.a.f_2 flowParams, i.a.c_2 emitter)
      throws Exception {
    // A response code of 0 means the flow launched; the purchase result itself arrives later
    // through the purchases-updated listener.
    g_2 responseCode = billingClient.d(activity, flowParams);
    if (responseCode.a() == 0) {
      emitter.b();
    } else {
      emitter.a(BillingException.fromResponseCode(responseCode.a()));
    }
  }

  private void connectClient(i.a.c_2 emitter) throws Exception {
    billingClient.h(new e_2() {
      @Override public void a(g_2 result) {
        if (result.a() == 0) {
          emitter.b();
        } else {
          emitter.a(BillingException.fromResponseCode(result.a()));
        }
      }

      // A disconnect is only logged; the next ensureConnected call reconnects because the client
      // reports not ready.
      @Override public void b() {
        Log.e(TAG, "onBillingServiceDisconnected");
      }
    });
  }

  private void queryActiveSubscriptions(r emitter) throws Exception {
    Purchase.a result = billingClient.f("subs");
    if (result.c() == 0) {
      emitter.c(result.b());
    } else {
      emitter.a(BillingException.fromResponseCode(result.c()));
    }
  }

  private void querySkuDetails(i_2 params, String sku, r emitter)
      throws Exception {
    // The query lists one id, but the match is still checked by id; an empty or non-matching list
    // is reported as code 4.
    billingClient.g(params, (responseCode, skuDetailsList) -> {
      if (responseCode.a() == 0) {
        for (SkuDetails details : skuDetailsList) {
          if (TextUtils.equals(details.c(), sku)) {
            emitter.c(details);
            return;
          }
        }
        emitter.a(BillingException.fromResponseCode(4));
      } else {
        emitter.a(BillingException.fromResponseCode(responseCode.a()));
      }
    });
  }

  public void startPurchase(String sku, PurchaseCallback callback) {
    // Runs connect, lookup and launch off the main thread, then observes on the main thread;
    // errors are only logged because the callback gets results through onPurchasesUpdated.
    disposables.b(ensureConnected()
        .c(querySku(sku))
        .e(skuDetails -> {
          h.a.a.a.f_2.a builder = h.a.a.a.f_2.e();
          builder.b(skuDetails);
          return builder.a();
        })
        .d(flowParams -> buildBillingFlow(callback, flowParams))
        .p(i.a.b0.a.b())
        .m(i.a.v.b.a.a())
        .n(() -> {
        }, e -> Log.e(TAG, "Billing flow error: " + e.getMessage())));
  }

  /**
   * Disposes pending work before ending the connection; after this the instance must not be
   * reused, since the client and activity reference are null.
   */
  public final void release() {
    disposables.dispose();
    if (isReady()) {
      billingClient.b();
    }
    billingClient = null;
    activityRef.clear();
    activityRef = null;
  }

  public final b startFlow(Activity activity,
      h.a.a.a.f_2 flowParams, PurchaseCallback callback) {
    // Stores the callback for onPurchasesUpdated; a second purchase started before the first
    // finishes replaces it.
    this.callback = callback;
    return b.f(emitter -> launchBillingFlow(activity, flowParams, emitter));
  }

  @Override public void a(g_2 result, List<Purchase> purchases) {
    String tag = "onPurchasesUpdated " + result.a();
    // With no purchases the callback is neither called nor cleared, so a cancel that delivers an
    // empty list leaves it waiting.
    if (purchases == null || purchases.isEmpty()) {
      return;
    }

    // acknowledge purchased items that are not acknowledged yet
    for (Purchase p : purchases) {
      // State 1 is purchased; unacknowledged purchases are acknowledged here and the
      // acknowledgement result is ignored.
      if (p.b() == 1 && !p.f()) {
        h.a.a.a.a.a_2 ackBuilder = h.a.a.a.a.b();
        ackBuilder.b(p.c());
        billingClient.a(ackBuilder.a(), sResult -> {
        });
      }
    }

    // callbacks
    if (result.a() == 0 && callback != null) {
      callback.onSuccess();
    } else if (callback != null) {
      callback.onError(BillingException.messageFor(result.a()));
    }
    // Cleared so one callback is told about at most one result.
    callback = null;
  }

  public void checkSubscription(String channel, ResultCallback callback) {
    // True only when some active purchase for this channel is in state 1; any query error is
    // reported as false.
    disposables.b(ensureConnected()
        .c(queryPurchases())
        .k()
        .i(ListFlattener.INSTANCE)
        .h(p -> TextUtils.equals(p.e(), channel))
        .h(p -> p.b() == 1)
        .k()
        .e(b -> !b)
        .g(e -> Boolean.FALSE)
        .j(i.a.b0.a.b())
        .f(i.a.v.b.a.a())
        .h(callback::onResult, e -> callback.onResult(false)));
  }

  public final b ensureConnected() {
    // Already-connected clients complete at once instead of starting a second connection.
    if (billingClient.c()) {
      return b.d();
    } else {
      return b.f(emitter -> connectClient(emitter));
    }
  }

  public final q<List<Purchase>> queryPurchases() {
    return q.c(emitter -> queryActiveSubscriptions(emitter));
  }

  public q<Pair<String, String>> getPriceInfo(String subId) {
    return querySku(subId).e(skuDetail -> Pair.create(skuDetail.b(), skuDetail.d()));
  }

  public final q<SkuDetails> querySku(String subId) {
    List<String> skuList = new ArrayList<>();
    skuList.add(subId);

    i_2.a builder = i_2.c();
    builder.b(skuList);
    builder.c("subs");
    i_2 params = builder.a();

    return q.c(emitter -> querySkuDetails(params, subId, emitter));
  }

  public boolean isReady() {
    return billingClient != null && billingClient.c();
  }

  /**
   * Always true; no feature check is made.
   */
  public boolean supportsSubscriptions() {
    return true;
  }

  // identity mapping used to flatten the purchase list
  public static Iterable flatten(List l) throws Exception {
    return l;
  }
}
