/*
 * Backs the news detail page: it pages through the comments on one content item; posts, deletes,
 * reviews and likes comments; publishes reports; and takes, cancels or finishes a report task.
 * Comment pictures follow a handler-driven chain. sendComment(String) hands the decoded bitmap to
 * PicUtils with ALLZOOPPIC, and an ALLZOOPPIC message with an image path makes mHandler call
 * upLoadImage. The upload callback posts UPDATESUCCESS with a file id or UPDATEFAIL, which
 * mHandler forwards to the UploadPicListener. Comment submissions report to the constructor's
 * SubmitListener, while likes and report-task calls report to the listener they are given.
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

/**
 * 数据层 / 页面 填充
 */
public class NewsDetalModel extends BaseModel {

    /**
     * Page size sent with each getCommentList request.
     */
    private int pageSize = 15;
    /**
     * Page number for the next getCommentList request: the int default 0 until a refresh sets 1,
     * then one more after each non-empty page. One counter serves every contentId, so moving to
     * another item without isRefresh continues from the old page number.
     */
    private int startIndex;
    SubmitListener listener;
    /**
     * Codes compared against msg.what in mHandler; code 0 (ZOOPPIC) matches no case and is
     * ignored.
     */
    private final int ZOOPPIC = 0;
    private final int ALLZOOPPIC = 1;
    private final int UPDATESUCCESS = 2;
    private final int UPDATEFAIL = 3;
    UploadPicListener mUploadPicListener;
    /**
     *  处理bitmap  的 handler
     */
    Handler mHandler;

