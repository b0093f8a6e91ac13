package app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import app.prefs.AppPreferences;

import com.belsavia.tveverywhere.core.data.Section;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.PlaylistApiServer;
import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {

    private static NewsAdapter.NewsHolder row(NewsFragment fragment, int position) {
        return (NewsAdapter.NewsHolder) fragment.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void listsTheFeedAndATapMarksItReadAndOpensIt() throws Exception {
        AppPreferences.instance = null;
        PlaylistApiServer server = new PlaylistApiServer("playlists.json");
        try {
            Section rss = new Gson().fromJson("{'type':'RSS','url':'" + server.url("/feed.xml") + "'}", Section.class);
            NewsFragment fragment = (NewsFragment) NewsFragment.newInstance(rss);
            Screens.show(fragment);
            await(() -> row(fragment, 2) != null);
            NewsAdapter.NewsHolder first = row(fragment, 0);
            assertEquals("First & foremost", first.titleView.getText().toString());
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
            await(() -> row(fragment, 0) != null && row(fragment, 0).unreadIndicator.getVisibility() == View.GONE);
            Typeface read = row(fragment, 0).titleView.getTypeface();
            assertTrue(read == null || !read.isBold());
        } finally {
            server.stop();
        }
    }
}
