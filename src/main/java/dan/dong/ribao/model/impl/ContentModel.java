/*
 * Loads a content list, sorts it by type and marks which items open a titled type group. It also
 * records whether any item is selected. That flag, hasClassifybtn, adds "reached" and "not
 * reached" entries to the filter options and is reported through showClassifyBtn. setFilterDatas
 * rebuilds a filtered copy locally, with no request. Order matters: getListOptions reads
 * hasClassifybtn, which only sort sets, so the two extra options appear only after a sort has seen
 * a selected item. The flag is only ever set to true.
 */
package dan.dong.ribao.model.impl;

import android.text.TextUtils;

import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.ContentInfo;
import dan.dong.ribao.model.entity.ContentResponse;
import dan.dong.ribao.model.entity.ListResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.dialogs.ListDialogOption;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.kymjs.kjframe.KJDB;

public class ContentModel extends BaseModel {
	/**
	 * ContentTypeAll, ContentTypeReached and ContentTypeNotReached are handled by name in
	 * setFilterDatas; any other filter value is compared to ContentInfo.getType().
	 */
	public final static int ContentTypeAll = 1001;// 全部
	public final static int ContentTypeSelected = 1002;// 精选
	public final static int ContentTypeDiamondVip = 1003;// 钻石会员
	public final static int ContentTypeReached = 1004;// 已达标
	public final static int ContentTypeNotReached = 1005;// 未达标

	/**
	 * 是否拥有分类按钮 已达标 未达标
	 */
	boolean hasClassifybtn = false;

	public interface ContentListener<T> extends LoadDataListener {
		void showClassifyBtn(boolean hasClassifybtn);
	}

	ContentListener<ContentInfo> mLoadListener;

	public ContentModel(ContentListener<ContentInfo> listener) {
		mLoadListener = listener;
	}

	/**
	 * 获取内容
	 */
	public void loadContents(int pid, int type) {
		final String url = Config.GETCONTENTLIST;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);
		// Expects at least one stored UserInfo; the first one supplies the user id.
		String requestJson = HttpMapUtils.getContentListMap(pid, type, users.get(0).getUserId());
		loadJsonPost(requestJson, url, mLoadListener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				BaseResponse<ContentResponse> baseResponse = ParserHelper.fromJson(t, ContentResponse.class);
				ContentResponse response = baseResponse.getBody();
				// sort reorders the list in place and calls showClassifyBtn, so the listener
				// receives showClassifyBtn before loadDataListSuccess.
				mLoadListener.loadDataListSuccess(sort(response.getContentList()));
			}
		});
	}

	/**
	 * 达标结果提交
	 */
	public void commitResult(int contentId, int clickType, SubmitListener listener) {
		final String url = Config.COMMITRESULT;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);
		String requestJson = HttpMapUtils.getCommitResultMap(contentId, users.get(0).getUserId(), clickType);
		submitJsonPost(requestJson, url, listener);
	}

	/**
	 * 获取分类
	 */
	public void getListOptions(final LoadDataListener<ListDialogOption> loadDataListener) {
		loadJsonGet(Config.GETTYPELIST, loadDataListener, new HttpContentListener() {
			@Override
			public void onSuccess(String t) {
				List<ListDialogOption> mOptions = new ArrayList<ListDialogOption>();
				BaseResponse<ListResponse> baseResponse = ParserHelper.fromJson(t, ListResponse.class);
				ListResponse response = baseResponse.getBody();
				// ContentTypeAll, ContentTypeReached and ContentTypeNotReached are the types that
				// setFilterDatas handles specially.
				mOptions.add(new ListDialogOption(ContentTypeAll, "全部"));// 手动添加ALL
				List<ListDialogOption> list = response.getTypeList();
				if (list != null) {
					mOptions.addAll(list);
				}
				if (hasClassifybtn) {
					mOptions.add(new ListDialogOption(ContentTypeReached, "已达标"));
					mOptions.add(new ListDialogOption(ContentTypeNotReached, "未达标"));
				}
				loadDataListener.loadDataListSuccess(mOptions);
			}
		});
	}

	/**
	 * 筛选数据
	 * 
	 * @param oldList
	 *            旧的数据
	 * @param fliterList
	 *            存放筛选后的数据
	 * @param type
	 *            筛选类型
	 */
	public void setFilterDatas(final List<ContentInfo> oldList, final List<ContentInfo> fliterList, int type) {
		// The target list is cleared first, so a null oldList leaves it empty. In that case sort
		// is not called and showClassifyBtn is not sent.
		fliterList.clear();
		if (oldList != null) {
			switch (type) {
			case ContentTypeAll:
				fliterList.addAll(oldList);
				break;
			case ContentTypeReached:
				for (ContentInfo contentInfo : oldList) {
					// Reached means result 1 on a selected item, and not reached means result 2 on
					// a selected item. Unselected items never appear under either filter.
					if (contentInfo.getResult() == 1 && contentInfo.isIsSelect()) {
						fliterList.add(contentInfo);
					}
				}
				break;
			case ContentTypeNotReached:
				for (ContentInfo contentInfo : oldList) {
					if (contentInfo.getResult() == 2 && contentInfo.isIsSelect()) {
						fliterList.add(contentInfo);
					}
				}
				break;
			default:
				// Any other type keeps items whose type equals it. For example, filtering by 7
				// keeps only items with getType() == 7.
				for (ContentInfo contentInfo : oldList) {
					if (contentInfo.getType() == type) {
						fliterList.add(contentInfo);
					}
				}
				break;
			}
			// Re-sorting the filtered list recomputes the title flags within it, so the first item
			// of each remaining group shows its title.
			sort(fliterList);
		}
	}

	/**
	 * 判断是否是管理员
	 * 
	 * @return
	 */
	public boolean checkIsAdmin() {
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);
		// A user counts as admin when vipType is 1. The first stored user is read, so one must
		// exist.
		return users.get(0).getVipType() == 1;
	}

	private List<ContentInfo> sort(List<ContentInfo> list) {
		// Collections.sort is stable, so items of the same type keep the order they arrived in.
		Collections.sort(list, new Comparator<ContentInfo>() {
			@Override
			public int compare(ContentInfo lhs, ContentInfo rhs) {
				return lhs.getType() > rhs.getType() ? 1 : (lhs.getType() < rhs.getType() ? -1 : 0);
			}
		});
		for (int i = 0; i < list.size(); i++) {
			ContentInfo contentInfo = list.get(i);
			// Any selected item turns the flag on for this instance.
			if (hasClassifybtn == false && contentInfo.isIsSelect() == true) {
				hasClassifybtn = true;
			}

			// The first item shows its group title only when its type name is not blank after
			// trimming.
			if (i == 0) {
				if (TextUtils.isEmpty(contentInfo.getTypeName().trim())) {
					contentInfo.setAllowShowTitle(false);
				} else {
					contentInfo.setAllowShowTitle(true);
				}
			} else {
				// A title shows where the type changes and the name is not blank. For example,
				// types [2, 2, 5] with non-blank names give titles on items 0 and 2 only.
				ContentInfo previousInfo = list.get(i - 1);
				if (contentInfo.getType() != previousInfo.getType()
						&& !TextUtils.isEmpty(contentInfo.getTypeName().trim())) {
					contentInfo.setAllowShowTitle(true);
				} else {
					contentInfo.setAllowShowTitle(false);
				}
			}
		}
		mLoadListener.showClassifyBtn(hasClassifybtn);
		return list;
	}
}
