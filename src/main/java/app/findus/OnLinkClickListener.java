package app.findus;

import com.belsavia.tveverywhere.core.data.Link;

/**
 * Listener for link clicking.
 */
public interface OnLinkClickListener {

  /**
   * When a link was clicked.
   *
   * @param link The clicked link.
   */
  void onLinkClick(Link link);
}
