/*
 * Checks that a FINDUS section lists its FACEBOOK link with the link's title and the Facebook
 * icon. A tap sends an ACTION_VIEW intent for the link's web address. Once Robolectric checks
 * intents against installed activities, the same tap starts nothing and leaves the fragment
 * resumed.
 */
package app.findus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Screens.await;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.Section;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import testsupport.Screens;

@RunWith(RobolectricTestRunner.class)
public class FindUsFragmentTest {

    @Test
    public void aFacebookLinkOpensTheWebPageWithoutTheApp() throws Exception {
        // A single FACEBOOK link with an id, a web URL and an English title.
        Section findUs = new Gson().fromJson("{'type':'FINDUS','links':[{'id':'42','type':'FACEBOOK',"
                + "'url':'https://127.0.0.1/page','title':[{'language-code':'en','text':'Facebook'}]}]}", Section.class);
        FindUsFragment fragment = (FindUsFragment) FindUsFragment.newInstance(findUs);
        Screens.show(fragment);
        RecyclerView list = fragment.getView().findViewById(R.id.find_us_list);
        // Waits for the first row to be laid out before reading it.
        await(() -> list.findViewHolderForAdapterPosition(0) != null);
        FindUsAdapter.ItemHolder row = (FindUsAdapter.ItemHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("Facebook", row.titleView.getText().toString());
        // The icon is checked by the drawable resource it was created from.
        assertEquals(R.drawable.ic_facebook, shadowOf(row.pictureView.getDrawable()).getCreatedFromResId());
        row.itemView.performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://127.0.0.1/page", intent.getDataString());
        // With no app on the device for the link, the tap opens nothing and the screen stays
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.itemView.performClick();
        // No intent is recorded, and the fragment is still resumed after the failed start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(fragment.isResumed());
    }
}
