package app.config;

/**
 * Resource ids are assigned in a static block, so the compiler does not inline them as constants
 * into callers.
 */
public final class ResourceIds {
  public static final int snackbarBackgroundColor;
  public static final int snackbarTextColor;

  static {
    snackbarBackgroundColor = 2131099905;
    snackbarTextColor = 2131099939;
  }
}
