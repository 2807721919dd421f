/*
 * Sends, deletes and likes comments, publishes reports, pages through the current user's comments
 * and uploads comment pictures. Picture upload is a chain driven by mHandler. sendComment(String)
 * decodes the file and hands the bitmap to PicUtils with ALLZOOPPIC. An ALLZOOPPIC message
 * carrying an image path makes the handler call upLoadImage, whose HTTP callback posts
 * UPDATESUCCESS with a file id or UPDATEFAIL, and the handler passes that on to the
 * UploadPicListener. Text submissions go through submitJsonPost, and getCommentList keeps its page
 * counter startIndex between calls.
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
import dan.dong.ribao.model.entity.CommentResponse;
import dan.dong.ribao.model.entity.FileInfo;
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

/**
 * 数据层 / 页面 填充
 */
public class MyCommentModel extends BaseModel {

    /**
     * Items requested per page; sent unchanged with every getCommentList call.
     */
    private int pageSize = 15;
    /**
     * Next page number to request: 0 until the first refresh sets it to 1, then raised by one
     * after each non-empty page.
     */
    private int startIndex;
    SubmitListener listener;
    /**
     * Message codes read from msg.what by mHandler; ZOOPPIC has no case there, so a message with
     * code 0 reaches the empty default branch.
     */
    private final int ZOOPPIC = 0;
    private final int ALLZOOPPIC = 1;
    private final int UPDATESUCCESS = 2;
    private final int UPDATEFAIL = 3;
    UploadPicListener mUploadPicListener;
    /**
     * 处理bitmap  的 handler
     */
    Handler mHandler;

    /**
     * @param picListener
     * @param listener    成功 失败 不同回调接口
     */
    public MyCommentModel(final UploadPicListener picListener, SubmitListener listener) {
        mUploadPicListener = picListener;
        this.listener = listener;
        // new Handler() with no Looper argument binds to the Looper of the constructing thread, so
        // the model has to be built on a thread that has one, and both upload callbacks then run
        // on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case ALLZOOPPIC:
                        // ALLZOOPPIC messages have to carry the image path as a String in obj; any
                        // other type fails this cast.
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
                ;
            }
        };
    }

    ;

    public interface UploadPicListener {
        public void upLoadSuccess(int imageId);

        public void upLoadFail();
    }

    /**
     * 压缩并上传评论图片
     */
    public void sendComment(String picPath) {
        Bitmap bitmap = BitmapFactory.decodeFile(picPath);
        PicUtils zooPicUtils = new PicUtils(mHandler);
        //上传图片
        zooPicUtils.zoomPic(bitmap, ALLZOOPPIC);

    }


    /**
     * 插入评论文字
     */
    public void sendComment(int contentId, String inputContent, List<Integer> fileList) {
        String url = Config.ADDCOMMENT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        String requestJson = HttpMapUtils.getAddCommenttMap(contentId, inputContent, fileList);

        // Success and failure reach the SubmitListener passed to the constructor; the same holds
        // for sendBaoliaoComment and delComment.
        submitJsonPost(requestJson, url, listener);
    }

    /**
     * 发布爆料
     */
    public void sendBaoliaoComment(int cityId, String userName, String content, String adress, List<Integer> fileList, String title) {
        String url = Config.ADDREPORT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);

        String requestJson = HttpMapUtils.getAddBaoLiaoMap(cityId, userName, content, adress, fileList, title);

        submitJsonPost(requestJson, url, listener);
    }

    /**
     * 删除评论
     */
    public void delComment(int contentId) {
        String url = Config.DELETECOMMENT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        String requestJson = HttpMapUtils.getCommentid(contentId);
        submitJsonPost(requestJson, url, listener);

    }

    /**
     * 压缩后 异步上传 并监听服务器返回值 修改 图片链接 状态
     *
     * @param imagePath
     */
    private void upLoadImage(String imagePath) {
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
                    // Only the first file's id is forwarded, even if the server returns several
                    // files.
                    message.obj = fileInfos.get(0).getId();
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
        // With a null or empty path nothing is sent, and neither upLoadSuccess nor upLoadFail is
        // called for this request.
        if (imagePath != null && imagePath.length() > 0) {
            UploadUtil uploadUtil = UploadUtil.getInstance();
            // The callback is registered on the instance from getInstance before uploadFile is
            // called, so the upload's reply reaches the callback above.
            uploadUtil.setOnUploadProcessListener(mHttpCallBack); //设置监听器监听上传状态
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("type", "image");
            param.put("secret", "YOUR_UPLOAD_SECRET");
            KJDB kjdb = KJDB.create();
            List<UserInfo> users = kjdb.findAll(UserInfo.class);
            // The token comes from the first stored user; with none the upload goes out without
            // one and fails.
            String mToken = users != null && users.size() > 0 ? users.get(0).getToken() : null;
            uploadUtil.uploadFile(imagePath, Config.UPLOADLIST, param, 0, mToken);
        }
    }


    /**
     * 获取评论（含分页）
     */

    public void getCommentList(boolean isRefresh, final LoadDataListener listener, int city) {
        if (isRefresh) {
            // A refresh restarts at page 1; without one, the page after the last non-empty one is
            // requested.
            startIndex = 1;
        }
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        int userId = 0;

        // Without a stored user, the request goes out with userId 0.
        if (users != null && users.size() > 0) {
            userId = users.get(0).getUserId();
        }

        String url = Config.MYGETCOMMENTLIST;
        String requestStr = HttpMapUtils.getMyCommentListMap(startIndex, pageSize, userId, city);
        // Here listener is the LoadDataListener argument, which shadows the SubmitListener field
        // inside this method and its callback.
        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<CommentResponse> baseResponse = ParserHelper.fromJson(t, CommentResponse.class);
                CommentResponse response = baseResponse.getBody();
                List<CommentInfo> list = response.getCommentList();
                // The page is delivered before startIndex moves. An empty or null page leaves
                // startIndex unchanged, so the next call asks for the same page again. Example: a
                // refresh sends page 1 and 15 items come back, so startIndex becomes 2; the next
                // call sends 2 and gets none, so it stays 2.
                listener.loadDataListSuccess(list);
                if (list != null && list.size() > 0) {
                    startIndex += 1;
                }
            }
        });
    }

    /**
     * 提交点赞
     */
    public void addLike(int contentId, SubmitListener listener) {
        String url = Config.ADDLIKE;
        String requestStr = HttpMapUtils.getContent(contentId);
        // Unlike the comment methods, the result goes to the listener argument, not to the field
        // set in the constructor.
        submitJsonPost(requestStr, url, listener);
    }

}
