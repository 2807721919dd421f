package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dan.dong.ribao.R;

/**
 * One-pixel lines to the right of and below every cell of a grid.
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public DividerGridItemDecoration(Context context) {
        mPaint.setColor(context.getResources().getColor(R.color.spit_line));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The cast needs RecyclerView.LayoutParams, which every RecyclerView child carries.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int right = child.getRight() + params.rightMargin;
            int bottom = child.getBottom() + params.bottomMargin;
            // The bottom line runs one pixel past the right edge, so the two lines meet at the
            // corner.
            c.drawRect(child.getLeft() - params.leftMargin, bottom, right + 1, bottom + 1, mPaint);
            c.drawRect(right, child.getTop() - params.topMargin, right + 1, bottom, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Reserves one pixel right of and below each cell, the space onDraw paints.
        outRect.set(0, 0, 1, 1);
    }
}
