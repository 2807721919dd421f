/*
 * Drives a RecyclerView whose row 0 is a ViewPager carousel over mPictureList and whose other rows
 * show mNewsList entries, with row n binding news index n-1. getItemViewType, onCreateViewHolder
 * and onBindViewHolder all branch on position 0, so the carousel holder is created and bound only
 * there. HomeViewHolder lays out a row either as a picture-strip ad (show type "2") or as a plain
 * news row, and reports clicks with its last bound index. ImageViewHolder keeps the pager page,
 * dot indicator and caption in step and starts a background scroll thread that RunStop and the
 * mover field end.
 */
package dan.dong.ribao.adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.List;

public class HomeRecyclerAdapter extends RecyclerView.Adapter
{
	ItemClickListener mItemClickListener;
	/**
	 * Set only by setAdapterContext, which must run before any holder is created or bound, since
	 * ImageViewHolder's constructor and every bind read it.
	 */
	Context mContext;
	private List<NewsInfo> mNewsList;
	private List<PictureInfo> mPictureList;
	/**
	 * Set true by the first startMove, so rebinding row 0 in setmViewPager does not start another
	 * scroll thread.
	 */
	private boolean MoveIngFlag = false;
	/**
	 * Read by the scroll loop after each three-second sleep.
	 */
	public boolean AllowRuning = true;
	/**
	 * Shared between the UI thread and the auto-scroll thread, hence volatile; once true, the
	 * scroll loop exits.
	 */
	public volatile boolean RunStop = false;

	public HomeRecyclerAdapter(List<NewsInfo> newsList, List<PictureInfo> pictureList)
	{
		this.mNewsList = newsList;
		this.mPictureList = pictureList;
	}

