package app.tv.client.ui.mobile.player;

/**
 * The activity that pages through live channels; a LiveChannelFragment's previous and next
 * controls call it.
 */
public interface LiveChannelHost {
  void previousChannel();

  void nextChannel();
}
