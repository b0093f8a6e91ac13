package app.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item decoration that adds an equal space between all items.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

  public final int spacing;
  public final int spanCount;
  public final boolean includeEdge;
  public final int headerCount;

  /**
   * Define a new grid spacing decoration.
   *
   * @param spanCount The number of items in a row
   * @param spacing The space to be used around items
   * @param includeEdge If set, equal space will be applied to edges
   * @param headerCount The number of items before the grid
   */
  public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge,
      int headerCount) {
    this.spanCount = spanCount;
    this.spacing = spacing;
    this.includeEdge = includeEdge;
    this.headerCount = headerCount;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // Positions are counted from the first grid item, so header rows get negative positions and
    // take no spacing.
    int position = parent.getChildAdapterPosition(view) - headerCount;
    if (position >= 0) {
      int column = position % spanCount;
      if (includeEdge) {
        // With includeEdge the per-column shares add up to spacing, e.g. spacing 12, spanCount 3:
        // lefts 12, 8, 4 and rights 4, 8, 12, so every gap and both edges are 12.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets top space; every row gets bottom space, so gaps between rows
        // stay equal to spacing.
        if (position < spanCount) {
          outRect.top = spacing;
        }
        outRect.bottom = spacing;
      } else {
        // Without edges the outer sides are 0, e.g. spacing 12, spanCount 3: lefts 0, 4, 8 and
        // rights 8, 4, 0, so inner gaps are 12.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        if (position >= spanCount) {
          outRect.top = spacing;
        }
      }
    } else {
      // Outside the grid every side is reset to 0.
      outRect.left = 0;
      outRect.right = 0;
      outRect.top = 0;
      outRect.bottom = 0;
    }
  }
}