	public void setAdapterContext(final Context mContext, final ItemClickListener mItemClickListener)
	{
		this.mContext = mContext;
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public int getItemCount()
	{
		// One extra row for the carousel, so an empty news list still gives one row.
		return mNewsList.size()+1;
	}

	/**
	 * pos is an index into mNewsList, not an adapter position: a click on row 3 arrives as pos 2,
	 * the value listItemClick receives. All rows are redrawn so the read colour shows.
	 */
	public void notifyData(int pos)
	{
		if(null != mNewsList && mNewsList.size() > 0)
		{
			mNewsList.get(pos).setHasReaded(true);
			notifyDataSetChanged();
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder = null;
		View view = null;
		switch(viewType)
		{
			case 0:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
				viewHolder = new ImageViewHolder(view);
				break;
			default:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homelist, parent, false);
				viewHolder = new HomeViewHolder(view);
				break;
		}
		return viewHolder;
	}

	@Override
	public int getItemViewType(int position)
	{
		// Every news row returns its own position as its type, so RecyclerView reuses a recycled
		// news holder only at that same position; onCreateViewHolder treats any non-zero type as a
		// news row.
		if(position == 0)
		{
			return 0;
		}
		return position;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
	{
		switch(position)
		{
			case 0:
				ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
				imageViewHolder.setmViewPager();
				break;
			default:
				HomeViewHolder homeViewHolder = (HomeViewHolder) holder;
				// Shifts past the carousel row, e.g. adapter row 1 binds mNewsList index 0.
				homeViewHolder.setViewDatas(position-1);
				break;
		}
	}

	public void destory()
	{
		// The loop checks this only after each sleep wakes, so a running thread stops within about
		// three seconds; releasing the pager clears it again.
		RunStop = true;
	}

	class HomeViewHolder extends RecyclerView.ViewHolder
	{
		View view = null;
		ImageView icon;
		TextView textView;
		TextView descTextView;
		TextView hot_top;
		TextView ad;
		TextView remark_tv;
		View spit_line1,spit_line2;
		LinearLayout ad_layout;
		RelativeLayout common_layout;
		ImageView pic1_iv;
		ImageView pic2_iv;
		ImageView pic3_iv;
		TextView adtext_tv;
		TextView picnum_tv;
		/**
		 * mNewsList index from the last bind, read by the click listener at click time so a
		 * rebound holder reports its new entry.
		 */
		int position;

		public HomeViewHolder(View itemView)
		{
			super(itemView);
			view = itemView;
			view.setOnClickListener(
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							NewsInfo news = mNewsList.get(position);
							mItemClickListener.listItemClick(news,position);
						}
					});
			textView = (TextView) view.findViewById(R.id.text_tv);
			remark_tv = (TextView) view.findViewById(R.id.remark_tv);
			descTextView = (TextView) view.findViewById(R.id.des_tv);
			icon = (ImageView) view.findViewById(R.id.icon);
			hot_top = (TextView) view.findViewById(R.id.top_mark);
			ad = (TextView) view.findViewById(R.id.ad_mark);
			spit_line1 = view.findViewById(R.id.spit_line1);
			spit_line2 = view.findViewById(R.id.spit_line2);
			ad_layout = (LinearLayout) view.findViewById(R.id.ad_layout);
			common_layout = (RelativeLayout) view.findViewById(R.id.common_layout);
			pic1_iv = (ImageView) itemView.findViewById(R.id.pic1_iv);
			pic2_iv = (ImageView) itemView.findViewById(R.id.pic2_iv);
			pic3_iv = (ImageView) itemView.findViewById(R.id.pic3_iv);
			adtext_tv = (TextView) itemView.findViewById(R.id.adtext_tv);
			picnum_tv = (TextView) itemView.findViewById(R.id.picnum_tv);
		}

		public void setViewDatas(int position)
		{
			// Colours are reapplied on every bind. Show type "2" takes the ad layout; every other
			// type takes the common layout.
			itemView.setBackgroundColor(mContext.getResources().getColor(R.color.background_color));
			spit_line1.setBackgroundColor(mContext.getResources().getColor(R.color.spit_line));
			spit_line2.setBackgroundColor(mContext.getResources().getColor(R.color.spit_line));
			if ("2".equals(mNewsList.get(position).getShowType()))
			{
				setViewAdDatas(position);
			}
			else
			{
				if(mNewsList.get(position).isHasReaded())
				{
					textView.setTextColor(mContext.getResources().getColor(R.color.hadread_color));
				}
				else
				{
					textView.setTextColor(mContext.getResources().getColor(R.color.text_color));
				}
				descTextView.setTextColor(mContext.getResources().getColor(R.color.edit_hint_color));
				this.position = position;
				common_layout.setVisibility(View.VISIBLE);
				ad_layout.setVisibility(View.GONE);
				if (mNewsList.size() > 0)
				{
					textView.setText(mNewsList.get(position).getTitle());
					// An ad uses its own picUrl; otherwise show type "1" uses its first picture,
					// which needs a non-empty picture list. Any other entry leaves the icon with
					// whatever was last loaded into it.
					if(mNewsList.get(position).isAD())
					{
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + mNewsList.get(position).getPicUrl(), icon, R.drawable.before_icon);
					}
					else if("1".equals(mNewsList.get(position).getShowType()))
					{
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + mNewsList.get(position).getPictureList().get(0).getPicUrl(), icon, R.drawable.before_icon);
					}
					if (mNewsList.get(position).isTop())
					{
						hot_top.setVisibility(View.VISIBLE);
					}
					else
					{
						hot_top.setVisibility(View.GONE);
					}
					if (mNewsList.get(position).isAD())
					{
						ad.setVisibility(View.VISIBLE);
					}
					else
					{
						ad.setVisibility(View.GONE);
					}
					// e.g. a count of 12 shows "12 评".
					descTextView.setText(mNewsList.get(position).getCommentCount() + " 评");
					remark_tv.setText(mNewsList.get(position).getRemark());
				}
			}
		}

		/**
		 * Loads the first one to three pictures into pic1_iv to pic3_iv; slots past the list size
		 * keep their earlier image. The count label shows getPictureTotalSize, e.g. 5 gives "5图",
		 * whatever the list size. A null list leaves pictures and count untouched.
		 */
		private void setViewAdDatas(int position)
		{
			this.position = position;
			ad_layout.setVisibility(View.VISIBLE);
			common_layout.setVisibility(View.GONE);
			if (mNewsList.size() > 0)
			{
				adtext_tv.setText(mNewsList.get(position).getTitle());
				if(mNewsList.get(position).isHasReaded())
				{
					adtext_tv.setTextColor(mContext.getResources().getColor(R.color.hadread_color));
				}
				else
				{
					adtext_tv.setTextColor(mContext.getResources().getColor(R.color.text_color));
				}

				List<NewsInfo.PictureListBean> pictureLists = mNewsList.get(position).getPictureList();
				if(null != pictureLists)
				{
					if (pictureLists.size() >= 3)
					{
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(0).getPicUrl(), pic1_iv, R.drawable.before_icon);
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(1).getPicUrl(), pic2_iv, R.drawable.before_icon);
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(2).getPicUrl(), pic3_iv, R.drawable.before_icon);
					}
					else if (pictureLists.size() == 2)
					{
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(0).getPicUrl(), pic1_iv, R.drawable.before_icon);
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(1).getPicUrl(), pic2_iv, R.drawable.before_icon);
					}
					else if (pictureLists.size() == 1)
					{
						ImageLoaderManager.getSingleton().Load(mContext, Config.MAIN_PIC_URL + pictureLists.get(0).getPicUrl(), pic1_iv, R.drawable.before_icon);
					}
					picnum_tv.setText(mNewsList.get(position).getPictureTotalSize() + "图");
				}
			}
		}
	}

	class ImageViewHolder extends RecyclerView.ViewHolder
	{
		ViewPager mViewPager;
		LinearLayout mIndicateLayout;
		/**
		 * Raw ViewPager item index, which can exceed the picture count; it is reduced modulo
		 * mPictureList.size() before indexing.
		 */
		int position;
		NavigationAdapter navigationAdapter;
		/**
		 * True between ACTION_DOWN and ACTION_UP; mHandler does not advance the page while it is
		 * set.
		 */
		boolean isTouch;
		TextView remark_tv;
		TextView admark_tv;

		public ImageViewHolder(View itemView)
		{
			super(itemView);
			mViewPager = (ViewPager) itemView.findViewById(R.id.viewpager);
			remark_tv = (TextView) itemView.findViewById(R.id.remark_tv);
			admark_tv = (TextView) itemView.findViewById(R.id.admark_tv);
			mIndicateLayout = (LinearLayout) itemView.findViewById(R.id.indicatelayout);
			// The pager adapter shares mPictureList, so mContext must already be set when this
			// holder is built.
			navigationAdapter = new NavigationAdapter(mContext, mPictureList,
					new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							//根据ViewPager当前的Item和图片数组的长度取模获取当前要显示的图片位置
							final int clickposition = mViewPager.getCurrentItem() % mPictureList.size();
							mItemClickListener.viewpaperItemClick(mPictureList.get(clickposition));
						}
					});
			mViewPager.setAdapter(navigationAdapter);
			mViewPager.setEnabled(false);
			mViewPager.setOnTouchListener(
					new View.OnTouchListener()
					{
						@Override
						public boolean onTouch(View view, MotionEvent motionEvent)
						{
							if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
							{
								isTouch = true;
								// Pressing stops the scroll thread; releasing starts a new one,
								// and an older thread still sleeping leaves its loop for it.
								RunStop = true;
							}
							else if (motionEvent.getAction() == MotionEvent.ACTION_UP)
							{
								RunStop = false;
								isTouch = false;
								startMove();
							}
							// Returning false lets the ViewPager still receive the event and
							// handle the swipe.
							return false;
						}
					});
			mViewPager.addOnPageChangeListener(
					new ViewPager.OnPageChangeListener()
			{
				@Override
				public void onPageScrolled(int i, float v, int i1)
				{

				}

				@Override
				public void onPageSelected(int currentposition)
				{
					// Maps the raw page to a picture index, e.g. page 5 with 3 pictures selects
					// index 2.
					setIndicator(currentposition % mPictureList.size());
					position = currentposition;
				}

				@Override
				public void onPageScrollStateChanged(int i)
				{

				}
			});
		}
		/**
		 * Rebuilds the dots and caption and hands the list to the pager adapter on every bind;
		 * scrolling starts once, and only when there are pictures.
		 */
		public void setmViewPager()
		{
			addIndicator();
			navigationAdapter.notifyDataSetChanged(mPictureList);
			if (MoveIngFlag == false && mPictureList.size() != 0)
			{
				startMove();
			}
		}

		public void addIndicator()
		{
			// Old dots are removed first so a rebind does not add a second set.
			mIndicateLayout.removeAllViews();
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			if (mPictureList.size() > 0)
			{
				if("Y".equals(mPictureList.get(position % mPictureList.size()).getAd()))
				{
					admark_tv.setVisibility(View.VISIBLE);
				}
				else
				{
					admark_tv.setVisibility(View.GONE);
				}
				remark_tv.setText(mPictureList.get(position % mPictureList.size()).getTitle());
			}
			for (int i = 0; i < mPictureList.size(); i++)
			{
				ImageView mImageView = new ImageView(mContext);
				// All dots share one LayoutParams with 5-pixel left and right margins.
				mParams.setMargins(5, 0, 5, 0);
				mImageView.setLayoutParams(mParams);
				// The dot of the page the caption shows is marked current.
				if (i == position % mPictureList.size())
				{
					mImageView.setImageResource(R.drawable.timeline_ok_point);
				}
				else
				{
					mImageView.setImageResource(R.drawable.timeline_normal_point);
				}
				mIndicateLayout.addView(mImageView);
			}
		}

		/**
		 * Expects an index already reduced to the list range. It equals the dot index while the
		 * dot count matches the list size.
		 */
		public void setIndicator(int position)
		{
			if("Y".equals(mPictureList.get(position).getAd()))
			{
				admark_tv.setVisibility(View.VISIBLE);
			}
			else
			{
				admark_tv.setVisibility(View.GONE);
			}
			remark_tv.setText(mPictureList.get(position).getTitle());
			for (int i = 0; i < mIndicateLayout.getChildCount(); i++)
			{
				ImageView imageView = (ImageView) mIndicateLayout.getChildAt(i);
				if (position % mIndicateLayout.getChildCount() == i)
				{
					imageView.setImageResource(R.drawable.timeline_ok_point);
				}
				else
				{
					imageView.setImageResource(R.drawable.timeline_normal_point);
				}
			}
		}

		/**
		 * Built on the thread that constructs the holder, so its messages run there. Each message
		 * moves one page past the current item unless the list is empty or the pager is touched.
		 */
		Handler mHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				super.handleMessage(msg);
				// position is updated even when the page is not moved.
				position = mViewPager.getCurrentItem() + 1;
				if (mPictureList.size() != 0 && !isTouch)
				{
					mViewPager.setCurrentItem(position);
				}
			}
		};

		/** The newest scroll thread; any other one leaves its loop. */
		volatile Thread mover;

		/**
		 * Each call makes a new thread and records it in mover before start, so the new loop's
		 * first check sees itself and any older thread exits after its next sleep.
		 */
		private void startMove()
		{
			MoveIngFlag = true;
			Thread change = new Thread(new Runnable() {
				@Override
				public void run() {
					while (!RunStop && mover == Thread.currentThread())
					{
						try
						{
							Thread.sleep(3000);
							if(AllowRuning)
							{
							}
						}
						catch (InterruptedException e)
						{
							// An interrupt is only logged; the loop then rechecks RunStop and
							// mover.
							e.printStackTrace();
						}
					}
				}
			});
			mover = change;
			change.start();
		}
	}

	public interface ItemClickListener
	{
		/**
		 * position is the mNewsList index, not the adapter row.
		 */
		void listItemClick(NewsInfo newsInfo, int position);

		/**
		 * Receives the picture under the current page.
		 */
		void viewpaperItemClick(PictureInfo pictureInfo);
	}
}
