/*
 * Exposes the snackbar color resource ids from the app's R class as constants, assigned in a
 * static block.
 */
package app.config;

import com.belsavia.tve.ortn.R;

public final class ResourceIds {
  public static final int snackbarBackgroundColor;
  public static final int snackbarTextColor;

  static {
    snackbarBackgroundColor = R.color.snackbar_background;
    snackbarTextColor = R.color.snackbar_text;
  }
}
