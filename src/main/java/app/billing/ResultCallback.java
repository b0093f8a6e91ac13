/*
 * Receives the answer from checkSubscription, where false also covers any connection or query
 * error.
 */
package app.billing;

public interface ResultCallback {
  void onResult(boolean result);
}
