/*
 * Live channel pager screen that keeps the inherited behaviour. On each orientation update it also
 * sets the visibility of the live channel ad, after the parent has handled the update.
 */
package com.belsavia.tveverywhere.ui.mobile.player.live;

import android.content.res.Configuration;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belsavia.tve.ortn.R;

import app.tv.client.ui.mobile.player.LiveChannelHost;
import app.cast.LiveChannelPagerActivity;

public class LiveChannelActivity extends LiveChannelPagerActivity
		implements ViewPager.OnPageChangeListener, LiveChannelHost {

	@Override
	public void updateForOrientation(int orientation) {
		super.updateForOrientation(orientation);
		// The ad is hidden in landscape
		findViewById(R.id.livechannel_ad).setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
	}
}
