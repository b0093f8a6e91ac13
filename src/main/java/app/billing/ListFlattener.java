package app.billing;

import i.a.y.d_2;

import java.util.List;

/**
 * Maps a purchase list to itself so the stream can iterate it as individual purchases.
 */
public final class ListFlattener implements d_2 {
  public static final ListFlattener INSTANCE = new ListFlattener();

  @Override
  public final Object a(Object value) throws Exception {
    List list = (List) value;
    BillingManager.flatten(list);
    return list;
  }
}
