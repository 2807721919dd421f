/*
 * A ViewPager that hands a drag to its own intercept logic only when the drag starts in an edge
 * strip. A leftward drag must begin within the margin of the right edge, and a rightward drag
 * within the margin of the left edge. Other moves return false, so the children keep them. The
 * screen width and margin are read once, at construction.
 */
package dan.dong.ribao.ui.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.WindowManager;

import dan.dong.ribao.R;

public class MyViewPager extends ViewPager {

    private Context context;
    private int width;
    private int viewpager_margin;
    /**
     * Raw X of the latest ACTION_DOWN. Every move is compared against this start point, not
     * against the previous move.
     */
    private int lastRawX;
    /**
     * Recomputed on each ACTION_MOVE. When it is true, the move is left to the children and super
     * is skipped.
     */
    private boolean willIntercept = true;

    public MyViewPager(Context context) {
        super(context);
        this.context = context;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Full display width in pixels, fixed at construction time.
        width = wm.getDefaultDisplay().getWidth();
        viewpager_margin = context.getResources().getDimensionPixelSize(R.dimen.viewpager_margin);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        viewpager_margin = context.getResources().getDimensionPixelSize(R.dimen.viewpager_margin);
    }

    /**
     * Returns true only when ViewPager's own check decides to take the gesture. That check runs on
     * down, on other actions, or on a move that started at an edge.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:

                int nowRawX = (int) ev.getRawX();
                // A move with no net change from the down point counts as leftward.
                if (nowRawX - lastRawX <= 0) {//左滑

                    // Compares the raw X of the down event, a screen position, with the screen
                    // width minus the margin, on every page. For example, with width 1080 and
                    // margin 60, a touch starting below 1020 is not paged.
                    if (lastRawX < width - viewpager_margin) {
                        willIntercept = true;
                    } else {
                        willIntercept = false;
                    }
                    if (!willIntercept) {
                        intercept = super.onInterceptTouchEvent(ev);
                    }
                } else {
                    // Rightward drag: only a start inside the left margin goes to super. With a
                    // margin of 60, a down at x 30 pages back, while one at 400 stays with the
                    // child.
                    if (lastRawX < viewpager_margin) {
                        willIntercept = false;
                    } else {
                        willIntercept = true;
                    }
                    if (!willIntercept) {
                        intercept = super.onInterceptTouchEvent(ev);
                    }
                }
                break;
            // Records the start point, then falls through with no break, so super also receives
            // every down event and can begin tracking the drag.
            case MotionEvent.ACTION_DOWN:
                lastRawX = (int) ev.getRawX();
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    /**
     * 设置拦截开关
     */
    public void setTouchIntercept(boolean willIntercept) {
        this.willIntercept = willIntercept;
    }

}
