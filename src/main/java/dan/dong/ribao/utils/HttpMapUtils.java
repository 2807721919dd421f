/*
 * Builds the JSON request bodies for the app's server calls: each public static method puts its
 * arguments, and sometimes fixed values, into a new HashMap under fixed key names and passes it to
 * map2Json, which serializes it with Gson and logs the result. No state is shared between calls
 * and no call order is needed. Integer arguments become JSON numbers and String arguments become
 * JSON strings, so the Java type of a parameter decides how the server receives it. Several
 * builders write cityId as the constant 3. Three builders leave a key out in a stated case.
 */
package dan.dong.ribao.utils;

import android.text.TextUtils;

import com.google.gson.Gson;

import dan.dong.ribao.model.entity.AddressInfo;

import java.util.HashMap;
import java.util.List;

public class HttpMapUtils {
	/**
	 * Serializes the map with a new Gson instance on every call and logs the JSON under the tag
	 * "HttpMapUtils" before returning it. Because the map is a HashMap, the order of keys in the
	 * JSON follows hash iteration, not the order of the put calls. With Gson's default settings,
	 * entries whose value is null are left out, so a null String argument drops its key instead of
	 * sending null.
	 */
	public static String map2Json(HashMap<String, Object> requestMap) {
		Gson gson = new Gson();
		String json = gson.toJson(requestMap);
		MyLog.i("HttpMapUtils", "json == " + json);
		return json;
	}

