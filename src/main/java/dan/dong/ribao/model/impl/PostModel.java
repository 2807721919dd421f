/*
 * Talks to the recruitment-posting endpoints: it pages through the posting list, loads the option
 * lists that fill the pick dialogs, validates and submits a new or edited posting, fetches one
 * posting by id and deletes one. The seven public ListDialogOption fields carry the id and name of
 * each choice; the UI or saveOptions fills them and submitPost reads them, so they must be set
 * before a submit. Requests go through BaseModel's loadJsonPost, loadJsonGet and submitJsonPost,
 * and parsed results reach the caller through the listener passed in. startIndex carries the page
 * position from one getPostList call to the next.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.PostInfo;
import dan.dong.ribao.model.entity.PostResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class PostModel  extends BaseModel {
    /**
     * Next page index to request, where 1 is the first page; a refresh resets it and only a
     * non-empty page advances it.
     */
    private int startIndex = 1;
    private int pageSize = 15;
    /**
     * Selected option for each posting field: the id is what gets sent, and the name is what
     * submitPost checks to decide whether a choice was made.
     */
    public ListDialogOption mGangWei = new ListDialogOption();//岗位类别id
    public ListDialogOption mXueLi = new ListDialogOption();//学历要求id
    public ListDialogOption mZhuanYe = new ListDialogOption();//招聘专业id
    public ListDialogOption mJingyan = new ListDialogOption();//工作经验id
    public ListDialogOption mZhiCheng = new ListDialogOption();//职称要求id
    public ListDialogOption mZCQK = new ListDialogOption();//注册情况id
    public ListDialogOption mZJzhi = new ListDialogOption();//专兼职情况id


    public PostModel(){
        this(false);
    }
    public PostModel(boolean createOptions) {


    }

    /**
     * 加载招聘信息列表
     *
     * @param listener
     * @param isRefresh
     */
    public void getPostList(final LoadDataListener<PostInfo> listener, boolean isRefresh) {
        // A refresh restarts paging. For example, after three loaded pages startIndex is 4; a
        // refresh sets it back to 1 and asks for page 1 of 15 items.
        if (isRefresh) {
            startIndex = 1;
        }
        String url = Config.GETHRINFOLISTPAGE;
        String requestStr = HttpMapUtils.getPostListMap(startIndex, pageSize);
        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
                ListResponse response = baseResponse.getBody();
                List<PostInfo> list = response.getJobInfoList();
                listener.loadDataListSuccess(list);
                // Advance only when the page had items, so an empty or null list leaves startIndex
                // unchanged and the next load asks for the same page again. The listener is told
                // first, with the list as received, null included.
                if (list != null && list.size() > 0) {
                    startIndex++;
                }

            }

        });

    }

    /**
     * 加载选项列表
     * @param url
     * @param listener
     */
    public void getItemOptions(String url, final LoadDataListener<ListDialogOption> listener) {

        // Fetches an option list by GET from the given url and hands the parsed options to the
        // listener.
        loadJsonGet(url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
                ListResponse response = baseResponse.getBody();
                List<ListDialogOption> list = response.getOptionList();
                listener.loadDataListSuccess(list);

            }

        });

    }

    /**
     * Same as getItemOptions but sent by POST, with pid placed in the request body by
     * HttpMapUtils.getPidMap.
     */
    public void postItemOptions(int pid, String url, final LoadDataListener<ListDialogOption> listener) {

        String requestStr = HttpMapUtils.getPidMap(pid);

        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
                ListResponse response = baseResponse.getBody();
                List<ListDialogOption> list = response.getOptionList();
                listener.loadDataListSuccess(list);

            }

        });

    }

    /**
     *  增加招聘信息
     *
     * @param age
     * @param xz
     * @param rs
     * @param gzdd
     * @param listener
     */
    public void submitPost(int postId,String age, String xz , String rs, String gzdd, String endTime, final SubmitListener listener) {
        // Checks run in a fixed order and stop at the first gap: the seven option choices first,
        // then the typed fields. Each failure reports code 0 with a prompt and sends nothing.
        if (TextUtils.isEmpty(mGangWei.getName())) {
            listener.submitDataFail(0, "请选择招聘岗位");
        } else if (TextUtils.isEmpty(mZhuanYe.getName())) {
            listener.submitDataFail(0, "请选择招聘专业");
        } else if (TextUtils.isEmpty(mJingyan.getName())) {
            listener.submitDataFail(0, "请选择工作经验");
        } else if (TextUtils.isEmpty(mZhiCheng.getName())) {
            listener.submitDataFail(0, "请选择职称要求");
        } else if (TextUtils.isEmpty(mZCQK.getName())) {
            listener.submitDataFail(0, "请选择注册情况");
        } else if(TextUtils.isEmpty(mZJzhi.getName())) {
            listener.submitDataFail(0, "请选择专兼职情况");
        }else if(TextUtils.isEmpty(mXueLi.getName())) {
            listener.submitDataFail(0, "请选学历要求");
        }else if(TextUtils.isEmpty(age)) {
            listener.submitDataFail(0, "请填写年龄");
        }else if(TextUtils.isEmpty(xz)) {
            listener.submitDataFail(0, "请填写薪资");
        }else if(TextUtils.isEmpty(rs)) {
            listener.submitDataFail(0, "请填写人数");
        }else if(TextUtils.isEmpty(gzdd)) {
            listener.submitDataFail(0, "请填写工作地址");
        }else if(TextUtils.isEmpty(endTime)) {
            listener.submitDataFail(0, "请填写结束时间");
        } else {
            String url;
            // -1 marks a new posting and goes to the add endpoint; any other id edits that
            // posting.
            if(postId!=-1) {
                 url = Config.MODIFYHRINFO;
            }else {
                 url = Config.ADDHRINFO;
            }

            // The user id comes from the first UserInfo row in the local KJDB store, so a
            // logged-in user must be saved there before submitting.
            KJDB kjdb = KJDB.create();
            List<UserInfo> users = kjdb.findAll(UserInfo.class);
            String requestStr = HttpMapUtils.getSubmitPostMap(postId,age,xz,rs,gzdd,endTime,users.get(0).getUserId(), mGangWei.getId(), mZhuanYe.getId(),mJingyan.getId(),mZhiCheng.getId(),mZCQK.getId(),mZJzhi.getId(),mXueLi.getId());
            submitJsonPost(requestStr, url, listener);
        }
    }

    /**
     * Loads one posting by id and returns it to the listener, then copies its option ids and names
     * into the selection fields through saveOptions. A later submitPost for the same posting
     * therefore resends those choices unless the user picks again.
     */
    public void getHrInfoById(int id,final LoadDataListener<PostResponse.JobInfoBean> listener){
        String requestStr = HttpMapUtils.getIdMap(id);
        loadJsonPost(requestStr, Config.GETHRINFOBYID, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<PostResponse> baseResponse = ParserHelper.fromJson(t, PostResponse.class);
                PostResponse response = baseResponse.getBody();
                PostResponse.JobInfoBean jobInfoBean = response.getJobInfo();
                listener.loadDataSuccess(jobInfoBean);
                saveOptions(jobInfoBean);
            }

        });
    }

    /**
     * Deletes the posting with this id; the outcome reaches the listener through submitJsonPost.
     */
    public void delPostById(int id,SubmitListener listener){
        String requestStr = HttpMapUtils.getIdMap(id);
        submitJsonPost(requestStr, Config.DELETEHRINFO, listener);
    }

    /**
     * Copies each id and name pair from the server record into the matching selection field.
     */
    private void saveOptions(PostResponse.JobInfoBean jobInfoBean) {
        mGangWei.setId(jobInfoBean.getGw());
        mGangWei.setName(jobInfoBean.getGwName());

        mXueLi.setId(jobInfoBean.getXl());
        mXueLi.setName(jobInfoBean.getXlName());

        mZhuanYe.setId(jobInfoBean.getZy());
        mZhuanYe.setName(jobInfoBean.getZyName());

        mJingyan.setId(jobInfoBean.getGzjy());
        mJingyan.setName(jobInfoBean.getGzjyName());

        mZhiCheng.setId(jobInfoBean.getZc());
        mZhiCheng.setName(jobInfoBean.getZcName());

        mZCQK.setId(jobInfoBean.getZcqk());
        mZCQK.setName(jobInfoBean.getZcqkName());

        mZJzhi.setId(jobInfoBean.getZjz());
        mZJzhi.setName(jobInfoBean.getZjzName());

    }
}
