package app.news;

import l.a.a.c_2;

/**
 * Listener used to handle clicking of RSS news.
 */
public interface OnNewsClickListener {

  /**
   * Fired when a RSS news was clicked.
   *
   * @param item The RSS news clicked.
   */
  void onNewsClick(c_2 item);
}
