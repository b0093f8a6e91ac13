/*
 * Backs a RecyclerView of live channels or playlist videos for one section type, choosing the row
 * layout from the layout mode and whether the section is live. A null entry in items is a loading
 * placeholder, which the owner keeps at the end while more pages exist. The owner also stores the
 * next-page cursor here, either a page token or a page number, so hasMore can report whether more
 * pages exist. Row taps go to the ChannelClickListener with the bound adapter position.
 */
package app.channels;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.layout.LayoutMode;
import app.prefs.AppPreferences;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.DailymotionPlaylistItem;
import com.belsavia.tveverywhere.core.data.LiveChannel;
import com.belsavia.tveverywhere.core.data.SectionType;
import com.belsavia.tveverywhere.core.data.YoutubePlaylistItem;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ChannelViewHolder> {

    public final SectionType sectionType;
    public final ChannelClickListener clickListener;

    /**
     * Either real items or null placeholders; bind draws a null entry as a progress bar only.
     * setItems keeps the list it is given rather than copying it.
     */
    public List<Parcelable> items = new ArrayList<>();

    public String pageToken = null;
    /**
     * -1 means no further numbered page; hasMore treats any other value as more to load.
     */
    public int nextPage = -1;

    public LayoutMode layoutMode;

    public ChannelAdapter(SectionType sectionType, ChannelClickListener listener) {
        super();
        this.sectionType = sectionType;
        this.clickListener = listener;
    }

    /**
     * Requires the last entry to be the placeholder, because removeLoadingItem drops the last
     * element unconditionally; the new items go where it was, and a fresh placeholder is appended
     * after them.
     */
    public void addItems(List<Parcelable> items) {
        removeLoadingItem();
        int start = getItemCount();
        this.items.addAll(start, items);
        notifyItemRangeInserted(start, items.size());
        addLoadingItem();
    }

    /**
     * Appends one null entry and notifies its insertion at the new last index.
     */
    public void addLoadingItem() {
        for (int j = 0; j < 1; ++j) {
            items.add(null);
        }
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<Parcelable> getItems() {
        return items;
    }

    public int getNextPage() {
        return nextPage;
    }

    public String getPageToken() {
        return pageToken;
    }

    /**
     * Returns -1 for an empty list.
     */
    public int lastIndex() {
        return getItemCount() - 1;
    }

    /**
     * Example: a YouTube page with a non-empty nextPageToken gives true even though nextPage stays
     * -1; a Dailymotion page sets nextPage, and -1 there gives false unless a token is also set.
     */
    public boolean hasMore() {
        return !TextUtils.isEmpty(pageToken) || nextPage != -1;
    }

    @Override
    public void onBindViewHolder(ChannelViewHolder holder, final int position) {
        holder.bind(position, clickListener);
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes;
        // LIST and live gives livechannel_list_item, LIST and not live gives
        // videochannel_list_item, GRID and live gives livechannel_grid_item. Any other case,
        // including a layoutMode not yet set, falls through to videochannel_grid_item.
        if (layoutMode == LayoutMode.LIST && sectionType.isLive()) {
            layoutRes = R.layout.livechannel_list_item;
        } else {
            layoutRes = layoutMode == LayoutMode.LIST ? R.layout.videochannel_list_item :
                    layoutMode == LayoutMode.GRID && sectionType.isLive() ? R.layout.livechannel_grid_item :
                            R.layout.videochannel_grid_item;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onViewRecycled(final ChannelViewHolder holder) {
        super.onViewRecycled(holder);
        // Clears the click listener so a recycled view no longer reports the position it was last
        // bound to.
        holder.unbind();
    }

    /**
     * Precondition: the list is non-empty, since remove(size - 1) on an empty list throws. After
     * removal, the old last index equals the new size, which is why that index is notified.
     */
    public void removeLoadingItem() {
        for (int j = 0; j < 1; ++j) {
            items.remove(items.size() - 1);
        }
        notifyItemRangeRemoved(items.size(), 1);
    }

    public void setItems(List<Parcelable> items) {
        // The removal is notified with the old count before the reference is swapped, then the new
        // contents are inserted from 0.
        notifyItemRangeRemoved(0, getItemCount());
        this.items = items;
        notifyItemRangeInserted(0, getItemCount());
    }

    public void setLayoutMode(LayoutMode mode) {
        this.layoutMode = mode;
    }

    public void setNextPage(int page) {
        this.nextPage = page;
    }

    public void setPageToken(String token) {
        this.pageToken = token;
    }

    public class ChannelViewHolder extends RecyclerView.ViewHolder {

        public final ImageView favView;
        public final ImageView pictureView;
        public final TextView titleView;
        public final ProgressBar progressView;

        public ChannelViewHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.channel_item_picture);
            titleView = itemView.findViewById(R.id.channel_item_title);
            favView = itemView.findViewById(R.id.channel_item_fav);
            progressView = itemView.findViewById(R.id.channel_item_progress);
        }

        /**
         * The click lambda captures the position at bind time. Each bind resets all visibilities,
         * because a reused view may have held a placeholder or a real item before.
         */
        public void bind(final int position, final ChannelClickListener listener) {
            itemView.setOnClickListener(v -> listener.onClick(position));
            Parcelable item = items.get(position);
            boolean isLoading = item == null;
            progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
            titleView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            pictureView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            if (sectionType.isLive()) {
                favView.setVisibility(isLoading ? View.GONE : View.VISIBLE);
            }
            if (isLoading) {
                return;
            }
            // The cast depends on the section type: live sections hold LiveChannel, YOUTUBE holds
            // YoutubePlaylistItem, and every other non-live type is read as
            // DailymotionPlaylistItem.
            if (sectionType.isLive()) {
                LiveChannel c = (LiveChannel) item;
                Picasso.get().load(c.picture).into(pictureView);
                titleView.setText(AppConfig.localize(itemView.getContext(), c.title));
                // The favourite marker is looked up in preferences on each bind, so it shows only
                // for channels currently marked as favourites.
                boolean isFav = AppPreferences.getInstance(itemView.getContext()).isFavorite(c);
                favView.setVisibility(isFav ? View.VISIBLE : View.GONE);
            } else {
                if (sectionType == SectionType.YOUTUBE) {
                    YoutubePlaylistItem i = (YoutubePlaylistItem) item;
                    Picasso.get().load(i.picture).into(pictureView);
                    titleView.setText(i.title);
                } else {
                    DailymotionPlaylistItem i = (DailymotionPlaylistItem) item;
                    Picasso.get().load(i.picture).into(pictureView);
                    titleView.setText(i.title);
                }
            }
        }

        public void unbind() {
            itemView.setOnClickListener(null);
        }
    }
}
