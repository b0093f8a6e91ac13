/*
 * Pages through the YouTube or Dailymotion playlist videos passed to launch, starting at the
 * chosen one. Selecting a page sets the toolbar title. Near the end of the loaded list it fetches
 * the next page with RxJava: the request runs on the io scheduler, the continuation (a YouTube
 * page token or a Dailymotion page number) is stored, and the new items go to the adapter on the
 * main thread. Sensor orientation events and configuration changes both end in
 * updateForOrientation. That method hides the toolbar in landscape and refreshes the hosted video
 * fragments. onDestroy disposes the pending request and disables the sensor listener.
 */
package com.belsavia.tveverywhere.ui.mobile.player.video;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.api.Dailymotion;
import com.belsavia.tveverywhere.core.api.Youtube;
import com.belsavia.tveverywhere.core.data.DailymotionPlaylistItem;
import com.belsavia.tveverywhere.core.data.DailymotionResponse;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.core.data.SectionType;
import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;
import com.belsavia.tveverywhere.core.data.YoutubeResponse;

import app.ads.AdViews;
import app.tv.client.ui.mobile.player.ChannelPagerAdapter;
import app.playlist.DailymotionPageFragment;
import app.playlist.YoutubePageFragment;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

	public static final String TAG = VideoChannelActivity.class.getSimpleName();
	/**
	 * All extra keys are prefixed with the class's simple name.
	 */
	public static final String EXTRA_SECTION = TAG + ".EXTRA_SECTION";
	public static final String EXTRA_VIDEOS = TAG + ".EXTRA_VIDEOS";
	public static final String EXTRA_POSITION = TAG + ".EXTRA_POSITION";
	public static final String EXTRA_PAGE_TOKEN = TAG + ".EXTRA_PAGE_TOKEN";
	public static final String EXTRA_PAGE_INDEX = TAG + ".EXTRA_PAGE_INDEX";

	public Section section;
	public Toolbar toolbar;
	public ChannelPagerAdapter adapter;
	public ViewPager viewPager;
	public int nextPage;
	public String pageToken;
	public io.reactivex.disposables.Disposable disposable;
	public OrientationEventListener orientationListener;

	/**
	 * The videos are copied into an ArrayList because putParcelableArrayListExtra accepts only
	 * that type.
	 */
	public static void launch(Context context, Section section, List<Parcelable> videos, int position, String pageToken, int pageIndex) {
		Intent intent = new Intent(context, VideoChannelActivity.class);
		intent.putExtra(EXTRA_SECTION, section);
		intent.putParcelableArrayListExtra(EXTRA_VIDEOS, new ArrayList<>(videos));
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_PAGE_TOKEN, pageToken);
		intent.putExtra(EXTRA_PAGE_INDEX, pageIndex);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.video_channel);

		section = getIntent().getParcelableExtra(EXTRA_SECTION);
		List<Parcelable> videos = getIntent().getParcelableArrayListExtra(EXTRA_VIDEOS);
		int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
		// position must be a valid index into videos, or get throws. Every section type other than
		// YOUTUBE is treated as a Dailymotion item.
		Parcelable current = videos.get(position);
		String title = section.type == SectionType.YOUTUBE
				? ((YoutubePlaylistItem) current).title : ((DailymotionPlaylistItem) current).title;
		pageToken = getIntent().getStringExtra(EXTRA_PAGE_TOKEN);
		// When the extra is missing, the Dailymotion page counter starts at 1.
		nextPage = getIntent().getIntExtra(EXTRA_PAGE_INDEX, 1);

		toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(title);
		toolbar.setNavigationIcon(R.drawable.ic_back);
		toolbar.setNavigationOnClickListener(view -> onNavigationClicked(view));

		adapter = new ChannelPagerAdapter(this, getSupportFragmentManager(), new ArrayList<>(videos), section.type);
		viewPager = findViewById(R.id.channel_pager);
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(this);
		// ViewPager dispatches onPageSelected only when the item changes. At position 0 nothing
		// fires, so the next line calls it directly to set the title and possibly start loading.
		viewPager.setCurrentItem(position);

		if (position == 0) onPageSelected(position);
		updateForOrientation(getResources().getConfiguration().orientation);

		orientationListener = new OrientationEventListener(this) {

			@Override
			public void onOrientationChanged(int orientation) {
				// Angles within 10 degrees of 90 or 270 count as landscape, and only 0 to 9 counts
				// as portrait. For example, 85 is landscape, while 355 is neither.
				boolean landscapeOrientation = Math.abs(orientation - 90) < 10 || Math.abs(orientation - 270) < 10;
				boolean portraitOrientation = Math.abs(orientation) < 10;

				// A lock to landscape is released only when the device is turned sideways, and a
				// lock to portrait only when it is held upright. With no such lock, any upright or
				// sideways reading switches to the sensor.
				int currentOrientation = getRequestedOrientation();
				boolean isPortrait = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				boolean isLandscape = currentOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;

				// Hand the orientation back to the sensor when the device is held upright or sideways
				if ((portraitOrientation && !isLandscape) || (landscapeOrientation && !isPortrait)) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				}
				// This runs on every sensor event, whether or not the requested orientation
				// changed.
				refreshOrientation(VideoChannelActivity.this, getResources().getConfiguration().orientation);
			}
		};
		orientationListener.enable();
		AdViews.hide(findViewById(R.id.videochannel_ad));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Disposing the request stops its callbacks from updating the adapter after the activity
		// is gone.
		viewPager.removeOnPageChangeListener(this);
		if (disposable != null) {
			disposable.dispose();
		}

		if (orientationListener != null) {
			orientationListener.disable();
		}
		orientationListener = null;
	}

	private void onNavigationClicked(View v) {
		finish();
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {
		// nop
	}

	@Override
	public void onPageSelected(int position) {
		CharSequence title = adapter.getPageTitle(position);

		getSupportActionBar().setTitle(title);

		// Loading stays possible while either continuation is set: a non-empty YouTube token, or a
		// Dailymotion page number other than -1.
		boolean canLoadMore = !TextUtils.isEmpty(pageToken) || nextPage != -1;
		// Fetch the next page once the user gets close to the end of the loaded videos
		boolean shouldLoadMore = position >= adapter.getCount() - 3;

		// One page load at a time: a swipe while one is in flight asks for nothing more.
		boolean loading = disposable != null && !disposable.isDisposed();

		// With 20 videos loaded, selecting position 17, 18 or 19 starts a request, provided none
		// is still running.
		if (shouldLoadMore && canLoadMore && !loading) {
			if (section.type == SectionType.YOUTUBE) {
				// doOnNext sits above observeOn, so pageToken is written on the io thread. The
				// items reach the adapter on the main thread.
				disposable = Youtube.getApi()
						.getPlaylistItems(section.playlist, pageToken)
						.doOnNext(response -> onYoutubeResponse(response))
						.map(response -> response.items)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(videos -> onYoutubeItems(videos), this::onPageError);
			} else {
				// Dailymotion pages are requested by number rather than by token.
				disposable = Dailymotion.getApi()
						.getPlaylistItems(section.playlist, nextPage)
						.doOnNext(response -> onDailymotionResponse(response))
						.map(response -> response.items)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(videos -> onDailymotionItems(videos), this::onPageError);
			}
		}
	}

	/**
	 * A failed page load keeps the pages shown; the next selection near the end asks again.
	 */
	private void onPageError(Throwable error) {
		Log.e(TAG, "Next page: " + error.getMessage());
	}

	private void onYoutubeResponse(YoutubeResponse response) throws Exception {
		// An empty or null token ends YouTube loading as far as pageToken is concerned.
		pageToken = response.nextPageToken;
	}

	private void onYoutubeItems(List<YoutubePlaylistItem> videos) throws Exception {
		adapter.setItems(new ArrayList<>(videos));
	}

	private void onDailymotionResponse(DailymotionResponse response) throws Exception {
		// If the response is page 2 with hasMore set, the next request asks for page 3. Without
		// hasMore the value becomes -1, which stops Dailymotion loading.
		nextPage = response.hasMore ? response.page + 1 : -1;
	}

	private void onDailymotionItems(List<DailymotionPlaylistItem> videos) throws Exception {
		adapter.setItems(new ArrayList<>(videos));
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		// nop
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Takes the same refresh path as the sensor listener, using the new configuration's
		// orientation.
		updateForOrientation(newConfig.orientation);
	}

	/**
	 * Static entry point that the anonymous orientation listener uses to reach the activity.
	 */
	public static void refreshOrientation(VideoChannelActivity player, int orientation) {
		player.updateForOrientation(orientation);
	}

	public final void updateForOrientation(int orientation) {
		toolbar.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);

		List<Fragment> fragments = getSupportFragmentManager().getFragments();

		// This loops over every fragment the manager holds, not only the visible one. Dailymotion
		// pages refresh their fullscreen state, YouTube pages get updateOrientation(false), and
		// other fragments are skipped.
		for (Fragment fragment : fragments) {
			if (fragment instanceof DailymotionPageFragment) {
				((DailymotionPageFragment) fragment).updateFullscreenState();
			} else if (fragment instanceof YoutubePageFragment) {
				((YoutubePageFragment) fragment).updateOrientation(false);
			}
		}
	}
}
