/*
 * Shows the news fragment under Robolectric against a local HTTP server and checks how its list
 * rows look and react. One test reads a feed, checks unread styling and date visibility, then taps
 * the first row and checks the view intent, the stored read flag and the restyled row. The other
 * holds a picture response until the list has been refreshed to an item without a picture, then
 * checks that the late picture does not replace the news icon. Both poll with await, since rows
 * appear only after loading finishes on other threads.
 */
package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.view.View;

import app.prefs.AppPreferences;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.Section;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.PlaylistApiServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    /**
     * Returns null while the row at that position is not laid out, which is why callers wrap it in
     * await.
     */
    private static NewsAdapter.NewsHolder row(NewsFragment fragment, int position) {
        return (NewsAdapter.NewsHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheFeedAndATapMarksItReadAndOpensIt() throws Exception {
        // Clears the preferences singleton so read flags start empty instead of carrying over from
        // another test in the same process.
        AppPreferences.instance = null;
        PlaylistApiServer server = new PlaylistApiServer("playlists.json");
        try {
            // Gson reads the single-quoted JSON leniently; the section points the fragment at the
            // local server's feed.
            Section rss = new Gson().fromJson("{'type':'RSS','url':'" + server.url("/feed.xml") + "'}", Section.class);
            NewsFragment fragment = (NewsFragment) NewsFragment.newInstance(rss);
            Screens.show(fragment);
            // Waiting for row 2 makes sure at least three rows are bound before any row is
            // inspected.
            await(() -> row(fragment, 2) != null);
            NewsAdapter.NewsHolder first = row(fragment, 0);
            assertEquals("First & foremost", first.titleView.getText().toString());
            // An unread item has a bold title and a visible unread indicator.
            assertEquals(Typeface.BOLD, first.titleView.getTypeface().getStyle());
            assertEquals(View.VISIBLE, first.unreadIndicator.getVisibility());
            assertEquals(View.VISIBLE, first.dateView.getVisibility());
            // A date in another format: no date line
            assertEquals(View.GONE, row(fragment, 2).dateView.getVisibility());

            first.itemView.performClick();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals("http://127.0.0.1/news/1", intent.getDataString());
            assertTrue(AppPreferences.getInstance(fragment.getContext()).isRssRead("http://127.0.0.1/news/1"));
            // The row is rebound after the tap, so this polls until the indicator is gone rather
            // than checking once.
            await(() -> row(fragment, 0) != null && row(fragment, 0).unreadIndicator.getVisibility() == View.GONE);
            Typeface read = row(fragment, 0).titleView.getTypeface();
            // The plain title may have no typeface set at all, so null counts as not bold.
            assertTrue(read == null || !read.isBold());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aRowRefreshedToAnItemWithoutAPictureKeepsTheNewsIcon() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/ic_app.png"));
        // Counts feed responses: the first carries a thumbnail and later ones do not.
        AtomicInteger feeds = new AtomicInteger();
        CountDownLatch refreshed = new CountDownLatch(1);
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                if (request.getPath().equals("/picture.png")) {
                    // Holds the picture response for up to 5 seconds, until the test counts the
                    // latch down after the refresh.
                    refreshed.await(5, TimeUnit.SECONDS);
                    return new MockResponse().setBody(new Buffer().write(png));
                }
                // The first feed's item has a picture, that comes after the refresh; the refreshed
                // one has none
                String picture = feeds.getAndIncrement() == 0
                        ? "<media:thumbnail url=\"" + server.url("/picture.png") + "\" />" : "";
                return new MockResponse().setBody("<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
                        + "<channel><item><title>One</title><link>http://127.0.0.1/1</link>"
                        + "<pubDate>Tue, 3 Jun 2008 11:05:30 +0000</pubDate>" + picture + "</item></channel></rss>");
            }
        });
        // Port 0 lets the system pick a free port on the loopback address.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        try {
            Section rss = new Gson().fromJson("{'type':'RSS','url':'" + server.url("/feed.xml") + "'}", Section.class);
            NewsFragment fragment = (NewsFragment) NewsFragment.newInstance(rss);
            Screens.show(fragment);
            // Two requests mean the feed was served and the picture request has reached the
            // server, where it waits in the dispatcher.
            await(() -> row(fragment, 0) != null && server.getRequestCount() == 2);
            // The decoded bitmap count before the picture arrives, so the wait below can tell when
            // Picasso has decoded it.
            int decoded = Picasso.get().getSnapshot().originalBitmapCount;
            fragment.loadFeed();
            await(() -> feeds.get() == 2 && newsIcon(row(fragment, 0)));
            refreshed.countDown();
            // The picture comes, and Picasso hands it to the main thread in its next batch
            await(() -> Picasso.get().getSnapshot().originalBitmapCount > decoded);
            // Twenty rounds of a short real sleep plus 50 ms of main looper time give Picasso's
            // batched delivery its chance to reach the row before the final check.
            for (int i = 0; i < 20; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            assertTrue(newsIcon(row(fragment, 0)));
        } finally {
            server.shutdown();
        }
    }

    private static boolean newsIcon(NewsAdapter.NewsHolder row) {
        // Robolectric's shadow records which resource a drawable was created from; the row counts
        // as showing the icon only if that is ic_news.
        return row != null && row.pictureView.getDrawable() != null
                && shadowOf(row.pictureView.getDrawable()).getCreatedFromResId() == R.drawable.ic_news;
    }
}