	/**
	 * Both values are sent as JSON strings, so a code with leading zeros such as "0123" keeps
	 * them.
	 */
	public static String getVerificationCodeMap(String mobile, String code) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("mobile", mobile);
		requestMap.put("code", code);
		return map2Json(requestMap);
	}

	/**
	 * Reads parameters by position 0 to 4: mobile, name, companyName, companyCode, passWord. Fewer
	 * than five arguments throws ArrayIndexOutOfBoundsException.
	 */
	public static String getRegistInfo(String... parameters) {
		// The key here is passWord, not the password key used by getLoginInfo, so the two bodies
		// cannot be swapped.
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("mobile", parameters[0]);
		requestMap.put("name", parameters[1]);
		requestMap.put("companyName", parameters[2]);
		requestMap.put("companyCode", parameters[3]);
		requestMap.put("passWord", parameters[4]);
		return map2Json(requestMap);
	}

	/**
	 * All six values come from the caller and are sent as strings under their own names; nothing
	 * is read from the platform here.
	 */
	public static String getLoginInfo(String username, String password, String device, String os, String phoneModel, String osVersion) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("username", username);
		requestMap.put("password", password);
		requestMap.put("device", device);
		requestMap.put("os", os);
		requestMap.put("phoneModel", phoneModel);
		requestMap.put("osVersion", osVersion);
		return map2Json(requestMap);
	}

	/**
	 * Takes no arguments, so the body is always {"cityId":3}.
	 */
	public static String getStartAdPictureListMap() {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("cityId", 3);
		return map2Json(requestMap);
	}

	public static String getPidMap(int pid) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("pid", pid);
		return map2Json(requestMap);
	}

	public static String getSearchChannelListMap(int pid, String keyWord) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("pid", pid);
		requestMap.put("keyWord", keyWord);
		return map2Json(requestMap);
	}

	public static String getFristPageInfoListMap(int size, int cityId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("size", size);
		requestMap.put("cityId", cityId);
		return map2Json(requestMap);
	}

	/**
	 * For example, (2, 0, 20) gives a body with channel 2, start 0, size 20 and the fixed cityId
	 * 3.
	 */
	public static String getInfoList(int channel, int start, int size) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("channel", channel);
		requestMap.put("cityId", 3);
		return map2Json(requestMap);
	}

	public static String getBaoliaoList(int channel, int start, int size) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("cityId", 3);
		return map2Json(requestMap);
	}

	/**
	 * Adds userId to the start, size and fixed cityId 3 that getBaoliaoList also sends.
	 */
	public static String getMyBaoliaoList(int channel, int start, int size, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("cityId", 3);
		requestMap.put("userId", userId);
		return map2Json(requestMap);
	}

	public static String getCommentListMap(int start, int size, int contentId, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("userId", userId);
		requestMap.put("contentId", contentId);
		return map2Json(requestMap);
	}

	public static String getBaoliaoListMap(int start, int size, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("userId", userId);
		return map2Json(requestMap);
	}

	public static String getMyCommentListMap(int start, int size, int userId, int cityId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		requestMap.put("userId", userId);
		requestMap.put("cityId", cityId);
		return map2Json(requestMap);
	}

	public static String getPostListMap(int start, int size) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("start", start);
		requestMap.put("size", size);
		return map2Json(requestMap);
	}

	public static String getContentListMap(int pid, int type, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("pid", pid);
		requestMap.put("type", type);
		requestMap.put("userId", userId);
		return map2Json(requestMap);
	}

	public static String getCommitResultMap(int contentId, int userId, int clickType) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("contentId", contentId);
		requestMap.put("userId", userId);
		requestMap.put("clickType", clickType);
		return map2Json(requestMap);
	}

	/**
	 * fileList is serialized as a JSON array of numbers, for example [12,15]. An empty list gives
	 * [], and a null list leaves the key out.
	 */
	public static String getAddCommenttMap(int contentId, String inputContent, List<Integer> fileList) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("contentId", contentId);
		requestMap.put("content", inputContent);
		requestMap.put("fileList", fileList);
		return map2Json(requestMap);
	}

	public static String getAddBaoLiaoMap(int cityId, String userName, String content, String adress, List<Integer> fileList, String title) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("cityId", 3);
		requestMap.put("userName", userName);
		requestMap.put("content", content);
		requestMap.put("adress", adress);
		requestMap.put("fileList", fileList);
		requestMap.put("title", title);
		return map2Json(requestMap);
	}
	public static String getCommentid(int commentId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("commentId", commentId);
		return map2Json(requestMap);
	}

	/**
	 * checked is an int, so it is sent as a number such as 1, not as a JSON boolean.
	 */
	public static String getOKCommentid(int commentId, int checked) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("commentId", commentId);
		requestMap.put("checked", checked);
		return map2Json(requestMap);
	}

	public static String getContent(int contentId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("contentId", contentId);
		return map2Json(requestMap);
	}

	public static String getIdAndUserID(int id, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("id", id);
		requestMap.put("userId", userId);
		return map2Json(requestMap);
	}

	/**
	 * addressInfo must not be null, because its getters are called without a check.
	 */
	public static String getAddressDetailMap(int userId, AddressInfo addressInfo, String privateContent, String publicContent) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		// An id of 0 leaves the id key out of the body. Any other id, including a negative one, is
		// sent.
		if (addressInfo.getId() != 0) {
			requestMap.put("id", addressInfo.getId());
		}
		requestMap.put("cityId", 3);
		requestMap.put("name", addressInfo.getName());
		requestMap.put("departmentName", addressInfo.getDepartmentName());
		requestMap.put("job", addressInfo.getJob());
		// Calling equals on the literal keeps a null getSex() from throwing. Only an exact match
		// sends "2"; any other value, including null or an empty string, sends "1". In both cases
		// sex goes out as a string, not a number.
		if ("\u5973".equals(addressInfo.getSex())) {
			requestMap.put("sex", "2");
		} else {
			requestMap.put("sex", "1");
		}
		requestMap.put("phone", addressInfo.getPhone());
		requestMap.put("tel", addressInfo.getTel());
		requestMap.put("wechat", addressInfo.getWechat());
		requestMap.put("qq", addressInfo.getQq());
		requestMap.put("email", addressInfo.getEmail());
		requestMap.put("address", addressInfo.getAddress());
		requestMap.put("userId", userId);
		// The two notes strings go under privateNotes and publicNotes. A null note is dropped by
		// map2Json.
		requestMap.put("privateNotes", privateContent);
		requestMap.put("publicNotes", publicContent);
		return map2Json(requestMap);
	}

	/**
	 * finishWork, getIdMap and getIdHttp all build the same {"id":n} body.
	 */
	public static String finishWork(int id) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("id", id);
		return map2Json(requestMap);
	}

	public static String getIdMap(int id) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("id", id);
		return map2Json(requestMap);
	}

	/**
	 * Only phone and passWord are sent. The key is phone here, while the registration builders use
	 * mobile.
	 */
	public static String getChangePassMap(String phone, String passWord) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("passWord", passWord);
		requestMap.put("phone", phone);
		return map2Json(requestMap);
	}

	/**
	 * userName is sent under the key name, the same key getRegistInfo uses.
	 */
	public static String getModifyInfo(String mobile, String companyName, String companyCode, String userName) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("companyName", companyName);
		requestMap.put("mobile", mobile);
		requestMap.put("companyCode", companyCode);
		requestMap.put("name", userName);
		return map2Json(requestMap);
	}

	public static String getPices(int channel, int cityId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("channel", channel);
		requestMap.put("cityId", cityId);
		return map2Json(requestMap);
	}

	public static String getAddressBookList(int cityId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("cityId", cityId);
		return map2Json(requestMap);
	}

	public static String getIdHttp(int id) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("id", id);
		return map2Json(requestMap);
	}

	public static String getOptionMap(String opinion) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("opinion", opinion);
		return map2Json(requestMap);
	}

	public static String getErrorMap(String content, int contentId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("content", content);
		requestMap.put("contentId", contentId);
		return map2Json(requestMap);
	}

	/**
	 * publicNotes is put only when content is neither null nor empty, as judged by
	 * TextUtils.isEmpty. Passing "" therefore sends only userId and id, with no publicNotes key at
	 * all.
	 */
	public static String getPublicNotesMap(String content, int id, int userId) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		if (!TextUtils.isEmpty(content)) {
			requestMap.put("publicNotes", content);
		}
		requestMap.put("userId", userId);
		requestMap.put("id", id);
		return map2Json(requestMap);
	}

	public static String getFlagMap(String flag, int id) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("flag", flag);
		requestMap.put("id", id);
		return map2Json(requestMap);
	}

	/**
	 * Sends thirteen fields plus an optional id. age, xz, rs, gzdd and endTime go out as strings,
	 * and the other eight values, userId included, go out as numbers.
	 */
	public static String getSubmitPostMap(int postId, String age, String xz, String rs, String gzdd, String endTime, int userId, int gw, int zy, int gzjy, int zc, int zcqk, int zjz, int xl) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		// A postId of -1 leaves id out. Any other value, including 0, is sent as id.
		if (postId != -1) {
			requestMap.put("id", postId);
		}
		requestMap.put("age", age);
		requestMap.put("gw", gw);
		requestMap.put("xz", xz);
		requestMap.put("rs", rs);
		requestMap.put("gzdd", gzdd);
		requestMap.put("endTime", endTime);
		requestMap.put("userId", userId);
		requestMap.put("zy", zy);
		requestMap.put("gzjy", gzjy);
		requestMap.put("zc", zc);
		requestMap.put("zcqk", zcqk);
		requestMap.put("zjz", zjz);
		requestMap.put("xl", xl);
		return map2Json(requestMap);
	}

	/**
	 * mobile comes from the caller, while appName is a fixed string literal sent with every
	 * request from this builder.
	 */
	public static String getRegistCode(String mobile) {
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("mobile", mobile);
		requestMap.put("appName", "\u793a\u4f8b\u5e94\u7528");
		return map2Json(requestMap);
	}

}
