package app.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView Item decoration that adds a horizontal divider between all items.
 */
public class HorizontalDividerDecoration extends RecyclerView.ItemDecoration {

  public final int dividerHeight;
  public final int paddingStart;
  public final int paddingEnd;
  public final Paint paint;

  /**
   * Define a new horizontal divider.
   *
   * @param dividerHeight The height of the divider
   * @param paddingStart The space from the start of the line
   * @param paddingEnd The space from the end of the line
   * @param color The color to be used on the line
   */
  public HorizontalDividerDecoration(int dividerHeight, int paddingStart, int paddingEnd,
      int color) {
    this.dividerHeight = dividerHeight;
    this.paddingStart = paddingStart;
    this.paddingEnd = paddingEnd;

    // The stroke width equals the reserved height, so the line fills the space set aside for it.
    this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.paint.setColor(color);
    this.paint.setStrokeWidth(dividerHeight);
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
      RecyclerView.State state) {
    // Each item reserves dividerHeight below itself; nothing is added above or at the sides.
    outRect.set(0, 0, 0, dividerHeight);
  }

  @Override public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
    // The line is inset by the parent's padding plus paddingStart and paddingEnd; these are
    // applied to left and right, so callers swap them for right-to-left layouts.
    int start = parent.getPaddingLeft() + paddingStart;
    int end = parent.getWidth() - parent.getPaddingRight() - paddingEnd;
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; ++i) {
      View child = parent.getChildAt(i);
      RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
      // The line fills the gap reserved below each child, margin included, for every child
      // currently laid out.
      int y = child.getBottom() + params.bottomMargin + dividerHeight / 2;
      canvas.drawLine(start, y, end, y, paint);
    }
  }
}
