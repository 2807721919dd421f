/*
 * Loads news for the home and channel pages: the home list, paged channel lists marked with their
 * local read state, rolling pictures and one article's details. Every method posts a
 * HttpMapUtils-built JSON string through the inherited loadJsonPost. In its success callback it
 * parses the reply with ParserHelper and hands the result to the listener it was given. Only
 * getInfoList keeps state across calls, in the page counter startIndex.
 */
package dan.dong.ribao.model.impl;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.HasReadNesInfo;
import dan.dong.ribao.model.entity.HomePicesResponse;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.NewsResponse;
import dan.dong.ribao.model.entity.PicNewsResponse;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;

/**
 * 数据层 管理 实体数据 加载 保存 查询
 */
public class NewsModel<T> extends BaseModel {

    private int pageSize = 15;
    /**
     * Next page for getInfoList: 0 before any refresh, 1 after one, plus one per non-empty page.
     * It is shared by every channel, so a call for a new channel without isRefresh continues from
     * the previous channel's page.
     */
    private int startIndex;

    /**
     * 获取首页新闻列表
     */
    public void getFristPageInfoList(int size, final LoadDataListener listener) {
        String url = Config.GETFRISTPAGEINFOLIST;
        String requestStr = HttpMapUtils.getFristPageInfoListMap(size, 3);

        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<NewsResponse> baseResponse = ParserHelper.fromJson(t, NewsResponse.class);
                NewsResponse response = baseResponse.getBody();
                List<NewsInfo> list = response.getFirstPageInfoList();
                listener.loadDataListSuccess(list);
            }
        });
    }

    /**
     * 获取新闻列表（含分页）
     */
    public void getInfoList(boolean isRefresh, int channel, final LoadDataListener listener) {
        if (isRefresh) {
            startIndex = 1;
        }
        String url = Config.GETINFOLIST;
        String requestStr = HttpMapUtils.getInfoList(channel, startIndex, pageSize);
        loadJsonPost(requestStr, url, listener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<NewsResponse> baseResponse = ParserHelper.fromJson(t, NewsResponse.class);
                NewsResponse response = baseResponse.getBody();
                List<NewsInfo> list = response.getPageInfoList();
                //判断是否阅读过
                KJDB kjdb = KJDB.create();
                // Each item is checked against the local HasReadNesInfo table with one query per
                // item, matching newsId to the item's id, and any stored row marks the item read.
                // A 15-item page therefore costs 15 queries inside this callback.
                if (list != null) for (NewsInfo newsInfo : list) {
                    List<HasReadNesInfo> readNesInfoList = kjdb.findAllByWhere(HasReadNesInfo.class, "newsId=" + newsInfo.getId());
                    newsInfo.setHasReaded(readNesInfoList != null && readNesInfoList.size() > 0);
                }
                // Read flags are set before delivery, and startIndex moves only after a non-empty
                // page, so an empty or null page is requested again next time.
                listener.loadDataListSuccess(list);
                if (list != null && list.size() > 0) {
                    startIndex += 1;
                }
            }
        });
    }


    /**
     * Loads the rolling pictures for a channel from GETROLLINGPICTURELIST and gives the listener
     * the body's picture list.
     */
    public void loadPicDatas(int channel, final LoadDataListener<PictureInfo> loadDataListener) {
        String url = Config.GETROLLINGPICTURELIST;
        String requestJson = HttpMapUtils.getPices(channel, 3);
        loadJsonPost(requestJson, url, loadDataListener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<HomePicesResponse> baseResponse = ParserHelper.fromJson(t, HomePicesResponse.class);
                HomePicesResponse response = baseResponse.getBody();
                List<PictureInfo> list = response.getPictureList();
                loadDataListener.loadDataListSuccess(list);
            }
        });
    }

    /**
     * 获取 详情新闻 实体
     */
    public void getInfodetail(int id, final LoadDataListener<PicNewsResponse.InfoDetail> loadDataListener) {
        String url = Config.GETINFODETAIL;
        String requestJson = HttpMapUtils.getIdHttp(id);
        loadJsonPost(requestJson, url, loadDataListener, new HttpContentListener() {
            @Override
            public void onSuccess(String t) {
                BaseResponse<PicNewsResponse> baseResponse = ParserHelper.fromJson(t, PicNewsResponse.class);
                PicNewsResponse response = baseResponse.getBody();
                PicNewsResponse.InfoDetail infoDetail = response.getInfoDetail();
                // A single object is delivered through loadDataSuccess, not through
                // loadDataListSuccess as in the list loaders.
                loadDataListener.loadDataSuccess(infoDetail);
            }
        });
    }


}
