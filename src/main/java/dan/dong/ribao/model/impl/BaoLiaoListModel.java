/*
 * Compresses and uploads one image, submits comments and reports, deletes or reviews comments,
 * likes content and pages through the user's reports. For an image, sendComment(String) hands the
 * decoded bitmap to PicUtils with ALLZOOPPIC. mHandler treats that message's obj as the compressed
 * path and calls upLoadImage, whose HTTP callback posts UPDATESUCCESS with the first returned file
 * id, or UPDATEFAIL; the handler forwards either one to UploadPicListener. Every submission except
 * addLike reports through the SubmitListener given to the constructor. getBaoliaoList pages with
 * startIndex: a refresh resets it to 1, and a non-empty page advances it.
 */
package dan.dong.ribao.model.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.FileInfo;
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.UpLoadRes;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;
import dan.dong.ribao.utils.PicUtils;
import dan.dong.ribao.utils.UploadUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpCallBack;

public class BaoLiaoListModel extends BaseModel {
	private int startIndex;
	private int pageSize = 15;
	
	UploadPicListener mUploadPicListener;
	/**
	 * ZOOPPIC has no case in mHandler, so such messages fall to default and do nothing.
	 */
	private final int ZOOPPIC = 0;//压缩一张图片
	private final int ALLZOOPPIC = 1;//全部压缩完成
	private final int UPDATESUCCESS = 2;//上传成功
	private final int UPDATEFAIL = 3;//上传失败
	
	public interface UploadPicListener{
		void upLoadSuccess(int imageId);
		void upLoadFail();
	}
	
