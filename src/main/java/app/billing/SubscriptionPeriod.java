/*
 * Each constant carries a string resource id from PeriodStringIds. getLabel resolves that id
 * through the given Context, so the text follows that context's resources and locale.
 */
package app.billing;

import android.content.Context;

import app.config.PeriodStringIds;

public enum SubscriptionPeriod {

  P1W(PeriodStringIds.oneWeek),
  P1M(PeriodStringIds.oneMonth),
  P3M(PeriodStringIds.threeMonths),
  P6M(PeriodStringIds.sixMonths),
  P1Y(PeriodStringIds.oneYear);

  private final int stringResId;

  private SubscriptionPeriod(int stringResId) {
    this.stringResId = stringResId;
  }

  public String getLabel(Context context) {
    return context.getString(stringResId);
  }
}
