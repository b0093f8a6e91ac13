package app.news;

import me.toptas.rssconverter.RssItem;

/**
 * Listener used to handle clicking of RSS news.
 */
public interface OnNewsClickListener {

  /**
   * Fired when a RSS news was clicked.
   *
   * @param item The RSS news clicked.
   */
  void onNewsClick(RssItem item);
}
