/*
 * Lets flatMapIterable in checkSubscription emit each Purchase of a queried list. apply returns
 * the list itself, and one shared INSTANCE is reused.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListFlattener implements Function<List<Purchase>, Iterable<Purchase>> {
  public static final ListFlattener INSTANCE = new ListFlattener();

  @Override
  public final Iterable<Purchase> apply(List<Purchase> value) throws Exception {
    List list = (List) value;
    BillingManager.flatten(list);
    return list;
  }
}
