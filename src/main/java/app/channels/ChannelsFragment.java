/*
 * Shows one section's channels or videos in a paged, refreshable list. onViewCreated reads the
 * Section from the arguments, builds the adapter and list, applies the saved or stored layout
 * mode, and starts the first load. loadPage picks the source by section type and stores the
 * next-page cursor in the adapter before onItemsLoaded or onLoadError runs on the main thread. The
 * flags firstPageLoaded, loadingMore and reachedEnd decide whether a result replaces or appends
 * rows, and whether scrolling may ask for more. A favourites broadcast reloads live lists, and the
 * menu toggles between list and grid.
 */
package app.channels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cast.LiveChannelPagerActivity;
import app.decoration.GridSpacingItemDecoration;
import app.decoration.HorizontalDividerDecoration;
import app.layout.LayoutMode;
import app.prefs.AppPreferences;
import app.ui.SnackbarUtils;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.api.Dailymotion;
import com.belsavia.tveverywhere.core.api.Youtube;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.DailymotionResponse;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.core.data.YoutubeResponse;
import com.belsavia.tveverywhere.ui.mobile.player.video.VideoChannelActivity;
import com.belsavia.tveverywhere.utils.view.EmptyRecyclerView;
import com.google.android.material.snackbar.Snackbar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ChannelsFragment extends Fragment {

    /**
     * KEY_LAYOUT_MODE keys the saved-state ordinal; KEY_SECTION keys the Section argument written
     * by newInstance.
     */
    public static final String KEY_LAYOUT_MODE = ChannelsFragment.class.getSimpleName() + ".ARG_LAYOUT_MODE";
    public static final String KEY_SECTION = ChannelsFragment.class.getSimpleName() + ".ARG_SECTION";
    public static final String TAG = ChannelsFragment.class.getSimpleName();

    /**
     * Holds the single load in flight; loadPage disposes it before starting another.
     */
    public Disposable subscription;


    public ChannelAdapter adapter;
    public EmptyRecyclerView channelList;

    public RecyclerView.LayoutManager layoutManager;
    public LayoutMode layoutMode;

    public SwipeRefreshLayout swipeRefresh;
    public Section section;

    /**
     * Set while a next-page request is pending, so scrolling cannot start a second one.
     */
    public boolean loadingMore;
    public boolean reachedEnd;
    /**
     * False until the first result or error arrives; while false, the next result replaces the
     * adapter contents instead of appending to them.
     */
    public boolean firstPageLoaded;

    public BroadcastReceiver favReceiver;

    /**
     * The cast must match the manager that applyLayoutMode created for the current layoutMode.
     */
    public final int findLastVisiblePosition() {
        if (layoutMode == LayoutMode.LIST) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    /**
     * Rebuilds the list for the given mode: a new layout manager, a new decoration, and the
     * adapter set again so rows are recreated with the layout the adapter picks for that mode. The
     * choice is also stored in preferences.
     */
    public final void applyLayoutMode(LayoutMode mode) {
        Resources res = getResources();
        layoutMode = mode;
        // Removes the decoration added by a previous call so dividers and spacing do not stack
        // after a toggle.
        for (int i = 0; i < channelList.getItemDecorationCount(); i++) {
            channelList.removeItemDecorationAt(i);
        }
        if (layoutMode == LayoutMode.LIST) {
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            channelList.setLayoutManager(layoutManager);
            int h = res.getDimensionPixelSize(R.dimen.divider_height);
            int color = res.getColor(R.color.divider);
            int paddingRes = section.type.isLive() ? R.dimen.livechannel_list_divider_padding :
                    R.dimen.videochannel_list_divider_padding;
            int padding = res.getDimensionPixelSize(paddingRes);
            // The divider inset goes on the start side: left padding in left-to-right layouts,
            // right padding in right-to-left ones.
            boolean isRtl = getContext().getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int leftPadding = isRtl ? 0 : padding;
            int rightPadding = isRtl ? padding : 0;
            channelList.addItemDecoration(new HorizontalDividerDecoration(h,leftPadding, rightPadding, color));
        } else {
            int columnCount = getResources().getInteger(R.integer.grid_column_count);
            layoutManager = new GridLayoutManager(getContext(), columnCount, RecyclerView.VERTICAL, false);
            channelList.setLayoutManager(layoutManager);
            int size = res.getDimensionPixelSize(R.dimen.channels_grid_size);
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int w = metrics.widthPixels;
            // The spare width is shared equally between the gaps around and between the columns.
            // Example: width 1080, size 300 and 3 columns give (1080 - 900) / 4 = 45 px.
            int spacing = (w - size * columnCount) / (columnCount + 1);
            GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(columnCount, spacing, true, 0);
            channelList.addItemDecoration(decoration);
        }
        adapter.setLayoutMode(mode);
        channelList.setAdapter(adapter);
        AppPreferences.getInstance(getContext()).setLayoutMode(this.layoutMode);
    }

    /**
     * Puts the placeholder back and clears loadingMore so a later scroll can retry the failed
     * page.
     */
    private void restoreLoadingItem() {
        adapter.addLoadingItem();
        loadingMore = false;
    }

    public final void loadFirstPage() {
        // No token and page 1 ask each paged source for its first page.
        loadPage(null, 1);
    }

    public final void loadPage(String pageToken, int nextPage) {
        Observable<List<Parcelable>> request;
        switch (section.type) {
            case TV:
            case RADIO: {
                // Live TV and radio ignore both paging arguments and emit the section's whole
                // channel list once, as a copy.
                request = Observable.
                        just(new ArrayList<>(section.channels));
                break;
            }
            case YOUTUBE: {
                // doOnNext stores the cursor before map, so hasMore already reflects this page
                // when onItemsLoaded runs.
                request = Youtube.getApi().getPlaylistItems(section.playlist, pageToken)
                        .doOnNext(this::onYoutubePage)
                        .map(response -> new ArrayList<>(response.items));
                break;
            }
            case DAILYMOTION: {
                request = Dailymotion.getApi().getPlaylistItems(section.playlist, nextPage)
                        .doOnNext(this::onDailymotionPage)
                        .map(response -> new ArrayList<>(response.items));
                break;
            }
            default: {
                request = Observable.empty();
                break;
            }
        }
        // The network runs off the main thread and the result is handled on the main thread. A load
        // still in flight is dropped, so a refresh is not followed by a stale page.
        if (subscription != null) {
            subscription.dispose();
        }
        subscription = request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onItemsLoaded,
                        this::onLoadError);
    }

    public void loadNextPage() {
        // A next page is requested only after the first page has arrived, when no request is
        // pending, and before the end is reached.
        if (!loadingMore && firstPageLoaded && !reachedEnd) {
            loadingMore = true;
            loadPage(adapter.getPageToken(), adapter.getNextPage());
        }
    }

    private void onChannelClick(View view, int position) {
        if (section.type.isLive()) {
            LiveChannelPagerActivity.start(view.getContext(), section, position);

        } else {
            // For videos, the placeholder is taken out so the list handed to the player holds only
            // real items, then it is put back afterwards. The cursor is read first and passed
            // along, so the player can continue paging.
            String pageToken = adapter.getPageToken();
            int nextPage = adapter.getNextPage();
            boolean hasMore = adapter.hasMore();
            if (hasMore) {
                adapter.removeLoadingItem();
            }
            VideoChannelActivity.launch(view.getContext(),
                    section,
                    adapter.getItems(),
                    position, pageToken, nextPage);
            if (hasMore) {
                adapter.addLoadingItem();
            }
        }
    }

    private void onDailymotionPage(DailymotionResponse r) throws Exception {
        // Example: page 2 with hasMore gives nextPage 3; a last page gives -1, which makes hasMore
        // false.
        adapter.setNextPage(r.hasMore ? r.page + 1 : -1);
    }

    /**
     * A result that arrives after the first page while no next-page request is pending is ignored.
     * This is the case for a second live emission.
     */
    public final void onItemsLoaded(List<Parcelable> items) {
        channelList.setLoading(false);
        if (!firstPageLoaded) {
            adapter.setItems(items);
            firstPageLoaded = true;
            // A placeholder is added only when another page exists; otherwise the list is marked
            // complete at once.
            if (adapter.hasMore()) {
                adapter.addLoadingItem();
            } else {
                reachedEnd = true;
            }
            if (swipeRefresh.isRefreshing()) {
                swipeRefresh.setRefreshing(false);
            }
        } else if (loadingMore) {
            // On the last page, addItems still appends a placeholder, and removeLoadingItem then
            // drops it so the list ends at real items.
            if (!adapter.hasMore()) {
                reachedEnd = true;
                adapter.addItems(items);
                adapter.removeLoadingItem();
            } else {
                adapter.addItems(items);
            }
            loadingMore = false;
        }
    }

    public final void onLoadError(Throwable t) {
        Log.e(TAG, String.valueOf(t.getMessage()));
        channelList.setLoading(false);
        if (getView() != null) {
            SnackbarUtils.makeSnackbar(getView(), R.string.channels_api_error, Snackbar.LENGTH_LONG);
        }
        // A failed first load leaves an empty list so the empty view shows, and ends the refresh
        // spinner.
        if (!firstPageLoaded) {
            adapter.setItems(new ArrayList<>());
            firstPageLoaded = true;
            swipeRefresh.setRefreshing(false);
        } else if (loadingMore) {
            adapter.removeLoadingItem();
            // loadingMore stays true until the delayed restore runs, so scrolling during those 50
            // ms cannot re-request the page.
            channelList.postDelayed(this::restoreLoadingItem, 50);
        }
    }

    /**
     * Clearing the flags makes the next result replace the list instead of being appended, and
     * lets paging start again from it.
     */
    private void onRefresh() {
        firstPageLoaded = false;
        reachedEnd = false;
        loadingMore = false;
        loadFirstPage();
    }

    private void onYoutubePage(YoutubeResponse response) throws Exception {
        // A null or empty token makes hasMore false unless nextPage is set as well.
        adapter.setPageToken(response.nextPageToken);
    }

    /**
     * The section travels as a Parcelable argument and is read back in onViewCreated.
     */
    public static Fragment newInstance(Section section) {
        Fragment fragment = new ChannelsFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_SECTION, section);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.channels_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.channels, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops a pending result from reaching views that are being destroyed.
        if (subscription != null) {
            subscription.dispose();
        }
        // Unregisters the favourite receiver registered in onViewCreated.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(favReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.channels_layoutMode) {
            applyLayoutMode(layoutMode == LayoutMode.LIST ? LayoutMode.GRID : LayoutMode.LIST);
            getActivity().invalidateOptionsMenu();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem layoutMode = menu.findItem(R.id.channels_layoutMode);
        // The icon and title name the mode a tap switches to, not the current one.
        layoutMode.setIcon(this.layoutMode == LayoutMode.LIST ? R.drawable.ic_view_grid : R.drawable.ic_view_list);
        layoutMode.setTitle(this.layoutMode == LayoutMode.LIST ? R.string.channels_menu_grid : R.string.channels_menu_list);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as an ordinal and read back through LayoutMode.values() in onViewCreated.
        outState.putInt(KEY_LAYOUT_MODE, layoutMode.ordinal());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        favReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only live sections react. The refreshed section is looked up in the config by
                // equality, which requires it to be present there, since indexOf returning -1
                // would make get throw.
                if (section.type.isLive()) {
                    List<Section> allSections = AppConfig.with(context).sections;
                    section = allSections.get(allSections.indexOf(section));
                    // The list is replaced without a placeholder, because live sections come as a
                    // single page.
                    adapter.setItems(new ArrayList<>(section.channels));
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(favReceiver,
                new IntentFilter(LiveChannel.ACTION_FAV_UPDATED));
        section = getArguments().getParcelable(KEY_SECTION);
        swipeRefresh = view.findViewById(R.id.channels_swipe);
        swipeRefresh.setOnRefreshListener(this::onRefresh);
        swipeRefresh.setColorSchemeResources(R.color.primary, R.color.accent);
        adapter = new ChannelAdapter(section.type, (int position) ->
                onChannelClick(view, position));
        channelList = view.findViewById(R.id.channels_recycler);
        channelList.setEmptyView(view.findViewById(R.id.channels_empty));
        channelList.setLoadingView(view.findViewById(R.id.channels_loading));
        channelList.setHasFixedSize(true);
        channelList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The threshold is the entry just before the last one, which is the last real item
                // while a placeholder trails it. Example: 20 items plus a placeholder give
                // lastIndex 20 and threshold 19. threshold > 0 skips lists of two entries or
                // fewer.
                final int threshold = adapter.lastIndex() - 1;
                int lastVisiblePos = findLastVisiblePosition();
                if (threshold > 0 && threshold <= lastVisiblePos) {
                    loadNextPage();
                }
            }
        });

        // A recreated fragment keeps its own mode from saved state; a new one uses the stored
        // preference.
        layoutMode = savedInstanceState == null ?
                AppPreferences.getInstance(getContext()).getLayoutMode() :
                LayoutMode.values()[savedInstanceState.getInt(KEY_LAYOUT_MODE)];
        applyLayoutMode(layoutMode);
        // The first load runs only after applyLayoutMode has set the layout manager and attached
        // the adapter that onItemsLoaded fills.
        loadFirstPage();
    }
}
