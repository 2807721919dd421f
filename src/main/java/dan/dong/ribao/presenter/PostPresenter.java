/*
 * Presents job posts in one of two modes chosen by the constructor. List mode pages posts from the
 * model into a recycler adapter. Edit mode fills a post form from an existing post, lets the user
 * pick option values from lists loaded from the server, and submits or deletes the post. Picked
 * options are copied into selection objects held by the shared PostModel. Each mode leaves the
 * other mode's fields null, so a method must only be called on a presenter built for its mode.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.PostRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.PostInfo;
import dan.dong.ribao.model.entity.PostResponse;
import dan.dong.ribao.model.impl.PostModel;
import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.ui.views.PostView;
import dan.dong.ribao.ui.views.RecyclerListView;
import dan.dong.ribao.utils.Config;

import java.util.ArrayList;
import java.util.List;

public class PostPresenter extends BasePresenter implements
				View.OnClickListener
{
	PostModel mPostModel;
	/**
	 * Cache of the most recently loaded option list; it is replaced only when a load returns a
	 * non-null list.
	 */
	List<ListDialogOption> mOption;
	PostView mPostView;
	Context mContext;
	PostRecyclerAdapter mAdapter;
	RecyclerListView mPostListView;
	/**
	 * The same list instance handed to the adapter, so in-place edits show up after
	 * notifyDataSetChanged.
	 */
	private List<PostInfo> datas;
	/**
	 * Id of the post being edited; -1 marks a new post, and toDel deletes whatever id is stored
	 * here.
	 */
	int mPostId;
	
	/**
	 * List-mode constructor: wires the adapter to the view and starts a refresh load at once, so
	 * the list fills on creation.
	 */
	public PostPresenter(RecyclerListView postListView, Context context){
		super(postListView);
		mPostListView = postListView;
		mContext = context;
		mPostModel = new PostModel();
		datas = new ArrayList<>();
		mAdapter = new PostRecyclerAdapter(datas);
		mPostListView.setRecyclerAdapter(mAdapter);
		loadData();
	}
	
	public PostPresenter(PostView postView, Context context)
	{
		// Delegates with -1, so no existing post is fetched.
		this(postView,context,-1);
	}
	
	public PostPresenter(PostView postView, Context context,int postId)
	{
		super(postView);
		mPostView = postView;
		mContext = context;
		mPostModel = new PostModel(true);
		mPostView.setOnclickListener(this);
		mOption = new ArrayList<ListDialogOption>();
		mPostId = postId;
		// Any id other than -1, including 0, triggers a fetch that fills the form.
		if(postId!=-1){
			getHrInfoById(postId);
		}
	}
	
	@Override
	public void loadData() {
		loadData(true);
	}
	

	/**
	 * Copies each field of the returned job info into the matching form setter. A null result
	 * leaves the form as it was, and a failure shows the server's error text.
	 */
	private void getHrInfoById(int postId) {
		mPostModel.getHrInfoById(postId, new LoadDataListener<PostResponse.JobInfoBean>() {
			@Override
			public void loadDataListSuccess(List<PostResponse.JobInfoBean> list) {

			}

			@Override
			public void loadDataSuccess(PostResponse.JobInfoBean obj) {
				if(obj != null){
					mPostView.setGangWei(obj.getGwName());
					mPostView.setZhuanYe(obj.getZyName());
					mPostView.setGongZuoJingYan(obj.getGzjyName());
					mPostView.setZhiCheng(obj.getZcName());
					mPostView.setZhuCeQingKuang(obj.getZcqkName());
					mPostView.setZhuanJianZhi(obj.getZjzName());
					mPostView.setXinZi(obj.getXz());
					mPostView.setAge(obj.getAge());
					mPostView.setXueLi(obj.getXlName());
					mPostView.setRenShu(obj.getRs());
					mPostView.setJieZhiShiJian(obj.getEndTime());
					mPostView.setDiZhi(obj.getGzdd());
				}
			}

			@Override
			public void loadDataFail(int errorCode, String error) {
				mPostView.showServerMessage(error);
			}
		});

	}

	/**
	 * With isRefresh true the list is cleared before the new page is appended; with false the page
	 * is appended. A null list keeps the current items but still notifies the adapter and stops
	 * the loading indicator. On failure only the indicator is stopped, and the items stay.
	 */
	public void loadData(boolean isRefresh)
	{
		mPostModel.getPostList(new LoadDataListener<PostInfo>()
		{

			@Override
			public void loadDataListSuccess(List<PostInfo> list) {
				if(isRefresh){
					datas.clear();
				}
				if (list!=null)
				{
					datas.addAll(list);
				}
				mAdapter.notifyDataSetChanged();
				mPostListView.cancelRecyclerLoad();
			}

			@Override
			public void loadDataFail(int errorCode, String error)
			{
				mPostListView.cancelRecyclerLoad();
			}

			@Override
			public void loadDataSuccess(PostInfo obj) {

			}
		}, isRefresh);
	}
	
	private void loadItems(String url,final LoadDataListener<ListDialogOption> dataListener)
	{
		mPostModel.getItemOptions(url, dataListener);
	}
	
	private void postItems(int pid,String url,final LoadDataListener<ListDialogOption> dataListener)
	{
		mPostModel.postItemOptions(pid, url, dataListener);
	}
	
	@Override
	public void destory() {
	}

	@Override
	public void submit() {
	}

	/**
	 * The delete button goes to toDel. Every other view is mapped to an option-list endpoint and
	 * to the model's selection object for that field. An unlisted view id passes an empty url and
	 * a null selection object on.
	 */
	@Override
	public void onClick(View v)
	{
		String url = "";
		ListDialogOption resultOption= null;
		if (v.getId()==R.id.delbtn){
            toDel();
        }else {
			switch (v.getId())
			{
				case R.id.post_tv:
					url = Config.GETGWLIST;
					resultOption = mPostModel.mGangWei;
					break;
				case R.id.profession_tv:
					url = Config.GETZYLIST;
					resultOption = mPostModel.mZhuanYe;
					break;
				case R.id.experience_tv:
					resultOption = mPostModel.mJingyan;
					url = Config.GETGZJYLIST;
					break;
				case R.id.title_tv:
					resultOption = mPostModel.mZhiCheng;
					url = Config.GETZCLIST;
					break;
				case R.id.register_tv:
					resultOption = mPostModel.mZCQK;
					url = Config.GETZCQKLIST;
					break;
				case R.id.jobtype_tv:
					resultOption = mPostModel.mZJzhi;
					url = Config.GETZJZLIST;
					break;
				case R.id.college_tv:
					resultOption = mPostModel.mXueLi;
					url = Config.GETXLLIST;
					break;
			}
			// The cast requires every non-delete view routed here to be a TextView.
			TextView textView = (TextView) v;
			toGetItems(textView, url, resultOption);
		}
	}

	/**
	 * Builds a dialog callback that writes the chosen option into both the clicked text view and
	 * the model's selection object, then loads the option list and hands it to the view together
	 * with that callback.
	 */
	private void toGetItems(final TextView textView, String url, final ListDialogOption resultOption) {

		ListDialogOnclickListener dialogOnclickListener = new ListDialogOnclickListener() {
			@Override
			public void listDialogClick(ListDialogOption option, List<ListDialogOption> selectOptions) {
				textView.setText(option.getName());
				// The fields are copied rather than the reference being replaced, because the
				// object belongs to the model and the model must see the selection.
				resultOption.setCode(option.getCode());
				resultOption.setId(option.getId());
				resultOption.setName(option.getName());
			}
		};

		LoadDataListener<ListDialogOption> listener = new LoadDataListener<ListDialogOption>() {
			@Override
			public void loadDataListSuccess(List<ListDialogOption> list) {

				// A null list keeps the previous cache, but null is still passed on to the view.
				if (list != null) {
                    mOption.clear();
                    mOption.addAll(list);
				}

				mPostView.setDatasAndItemClick(list, dialogOnclickListener);
			}

			@Override
			public void loadDataFail(int errorCode, String error) {

			}

			@Override
			public void loadDataSuccess(ListDialogOption obj) {

			}
		};

		// 专业列表依赖已选择的岗位
		if(textView.getId()== R.id.profession_tv){
			// An id of 0 is treated as no post selected yet, so a toast is shown instead of a
			// request.
			if(mPostModel.mGangWei.getId() == 0){
				mPostView.showToash("请选选择工作岗位");
			}else {
				postItems(mPostModel.mGangWei.getId(), url, listener);
			}
		}else {
			loadItems(url, listener);
		}

	}

	/**
	 * Only the five free-text values are read here. The picked option values live in the model's
	 * selection objects, which are filled by toGetItems.
	 */
	public void submitPost(int postId){
		String money = mPostView.getMoneyText();
		String age = mPostView.getAgeText();
		String num = mPostView.getNumText();
		String overTime = mPostView.getOverTimeText();
		String address = mPostView.getAddressText();
		mPostModel.submitPost(postId,age, money, num, address, overTime, new SubmitListener() {
			@Override
			public void submitDataSuccess(String message) {
				mPostView.submitDataSuccess(message);
			}

			@Override
			public void submitDataFail(int errorCode, String error) {
				mPostView.showToash(error);
			}

			@Override
			public void submitDataFail(ErrorMessge errorMessge) {

			}
		});
	}
	public void toDel(){
		mPostModel.delPostById(mPostId, new SubmitListener() {
			@Override
			public void submitDataSuccess(String message) {
				mPostView.submitDataSuccess(message);
			}

			@Override
			public void submitDataFail(int errorCode, String error) {
				mPostView.showToash(error);
			}

			@Override
			public void submitDataFail(ErrorMessge errorMessge) {

			}
		});
	}
	
}
