package app.tv.client.ui.mobile.player;

import android.content.Context;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.DailymotionPlaylistItem;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.SectionType;
import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;

import app.cast.LiveChannelFragment;
import app.playlist.DailymotionPageFragment;
import app.playlist.YoutubePageFragment;

import java.util.ArrayList;

/**
 * One page per item of a section: live channels (TV and radio) play in a LiveChannelFragment,
 * playlist videos in the YouTube or Dailymotion page fragment. The pager tells each page when it
 * becomes the visible one through setUserVisibleHint.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

  public final Context context;
  public final ArrayList<Parcelable> items;
  public final SectionType type;

  /**
   * The list is kept, not copied. setItems appends to this same list, so the caller's list grows
   * too.
   */
  public ChannelPagerAdapter(Context context, FragmentManager fragmentManager, ArrayList<Parcelable> items, SectionType type) {
    super(fragmentManager);
    this.context = context;
    this.items = items;
    this.type = type;
  }

  /**
   * Adds the videos of the next loaded playlist page after those already shown.
   */
  public void setItems(ArrayList<Parcelable> nextItems) {
    // Items are not deduplicated. A repeated item becomes a second page.
    items.addAll(nextItems);
    // FragmentStatePagerAdapter keeps existing pages in place by default (POSITION_UNCHANGED), so
    // only new pages appear at the end.
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    Parcelable item = items.get(position);
    // The section type decides the cast. An item of another class throws ClassCastException. Every
    // type other than the two playlists is treated as a live channel.
    switch (type) {
      case YOUTUBE:
        return YoutubePageFragment.newInstance((YoutubePlaylistItem) item);
      case DAILYMOTION:
        return DailymotionPageFragment.newInstance((DailymotionPlaylistItem) item);
      default:
        return LiveChannelFragment.newInstance((LiveChannel) item);
    }
  }

  @Override
  public int getCount() {
    return items.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    Parcelable item = items.get(position);
    switch (type) {
      case YOUTUBE:
        return ((YoutubePlaylistItem) item).title;
      case DAILYMOTION:
        return ((DailymotionPlaylistItem) item).title;
      default:
        // Only live channel titles go through AppConfig.localize. Playlist titles are shown as
        // received.
        return AppConfig.localize(context, ((LiveChannel) item).title);
    }
  }
}
