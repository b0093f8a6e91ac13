/*
 * Lists links in a RecyclerView, one row per link with an icon and a localized title, and hands a
 * tapped link to the listener given at construction. onCreateViewHolder inflates a row,
 * onBindViewHolder passes the row's link and the shared listener to ItemHolder.bind, and
 * onViewRecycled calls unbind. The list is fixed once the adapter is built: nothing here changes
 * it or calls a notify method.
 */
package app.findus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.AppConfig;
import com.belsavia.tveverywhere.core.data.Link;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter to display links.
 */
public class FindUsAdapter extends RecyclerView.Adapter<FindUsAdapter.ItemHolder> {

  /**
   * The links to be displayed.
   */
  public final List<Link> links;
  /**
   * The listener used for clicking.
   */
  public final OnLinkClickListener listener;

  /**
   * Initialize the adapter with a list of links.
   *
   * @param links The links to be displayed.
   * @param listener The listener used for clicking.
   */
  public FindUsAdapter(List<Link> links, OnLinkClickListener listener) {
    // Shallow copy, so adding to or removing from the caller's list later doesn't change the rows;
    // the Link objects themselves are shared.
    this.links = new ArrayList<>(links);
    this.listener = listener;
  }

  @Override public int getItemCount() {
    return links.size();
  }

  @Override public void onBindViewHolder(ItemHolder holder, int position) {
    holder.bind(links.get(position), listener);
  }

  @Override public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ItemHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.find_us_item, parent, false));
  }

  @Override public void onViewRecycled(ItemHolder holder) {
    super.onViewRecycled(holder);
    holder.unbind();
  }

  /**
   * Holder that displays a link.
   */
  public class ItemHolder extends RecyclerView.ViewHolder {

    public final ImageView pictureView;
    public final TextView titleView;

    public ItemHolder(View view) {
      super(view);

      pictureView = (ImageView) view.findViewById(R.id.find_us_item_picture);
      titleView = (TextView) view.findViewById(R.id.find_us_item_title);
    }

    public void bind(Link link, OnLinkClickListener listener) {
      // Each bind replaces the click handler, so a reused holder reports the link it now shows;
      // unbind below drops the handler while the holder sits in the recycled pool.
      itemView.setOnClickListener(v -> {
        listener.onLinkClick(link);
      });
      pictureView.setImageResource(link.type.getDrawableResId());
      titleView.setText(AppConfig.localize(itemView.getContext(), link.title));
    }

    public void unbind() {
      itemView.setOnClickListener(null);
    }
  }
}
