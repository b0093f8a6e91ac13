/*
 * Pages sideways through one section's live channels. It opens on the position given in the launch
 * intent and keeps the toolbar title and the favourite menu check in step with the selected page.
 * onCreate reads the extras that start writes, builds a ChannelPagerAdapter over a copy of the
 * section's channels and registers the activity as its own page listener. Each page change
 * retitles the bar and invalidates the menu, whose favourite state comes from AppPreferences for
 * getCurrentChannel. The other methods use fields that onCreate fills, so it must have run first.
 */
package app.cast;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.ui.mobile.player.live.LiveChannelActivity;

import app.prefs.AppPreferences;
import app.tv.client.ui.mobile.player.ChannelPagerAdapter;

import java.util.ArrayList;

/**
 * Base of LiveChannelActivity: pages through the channels of a TV or radio section, one
 * LiveChannelFragment each.
 */
public class LiveChannelPagerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

  public static final String TAG = LiveChannelPagerActivity.class.getSimpleName();
  /**
   * Each key is the simple class name plus a suffix, for example
   * "LiveChannelPagerActivity.EXTRA_POSITION", and onCreate reads the extras back under the same
   * constants.
   */
  public static final String EXTRA_SECTION = TAG + ".EXTRA_SECTION";
  public static final String EXTRA_POSITION = TAG + ".EXTRA_POSITION";
  public static final String EXTRA_CHANNEL = TAG + ".EXTRA_CHANNEL";
  public static final String ACTION_LOAD_CHANNEL = TAG + ".ACTION_LOAD_CHANNEL";

  /**
   * Set in onCreate from the launch intent and null before that.
   */
  public Section section;
  public Toolbar toolbar;
  public ChannelPagerAdapter adapter;
  public ViewPager viewPager;

  /**
   * Opens the live screen on the channel at position in the section's channels.
   */
  public static void start(Context context, Section section, int position) {
    // The intent names the LiveChannelActivity subclass, not this base. onCreate reads the section
    // back with getParcelableExtra and the position as an index into section.channels.
    Intent intent = new Intent(context, LiveChannelActivity.class);
    intent.putExtra(EXTRA_SECTION, section);
    intent.putExtra(EXTRA_POSITION, position);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.livechannel);

    // The launch intent must carry a section, because the adapter below reads its channels; start
    // supplies both extras.
    section = getIntent().getParcelableExtra(EXTRA_SECTION);
    // A missing position opens the first channel.
    int position = getIntent().getIntExtra(EXTRA_POSITION, 0);

    toolbar = findViewById(R.id.toolbar);
    // Must come before onPageSelected, which sets the title through getSupportActionBar.
    setSupportActionBar(toolbar);

    // The adapter gets its own ArrayList, so later adds or removals on section.channels do not
    // reach the pager.
    adapter = new ChannelPagerAdapter(this, getSupportFragmentManager(), new ArrayList<>(section.channels), section.type);
    viewPager = findViewById(R.id.livechannel_pager);
    viewPager.setAdapter(adapter);
    viewPager.addOnPageChangeListener(this);
    // The listener is already registered, so for a non-zero position setCurrentItem fires
    // onPageSelected and the explicit call repeats the same update. For position 0 only the
    // explicit call runs.
    viewPager.setCurrentItem(position);

    // setCurrentItem does not call the listener when the position is unchanged
    onPageSelected(position);
    // Applies the starting orientation, since onConfigurationChanged reports only later changes.
    updateForOrientation(getResources().getConfiguration().orientation);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    viewPager.removeOnPageChangeListener(this);
  }

  public LiveChannel getCurrentChannel() {
    // The pager's current index picks the entry in adapter.items, which must be a LiveChannel for
    // the cast to succeed.
    return (LiveChannel) adapter.items.get(viewPager.getCurrentItem());
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.livechannel_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    // The check mark is recomputed on every prepare; onPageSelected and the favourite toggle call
    // invalidateOptionsMenu so that it follows the shown channel.
    menu.findItem(R.id.livechannel_favorite)
        .setChecked(AppPreferences.getInstance(this).isFavorite(getCurrentChannel()));
    return super.onPrepareOptionsMenu(menu);
  }

  /**
   * The favourite action flips the shown channel's favourite and tells the channel lists.
   */
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.livechannel_favorite) {
      AppPreferences preferences = AppPreferences.getInstance(this);
      LiveChannel channel = getCurrentChannel();
      // Stores the opposite of the current state, broadcasts locally so ACTION_FAV_UPDATED
      // listeners reload, and invalidates the menu to redraw the check.
      preferences.setFavorite(channel, !preferences.isFavorite(channel));
      LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(LiveChannel.ACTION_FAV_UPDATED));
      invalidateOptionsMenu();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  public void previousChannel() {
    // On the first page this asks for -1, which ViewPager clamps to 0; nextChannel likewise stops
    // at the last page.
    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
  }

  public void nextChannel() {
    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    // nop
  }

  @Override
  public void onPageSelected(int position) {
    getSupportActionBar().setTitle(adapter.getPageTitle(position));
    invalidateOptionsMenu();
    // A cast session gets the shown channel from its page (CastControlsFragment.startPlayback),
    // once that channel's PIN and subscription checks pass.
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // nop
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    updateForOrientation(newConfig.orientation);
  }

  /**
   * Hides the toolbar in landscape and lets each attached channel page relayout its player.
   */
  public void updateForOrientation(int orientation) {
    // Only landscape hides the toolbar; portrait and an undefined orientation both show it.
    toolbar.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);

    // Only fragments the fragment manager holds right now are visited, and of those only
    // LiveChannelFragment pages are told to relayout.
    for (Fragment fragment : getSupportFragmentManager().getFragments()) {
      if (fragment instanceof LiveChannelFragment) {
        ((LiveChannelFragment) fragment).updateFullscreenLayout();
      }
    }
  }
}
