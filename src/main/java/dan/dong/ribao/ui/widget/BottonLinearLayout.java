/*
 * A bottom tab bar whose children are TabItem views. After inflation it gives each child a
 * selected and an unselected icon from two drawable arrays, plus fixed text colors. A TabItem
 * click selects that item and calls onClickTabItem, which resets the siblings and reports the
 * index to the TabChooser. onClickAtIndex enters the same path through performClick.
 */
package dan.dong.ribao.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dan.dong.ribao.R;

public class BottonLinearLayout extends LinearLayout {

    private Context mContext;
    private int mSelectedImageArray;
    private int mUnSelectedImageArray;
    /**
     * Receives the index of the clicked tab. It must be set before any tab is clicked, because it
     * is called without a null check.
     */
    private TabChooser mTabChooser;

    public interface TabChooser{
        void chooseAtIndex(int index);
    }

    public void setTabChooser(TabChooser tabChooser){
        mTabChooser = tabChooser;
    }

    public BottonLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BottonLinearLayout);
        // The array resource ids come from the tab_icon_selected and tab_icon_unselected
        // attributes. When an attribute is absent, the default tab icon arrays are used.
        mSelectedImageArray = a.getResourceId(R.styleable.BottonLinearLayout_tab_icon_selected,R.array.tab_icon_selected_res);
        mUnSelectedImageArray = a.getResourceId(R.styleable.BottonLinearLayout_tab_icon_unselected,R.array.tab_icon_unselected_res);
        a.recycle();
    }

    /**
     * Every child must be a TabItem, and each icon array needs at least as many entries as there
     * are children; otherwise the cast or index i fails. Extra array entries are ignored.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        TypedArray selectTa = getResources().obtainTypedArray(mSelectedImageArray);
        Drawable selected[] = new Drawable[selectTa.length()];
        for (int i = 0;i < selected.length;i ++){
            selected[i] = selectTa.getDrawable(i);
        }
        selectTa.recycle();

        TypedArray unSelectTa = getResources().obtainTypedArray(mUnSelectedImageArray);
        Drawable unSelected[] = new Drawable[unSelectTa.length()];
        for (int i = 0;i < unSelected.length;i ++){
            unSelected[i] = unSelectTa.getDrawable(i);
        }

        unSelectTa.recycle();
        for (int i = 0;i < count;i ++){
            TabItem item = (TabItem)getChildAt(i);
            // The color arguments are resource ids, which TabItem resolves each time its state
            // changes.
            item.setSelectedResource(selected[i], R.color.tab_text_select);
            item.setUnSelectedResource(unSelected[i],R.color.tab_text_normal);
        }
    }

    public void onClickTabItem(int tabItemId){
        int count = getChildCount();
        for (int i = 0;i < count;i ++){
            TabItem item = (TabItem)getChildAt(i);
            // Tabs are matched by view id, so each tab needs a distinct id. A shared id would
            // report every matching index.
            if (tabItemId != item.getId()){
                item.recoverNormalState();
            }else{
                // Example with three tabs and the middle one clicked: tabs 0 and 2 are reset,
                // chooseAtIndex receives 1, and tab 1 keeps the selection it set on itself.
                mTabChooser.chooseAtIndex(i);
            }
        }
    }

    /**
     * The index must be below the child count. performClick runs TabItem.onClick, so a
     * programmatic selection resets the other tabs and notifies the chooser just as a tap does.
     */
    public void onClickAtIndex(int index){
        TabItem item = (TabItem)getChildAt(index);
        item.performClick();
    }

    /**
     * Sets the label of the tab at that index. It has no effect while that tab's title view is not
     * yet bound.
     */
    public void setTableName(int index,String name){
        TabItem item = (TabItem)getChildAt(index);
        item.setName(name);
    }
}
