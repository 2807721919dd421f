/*
 * Edits an ordered list of pictures, each with an image and a description text. The descriptions
 * are kept in valueMap, keyed by each picture's id, and setList and addList renumber the ids to
 * list indexes. getDatas copies the descriptions back into each picture's remark. When canEdit is
 * true the list shows one extra trailing "add picture" cell, and tapping that cell reports -1, -1
 * to the ItemClickListener. In each picture cell, the up, down and delete buttons change mDatas
 * directly, and a touch-down on the cell asks OnStartDragListener to start a drag.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class WenGaoPicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<PictureInfo> mDatas;
    /**
     * Maps a picture id to its current description; the text field writes here on every edit, so
     * unsaved typing survives rebinding.
     */
    private HashMap<Integer,String> valueMap;

    Context mContext;
    private final OnStartDragListener mDragStartListener;

    //当前页面是否可以编辑
    boolean canEdit;

    /**
     * Does not call notify, so the add cell and edit controls only change on the next refresh or
     * rebind.
     */
    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    ItemClickListener itemClickListener;

    public WenGaoPicAdapter(Context context, OnStartDragListener dragListener,ItemClickListener itemClickListener) {
        mContext = context;
        mDatas = new ArrayList<>();
        valueMap = new HashMap<>();
        mDragStartListener = dragListener;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // Type 0 is a picture cell, any other type is the add cell, matching getItemViewType.
        if(viewType == 0) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wengaopic, null,false);
            holder = new NewsViewHolder(view);
        }else {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.add_pic, null,false);
            holder = new AddPicHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int i) {
        // The position equal to mDatas.size() can only be the add cell, which has nothing to bind.
        if(i != mDatas.size()) {
            final NewsViewHolder viewHolder = (NewsViewHolder)holder;
            viewHolder.setViewDatas(i);
            viewHolder.view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A drag starts as soon as a finger goes down; returning false still lets the
                    // same touch reach click and text editing handlers.
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        mDragStartListener.onStartDrag(viewHolder);
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        //第一种ViewType，正常的item
        //第二种ViewType，底部的添加图片View
        return position < mDatas.size() ? 0:1;
    }

    @Override
    public int getItemCount() {
        // With 3 pictures and editing allowed there are 4 items, and position 3 gets view type 1,
        // the add cell.
        if(canEdit) {
            return mDatas.size() + 1;
        }else {
            return mDatas.size();
        }
    }

    class AddPicHolder extends RecyclerView.ViewHolder {
        public AddPicHolder(View view) {
            super(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.listItemClick(-1,-1);
                }
            });
        }
    }

    class NewsViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
        View view = null;
        EditText desc_et;
        public ImageView pic_iv;
        ImageView moveup_iv;
        ImageView movedown_iv;
        ImageView delete_iv;
        RelativeLayout operate_layout;

        /**
         * Set on each bind; the button handlers below act on this index in mDatas.
         */
        int position;

        public NewsViewHolder(View view) {
            super(view);
            this.view = view;
            desc_et = (EditText) view.findViewById(R.id.desc_et);
            pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
            movedown_iv = (ImageView) view.findViewById(R.id.movedown_iv);
            delete_iv = (ImageView) view.findViewById(R.id.delete_iv);
            moveup_iv = (ImageView) view.findViewById(R.id.moveup_iv);
            operate_layout = (RelativeLayout) view.findViewById(R.id.operate_layout);

            desc_et.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // The tag holds the bound picture's id, so edits go to whichever picture the
                    // recycled view shows now.
                    int id = (int) desc_et.getTag();
                    valueMap.put(id, editable.toString());
                }
            });

            moveup_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The up button is hidden at position 0, so position - 1 is never negative
                    // from a visible button; descriptions follow the swap because valueMap is
                    // keyed by id, not index.
                    Collections.swap(mDatas, position, position - 1);
                    notifyDataSetChanged();
                }
            });

            delete_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The removed picture's entry stays in valueMap and the other ids keep their
                    // numbers until the next setList or addList.
                    mDatas.remove(position);
                    notifyDataSetChanged();
                }
            });

            movedown_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Hidden on the last picture, so position + 1 stays inside the list.
                    Collections.swap(mDatas, position, position + 1);
                    notifyItemMoved(position, position+1);
                    notifyDataSetChanged();
                }
            });

        }

        public void setViewDatas(int position) {
            this.position = position;
            PictureInfo pictureInfo = mDatas.get(position);
            // Loads the image from the picture's file path and shows icon_error if loading fails.
            ImageLoaderManager.getSingleton().LoadFromFile(mContext,pictureInfo.getFilePath(),pic_iv, R.drawable.icon_error);
            // The tag must be set before setText, because setText fires afterTextChanged, which
            // files the text under the tag's id.
            desc_et.setTag(pictureInfo.getId());
            desc_et.setText(valueMap.get(pictureInfo.getId()));


            // Switching off enabled, focusable and clickable together keeps a read-only
            // description from taking focus or opening a keyboard.
            if(canEdit) {
                operate_layout.setVisibility(View.VISIBLE);
                desc_et.setEnabled(true);
                desc_et.setFocusable(true);
                desc_et.setClickable(true);
            }else {
                operate_layout.setVisibility(View.GONE);
                desc_et.setEnabled(false);
                desc_et.setFocusable(false);
                desc_et.setClickable(false);
            }

            // Hides the move arrow that would step past either end of the list.
            if(position == 0) {
                moveup_iv.setVisibility(View.GONE);
            }else {
                moveup_iv.setVisibility(View.VISIBLE);
            }

            if(position == mDatas.size() -1) {
                movedown_iv.setVisibility(View.GONE);
            }else {
                movedown_iv.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Greys the cell while it is picked up for dragging, and onItemClear restores a
         * transparent background.
         */
        @Override
        public void onItemSelected() {
            itemView.setBackgroundColor(Color.LTGRAY);
        }

        @Override
        public void onItemClear() {
            itemView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Replaces everything: ids become 0..n-1 and each description starts from the picture's own
     * text.
     */
    public void setList(List<PictureInfo> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        valueMap.clear();
        for(int i=0;i < datas.size(); i++) {
            PictureInfo data = datas.get(i);
            data.setId(i);
            valueMap.put(data.getId(), data.getText());
        }
        notifyDataSetChanged();
    }

    /**
     * Saves current edits into each existing picture's text first, because the renumbering below
     * rebuilds valueMap from text; after a delete the ids might be 0 and 2 and become 0 and 1, so
     * reading by old id afterwards would mismatch.
     */
    public void addList(List<PictureInfo> datas) {

        for(int i=0;i<mDatas.size();i++) {
            PictureInfo data = mDatas.get(i);
            data.setText(valueMap.get(data.getId()));
        }
        mDatas.addAll(datas);

        for(int i=0;i < mDatas.size(); i++) {
            PictureInfo data = mDatas.get(i);
            data.setId(i);
            valueMap.put(data.getId(), data.getText());
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, with each remark filled from valueMap, not a copy.
     */
    public List<PictureInfo> getDatas() {

        for(PictureInfo pictureInfo: mDatas) {
            pictureInfo.setRemark(valueMap.get(pictureInfo.getId()));
        }
        return mDatas;
    }

    /**
     * The add cell calls listItemClick with -1 for both arguments.
     */
    public interface ItemClickListener {
        public void listItemClick(int position, int id);
    }
}
