package app.config;

import com.belsavia.tve.ortn.R;

/**
 * String ids of the subscription period labels that SubscriptionPeriod shows after a price.
 */
public final class PeriodStringIds {
  /**
   * Resource ids can differ between builds, so compare against these fields and never against
   * stored numbers.
   */
  public static final int oneWeek = R.string.period_one_week;
  public static final int oneMonth = R.string.period_one_month;
  public static final int threeMonths = R.string.period_three_months;
  public static final int sixMonths = R.string.period_six_months;
  public static final int oneYear = R.string.period_one_year;
}
