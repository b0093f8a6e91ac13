package app.config;

/**
 * Resource ids are assigned in a static block, so the compiler does not inline them as constants
 * into callers.
 */
public final class ResourceIds {
  public static final int res7f060101;
  public static final int res7f060123;

  static {
    res7f060101 = 2131099905;
    res7f060123 = 2131099939;
  }
}
