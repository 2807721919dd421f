/*
 * Handles the user's picture articles: scaling chosen pictures, uploading them with their title
 * and remarks as a published article or a draft, paging the user's own articles, posting comments
 * and downloading pictures into a local temp folder. Scaling and uploading report back through
 * mHandler, whose messages add scaled files to zoopPaths, hand the finished list to
 * UploadPicListener and signal upload success or failure. The expected order is zoomPics, then
 * zoomSuccess, then saveWenGao, which uploads whatever zoopPaths holds. The user id and token come
 * from the first UserInfo row in KJDB.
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
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.UpLoadRes;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.model.entity.WenGaoInfo;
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
import org.kymjs.kjframe.utils.FileUtils;

/**
 * 功能: 与文稿相关操作
 */
public class WenGaoModel extends BaseModel {

    /**
     * Only the listener is set here, so zoopPaths, mHandler and mUploadPicListener stay null. With
     * this constructor saveWenGao uploads nothing, and the picture-scaling methods need the other
     * constructor.
     */
    public WenGaoModel(SubmitListener listener){
        this.listener = listener;
    }

    public WenGaoModel(UploadPicListener picListener, SubmitListener listener) {
        mUploadPicListener = picListener;
        this.listener = listener;
        zoopPaths = new ArrayList<>();
        // The no-argument Handler binds to the looper of the thread that builds this model, so
        // UploadPicListener callbacks run on that thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // One scaled picture is done, and its path is added to zoopPaths.
                    case ZOOPPIC:
                        String imagePath = (String) msg.obj;
                        zoopPaths.add(new File(imagePath));
                        break;
                    // All scaling is done: report the collected files together with the isSend
                    // flag stored by zoomPics.
                    case ALLZOOPPIC:
                        mUploadPicListener.zoomSuccess(zoopPaths, isSend);
                        break;
                    case UPDATESUCCESS:
                        mUploadPicListener.upLoadSuccess();
                        break;
                    case UPDATEFAIL:
                        mUploadPicListener.upLoadFail();
                        break;
                }
            }
        };
    }

    /**
     * Page index for getMyPictureNews; it starts at 0, and only a refresh sets it to 1.
     */
    private int startIndex;
    private int pageSize = 15;
    ArrayList<File> zoopPaths;
    UploadPicListener mUploadPicListener;
    /**
     * Message codes shared by mHandler's switch and the messages posted to it.
     */
    private final int ZOOPPIC = 0;
    private final int ALLZOOPPIC = 1;
    private final int UPDATESUCCESS = 2;
    private final int UPDATEFAIL = 3;
    Handler mHandler;
    /**
     * Set by zoomPics and echoed back in zoomSuccess.
     */
    boolean isSend;
    SubmitListener listener;

    /**
     * 评论
     */
    public void sendComment(String filePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        PicUtils picUtils = new PicUtils(mHandler);
        // Scales one picture; the result comes back through mHandler as ALLZOOPPIC, which reports
        // zoopPaths as they are, without the new file.
        picUtils.zoomPic(bitmap, ALLZOOPPIC);
    }

    /**
     * Posts a comment with the ids of files already uploaded; the result goes to the listener
     * given to the constructor.
     */
    public void sendComment(int newsId, String comment, List<Integer> fileIds) {
        String url = Config.ADDCOMMENT;
        KJDB kjdb = KJDB.create();
        kjdb.findAll(UserInfo.class);
        String requestJson = HttpMapUtils.getAddCommenttMap(newsId, comment, fileIds);
        submitJsonPost(requestJson, url, listener);
    }

    /**
     * 保存文稿
     *
     * @param wenGaoInfo
     */
    public void saveWenGao(WenGaoInfo wenGaoInfo, boolean isSend) {
        // Parses the upload reply and turns it into UPDATESUCCESS or UPDATEFAIL on mHandler; a
        // transport failure also becomes UPDATEFAIL.
        HttpCallBack mHttpCallBack = new HttpCallBack() {// 上传成功返回

            @Override
            public void onSuccess(String t) {
                BaseResponse<UpLoadRes> baseResponse = ParserHelper.fromJson(t, UpLoadRes.class);
                // A failed parse or a response with no body is reported as a failure.
                if (baseResponse != null && baseResponse.getBody() != null) {
                    UpLoadRes upLoadRes = baseResponse.getBody();
                    upLoadRes.getFileList();
                    Message message = new Message();
                    message.what = UPDATESUCCESS;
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
        // When there are no scaled files, nothing is uploaded and no callback fires, so zoomPics
        // must have finished first.
        if (zoopPaths != null && zoopPaths.size() > 0) {
            UploadUtil uploadUtil = UploadUtil.getInstance();
            uploadUtil.setOnUploadProcessListener(mHttpCallBack);
            KJDB kjdb = KJDB.create();
            List<UserInfo> users = kjdb.findAll(UserInfo.class);
            // Needs a saved user: the first UserInfo row supplies both the token and the userId
            // field.
            String mToken = users.get(0).getToken();
            HashMap<String, String> param = new HashMap<>();
            param.put("userId", String.valueOf(users.get(0).getUserId()));
            param.put("title", wenGaoInfo.getTitle());
            param.put("secret","YOUR_SECRET");
            param.put("type", "image");
            param.put("cityId", "3");
            param.put("isHot", String.valueOf(wenGaoInfo.isHot()));
            param.put("channel", String.valueOf(wenGaoInfo.getChannelId()));
            List<PictureInfo> infos = wenGaoInfo.getPictureList();
            // Remarks are joined in picture order with a fixed separator between entries and none
            // after the last. For example, remarks a, b and c give a + separator + b + separator +
            // c.
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < infos.size(); i++) {
                PictureInfo pictureInfo = infos.get(i);
                builder.append(pictureInfo.getRemark());
                if (i != infos.size() - 1) {
                    builder.append("cong!@#hui");
                }
            }
            param.put("remark", builder.toString());
            // Four endpoints: isSend chooses publishing over drafts, and a non-zero id chooses
            // modify, sending that id, over add.
            if (isSend) {// 网路端发布或修改
                if(wenGaoInfo.getId()!=0){
                    param.put("id",String.valueOf(wenGaoInfo.getId()));
                    uploadUtil.uploadFile(zoopPaths, Config.MODIFYPICTURENEWS, param, 0, mToken);
                }else{
                    uploadUtil.uploadFile(zoopPaths, Config.ADDPICTURENEWS, param, 0, mToken);
                }

            } else {
                if(wenGaoInfo.getId()!=0){
                    param.put("id",String.valueOf(wenGaoInfo.getId()));
                    uploadUtil.uploadFile(zoopPaths, Config.MODIFYPICTURENEWSTODRAFTS, param, 0, mToken);
                }else {
                    uploadUtil.uploadFile(zoopPaths, Config.ADDPICTURENEWSTODRAFTS, param, 0, mToken);
                }

            }
        }
    }

    /**
     * 获取我的文稿列表
     */
    public void getMyPictureNews(boolean isRefresh, final LoadDataListener listener) {
        // A refresh restarts paging at index 1.
        if (isRefresh) {
            startIndex = 1;
        }
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        // Without a stored user the request still goes out, with userId -1.
        int userId = -1;
        if (users != null && users.size() > 0) {
            userId = users.get(0).getUserId();
        }
        String url = Config.GETMYPICTURENEWS;
        String requestStr = HttpMapUtils.getMyCommentListMap(startIndex, pageSize, userId, 3);
        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
                ListResponse response = baseResponse.getBody();
                List<WenGaoInfo> list = response.getPageInfoList();
                listener.loadDataListSuccess(list);
                // The index advances only after a non-empty page, so an empty page is requested
                // again next time.
                if (list != null && list.size() > 0) {
                    startIndex++;
                }
            }

        });
    }

    public interface UploadPicListener {
        void zoomSuccess(ArrayList<File> files, boolean isSend);

        void upLoadSuccess();

        void upLoadFail();
    }

    /**
     * Clears earlier results before scaling, so zoopPaths holds only this batch. The scaled files
     * come back through mHandler, and isSend is kept for zoomSuccess.
     */
    public void zoomPics(List<PictureInfo> pictureInfos,boolean isSend) {
        zoopPaths.clear();
        this.isSend = isSend;
        PicUtils picUtils = new PicUtils(mHandler);
        ArrayList<String> picPaths = new ArrayList<>();
        for (PictureInfo pictureInfo : pictureInfos) {
            picPaths.add(pictureInfo.getFilePath());
        }
        picUtils.zoomPic(picPaths);
    }

    /**
     * Works in two passes. A picture whose file name, the last path segment of picUrl (c.jpg from
     * a/b/c.jpg), already exists in the temp folder is reported at once; the rest are downloaded
     * from Config.MAIN_PIC_URL plus picUrl into that folder.
     */
    public void downPicFile(final List<PictureInfo> pictureInfos, final DownPicListener downPicListener) {
        List<PictureInfo> dwonList = new ArrayList<>();
        for (PictureInfo pictureInfo : pictureInfos) {
            String[] strArray = pictureInfo.getPicUrl().split("/");
            if (!FileUtils.checkFileIsExist("temp", strArray[strArray.length - 1]))
                dwonList.add(pictureInfo);
            else {
                downPicListener.downPicSuccess(FileUtils.getSaveFile("temp", strArray[strArray.length - 1]));
            }
        }
        for (final PictureInfo pictureInfo : dwonList) {
            String[] strArray = pictureInfo.getPicUrl().split("/");
            final File tempfile = FileUtils.getSaveFile("temp", strArray[strArray.length - 1]);
            String filePath = tempfile.getAbsolutePath();
            // Each download reports its own file on success. A failure calls downPicFail without
            // saying which picture failed. Pictures with the same file name share one temp file.
            mKjHttp.download(filePath, Config.MAIN_PIC_URL + pictureInfo.getPicUrl(), new HttpCallBack() {
                @Override
                public void onFinish() {
                    super.onFinish();
                }

                @Override
                public void onSuccess(String t) {
                    super.onSuccess(t);
                    downPicListener.downPicSuccess(tempfile);
                }

                @Override
                public void onFailure(int errorNo, String strMsg) {
                    super.onFailure(errorNo, strMsg);
                    downPicListener.downPicFail();
                }
            });
        }
    }

    public interface DownPicListener {
        void downPicSuccess(File file);

        void downPicFail();
    }

}
