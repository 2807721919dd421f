/*
 * Fetches three lists for a city: the rolling pictures, the front-page info and a paged list of
 * reports tied to the stored user. Each is parsed from a BaseResponse body and handed to
 * loadDataListSuccess. Only getInfoList keeps state: startIndex advances across calls, so pages
 * must be requested in order on one instance.
 */
package dan.dong.ribao.model.impl;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.entity.BaoliaoInfo;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.HomePicesResponse;
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.NewsInfo;
import dan.dong.ribao.model.entity.NewsResponse;
import dan.dong.ribao.model.entity.PictureInfo;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class AlreadyReceiveModel<T> extends BaseModel {
	/**
	 * Holds 0 until the first refresh, so a first getInfoList call with isRefresh false requests
	 * index 0.
	 */
	private int startIndex;
	private int pageSize = 15;

	/**
	 * 获取焦点滚动图片列表
	 */
	public void loadPicDatas(int cityId, final LoadDataListener<PictureInfo> loadDataListener) {
		String url = Config.GETROLLINGPICTURELIST;
		String requestJson = HttpMapUtils.getPices(cityId, 3);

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
	 * 获取首页信息列表
	 */
	public void getFristPageInfoList(int cityId, final LoadDataListener listener) {
	    String url = Config.GETFRISTPAGEINFOLIST;
	    String requestStr = HttpMapUtils.getFristPageInfoListMap(cityId, 3);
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
	 
	public void getInfoList(boolean isRefresh, int cityId,final LoadDataListener listener) {
	    if (isRefresh) {
	    	startIndex = 1;
	    }
	    KJDB kjdb = KJDB.create();
	    List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户id
	    // Falls back to -1 when no UserInfo row is stored.
	    int userId = -1;
	    if (users != null && users.size() > 0) {
	    	userId = users.get(0).getUserId();
	    }
	    
	    String url = Config.GETMYUSEDREPORTLIST;
	    // pageSize stays 15, and startIndex is sent as a page number that grows by one per page,
	    // not by pageSize.
	    String requestStr = HttpMapUtils.getMyBaoliaoList(cityId, startIndex, pageSize, userId);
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
}
