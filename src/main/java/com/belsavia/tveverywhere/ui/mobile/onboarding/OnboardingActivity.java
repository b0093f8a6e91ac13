/*
 * Runs a two-page onboarding pager with a dot indicator. The Next button moves to the second page.
 * On the second page it saves that onboarding is done, starts RootActivity and finishes this
 * activity. Back steps one page back, or leaves the screen from the first page.
 */
package com.belsavia.tveverywhere.ui.mobile.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.ui.mobile.root.RootActivity;
import com.viewpagerindicator.CirclePageIndicator;

import app.prefs.AppPreferences;
import app.tv.client.ui.mobile.onboarding.OnboardingFragment;

public class OnboardingActivity extends AppCompatActivity {

	public ViewPager pager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.onboarding);

		OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		pager.setAdapter(adapter);
		CirclePageIndicator indicator = findViewById(R.id.indicator);
		indicator.setViewPager(pager);
		Button next = findViewById(R.id.next);
		next.setOnClickListener(view -> onNextClicked(view));
	}

	@Override
	public void onBackPressed() {
		// From the first page Back closes the activity as usual. From any later page it only moves
		// the pager one page back.
		if (pager.getCurrentItem() == 0) {
			super.onBackPressed();
		} else {
			pager.setCurrentItem(pager.getCurrentItem() - 1);
		}
	}

	private void onNextClicked(View v) {
		// This threshold goes with the page count of 2: page 0 advances to page 1, and page 1
		// completes onboarding. Both values have to change together.
		if (pager.getCurrentItem() < 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		} else {
			completeOnboarding();
		}
	}

	public final void completeOnboarding() {
		// The flag is saved before RootActivity starts. finish() then takes onboarding off the
		// back stack, so Back from the root screen does not return here.
		AppPreferences.getInstance(OnboardingActivity.this).setOnboardingDone();
		RootActivity.launch(OnboardingActivity.this);
		finish();
	}

	public static void launch(Context context) {
		context.startActivity(new Intent(context, OnboardingActivity.class));
	}

	public class OnboardingPagerAdapter extends FragmentPagerAdapter {

		public OnboardingPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int i) {
			return OnboardingFragment.newInstance(i);
		}

		@Override
		public int getCount() {
			// This count must stay in step with the "< 1" check in onNextClicked.
			return 2;
		}
	}
}
