/*
 * Switches among three views: its loading view, its empty view and the list itself. updateViews
 * runs whenever the loading flag, a view or the adapter changes, and whenever the adapter reports
 * a change, insertion or removal through the registered observer. At most one of the three is
 * visible. Loading wins first, then an adapter that is null or has no items, then the list.
 */
package com.belsavia.tveverywhere.utils.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that shows its loading view while loading, its empty view when the adapter has
 * no items, and itself otherwise. It starts loading: the screens call setLoading(false) when their
 * first result arrives.
 */
public class EmptyRecyclerView extends RecyclerView {

    private View emptyView;
    private View loadingView;
    private boolean loading = true;

    /**
     * Moves and item-range changes are not overridden, so those events leave the visibility as it
     * was.
     */
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateViews();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateViews();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateViews();
        }
    };

    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // The observer moves from the old adapter to the new one, so a replaced adapter no longer
        // toggles these views.
        if (old != null) {
            old.unregisterAdapterDataObserver(observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        updateViews();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateViews();
    }

    public void setLoadingView(View loadingView) {
        this.loadingView = loadingView;
        updateViews();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        updateViews();
    }

    private void updateViews() {
        // For example, loading false with 0 items gives empty true: the empty view shows and the
        // list hides. Loading true gives empty false whatever the count.
        boolean empty = !loading && (getAdapter() == null || getAdapter().getItemCount() == 0);
        if (loadingView != null) {
            loadingView.setVisibility(loading ? VISIBLE : GONE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
        setVisibility(loading || empty ? GONE : VISIBLE);
    }
}
