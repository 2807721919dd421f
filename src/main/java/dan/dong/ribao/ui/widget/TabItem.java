/*
 * One tab in the bottom bar, which switches its icon and title color between a selected set and an
 * unselected set supplied by the parent. A click selects this item first, then asks the parent
 * BottonLinearLayout to reset the others and report the choice. isSelect mirrors the current
 * state.
 */
package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TabItem extends LinearLayout implements View.OnClickListener{
    public boolean isSelect = false;
    private ImageView mImageView;
    private Context mContext;
    private TextView mTitle;

    private Drawable mIconSelected;
    /**
     * A color resource id, not a color value. It is resolved through getColor on each selection,
     * so it must be set before the item is selected.
     */
    private int mTitleColorSelected;
    private Drawable mIconUnSelected;
    private int mTitleColorUnSelected;

    public TabItem(Context context) {
        super(context);
        mContext = context;
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public void setSelectedResource(Drawable iconSelected,int titleColorSelectId){
        mIconSelected = iconSelected;
        mTitleColorSelected = titleColorSelectId;
    }

    public void setUnSelectedResource(Drawable iconUnSelected,int titleColorUnSelectId){
        mIconUnSelected = iconUnSelected;
        mTitleColorUnSelected = titleColorUnSelectId;
    }

    /**
     * Expects child 0 to be a RelativeLayout holding the ImageView at its own index 0, and child 1
     * to be the title TextView. A different layout makes these casts fail.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitle = (TextView)getChildAt(1);
        RelativeLayout layout = (RelativeLayout)getChildAt(0);
        mImageView = (ImageView)layout.getChildAt(0);
        // The item is its own click listener, so taps and performClick both reach onClick.
        setOnClickListener(this);
    }

    /**
     * The parent must be a BottonLinearLayout. setItemSelect runs first because the parent only
     * resets the siblings and never selects this item.
     */
    @Override
    public void onClick(View v) {
        setItemSelect();
        BottonLinearLayout view = (BottonLinearLayout) getParent();
        view.onClickTabItem(getId());
    }

    public void recoverNormalState(){
        // The null checks cover calls made before inflation has bound the views.
        if (mTitle != null) {
            mTitle.setTextColor(mContext.getResources().getColor(mTitleColorUnSelected));
        }
        if (mImageView != null){
            mImageView.setImageDrawable(mIconUnSelected);
        }
        isSelect = false;
    }

    public void setName(String name){
        if (mTitle != null){
            mTitle.setText(name);
        }
    }

    public void setItemSelect(){
        if (mTitle != null) {
            mTitle.setTextColor(mContext.getResources().getColor(mTitleColorSelected));
        }
        if (mImageView != null){
            mImageView.setImageDrawable(mIconSelected);
        }
        isSelect = true;
    }
}
