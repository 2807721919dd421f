/*
 * Loads three lists from the server: first-page news items, report entries paged by channel, and
 * rolling pictures. Each method builds a JSON request with HttpMapUtils, sends it to a Config URL
 * through the inherited loadJsonPost, and in the success callback parses the reply with
 * ParserHelper and passes the body's list to the listener. Only getInfoList keeps state between
 * calls: the page number in startIndex.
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
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.List;

public class CanReceiveModel<T> extends BaseModel {

	/**
	 * Page number that getInfoList sends next. It is 0 until the first refreshing call sets it to
	 * 1, and it is shared by every getInfoList call on this instance.
	 */
	private int startIndex;
	private int pageSize = 15;

	public void getFristPageInfoList(int size, final LoadDataListener listener) {
		final String url = Config.GETFRISTPAGEINFOLIST;
		// The second argument is a fixed 3, the same value loadPicDatas passes to getPices.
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

	public void getInfoList(boolean isRefresh, int channel, final LoadDataListener listener) {
		if (isRefresh) {
			// A refresh restarts paging at page 1; a non-refresh call continues from the last
			// advanced page.
			startIndex = 1;
		}
		final String url = Config.GETUNUSEDREPORTLIST;
		String requestStr = HttpMapUtils.getBaoliaoList(channel, startIndex, pageSize);
		loadJsonPost(requestStr, url, listener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
				ListResponse response = baseResponse.getBody();
				List<BaoliaoInfo> list = response.getReportList();
				listener.loadDataListSuccess(list);
				// The page advances only after a non-empty reply. For example, refresh sends page
				// 1 and a 15-item reply moves startIndex to 2. If page 2 then comes back empty,
				// startIndex stays 2, so the next load asks for page 2 again.
				if (list != null && list.size() > 0) {
					startIndex++;
				}
			}
		});
	}

	/**
	 * 加载广告图
	 */
	public void loadPicDatas(int channel, final LoadDataListener<PictureInfo> loadDataListener) {
		final String url = Config.GETROLLINGPICTURELIST;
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

}
