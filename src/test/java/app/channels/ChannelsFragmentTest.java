/*
 * Tests the channel list screen for TV, YOUTUBE and DAILYMOTION sections, each shown through
 * Screens.show with a Section that Gson parses from JSON. A PlaylistApiServer started in setUp
 * serves the playlist pages. Tests read its recorded requests to check which page was asked for,
 * or wrap its dispatcher through nextPages to delay or fail next-page answers. pagesAndPlays holds
 * the paging and playing steps shared by the YOUTUBE and DAILYMOTION tests; each test passes its
 * next-page query and a function that reads the video id a player page loaded. The list fills from
 * network answers, so tests wait with Screens.await.
 */
package app.channels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.cast.LiveChannelPagerActivity;
import app.layout.LayoutMode;
import app.playlist.DailymotionPageFragment;
import app.playlist.YoutubePageFragment;
import app.prefs.AppPreferences;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.Section;
import com.belsavia.tveverywhere.ui.mobile.player.live.LiveChannelActivity;
import com.belsavia.tveverywhere.ui.mobile.player.video.VideoChannelActivity;
import com.dailymotion.android.player.sdk.PlayerWebView;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;
import com.google.gson.Gson;

import io.reactivex.plugins.RxJavaPlugins;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.function.UnaryOperator;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import testsupport.PlaylistApiServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class ChannelsFragmentTest {

    /**
     * The application context used for preferences and resources in every test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private PlaylistApiServer api;

    @Before
    public void setUp() throws Exception {
        // Clears the preferences singleton so that favourites and the remembered layout mode do
        // not carry over between tests.
        AppPreferences.instance = null;
        // Serves answers built from playlists.json. install runs here, before any test shows a
        // screen, and stop runs in tearDown.
        api = new PlaylistApiServer("playlists.json");
        api.install();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    /**
     * Gson's fromJson parses leniently, which lets the tests write JSON with single quotes.
     */
    private static Section section(String json) {
        return new Gson().fromJson(json, Section.class);
    }

    /**
     * Returns null for a position whose row is not laid out, so tests await a non-null row before
     * reading it.
     */
    private static ChannelAdapter.ChannelViewHolder row(ChannelsFragment fragment, int position) {
        return (ChannelAdapter.ChannelViewHolder) fragment.channelList.findViewHolderForAdapterPosition(position);
    }

    private ChannelsFragment show(Section section) {
        ChannelsFragment fragment = (ChannelsFragment) ChannelsFragment.newInstance(section);
        Screens.show(fragment);
        return fragment;
    }

    @Test
    public void tvSectionListsFavouritesFirstSwitchesLayoutAndOpensTheLiveScreen() throws Exception {
        // Three channels a, b and c, with c marked favourite before the section is saved and
        // sorted.
        Section tv = section("{'type':'TV','channels':["
                + "{'key':'a','title':[{'language-code':'en','text':'A'}]},"
                + "{'key':'b','title':[{'language-code':'en','text':'B'}]},"
                + "{'key':'c','title':[{'language-code':'en','text':'C'}]}]}");
        AppPreferences.getInstance(context).setFavorite(tv.channels.get(2), true);
        // As the config orders a section's channels
        tv.saveChannels();
        tv.sortChannels(context);
        ChannelsFragment fragment = show(tv);
        // Waits until the third row is laid out, so rows 0 to 2 can all be read.
        await(() -> row(fragment, 2) != null);
        // c, the favourite, comes first with its favourite marker shown; a follows without one.
        assertEquals("C", row(fragment, 0).titleView.getText().toString());
        assertEquals(View.VISIBLE, row(fragment, 0).favView.getVisibility());
        assertEquals("A", row(fragment, 1).titleView.getText().toString());
        assertEquals(View.GONE, row(fragment, 1).favView.getVisibility());
        // Each row's divider is a level line in the gap below it
        List<float[]> lines = new ArrayList<>();
        // A canvas that only records the start and stop y of each line, so the divider drawing can
        // be checked without pixels.
        Canvas canvas = new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lines.add(new float[] {startY, stopY});
            }
        };
        // Calls the first item decoration's onDraw directly, passing null for the state argument.
        fragment.channelList.getItemDecorationAt(0).onDraw(canvas, fragment.channelList, null);
        View first = fragment.channelList.getChildAt(0);
        int divider = context.getResources().getDimensionPixelSize(R.dimen.divider_height);
        // One line for each of the three laid-out rows.
        assertEquals(3, lines.size());
        // The first line lies half a divider height below the bottom of the first row. With a 2 px
        // divider, for example, it is 1 px below; integer division rounds odd heights down.
        assertEquals(first.getBottom() + divider / 2, lines.get(0)[0], 0f);
        // Equal start and stop y make the line level.
        assertEquals(lines.get(0)[0], lines.get(0)[1], 0f);

        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.channels_layoutMode));
        assertTrue(fragment.layoutManager instanceof GridLayoutManager);
        // The next screen opens in the remembered mode
        assertEquals(LayoutMode.GRID, show(tv).layoutMode);
        fragment.onOptionsItemSelected(new RoboMenuItem(R.id.channels_layoutMode));
        // GridLayoutManager extends LinearLayoutManager, so the second check is needed to tell
        // list from grid.
        assertTrue(fragment.layoutManager instanceof LinearLayoutManager
                && !(fragment.layoutManager instanceof GridLayoutManager));
        assertEquals(LayoutMode.LIST, AppPreferences.getInstance(context).getLayoutMode());

        await(() -> row(fragment, 1) != null);
        row(fragment, 1).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveChannelActivity.class.getName(), intent.getComponent().getClassName());
        // The intent carries the tapped position, 1; the default of -1 would show that the extra
        // was missing.
        assertEquals(1, intent.getIntExtra(LiveChannelPagerActivity.EXTRA_POSITION, -1));
    }

    /**
     * Lists the first page and opens a video among its last three, whose screen loads the next
     * page once and whose page loads the video in its player; then the list loads the next page on
     * scrolling to its end.
     */
    private VideoChannelActivity pagesAndPlays(String type, String nextPageQuery, Function<Fragment, String> playerVideo)
            throws Exception {
        // The section's type is passed in by each test, with playlist PL1.
        ChannelsFragment fragment = show(section("{'type':'" + type + "','playlist':'PL1'}"));
        // 15 videos and the loading row
        await(() -> fragment.adapter.getItemCount() == 16);
        // Consumes the first-page request, so the takeRequest after the video opens returns the
        // next-page request.
        api.server.takeRequest();
        // Position 12 is the thirteenth row, "Video 13", one of the last three videos of the 15 on
        // the first page.
        fragment.channelList.scrollToPosition(12);
        await(() -> row(fragment, 12) != null);
        assertEquals("Video 13", row(fragment, 12).titleView.getText().toString());
        row(fragment, 12).itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoChannelActivity.class.getName(), intent.getComponent().getClassName());
        VideoChannelActivity video = Robolectric.buildActivity(VideoChannelActivity.class, intent).setup().get();
        assertEquals("Video 13", video.getSupportActionBar().getTitle());
        // Waits until some page's player has loaded v13. playerVideo returns null for pages of
        // other kinds or with no player yet.
        await(() -> video.getSupportFragmentManager().getFragments().stream()
                .anyMatch(page -> "v13".equals(playerVideo.apply(page))));
        // The next page is asked once, and no video gets two pages
        RecordedRequest next = api.server.takeRequest();
        // The request path is used as the failure message. No further request may arrive within
        // one second.
        assertTrue(next.getPath(), next.getPath().contains(nextPageQuery));
        assertNull(api.server.takeRequest(1, TimeUnit.SECONDS));
        // The next page adds two videos: 15 + 2 = 17 pages, and index 16 is titled "Video 17".
        await(() -> video.adapter.getCount() == 17);
        assertEquals("Video 17", video.adapter.getPageTitle(16));

        // Position 15 is the loading row; reaching it makes the list request the next page itself.
        // reachedEnd shows the loading row is gone, leaving 17 rows.
        fragment.channelList.scrollToPosition(15);
        await(() -> fragment.reachedEnd);
        assertEquals(17, fragment.adapter.getItemCount());
        next = api.server.takeRequest();
        assertTrue(next.getPath(), next.getPath().contains(nextPageQuery));

        // A refresh lists the first page again, and paging goes on from it; a next page still on
        // its way when the list is refreshed is dropped
        refresh(fragment);
        // After a refresh the list is back to 15 videos plus the loading row.
        await(() -> fragment.firstPageLoaded && fragment.adapter.getItemCount() == 16);
        // Next-page answers now arrive after a one-second header delay, which leaves time to
        // refresh while one is in flight.
        nextPages(nextPageQuery, response -> response.setHeadersDelay(1, TimeUnit.SECONDS));
        fragment.channelList.scrollToPosition(15);
        // loadingMore shows that the delayed next-page request was sent before the second refresh.
        await(() -> fragment.loadingMore);
        refresh(fragment);
        await(() -> fragment.firstPageLoaded);
        // Sleeps past the delayed answer, so that the count of 16 checked next shows the late page
        // was not applied.
        Thread.sleep(1500);
        await(() -> fragment.adapter.getItemCount() == 16);
        fragment.channelList.scrollToPosition(15);
        await(() -> fragment.reachedEnd && fragment.adapter.getItemCount() == 17);
        return video;
    }

    /**
     * Calls the SwipeRefreshLayout's private listener directly, as a finished pull would, without
     * simulating the touch gesture.
     */
    private static void refresh(ChannelsFragment fragment) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(fragment.swipeRefresh)).onRefresh();
    }

    /** Has the API answer the requests for a next page as given, and the others as before. */
    private void nextPages(String query, UnaryOperator<MockResponse> answer) {
        // Replaces the server's dispatcher. Each answer still comes from the API's own dispatch,
        // and only answers for paths containing query pass through answer.
        api.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                MockResponse response = api.dispatch(request);
                return request.getPath().contains(query) ? answer.apply(response) : response;
            }
        });
    }

    @Test
    public void youtubeSectionPagesByTokenAndPlaysAVideo() throws Exception {
        // YOUTUBE pages by token, so the next-page request carries pageToken=p15. The video id is
        // read from the player of a YoutubePageFragment.
        pagesAndPlays("YOUTUBE", "pageToken=p15", page -> page instanceof YoutubePageFragment
                && ((YoutubePageFragment) page).youTubePlayer != null
                ? ((YouTubePlayerSupportFragment.Player) ((YoutubePageFragment) page).youTubePlayer).videoId : null);
    }

    /**
     * Expects every fragment of the video screen to be a DailymotionPageFragment; get() throws if
     * no page's player has the id.
     */
    private static PlayerWebView player(VideoChannelActivity video, String id) {
        return video.getSupportFragmentManager().getFragments().stream()
                .map(page -> (PlayerWebView) ((DailymotionPageFragment) page).playerView)
                .filter(player -> id.equals(player.videoId)).findFirst().get();
    }

    @Test
    public void dailymotionSectionPagesByNumberAndPlaysTheShownVideo() throws Exception {
        // DAILYMOTION pages by number, so the next-page request carries page=2.
        VideoChannelActivity video = pagesAndPlays("DAILYMOTION", "page=2",
                page -> page instanceof DailymotionPageFragment
                ? ((PlayerWebView) ((DailymotionPageFragment) page).playerView).videoId : null);
        // The tapped page plays and its neighbours stay silent, a swipe moves the playing page,
        // and a page swiped back to plays again
        await(() -> player(video, "v13").playing);
        // The tapped video's neighbours, v12 and v14, stay silent.
        assertFalse(player(video, "v12").playing || player(video, "v14").playing);
        // Pager positions start at 0, so item 13 is v14 and item 12 is v13.
        video.viewPager.setCurrentItem(13);
        await(() -> player(video, "v14").playing);
        assertFalse(player(video, "v13").playing);
        video.viewPager.setCurrentItem(12);
        await(() -> player(video, "v13").playing);
        assertFalse(player(video, "v14").playing);
    }

    @Test
    public void videoScreenKeepsItsPagesWhenTheNextPageFails() throws Exception {
        // Collects errors that reach RxJava's global handler. An empty list at the end shows that
        // the failed next page never reached that handler.
        List<Throwable> errors = new CopyOnWriteArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            ChannelsFragment fragment = show(section("{'type':'YOUTUBE','playlist':'PL1'}"));
            await(() -> fragment.adapter.getItemCount() == 16);
            // Every next-page request is answered with status 500 from here on.
            nextPages("pageToken=", response -> response.setResponseCode(500));
            fragment.channelList.scrollToPosition(12);
            await(() -> row(fragment, 12) != null);
            row(fragment, 12).itemView.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            VideoChannelActivity video = Robolectric.buildActivity(VideoChannelActivity.class, intent).setup().get();
            // The video screen's subscription ends disposed once the failed next page is done.
            await(() -> video.disposable != null && video.disposable.isDisposed());
            assertTrue(errors.isEmpty());
            // The 15 pages of the first page remain.
            assertEquals(15, video.adapter.getCount());
        } finally {
            // Reset in finally, so the error handler does not outlive the test even when an
            // assertion fails.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void apiErrorShowsTheMessage() throws Exception {
        // The API cannot serve the playlist "missing", so the first load fails.
        ChannelsFragment fragment = show(section("{'type':'YOUTUBE','playlist':'missing'}"));
        await(() -> fragment.firstPageLoaded);
        // The snackbar is attached under the window's decor view, not the fragment's view, so it
        // is searched for from there.
        View root = fragment.getActivity().getWindow().getDecorView();
        await(() -> root.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertEquals(context.getString(R.string.channels_api_error),
                ((TextView) root.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString());
        // With no videos, the empty view is shown alongside the message.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.channels_empty).getVisibility());
    }
}
