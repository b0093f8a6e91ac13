package app.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;

import app.prefs.AppPreferences;

import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.toptas.rssconverter.RssFeed;
import me.toptas.rssconverter.RssItem;

/**
 * An adapter used to display a RSS feed.
 */
public class NewsAdapter extends RecyclerView.Adapter<NewsAdapter.NewsHolder> {

  /**
   * The items used by the adapter.
   */
  public List<RssItem> items = new ArrayList<>();

  /**
   * The listener used for clicking.
   */
  public final OnNewsClickListener listener;

  /**
   * Initialize the adapter with a click listener.
   *
   * @param listener The listener used for clicking.
   */
  public NewsAdapter(OnNewsClickListener listener) {
    this.listener = listener;
  }

  @Override public NewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new NewsHolder(
        LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item, parent, false));
  }

  @Override public void onBindViewHolder(NewsHolder holder, int position) {
    holder.bind(items.get(position), listener);
  }

  @Override public void onViewRecycled(NewsHolder holder) {
    super.onViewRecycled(holder);
    holder.unbind();
  }

  /**
   * Set the feed displayed by the adapter.
   *
   * @param feed The feed to be displayed.
   */
  public void setFeed(RssFeed feed) {
    // Replaces all items and redraws the whole list; there are no per-item change notifications.
    items.clear();
    items.addAll(feed.getItems());
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }

  /**
   * Clear all items.
   */
  public void clear() {
    items.clear();
    notifyDataSetChanged();
  }

  /**
   * Holder that displays a news item.
   */
  public class NewsHolder extends RecyclerView.ViewHolder {

    public final TextView titleView;
    public final ImageView pictureView;
    public final TextView dateView;
    public final View unreadIndicator;

    public NewsHolder(View view) {
      super(view);

      titleView = (TextView) view.findViewById(R.id.news_item_title);
      pictureView = (ImageView) view.findViewById(R.id.news_item_picture);
      dateView = (TextView) view.findViewById(R.id.news_item_date);
      unreadIndicator = view.findViewById(R.id.news_item_unread_indicator);
    }

    public void bind(RssItem item, OnNewsClickListener listener) {
      final Context context = itemView.getContext();
      itemView.setOnClickListener(v -> {
        listener.onNewsClick(item);
      });

      // Read state is looked up by item.getLink(), the same key NewsFragment marks on click, so the
      // title becomes normal and the unread indicator goes away after notifyDataSetChanged.
      final boolean isRead = AppPreferences.getInstance(context).isRssRead(item.getLink());
      titleView.setText(Html.fromHtml(item.getTitle()));
      titleView.setTypeface(null, isRead ? Typeface.NORMAL : Typeface.BOLD);
      unreadIndicator.setVisibility(isRead ? View.GONE : View.VISIBLE);
      final String imageUrl = item.getImage();
      // Items without an image get the news icon drawn with FIT_CENTER; loaded images use
      // CENTER_CROP. The scale type is set in both branches because the holder is reused.
      if (!TextUtils.isEmpty(imageUrl)) {
        Picasso.get()
            .load(imageUrl)
            .into(pictureView);
        pictureView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
        // A load still pending for the item that this holder showed before must not land here.
        Picasso.get().cancelRequest(pictureView);
        pictureView.setImageResource(R.drawable.ic_news);
        pictureView.setScaleType(ImageView.ScaleType.FIT_CENTER);
      }

      // Dates are parsed as RFC 822 style text, e.g. "Tue, 3 Jun 2008 11:05:30 +0000", with
      // Locale.US so day and month names parse whatever the device language. They are shown as
      // numeric date and time in the device's format.
      try {
        final String formattedTime = DateUtils.formatDateTime(context,
            new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z",
                Locale.US).parse(item.getPublishDate()).getTime(),
            DateUtils.FORMAT_SHOW_TIME
                | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR
                | DateUtils.FORMAT_NUMERIC_DATE);
        dateView.setText(formattedTime);
        dateView.setVisibility(View.VISIBLE);
      } catch (ParseException e) {
        // If the date can't be parsed, just hide the date field.
        dateView.setVisibility(View.GONE);
        e.printStackTrace();
      }
    }

    public void unbind() {
      itemView.setOnClickListener(null);
    }
  }
}
