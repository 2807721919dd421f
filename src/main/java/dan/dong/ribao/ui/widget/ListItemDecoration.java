package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dan.dong.ribao.R;

/**
 * A one-pixel line between the rows of a list (vertical), or between its columns (horizontal).
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Filled once, from the spit_line color resource, and shared by every line drawn.
     */
    private final Paint mPaint = new Paint();
    private final int mOrientation;

    public ListItemDecoration(Context context, int orientation) {
        mPaint.setColor(context.getResources().getColor(R.color.spit_line));
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (mOrientation == LinearLayoutManager.VERTICAL) {
                // Drawn in the one-pixel gap that getItemOffsets reserves under the child, just
                // past its bottom margin. The line spans the list's width inside its padding.
                int top = child.getBottom() + params.bottomMargin;
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
            } else {
                // The same for columns: a one-pixel strip right of the child's right margin,
                // spanning the height inside the padding.
                int left = child.getRight() + params.rightMargin;
                c.drawRect(left, parent.getPaddingTop(), left + 1, parent.getHeight() - parent.getPaddingBottom(), mPaint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (mOrientation == LinearLayoutManager.VERTICAL) {
            // Reserves one pixel under every row, the last one included. It must match the strip
            // onDraw fills, or the line overlaps the next row or leaves a gap.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, 1, 0);
        }
    }
}
