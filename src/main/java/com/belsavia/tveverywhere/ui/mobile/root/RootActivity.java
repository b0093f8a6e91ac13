/*
 * Main screen: a navigation drawer lists sections, and choosing one replaces the content fragment
 * with one picked by section type. A fragment already tagged with the section's localized title is
 * reused instead of being created again. Two local broadcasts are registered in onCreate and
 * unregistered in onDestroy. A config update recreates the activity, and a favourites update
 * rebuilds the section list. The chosen locale is applied before the layout is inflated. The
 * selected position is saved and restored, and Back closes the drawer, pops a fragment, or exits
 * only on a second press within 2 seconds.
 */
package com.belsavia.tveverywhere.ui.mobile.root;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.ui.mobile.config.ConfigActivity;
import com.google.android.material.navigation.NavigationView;

import app.prefs.AppPreferences;
import app.ui.about.AboutFragment;
import app.ads.AdViews;
import app.channels.ChannelsFragment;
import app.findus.FindUsFragment;
import app.ui.navigation.NavigationAdapter;
import app.news.NewsFragment;
import app.util.handler.HandlerFactory;

import java.util.Locale;

public class RootActivity extends AppCompatActivity {

	public static final String TAG = RootActivity.class.getSimpleName();
	public static final String ARG_CURRENT_SECTION = TAG + ".ARG_CURRENT_SECTION";

	public BroadcastReceiver configReceiver;
	public BroadcastReceiver favoritesReceiver;
	public NavigationAdapter sectionAdapter;
	public DrawerLayout drawerLayout;
	public ActionBarDrawerToggle drawerToggle;
	/**
	 * Time of the most recent Back press, updated on every press. It starts at 0, so the first
	 * press can never exit.
	 */
	public long lastBackPressTime;

	public static void launch(Context context) {
		context.startActivity(new Intent(context, RootActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AdViews.initAds(this);
		// The locale must be applied before setContentView so the inflated views pick up strings
		// in the chosen language.
		applyLocale();
		setContentView(R.layout.root);

		configReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The selection is set to -1 before recreate. The position saved during
				// recreation, and restored in onCreate, is then -1, the same value a fresh start
				// passes.
				getSectionAdapter(RootActivity.this).setSelectedPosition(-1);
				recreate();
			}
		};

		favoritesReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				getSectionAdapter(RootActivity.this).buildSections(context);
			}
		};

		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		manager.registerReceiver(configReceiver, new IntentFilter(ConfigActivity.CONFIG_UPDATED_ACTION));
		manager.registerReceiver(favoritesReceiver, new IntentFilter(LiveChannel.ACTION_FAV_UPDATED));

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		drawerLayout = findViewById(R.id.drawer);
		drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.app_name, R.string.app_name);
		// With the indicator disabled the toggle shows no drawer icon, but it still receives
		// drawer events as a listener.
		drawerToggle.setDrawerIndicatorEnabled(false);
		drawerLayout.addDrawerListener(drawerToggle);
		drawerToggle.syncState();

		NavigationView navigationView = findViewById(R.id.navigation);
		// The section list lives inside the navigation view's first header view, not in its menu.
		RecyclerView navigationRecycler = navigationView.getHeaderView(0).findViewById(R.id.navigation_recycler);

		sectionAdapter = new NavigationAdapter(this, (section, position) -> onSectionSelected(section, position));
		navigationRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
		navigationRecycler.setAdapter(sectionAdapter);

		boolean freshStart = savedInstanceState == null;
		// A fresh start passes -1. After recreation the saved adapter position is passed instead.
		selectSection(freshStart ? -1 : savedInstanceState.getInt(ARG_CURRENT_SECTION));

		if (freshStart) {
			toggleDrawer(GravityCompat.START);
			// The drawer opens on first launch and closes after one second, as a hint that it
			// exists; one the user already closed stays closed.
			HandlerFactory.create().postDelayed(() -> closeDrawerHint(), 1_000L);
		}
		AdViews.hide(findViewById(R.id.root_ad));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		drawerLayout.removeDrawerListener(drawerToggle);
		LocalBroadcastManager manager = LocalBroadcastManager.getInstance(this);
		manager.unregisterReceiver(configReceiver);
		manager.unregisterReceiver(favoritesReceiver);
	}

	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
			drawerLayout.closeDrawer(GravityCompat.START);
		} else if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
		} else {
			// Example: the previous press was at 10,000 ms. A press at 11,500 exits because 12,000
			// is later. A press at 12,500 only shows the toast.
			if (lastBackPressTime + 2_000L > System.currentTimeMillis()) {
				super.onBackPressed();
			} else {
				Toast.makeText(this, R.string.double_back_press_message, Toast.LENGTH_SHORT).show();
			}
		}
		// This is updated after every branch, including closing the drawer or popping a fragment.
		// A press that closes the drawer and another within 2 seconds therefore exits.
		lastBackPressTime = System.currentTimeMillis();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putInt(ARG_CURRENT_SECTION, sectionAdapter.getSelectedPosition());
	}

	private void closeDrawerHint() {
		drawerLayout.closeDrawer(GravityCompat.START);
	}

	public void selectSection(int position) {
		sectionAdapter.setSelectedPosition(position);
		Section section = sectionAdapter.getSelectedSection();
		// The localized title is also the fragment tag, so sections with the same localized title
		// share one fragment.
		String title = AppConfig.localize(this, section.title);
		getSupportActionBar().setTitle(title);

		Fragment fragment = getSupportFragmentManager().findFragmentByTag(title);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

		Fragment newFragment = fragment == null ? createFragment(section) : fragment;

		// replace is not added to the back stack, so switching sections leaves nothing for Back to
		// pop.
		transaction.replace(R.id.root_content, newFragment, title);
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		transaction.commit();
	}

	public final Fragment createFragment(Section section) {
		Fragment fragment;

		// The four channel types share ChannelsFragment, and any type not listed gets
		// AboutFragment.
		switch (section.type) {
			case DAILYMOTION:
			case TV:
			case RADIO:
			case YOUTUBE:
				fragment = ChannelsFragment.newInstance(section);
				break;
			case RSS:
				fragment = NewsFragment.newInstance(section);
				break;
			case FINDUS:
				fragment = FindUsFragment.newInstance(section);
				break;
			default:
				fragment = AboutFragment.newInstance();
				break;
		}
		return fragment;
	}

	public final void toggleDrawer(int gravity) {
		if (drawerLayout.isDrawerOpen(gravity)) {
			drawerLayout.closeDrawer(gravity);
		} else {
			drawerLayout.openDrawer(gravity);
		}
	}

	private void onSectionSelected(Section section, int position) {
		// Toggling closes the drawer, which is open because the click came from it, before the new
		// section is shown.
		toggleDrawer(GravityCompat.START);
		selectSection(position);
	}

	/**
	 * Static accessor the broadcast receivers use to reach the navigation adapter.
	 */
	public static NavigationAdapter getSectionAdapter(RootActivity activity) {
		return activity.sectionAdapter;
	}

	public final void applyLocale() {
		Locale locale = AppPreferences.getInstance(this).getLocale();
		Resources resources = getResources();
		Configuration configuration = resources.getConfiguration();
		configuration.setLocale(locale);
		// Setting the layout direction from the locale flips layouts for right-to-left languages.
		// updateConfiguration applies both changes to this activity's resources.
		configuration.setLayoutDirection(locale);
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}
}
