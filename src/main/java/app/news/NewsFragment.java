/*
 * Fetches a section's RSS feed from its URL and lists the items, reloading on swipe-to-refresh and
 * opening a tapped item's link. onViewCreated builds the views and the NewsAdapter before its
 * first loadFeed call, since the result callbacks use recyclerView, adapter and swipeRefresh. A
 * fetch ends in onFeedReceived, or in onFeedError, which shows a snackbar and then passes null to
 * onFeedReceived so both paths stop the loading and refresh indicators. Clicking marks the item
 * read and rebinds the rows; onDestroyView disposes the pending fetch.
 */
package app.news;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.api.Rss;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.utils.view.EmptyRecyclerView;
import com.google.android.material.snackbar.Snackbar;

import app.prefs.AppPreferences;
import app.ui.SnackbarUtils;

import me.toptas.rssconverter.RssFeed;
import me.toptas.rssconverter.RssItem;

/**
 * The RSS news screen.
 */
public class NewsFragment extends Fragment {

  public static final String TAG = NewsFragment.class.getSimpleName();
  public static final String SECTION_ARG =
      NewsFragment.TAG + ".ARG_SECTION";

  /**
   * Set in onViewCreated and null before it; feedSubscription stays null until the first loadFeed.
   */
  public Section section;
  public SwipeRefreshLayout swipeRefresh;
  public EmptyRecyclerView recyclerView;
  public NewsAdapter adapter;
  public io.reactivex.disposables.Disposable feedSubscription;

  /**
   * Create a new instance of the fragment.
   *
   * @param section Section details.
   */
  public static Fragment newInstance(Section section) {
    final Fragment fragment = new NewsFragment();
    final Bundle arguments = new Bundle();
    arguments.putParcelable(SECTION_ARG, section);
    fragment.setArguments(arguments);
    return fragment;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    section = getArguments().getParcelable(SECTION_ARG);
    swipeRefresh = view.findViewById(R.id.news_swipe);
    // A pull calls loadFeed again, which disposes any fetch still pending before starting the new
    // one.
    swipeRefresh.setOnRefreshListener(this::loadFeed);
    swipeRefresh.setColorSchemeResources(R.color.primary, R.color.accent);
    adapter = new NewsAdapter(this::onNewsClick);
    recyclerView = view.findViewById(R.id.news_recycler);
    recyclerView.setEmptyView(view.findViewById(R.id.news_empty));
    recyclerView.setLoadingView(view.findViewById(R.id.news_loading));
    recyclerView.setHasFixedSize(true);
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    loadFeed();
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.news, container, false);
  }

  public final void loadFeed() {
    final NewsFragment self = this;
    // The fetch is subscribed on a background scheduler and handled on the main thread.
    // feedSubscription holds only the latest request; an earlier one still pending is disposed.
    if (feedSubscription != null) {
      feedSubscription.dispose();
    }
    feedSubscription = Rss.getApi()
        .getFeed(section.url)
        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe(self::onFeedReceived, self::onFeedError);
  }

  public final void onFeedReceived(RssFeed feed) {
    recyclerView.setLoading(false);
    applyFeed(feed);
    // Only a user pull sets the spinner running; the load started from onViewCreated doesn't, so
    // this check skips it then.
    if (swipeRefresh.isRefreshing()) {
      swipeRefresh.setRefreshing(false);
    }
  }

  public final void onFeedError(Throwable error) {
    Log.e(TAG, String.valueOf(error.getMessage()));
    // The snackbar needs a view to anchor to; without one only the log entry remains.
    if (getView() != null) {
      SnackbarUtils.makeSnackbar(getView(), R.string.news_api_error, Snackbar.LENGTH_LONG);
    }
    // Just call the "on receive" method
    onFeedReceived(null);
  }

  /**
   * A null feed, as sent by onFeedError, empties the list, so items from an earlier successful
   * load are dropped rather than kept.
   */
  public final void applyFeed(RssFeed feed) {
    if (feed == null) {
      adapter.clear();
    } else {
      adapter.setFeed(feed);
    }
  }

  private void onNewsClick(RssItem item) {
    // Mark that the RSS was read
    AppPreferences prefs = AppPreferences.getInstance(getContext());
    // Uses item.getLink() both as the read key and as the URL that is opened.
    prefs.markRssRead(item.getLink());
    // Open the link
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink()));
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, "No app opens " + intent.getData());
    }
    // Runs after markRssRead even when no app opened the link, so the rebind shows the item as
    // read in either case.
    adapter.notifyDataSetChanged();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Cancel the request to fetch the feed
    if (feedSubscription != null) {
      feedSubscription.dispose();
    }
  }
}
