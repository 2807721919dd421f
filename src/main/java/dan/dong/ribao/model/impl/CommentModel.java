/*
 * Posts, deletes and checks comments and reports, pages through comments, and uploads images.
 * Image uploads go through mHandler: an ALLZOOPPIC message whose obj is a path triggers
 * upLoadImage, and that method's HTTP callback posts UPDATESUCCESS with a file id or UPDATEFAIL
 * back to the handler, which forwards the result to UploadPicListener. Comment submissions go
 * through submitJsonPost to the SubmitListener given to the constructor, except addLike, which
 * takes its own. getCommentList pages with startIndex and moves to the next page only after a
 * non-empty reply.
 */
package dan.dong.ribao.model.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.CommentInfo;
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

public class CommentModel extends BaseModel {

	private int startIndex;
	private int pageSize = 15; // 页大小

	/**
	 * Message codes for mHandler: ALLZOOPPIC carries an image path to upload, UPDATESUCCESS
	 * carries an Integer image id, and UPDATEFAIL carries nothing. ZOOPPIC has no branch in
	 * handleMessage.
	 */
	private final int ZOOPPIC = 0;
	private final int ALLZOOPPIC = 1;
	private final int UPDATESUCCESS = 2;
	private final int UPDATEFAIL = 3;

	Handler mHandler;
	UploadPicListener mUploadPicListener;
	SubmitListener listener;

	public CommentModel(UploadPicListener picListener, SubmitListener listener) {
		this.mUploadPicListener = picListener;
		this.listener = listener;
		// A Handler built with no arguments binds to the Looper of the constructing thread. The
		// constructor must therefore run on a Looper thread, and both listener callbacks run on
		// that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case UPDATESUCCESS:
						// The cast needs obj to be a boxed Integer, as upLoadImage sets it. It is
						// unboxed again for upLoadSuccess(int).
						Integer imageId = (Integer) msg.obj;
						mUploadPicListener.upLoadSuccess(imageId);
						break;
					case UPDATEFAIL:
						mUploadPicListener.upLoadFail();
						break;
					case ALLZOOPPIC:
						String imagePath = (String) msg.obj;
						upLoadImage(imagePath);
						break;
					default:
						break;
				}
			}
		};
	}

	/**
	 * 压缩图片
	 * 
	 * @param picPath
	 */
	public void sendComment(String picPath) {
		// BitmapFactory.decodeFile returns null when the file cannot be decoded, and that null is
		// passed on to zoomPic.
		Bitmap bitmap = BitmapFactory.decodeFile(picPath);
		new PicUtils(mHandler).zoomPic(bitmap, ALLZOOPPIC);
	}

	public void sendComment(int contentId, String inputContent, List<Integer> fileList) {
		final String url = Config.ADDCOMMENT;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);

		String requestJson = HttpMapUtils.getAddCommenttMap(contentId, inputContent, fileList);
		submitJsonPost(requestJson, url, listener);
	}

	public void sendBaoliaoComment(int cityId, String userName, String content, String adress, List<Integer> fileList,
			String title) {
		final String url = Config.ADDREPORT;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);

		String requestJson = HttpMapUtils.getAddBaoLiaoMap(cityId, userName, content, adress, fileList, title);
		submitJsonPost(requestJson, url, listener);
	}

	public void delComment(int contentId) {
		final String url = Config.DELETECOMMENT;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);

		String requestJson = HttpMapUtils.getCommentid(contentId);
		submitJsonPost(requestJson, url, listener);
	}

	public void okComment(int contentId, int checked) {
		final String url = Config.CHECKCOMMENT;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);

		String requestJson = HttpMapUtils.getOKCommentid(contentId, checked);
		submitJsonPost(requestJson, url, listener);
	}

	/**
	 * 传图片
	 * 
	 * @param imagePath
	 */
	private void upLoadImage(String imagePath) {
		// The callback does not call the listener directly. It posts to mHandler, so the listener
		// runs on the handler's thread.
		HttpCallBack mHttpCallBack = new HttpCallBack() {
			public void onSuccess(String t) {
				BaseResponse<UpLoadRes> baseResponse = ParserHelper.fromJson(t, UpLoadRes.class);
				// A response with no uploaded file (unparsable, no body, no or an empty file list)
				// is reported as a failure.
				if (hasFiles(baseResponse)) {
					UpLoadRes upLoadRes = baseResponse.getBody();
					ArrayList<FileInfo> fileInfos = upLoadRes.getFileList();
					Message message = new Message();
					message.what = UPDATESUCCESS;
					// Only the first file of the response is reported.
					message.obj = fileInfos.get(0).getId();
					mHandler.sendMessage(message);
				} else {
					mHandler.sendEmptyMessage(UPDATEFAIL);
				}
			};

			@Override
			public void onFailure(int errorNo, String strMsg) {
				super.onFailure(errorNo, strMsg);
				mHandler.sendEmptyMessage(UPDATEFAIL);
			}
		};

		// A null or empty path sends nothing, and neither upLoadSuccess nor upLoadFail is called.
		if (imagePath != null && imagePath.length() > 0) {
			UploadUtil uploadUtil = UploadUtil.getInstance();
			uploadUtil.setOnUploadProcessListener(mHttpCallBack);
			HashMap<String, String> param = new HashMap<String, String>();
			param.put("type", "image");
			param.put("secret", "YOUR_UPLOAD_SECRET");
			KJDB kjdb = KJDB.create();
			List<UserInfo> users = kjdb.findAll(UserInfo.class);
			// Uploading requires a stored logged-in user; with none the upload goes out without a
			// token and fails.
			String mToken = users != null && users.size() > 0 ? users.get(0).getToken() : null;

			uploadUtil.uploadFile(imagePath, Config.UPLOADLIST, param, 0, mToken);
		}
	}

	/**
	 * Receives upload results on mHandler's thread. upLoadSuccess gets the id of the first file in
	 * the reply, and upLoadFail covers both an HTTP failure and a reply without files.
	 */
	public interface UploadPicListener {

		public void upLoadSuccess(int imageId);

		public void upLoadFail();
	}

	/**
	 * 获取列表
	 * 
	 * @param isRefresh
	 *            是否清除旧数据
	 */
	public void getCommentList(boolean isRefresh, final LoadDataListener listener, int contentId) {
		if (isRefresh) {
			startIndex = 1;
		}
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);
		// -1 is sent as the user id when no user is stored.
		int userId = -1;
		if (users != null && users.size() > 0) {
			userId = users.get(0).getUserId();
		}

		final String url = Config.GETCOMMENTLIST;
		String requestStr = HttpMapUtils.getCommentListMap(startIndex, pageSize, contentId, userId);
		loadJsonPost(requestStr, url, listener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
				ListResponse response = baseResponse.getBody();
				List<CommentInfo> list = response.getCommentList();
				listener.loadDataListSuccess(list);
				// Same paging rule as elsewhere: for example, page 3 returning 15 comments moves
				// startIndex to 4, while an empty page leaves it unchanged.
				if (list != null && list.size() > 0) {
					startIndex++;
				}
			}
		});
	}

	/**
	 * 点赞
	 * 
	 * @param contentId
	 * @param listener
	 */
	public void addLike(int contentId, SubmitListener listener) {
		// Uses the listener passed here, not the one given to the constructor.
		final String url = Config.ADDLIKE;
		String requestStr = HttpMapUtils.getContent(contentId);
		submitJsonPost(requestStr, url, listener);
	}

}