	public BaoLiaoListModel(UploadPicListener picListener, SubmitListener listener) {
		this.mUploadPicListener = picListener;
		this.listener = listener;
		
		// The Handler binds to the constructing thread's Looper, so UploadPicListener runs on that
		// thread whatever thread posts the message.
		mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case ALLZOOPPIC:
					String imagePath = (String) msg.obj;
					upLoadImage(imagePath);
					break;
				case UPDATESUCCESS:
					Integer imageId = (Integer) msg.obj;
					mUploadPicListener.upLoadSuccess(imageId);
					break;
				case UPDATEFAIL:
					mUploadPicListener.upLoadFail();
					break;
				default:
					break;
				}
			};
		};
	}
	
	/**
	 * 压缩图片
	 * @param picPath
	 */
	public void sendComment(String picPath) {
			Bitmap bitmap = BitmapFactory.decodeFile(picPath);
			PicUtils picUtils=new PicUtils(mHandler);
			// ALLZOOPPIC is passed as the message code to post when compression ends; the handler
			// casts that message's obj to String.
			picUtils.zoomPic(bitmap, ALLZOOPPIC);
	}
	
	SubmitListener listener;
	Handler mHandler;
	

	public void sendComment(int contentId, String inputContent, List<Integer> fileList) {
		String url = Config.ADDCOMMENT;
		KJDB kjdb = KJDB.create();
		kjdb.findAll(UserInfo.class);
		
		// fileList holds server file ids, such as those delivered through upLoadSuccess.
		String requestJson = HttpMapUtils.getAddCommenttMap(contentId, inputContent, fileList);
		submitJsonPost(requestJson, url, listener);
	}
	
	/**
	 * 提交报料
	 * @param content
	 * @param fileList
	 */
	public void sendBaoliaoComment(int cityId, String userName, String content, String adress, List<Integer> fileList, String title) {
		String url = Config.ADDREPORT;
		KJDB kjdb = KJDB.create();
		kjdb.findAll(UserInfo.class);
		String requestJson = HttpMapUtils.getAddBaoLiaoMap(cityId, userName, content, adress, fileList, title);
		submitJsonPost(requestJson, url, listener);
	}
	
	/**
	 * 删除评论
	 * @param contentId
	 */
	public void delComment(int contentId) {
		String url = Config.DELETECOMMENT;
		KJDB kjdb = KJDB.create();
		kjdb.findAll(UserInfo.class);
		String requestJson = HttpMapUtils.getCommentid(contentId);
		submitJsonPost(requestJson, url, listener);
	}
	
	/**
	 * 审核评论
	 * @param contentId
	 * @param checked
	 */
	public void okComment(int contentId, int checked) {
		String url = Config.CHECKCOMMENT;
		KJDB kjdb = KJDB.create();
		kjdb.findAll(UserInfo.class);
		String requestJson = HttpMapUtils.getOKCommentid(contentId, checked);
		submitJsonPost(requestJson, url, listener);
	}
	
	/**
	 * 上传一张图片
	 * @param imagePath
	 */
	private void upLoadImage(String imagePath) {
		HttpCallBack mHttpCallBack = new HttpCallBack(){
    		
    		@Override
    		public void onSuccess(String t) {
    			BaseResponse<UpLoadRes> fileResponse = ParserHelper.fromJson(t, UpLoadRes.class);
    			if (hasFiles(fileResponse)) {
					UpLoadRes body = fileResponse.getBody();
					ArrayList<FileInfo> fileList = body.getFileList();
					Message message=new Message();
					message.what=UPDATESUCCESS;
					// Only the first file's id is forwarded. It goes through mHandler so the
					// listener runs on the handler's thread.
					message.obj=fileList.get(0).getId();
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(UPDATEFAIL);
				}
    		}
    		
    		@Override
    		public void onFailure(int errorNo, String strMsg) {
    			super.onFailure(errorNo, strMsg);
    			mHandler.sendEmptyMessage(UPDATEFAIL);
    		}
    	};
    	
    	// A null or empty path skips the upload and posts nothing, so neither listener method is
    	// called.
    	if (imagePath != null && imagePath.length() > 0) {
    		UploadUtil uploadUtil = UploadUtil.getInstance();;
	    	uploadUtil.setOnUploadProcessListener(mHttpCallBack);
	    	HashMap<String, String> param = new HashMap<String, String>();
	    	param.put("type", "image");
	    	param.put("secret", "YOUR_UPLOAD_SECRET");
			KJDB kjdb = KJDB.create();
			List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户token
			// The token is null when no UserInfo row is stored.
			String mToken=users != null && users.size() > 0 ? users.get(0).getToken() : null;
			uploadUtil.uploadFile(imagePath, Config.UPLOADLIST, param, 0, mToken);
    	}
	}
	
	public void getBaoliaoList(boolean isRefresh, final LoadDataListener listener) {
	    if (isRefresh) {
	    	startIndex = 1;
	    }
	    KJDB kjdb = KJDB.create();
	    List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户id
	    int userId = -1;
	    if (users != null && users.size() > 0) {
	    	userId = users.get(0).getUserId();
	    }
	    
	    String url = Config.MYREPORTLIST;
	    // startIndex holds 0 until the first refresh, so a first call with isRefresh false
	    // requests index 0.
	    String requestStr = HttpMapUtils.getBaoliaoListMap(startIndex, pageSize, userId);
	    loadJsonPost(requestStr, url, listener, new HttpContentListener() {
			
			@Override
			public void onSuccess(String t) {
				BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
				ListResponse response = baseResponse.getBody();
				List<BaoliaoInfo> list = response.getReportList();
				listener.loadDataListSuccess(list);
				// 当回调成功后，再递增序号
				if ( list != null && list.size() >0) {
					startIndex ++;
				}
			}
		});
	}
	/**
	 * 点赞
	 * @param contentId
	 */
	public void addLike(int contentId, SubmitListener listener) {
		// Uses the listener passed in, not the constructor's, so like results can go to a
		// different receiver.
		String url = Config.ADDLIKE;
		String requestStr = HttpMapUtils.getContent(contentId);
		submitJsonPost(requestStr, url, listener);
	}
}
