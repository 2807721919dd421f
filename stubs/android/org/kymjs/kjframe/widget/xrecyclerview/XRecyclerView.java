// Stand-in for KJFrameForAndroid's XRecyclerView: a RecyclerView with pull-to-refresh and load-more.
package org.kymjs.kjframe.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The adapter is used as it is (no extra rows). The refresh header and the load-more footer are
 * small TextViews drawn in the padding above the first and below the last row.
 */
public class XRecyclerView extends RecyclerView
{
    public interface LoadingListener
    {
        void onRefresh();

        void onLoadMore();
    }

    /** A drag of 2 px pulls the header out by 1 px. */
    private static final float DRAG_RATE = 2;

    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private int arrowRes;

    private TextView headerView;
    private TextView footerView;
    /** Full height of the header and of the footer. */
    private int barHeight;
    /** How far the header is pulled out. */
    private float pulled;
    private int footerShown;
    private float lastY = -1;
    private int basePaddingTop;
    private int basePaddingBottom;

    public XRecyclerView(Context context)
    {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        barHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        headerView = createBar(context, "下拉刷新");
        footerView = createBar(context, "正在加载...");
        basePaddingTop = getPaddingTop();
        basePaddingBottom = getPaddingBottom();
    }

    private static TextView createBar(Context context, String text)
    {
        TextView bar = new TextView(context);
        bar.setGravity(Gravity.CENTER);
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        return bar;
    }

    public void setLoadingListener(LoadingListener listener)
    {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled)
    {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled)
    {
        loadingMoreEnabled = enabled;
    }

    /** The original's animated indicators; the text header and footer have none. */
    public void setRefreshProgressStyle(int style)
    {
    }

    /**
     * Ignored in this stub, which has a plain text footer; the library's XRecyclerView uses style
     * to pick the animation of its load-more indicator.
     */
    public void setLoadingMoreProgressStyle(int style)
    {
    }

    /** The arrow shown beside "下拉刷新" while the header is pulled. */
    public void setArrowImageView(int resId)
    {
        arrowRes = resId;
        if (!isRefreshing)
        {
            headerView.setCompoundDrawablesWithIntrinsicBounds(arrowRes, 0, 0, 0);
        }
    }

    /** Ends a refresh: the header goes back. Does nothing when no refresh runs. */
    public void refreshComplete()
    {
        if (isRefreshing)
        {
            isRefreshing = false;
            headerView.setText("下拉刷新");
            headerView.setCompoundDrawablesWithIntrinsicBounds(arrowRes, 0, 0, 0);
            setPulled(0);
        }
    }

    /** Ends a load-more: the footer goes. Does nothing when none runs. */
    public void loadMoreComplete()
    {
        if (isLoadingMore)
        {
            isLoadingMore = false;
            footerShown = 0;
            updatePadding();
        }
    }

    private void setPulled(float distance)
    {
        pulled = Math.max(0, distance);
        updatePadding();
    }

    private void updatePadding()
    {
        setPadding(getPaddingLeft(), basePaddingTop + (int) pulled, getPaddingRight(),
                basePaddingBottom + footerShown);
    }

    /** True when the first row is shown whole at the top, or the list is empty. */
    private boolean isOnTop()
    {
        if (getChildCount() == 0)
        {
            return true;
        }
        View first = getChildAt(0);
        return getChildAdapterPosition(first) == 0 && first.getTop() >= basePaddingTop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        if (lastY == -1)
        {
            lastY = ev.getRawY();
        }
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                if (pullRefreshEnabled && !isRefreshing && (pulled > 0 || deltaY > 0 && isOnTop()))
                {
                    setPulled(pulled + deltaY / DRAG_RATE);
                    if (pulled > 0)
                    {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullRefreshEnabled && !isRefreshing && pulled > 0)
                {
                    if (pulled >= barHeight)
                    {
                        startRefresh();
                    }
                    else
                    {
                        setPulled(0);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh()
    {
        isRefreshing = true;
        headerView.setText("正在刷新");
        headerView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        setPulled(barHeight);
        if (mLoadingListener != null)
        {
            mLoadingListener.onRefresh();
        }
    }

    /** Load-more starts when a downward scroll brings the last row into view. */
    @Override
    public void onScrolled(int dx, int dy)
    {
        super.onScrolled(dx, dy);
        if (dy <= 0 || !loadingMoreEnabled || isLoadingMore || isRefreshing
                || mLoadingListener == null || getAdapter() == null || getChildCount() == 0)
        {
            return;
        }
        int last = getChildAdapterPosition(getChildAt(getChildCount() - 1));
        if (last == getAdapter().getItemCount() - 1)
        {
            isLoadingMore = true;
            footerShown = barHeight;
            updatePadding();
            mLoadingListener.onLoadMore();
        }
    }

    @Override
    public void draw(Canvas canvas)
    {
        super.draw(canvas);
        if (pulled > 0)
        {
            drawBar(canvas, headerView, basePaddingTop, (int) pulled);
        }
        if (footerShown > 0)
        {
            drawBar(canvas, footerView, getHeight() - basePaddingBottom - footerShown, footerShown);
        }
    }

    /** Draws the bar's lower part into the strip [top, top + shown). */
    private void drawBar(Canvas canvas, View bar, int top, int shown)
    {
        bar.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(barHeight, MeasureSpec.EXACTLY));
        bar.layout(0, 0, getWidth(), barHeight);
        int save = canvas.save();
        canvas.clipRect(0, top, getWidth(), top + shown);
        canvas.translate(0, top + shown - barHeight);
        bar.draw(canvas);
        canvas.restoreToCount(save);
    }
}
