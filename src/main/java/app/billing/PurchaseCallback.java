/*
 * Receives the outcome of a purchase from onPurchasesUpdated: success, or a user-facing failure
 * message.
 */
package app.billing;

public interface PurchaseCallback {
  void onSuccess();
  void onError(String reason);
}
