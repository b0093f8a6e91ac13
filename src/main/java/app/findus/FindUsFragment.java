/*
 * Shows one section's links as a vertical list with inset dividers and opens a tapped link in
 * whatever app handles its URI. newInstance stores the Section in the arguments under SECTION_ARG
 * and onViewCreated reads it back, so the fragment relies on that argument being present.
 * onViewCreated wires the divider decoration, the layout manager and a FindUsAdapter whose click
 * listener is openLink.
 */
package app.findus;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belsavia.tve.ortn.R;
import com.belsavia.tveverywhere.core.data.Link;
import com.belsavia.tveverywhere.core.data.Section;

/**
 * Find us screen.
 */
public class FindUsFragment extends Fragment {

  public static final String TAG = FindUsFragment.class.getSimpleName();
  public static final String SECTION_ARG =
      FindUsFragment.TAG + ".ARG_SECTION";

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.find_us, container, false);
  }

  @Override @SuppressLint("SetTextI18n")
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    final Resources res = getResources();
    final Section section = getArguments().getParcelable(SECTION_ARG);
    final RecyclerView recycler = (RecyclerView) view.findViewById(R.id.find_us_list);
    final int dividerHeight  = res.getDimensionPixelSize(R.dimen.divider_height);
    final int dividerColor = res.getColor(R.color.divider);
    final int dividerPadding = res.getDimensionPixelSize(R.dimen.findus_list_divider_padding);
    // The inset goes on the reading-start side. HorizontalDividerDecoration adds paddingStart at
    // the left and paddingEnd at the right, so with a 16 px padding an LTR layout draws from
    // paddingLeft + 16 to width - paddingRight, and an RTL one from paddingLeft to width -
    // paddingRight - 16.
    final boolean isRtl =
        res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    recycler.addItemDecoration(
        new app.decoration.HorizontalDividerDecoration(dividerHeight,
            isRtl ? 0 : dividerPadding, isRtl ? dividerPadding : 0, dividerColor));
    recycler.setHasFixedSize(true);
    recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
    recycler.setAdapter(new FindUsAdapter(section.links, this::openLink));
  }

  private void openLink(Link link) {
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link.url(getContext())));
    // With no app for the URI, startActivity throws ActivityNotFoundException; it is logged and
    // the tap does nothing.
    try {
      startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.e(TAG, "No app opens " + intent.getData());
    }
  }

  /**
   * Create a new instance of the fragment.
   *
   * @param section The section associated with this screen.
   * @return The fragment.
   */
  public static Fragment newInstance(Section section) {
    final Fragment fragment = new FindUsFragment();
    final Bundle arguments = new Bundle();
    arguments.putParcelable(SECTION_ARG, section);
    fragment.setArguments(arguments);
    return fragment;
  }
}
