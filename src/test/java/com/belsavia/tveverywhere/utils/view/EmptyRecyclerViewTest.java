/*
 * Checks how EmptyRecyclerView shares visibility with an empty view and a loading view: the
 * loading view while loading, the empty view once loading ends with no items, the list once items
 * exist, and only the current adapter's data after setAdapter replaces one.
 */
package com.belsavia.tveverywhere.utils.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EmptyRecyclerViewTest {

    /**
     * Minimal adapter whose item count the test sets directly; its holders wrap blank views and
     * bind nothing.
     */
    static class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        int count;

        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override public int getItemCount() {
            return count;
        }
    }

    @Test
    public void showsLoadingThenEmptyThenList() {
        Context context = RuntimeEnvironment.getApplication();
        EmptyRecyclerView list = new EmptyRecyclerView(context, null);
        View empty = new View(context);
        View loading = new View(context);
        Adapter adapter = new Adapter();
        list.setEmptyView(empty);
        list.setLoadingView(loading);
        list.setAdapter(adapter);
        // It starts loading
        assertStates(list, View.GONE, empty, View.GONE, loading, View.VISIBLE);
        list.setLoading(false);
        assertStates(list, View.GONE, empty, View.VISIBLE, loading, View.GONE);
        // The count is raised before notifying, so the adapter already reports 2 items when the
        // insertion is announced.
        adapter.count = 2;
        adapter.notifyItemRangeInserted(0, 2);
        assertStates(list, View.VISIBLE, empty, View.GONE, loading, View.GONE);
        // A new adapter is followed, the old one no longer
        Adapter other = new Adapter();
        list.setAdapter(other);
        // The old adapter still reports 2 items, so if the list still listened to it, this would
        // bring the list back instead of the empty view.
        adapter.notifyDataSetChanged();
        assertStates(list, View.GONE, empty, View.VISIBLE, loading, View.GONE);
    }

    /**
     * Compares the list, empty and loading visibilities, in that order, with View constants such
     * as VISIBLE and GONE.
     */
    private static void assertStates(View list, int listState, View empty, int emptyState, View loading, int loadingState) {
        assertEquals(listState, list.getVisibility());
        assertEquals(emptyState, empty.getVisibility());
        assertEquals(loadingState, loading.getVisibility());
    }
}
