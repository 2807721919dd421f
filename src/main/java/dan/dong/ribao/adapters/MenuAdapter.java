/*
 * Shows MenuInfo entries in a RecyclerView and narrows them by name through a Filter. mMenuList
 * keeps the full list and mFilterMenuList the shown copy; every count, bind and click reads the
 * copy, which MyFilter's publishResults refills in place. isLast picks between an icon-and-name
 * layout and a name-only list layout. Clicks pass the shown entry to ItemClickListener.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter extends RecyclerView.Adapter implements Filterable
{
	Context mContext;
	ItemClickListener mItemClickListener;
	private List<MenuInfo> mMenuList;
	private List<MenuInfo> mFilterMenuList;
	private MyFilter mFilter;
	/**
	 * Set only by the four-argument constructor; when true, rows use item_menulist and no icon is
	 * loaded.
	 */
	boolean isLast;

	public MenuAdapter(Context context, List<MenuInfo> menuList, ItemClickListener mItemClickListener)
	{
		mContext = context;
		mMenuList = menuList;
		// A copy, so publishResults clearing the shown list leaves mMenuList whole.
		mFilterMenuList = new ArrayList<>(menuList);
		this.mItemClickListener = mItemClickListener;
	}
	/**
	 * After delegating, rebuilds the shown copy from mMenuList.
	 */
	public MenuAdapter(Context context, List<MenuInfo> menuList, ItemClickListener mItemClickListener,boolean last)
	{
		this(context,menuList,mItemClickListener);
		isLast = last;
		mFilterMenuList = new ArrayList<>();
		mFilterMenuList.addAll(mMenuList);
	}

	@Override
	public int getItemCount()
	{
		// Both constructors set the copy, so the count follows the filter; a filter with no match
		// gives zero rows.
		return null != mFilterMenuList ? mFilterMenuList.size() : mMenuList.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = null;
		if(!isLast)
		{
			// Inflating with a null parent means the layout root's own layout parameters are not
			// applied.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homemenu, null);
		}
		else
		{
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menulist, null);
		}
		RecyclerView.ViewHolder viewHolder = new MenuViewHolder(view);
		return viewHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		MenuViewHolder menuViewHolder = (MenuViewHolder) holder;
		menuViewHolder.setDatas(position);

	}

	@Override
	public Filter getFilter() {
		if (mFilter == null) {
			mFilter = new MyFilter();
		}
		return mFilter;
	}

	class MenuViewHolder extends RecyclerView.ViewHolder
	{
		View view;
		ImageView menuicon_iv;
		TextView menuname_tv;

		public MenuViewHolder(View view)
		{
			super(view);
			this.view = view;
			menuicon_iv = (ImageView) view.findViewById(R.id.menuicon_iv);
			menuname_tv = (TextView)view.findViewById(R.id.menuname_tv);
		}

		/**
		 * The click listener keeps the bound position and reads the shown list at that index when
		 * clicked.
		 */
		public void setDatas(final int position)
		{
			if(!isLast)
			{
				ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + mFilterMenuList.get(position).getPicUrl(), menuicon_iv, R.mipmap.logo);
			}
			menuname_tv.setText(mFilterMenuList.get(position).getName());
			view.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							mItemClickListener.menuItemClick(mFilterMenuList.get(position));
						}
					});
		}
	}

	class MyFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();
			List<MenuInfo> filterList = new ArrayList<>();
			String text = constraint.toString().trim().toLowerCase();
			if (TextUtils.isEmpty(text)) {
				// Returns mMenuList itself; publishResults then copies it into mFilterMenuList.
				filterList = mMenuList;
			} else {
				for (MenuInfo entity : mMenuList) {
					String name = entity.getName();
					if (-1 != name.toLowerCase().indexOf(text)) {
						filterList.add(entity);
					}
				}
			}
			results.values = filterList;
			results.count = filterList.size();
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			mFilterMenuList.clear();
			mFilterMenuList.addAll((List<MenuInfo>) results.values);
			notifyDataSetChanged();
		}
	}

	public interface ItemClickListener
	{
		void menuItemClick(MenuInfo menuInfo);
	}
}
