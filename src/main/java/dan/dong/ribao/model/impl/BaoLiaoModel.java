/*
 * Compresses several images, uploads them together and attaches the returned file ids to the next
 * report. zoomPics clears both lists and starts PicUtils. mHandler adds each ZOOPPIC path to
 * zoopPaths and, on ALLZOOPPIC, calls upLoadImage, whose callback appends every returned id to
 * picIds and posts UPDATESUCCESS or UPDATEFAIL for UploadPicListener. sendBaoliaoComment then
 * sends picIds and clears them, so it must follow upLoadSuccess for the images to be included.
 */
package dan.dong.ribao.model.impl;

import android.os.Handler;
import android.os.Message;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.FileInfo;
import dan.dong.ribao.model.entity.UpLoadRes;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;
import dan.dong.ribao.utils.PicUtils;
import dan.dong.ribao.utils.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpCallBack;

public class BaoLiaoModel extends BaseModel {
	private int startIndex;
	private int pageSize = 15;
	
	UploadPicListener mUploadPicListener;
	private final int ZOOPPIC = 0;//压缩一张图片
	private final int ALLZOOPPIC = 1;//全部压缩完成
	private final int UPDATESUCCESS = 2;//上传成功
	private final int UPDATEFAIL = 3;//上传失败
	
	public interface UploadPicListener{
		void upLoadSuccess();
		void upLoadFail();
	}
	
	public BaoLiaoModel(UploadPicListener picListener, SubmitListener listener) {
		this.mUploadPicListener = picListener;
		this.listener = listener;
		// Both lists are created before mHandler, which appends to zoopPaths as messages arrive.
		zoopPaths=new ArrayList<>();
		picIds=new ArrayList<>();
		mHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case ZOOPPIC:
					String imagePath = (String) msg.obj;
					zoopPaths.add(new File(imagePath));
					break;
				case ALLZOOPPIC:
					upLoadImage();
					break;
				case UPDATESUCCESS:
					mUploadPicListener.upLoadSuccess();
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
	 * @param picPaths
	 */
	public void zoomPics(ArrayList<String> picPaths) {
		// Clearing first keeps the files and ids of an earlier batch out of this one.
		zoopPaths.clear();
		picIds.clear();
		PicUtils picUtils=new PicUtils(mHandler);
		picUtils.zoomPic(picPaths);
	}
	
	SubmitListener listener;
	Handler mHandler;
	
	/**
	 * 提交报料
	 * @param content
	 */
	public void sendBaoliaoComment(int cityId, String userName, String content, String adress, String title) {
		String url = Config.ADDREPORT;
		KJDB kjdb = KJDB.create();
		kjdb.findAll(UserInfo.class);
		String requestJson = HttpMapUtils.getAddBaoLiaoMap(cityId, userName, content, adress, picIds, title);
		// requestJson is already built, so clearing here only stops these ids from being sent with
		// the next report.
		picIds.clear();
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
	 * 上传压缩后的图片
	 */
	private void upLoadImage() {
		HttpCallBack mHttpCallBack = new HttpCallBack(){
    		
    		@Override
    		public void onSuccess(String t) {
    			BaseResponse<UpLoadRes> fileResponse = ParserHelper.fromJson(t, UpLoadRes.class);
    			if (fileResponse != null && fileResponse.getBody() != null && fileResponse.getBody().getFileList() != null) {
					UpLoadRes body = fileResponse.getBody();
					ArrayList<FileInfo> fileList = body.getFileList();
					Message message=new Message();
					message.what=UPDATESUCCESS;
					// Every returned id is appended, in the server's order, before UPDATESUCCESS
					// is posted, so picIds is complete when upLoadSuccess runs.
					for (FileInfo fileInfo : fileList) {
						picIds.add(fileInfo.getId());
					}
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
    	// With no compressed files, nothing is uploaded and no message is posted.
    	if (zoopPaths != null && zoopPaths.size() > 0) {
    		UploadUtil uploadUtil = UploadUtil.getInstance();;
	    	uploadUtil.setOnUploadProcessListener(mHttpCallBack);
	    	HashMap<String, String> param = new HashMap<String, String>();
	    	param.put("type", "image");
	    	param.put("secret", "YOUR_UPLOAD_SECRET");
			KJDB kjdb = KJDB.create();
			List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户token
			// Needs at least one stored UserInfo row to read the token from.
			String mToken=users.get(0).getToken();
			uploadUtil.uploadFile(zoopPaths, Config.UPLOADLIST, param, 0, mToken);
    	}
	}
	
	/**
	 * Filled only by mHandler from ZOOPPIC messages, and cleared by zoomPics.
	 */
	ArrayList<File> zoopPaths;
	ArrayList<Integer> picIds;
}
