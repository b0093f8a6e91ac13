/*
 * Turns billing response codes into exceptions that carry user-facing text. fromResponseCode wraps
 * the string that messageFor picks, and other billing code calls messageFor directly when it needs
 * only the message.
 */
package app.billing;

public class BillingException extends Exception {
  public BillingException(String message) {
    super(message);
  }

  public static BillingException fromResponseCode(int billingResponseCode) {
    return new BillingException(messageFor(billingResponseCode));
  }

  // maps a billing response code to a user-facing message
  public static String messageFor(int billingResponseCode) {
    // Codes -2 and -3 share one message, and so do 5 and 6. Any code not listed, 0 included, falls
    // through to "OK", so an unknown code never fails here.
    switch (billingResponseCode) {
      case -1:
        return "Billing services are disconnected.";
      case -2:
        return "Billing services are not available on this device.";
      case -3:
        return "Billing services are not available on this device.";
      case 1:
        return "You cancelled the subscription request.";
      case 2:
        return "Billing services are unavailable.";
      case 3:
        return "You need to sign-in to a up-to-date Google Play account to support this type of purchase.";
      case 4:
        return "This subscription is not available for purchase.";
      case 5:
      case 6:
        return "Unknown error during the subscription process.";
      case 7:
        return "You have already subscribed to this channel.";
      case 8:
        return "You have to subscribe to this channel if you want to watch it.";
      default:
        return "OK";
    }
  }
}