    /**
     *
     * @param picListener
     * @param listener
     * 成功 失败 不同回调接口
     */
    public NewsDetalModel(final UploadPicListener picListener ,SubmitListener listener){
        mUploadPicListener = picListener;
        this.listener = listener;
        // The no-argument Handler uses the creating thread's Looper, so construction needs a
        // thread with a Looper, and upLoadSuccess and upLoadFail are delivered on that thread.
        mHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case ALLZOOPPIC:
                        String imagePath = (String) msg.obj;
                        upLoadImage(imagePath);
                        break;
                    case UPDATESUCCESS:
                        // The cast requires UPDATESUCCESS messages to carry an Integer;
                        // upLoadImage stores the first file's id there.
                        Integer imageId = (Integer) msg.obj;
                        mUploadPicListener.upLoadSuccess(imageId);
                        break;
                    case UPDATEFAIL:
                        mUploadPicListener.upLoadFail();
                        break;
                    default:

                        break;
                };
            }
        };
    };

    public interface UploadPicListener{
        public void upLoadSuccess(int imageId);
        public void upLoadFail();
    }

    /**
     * 压缩并上传评论图片
     */
    public void sendComment(String picPath) {
        // BitmapFactory.decodeFile yields null for a missing or undecodable file, and that value
        // is what zoomPic then receives.
        Bitmap  bitmap = BitmapFactory.decodeFile(picPath);
        PicUtils zooPicUtils = new PicUtils(mHandler);
        //上传图片
        zooPicUtils.zoomPic(bitmap, ALLZOOPPIC);

    }


    /**
     * 插入评论文字
     */
    public void sendComment(int contentId, String inputContent,  List<Integer> fileList) {
        String url = Config.ADDCOMMENT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        String requestJson = HttpMapUtils.getAddCommenttMap(contentId,inputContent,fileList);

        // Results for this method, sendBaoliaoComment, delComment and okComment go to the
        // constructor's SubmitListener.
        submitJsonPost(requestJson, url, listener);
    }

    /**
     * 发布爆料
     */
    public void sendBaoliaoComment(int cityId, String userName, String content, String adress, List<Integer>  fileList,String title) {
        String url = Config.ADDREPORT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);

        String  requestJson = HttpMapUtils.getAddBaoLiaoMap(cityId,userName,content, adress, fileList, title);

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
        String  requestJson = HttpMapUtils.getCommentid(contentId);
        submitJsonPost(requestJson,url,listener);

    }

    /**
     * 审核评论
     */
    public void okComment(int contentId, int checked) {
        String url = Config.CHECKCOMMENT;

        //从数据库中获取 token 等数据
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);

            // checked is sent as given together with contentId; no range check happens here.
            String  requestJson = HttpMapUtils.getOKCommentid(contentId,checked);
            submitJsonPost(requestJson,url,listener);

    }

    /**
     * 压缩后 异步上传 并监听服务器返回值 修改 图片链接 状态
     * @param imagePath
     */
    private void upLoadImage(String imagePath) {
        HttpCallBack mHttpCallBack = new HttpCallBack(){
            public void onSuccess(String t) {
                BaseResponse<UpLoadRes> baseResponse = ParserHelper.fromJson(t, UpLoadRes.class);
                // A response with no uploaded file (unparsable, no body, no or an empty file list)
                // is reported as a failure.
                if (hasFiles(baseResponse)) {
                    UpLoadRes upLoadRes = baseResponse.getBody();
                    ArrayList<FileInfo> fileInfos = upLoadRes.getFileList();
                    Message message = new Message();
                    message.what = UPDATESUCCESS;
                    // Just the first returned file id is reported back.
                    message.obj = fileInfos.get(0).getId();
                    mHandler.sendMessage(message);
                } else {
                    mHandler.sendEmptyMessage(UPDATEFAIL);
                }
            };
            @Override
            public void onFailure(int errorNo, String strMsg) {
                super.onFailure(errorNo, strMsg);
                // HTTP errors and replies without files both end in a single UPDATEFAIL, so the
                // listener cannot tell them apart.
                mHandler.sendEmptyMessage(UPDATEFAIL);
            }
        };
        // A null or empty path sends nothing and fires no listener callback at all.
        if(null != imagePath && imagePath.length() > 0){
            UploadUtil uploadUtil = UploadUtil.getInstance();;
            uploadUtil.setOnUploadProcessListener(mHttpCallBack);  //设置监听器监听上传状态
            HashMap<String, String> param = new HashMap<String, String>();
            param.put("type","image");
            param.put("secret","YOUR_UPLOAD_SECRET");
            KJDB kjdb = KJDB.create();
            List<UserInfo> users = kjdb.findAll(UserInfo.class);
            // The bearer token comes from the first stored user; with none the upload goes out
            // without one and fails.
            String mToken = users != null && users.size() > 0 ? users.get(0).getToken() : null;
            // The reply to this upload arrives in the callback registered just before this call.
            uploadUtil.uploadFile( imagePath, Config.UPLOADLIST, param,0,mToken);
        }
    }


    /**
     * 获取评论（含分页）
     */
    public void getCommentList(boolean isRefresh,final  LoadDataListener listener ,  int contentId) {
        if (isRefresh) {
            startIndex = 1;
        }
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        // -1 is sent as userId when no user is stored, unlike MyCommentModel, which sends 0.
        int userId = -1;
        if(users != null && users.size() > 0){
             userId = users.get(0).getUserId();
        }

        String url = Config.GETCOMMENTLIST;
        // The request carries the page number, the page size of 15, the content item and the user.
        String requestStr = HttpMapUtils.getCommentListMap(startIndex,pageSize,contentId,userId);
        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                // Replies parse into ListResponse here, not into the CommentResponse used for a
                // user's own comments.
                BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
                ListResponse response = baseResponse.getBody();
                List<CommentInfo> list = response.getCommentList();
                // Delivery comes first; startIndex then grows only when the page had items.
                // Example: after a refresh, page 1 returns 15 comments, so the next call requests
                // page 2; if page 2 is empty, later calls keep asking for page 2.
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
    public void addLike(int contentId,  SubmitListener listener) {
        String url = Config.ADDLIKE;
        String requestStr = HttpMapUtils.getContent(contentId);
        submitJsonPost(requestStr,url,listener);
    }

    /**
     * 接活动
     */
    public void getwork(int id, int userId, SubmitListener listener) {
        String url = Config.USEREPORT;
        // getwork and cellReceive send the same id and userId body to different endpoints,
        // USEREPORT and CANCELUSEREPORT.
        String requestStr = HttpMapUtils.getIdAndUserID(id,userId);
        submitJsonPost(requestStr,url,listener);
    }

    /**
     * 取消活动
     */
    public void cellReceive(int id, int userId, SubmitListener listener) {
        String url = Config.CANCELUSEREPORT;
        String requestStr = HttpMapUtils.getIdAndUserID(id,userId);
        submitJsonPost(requestStr,url,listener);
    }

    /**
     * 结束爆料处理
     */
    public void finishwork(int id, SubmitListener listener) {
        String url = Config.FINISHREPORT;
        // Only the id is sent; no user is attached to the finish request.
        String requestStr = HttpMapUtils.finishWork(id);
        submitJsonPost(requestStr,url,listener);
    }
}
