/*
 * Presents contributions in one of three modes chosen by the constructor: a paged list of the
 * user's own items, an edit screen, or a menu loader. In edit mode, saving and sending share one
 * flow. The model first compresses the pictures, then calls zoomSuccess, which reads the form and
 * saves it with the same isSend flag. The upload result returns through upLoadSuccess or
 * upLoadFail. Each constructor sets only its own mode's fields, so a method works only on a
 * presenter built for that mode.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.WenGaoRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.WenGaoInfo;
import dan.dong.ribao.model.impl.MenuModel;
import dan.dong.ribao.model.impl.WenGaoModel;
import dan.dong.ribao.ui.views.BaseView;
import dan.dong.ribao.ui.views.WenGaoEditView;
import dan.dong.ribao.ui.views.WenGaoView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 *投稿的Presenter
 */
public class WenGaoPresenter extends BasePresenter implements WenGaoModel.UploadPicListener
{
	WenGaoView mWenGaoView;
	MenuModel menuModel;
	
	WenGaoModel mModel;
	
	Context mContext;
	WenGaoRecyclerAdapter mAdapter;
	/**
	 * Records the last requested mode; the load callback reads the method parameter, not this
	 * field.
	 */
	boolean isRefresh;
	/**
	 * Backing list shared with the adapter, mutated in place and then followed by
	 * notifyDataSetChanged.
	 */
	private List<WenGaoInfo> datas;
	WenGaoEditView mWenGaoEditView;
	LoadMenuListener mLoadMenuListener;
	SubmitWenGaoListener detailListener;

	
	public WenGaoPresenter(WenGaoView wenGaoView, Context context){
		super(wenGaoView);
		mWenGaoView = wenGaoView;
		mContext = context;
		mModel = new WenGaoModel(this);
		datas = new ArrayList<>();
		mAdapter = new WenGaoRecyclerAdapter(datas);
		mWenGaoView.setRecyclerAdapter(mAdapter);
	}

	public WenGaoPresenter(WenGaoEditView editView, Context context){
		super(editView);
		mWenGaoEditView = editView;
		mContext = context;
		mModel = new WenGaoModel(this,this);
	}
	
	public WenGaoPresenter(LoadMenuListener listener, Context context) {
		super(listener);
		mLoadMenuListener = listener;
		mContext = context;
		// Only the list callback is forwarded, straight to the caller's listener; the single-item
		// and failure callbacks do nothing.
		menuModel = new MenuModel(new LoadDataListener<MenuInfo>() {
			@Override
			public void loadDataListSuccess(List<MenuInfo> list) {
				listener.loadMenuSuccess(list);
			}

			@Override
			public void loadDataSuccess(MenuInfo obj) {

			}

			@Override
			public void loadDataFail(int errorCode, String error) {

			}
		});
	}

	@Override
	public void loadData() {
		loadWenGaos(true);
	}
	
	/**
	 * A refresh clears the list before appending; otherwise the page is appended. A null list
	 * keeps the existing items, but the adapter is still notified and the loading indicator
	 * stopped.
	 */
	public void loadWenGaos(boolean isRefresh){
		this.isRefresh = isRefresh;
		mModel.getMyPictureNews(isRefresh, new LoadDataListener<WenGaoInfo>() {
			
			@Override
			public void loadDataSuccess(WenGaoInfo obj) {

			}
			
			@Override
			public void loadDataListSuccess(List<WenGaoInfo> list) {
				if(isRefresh){
					datas.clear();
				}
				if (list!=null) {
		            datas.addAll(list);
                }
				mAdapter.notifyDataSetChanged();
				mWenGaoView.cancelRecyclerLoad();
			}
			
			@Override
			public void loadDataFail(int errorCode, String error) {

			}
		});
	}
	/**
	 * Runs the base failure handling, then stops the list's loading indicator; it uses
	 * mWenGaoView, so it belongs to list mode.
	 */
	@Override
	public void loadDataFail(int errorCode, String error) {
		super.loadDataFail(errorCode, error);
		mWenGaoView.cancelRecyclerLoad();
	}

	@Override
	public void loadDataListSuccess(List list) {

	}

	@Override
	public void destory() {
		
	}

	@Override
	public void submit() {
	}
	

	/**
	 * Both menu calls pass the same fixed argument 3; their results go to the model built in the
	 * menu constructor.
	 */
	public void getMenus() {
		menuModel.loadMenus(3);
	}

	public void getChannelSimpleList() {
		menuModel.getChannelSimpleList(3);
	}

	@Override
	public void upLoadSuccess() {
		mWenGaoEditView.saveSuccess();
	}

	@Override
	public void upLoadFail() {
		mWenGaoEditView.sendOrSendFail();
	}
	
	public void saveWenGao(List<PictureInfo> picturedatas){
		// false asks for saving; sendWenGao passes true. The flag comes back in zoomSuccess.
		mModel.zoomPics(picturedatas,false);
	}
	
	public void sendWenGao(List<PictureInfo> picturedatas){
		mModel.zoomPics(picturedatas, true);
	}

	@Override
	public void zoomSuccess(ArrayList<File> zoomFiles, boolean isSend) {
		// The form data is read only after compression finishes, and the carried isSend flag
		// decides between saving and sending.
		WenGaoInfo wenGaoInfo = mWenGaoEditView.getSubmitData();
		mModel.saveWenGao(wenGaoInfo,isSend);
	}
	
	public void downPics(List<PictureInfo> urls){
		// Success, with the downloaded file, and failure are each forwarded to the edit view.
		mModel.downPicFile(urls, new WenGaoModel.DownPicListener() {
			
			@Override
			public void downPicSuccess(File picfile) {
				mWenGaoEditView.downPicSuccess(picfile);
			}
			
			@Override
			public void downPicFail() {
				mWenGaoEditView.downPicFail();
			}
		});
	}
	
	public interface SubmitWenGaoListener extends BaseView{
		void submitSuccess();
	}

	/**
	 * Extends BaseView so the menu constructor can pass the listener to the base presenter.
	 */
	public interface LoadMenuListener extends BaseView {
		void loadMenuSuccess(List<MenuInfo> list);
	}

}
