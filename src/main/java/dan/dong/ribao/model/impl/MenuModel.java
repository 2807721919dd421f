/*
 * Fetches and searches channel lists from the server and hands them to one LoadDataListener fixed
 * at construction. Each method builds a JSON request string with HttpMapUtils and posts it through
 * the inherited loadJsonPost with that listener. In the success callback it parses the reply into
 * a BaseResponse<MenuResponse> and passes the body's channel list to loadDataListSuccess. Besides
 * the listener no state is kept, so the calls do not depend on one another or on their order.
 */
package dan.dong.ribao.model.impl;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.model.entity.MenuResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;
import org.kymjs.kjframe.http.HttpParams;

/**
 * 数据层 管理 实体数据 加载 保存 查询
 */
public class MenuModel extends BaseModel {

    /**
     * Receives every result of this model; it is also handed to loadJsonPost alongside each
     * per-call success callback.
     */
    LoadDataListener mListener;


    public MenuModel(LoadDataListener listener) {
        mListener = listener;
    }


    /**
     * 获取 频道列表
     */
    public void loadMenus(int pid) {
        String url = Config.GETCHANNELLIST;

        String requestStr = HttpMapUtils.getPidMap(pid);
        loadJsonPost(requestStr, url, mListener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                // The reply arrives here as a raw string; the parsed channel list is forwarded
                // unchanged, with no filtering or caching.
                BaseResponse<MenuResponse> baseResponse = ParserHelper.fromJson(t, MenuResponse.class);
                MenuResponse response = baseResponse.getBody();
                List<MenuInfo> list = response.getChannelList();
                mListener.loadDataListSuccess(list);

            }
        });
    }

    /**
     * 获取频道列表
     */
    public void getChannelSimpleList(int pid) {
        // Same endpoint, same request and same parsing as loadMenus, so both deliver identical
        // lists for the same pid.
        String url = Config.GETCHANNELLIST;
        String requestStr = HttpMapUtils.getPidMap(pid);
        loadJsonPost(requestStr, url, mListener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<MenuResponse> baseResponse = ParserHelper.fromJson(t, MenuResponse.class);
                MenuResponse response = baseResponse.getBody();
                List<MenuInfo> list = response.getChannelList();
                mListener.loadDataListSuccess(list);

            }
        });
    }

    /**
     * 搜索频道列表
     */
    public void searchChannelList(int pid, String keyword) {
        String url = Config.SEARCHCHANNELLIST;

        //需要headers 参数
        HttpParams httpParams = new HttpParams();

        // Reads the stored users to build the bearer header; with none no header is put.
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        if (users != null && users.size() > 0) httpParams.putHeaders("Authorization", "Bearer " + users.get(0).getToken());
        httpParams.putJsonParams(HttpMapUtils.getSearchChannelListMap(pid, keyword));
        String requestStr = HttpMapUtils.getSearchChannelListMap(pid, keyword);
        loadJsonPost(requestStr, url, mListener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                // Search results share the MenuResponse shape with the plain channel list, so the
                // same getChannelList accessor is used.
                BaseResponse<MenuResponse> baseResponse = ParserHelper.fromJson(t, MenuResponse.class);
                MenuResponse response = baseResponse.getBody();
                List<MenuInfo> list = response.getChannelList();
                mListener.loadDataListSuccess(list);

            }
        });
    }

}
