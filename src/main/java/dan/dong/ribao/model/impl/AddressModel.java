/*
 * Caches the server's address-book list in the local KJDB table and serves it to a view layer as a
 * CityRecyclerAdapter. It also reads one entry's detail and adds or updates entries on the server.
 * Loading runs loadCityDatas and, on success, saveCitys, whose background thread clears the table,
 * saves each entry with a pinyin column and posts to handler; handler then reloads all rows, sorts
 * them and hands the adapter to backListener. Searching queries the same table by name or pinyin
 * substring and answers synchronously. Detail and submit requests take the user id from the first
 * stored UserInfo row, or -1 when there is none.
 */
package dan.dong.ribao.model.impl;

import android.os.Handler;
import android.os.Message;

import dan.dong.ribao.adapters.CityRecyclerAdapter;
import dan.dong.ribao.model.BaseModel;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.AddressResponse;
import dan.dong.ribao.model.entity.BaseResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.utils.Config;
import dan.dong.ribao.utils.HttpMapUtils;
import dan.dong.ribao.utils.ParserHelper;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import org.kymjs.kjframe.KJDB;

public class AddressModel extends BaseModel {
	CityRecyclerAdapter adapter;
	/**
	 * Set only by the ModelCallBackListener constructor. loadCitys and getCity_result call it with
	 * no null check, so an instance built any other way can't load or search cities.
	 */
	ModelCallBackListener backListener;
	UpdateAddressListener updateAddressListener;
	
	public AddressModel() {

	}
	
	public AddressModel(ModelCallBackListener backListener) {
		this.backListener = backListener;
	}

	public interface ModelCallBackListener{
		void loadCitySuccess(CityRecyclerAdapter adapter);
		void searchCitySuccess(CityRecyclerAdapter adapter);
	}
	
	public AddressModel(UpdateAddressListener updateAddressListener) {
		this.updateAddressListener = updateAddressListener;
	}
	
	public interface UpdateAddressListener{
		void upProgress(int progress);
	}
	
	public void toSearchCity(String param) {
		getCity_result(param);
	}
	
	/**
	 * This onSuccess never calls listener with the parsed data. The list is cached by saveCitys,
	 * and the result arrives later through backListener.loadCitySuccess.
	 */
	public void loadCityDatas(final LoadDataListener listener) {
	      String url = Config.GETADDRESSBOOKLIST;
	      String requestStr = HttpMapUtils.getAddressBookList(3);
	       
	      loadJsonPost(requestStr, url, listener, new HttpContentListener() {
	    	  @Override
	    	  public void onSuccess(String t) {
	    		  BaseResponse<AddressResponse> baseResponse = ParserHelper.fromJson(t, AddressResponse.class);
	    		  AddressResponse response = baseResponse.getBody();
	    		  saveCitys(response.getList());
	    	  }
	      });
	}

	/**
	 * 获取地址簿详情
	 * @param id
	 * @param listener
	 */
	public void getAddressDetail(int id, final LoadDataListener listener) {
		String url = Config.GETADDRESSBOOKDETAILBYID;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户id
		int userId = -1;
		if (users != null && users.size() > 0) {
			userId = users.get(0).getUserId();
		}
		
		String requestStr = HttpMapUtils.getIdAndUserID(id, userId);
		
		loadJsonPost(requestStr, url, listener, new HttpContentListener() {

			@Override
			public void onSuccess(String t) {
				BaseResponse<AddressResponse> baseResponse = ParserHelper.fromJson(t, AddressResponse.class);
				AddressResponse response = baseResponse.getBody();
				listener.loadDataSuccess(response);
			}
		});
		
	}
	
	/**
	 * 判断是提交还是更新记录
	 * @param addressInfo
	 * @param submitListener
	 */
	public void submit(AddressInfo addressInfo, String privateConent, String publicConent, final SubmitListener submitListener) {
		String url = Config.MODIFYADDRESSBOOK;
		KJDB kjdb = KJDB.create();
		List<UserInfo> users = kjdb.findAll(UserInfo.class);//获取用户id
		int userId = -1;
		if (users != null && users.size() > 0) {
			userId = users.get(0).getUserId();
		}
		String requestStr = HttpMapUtils.getAddressDetailMap(userId, addressInfo, privateConent, publicConent);
		// An id of 0 marks an entry not yet on the server, so the same request body goes to
		// ADDADDRESSBOOK instead of MODIFYADDRESSBOOK.
		if (addressInfo.getId() == 0) {
			submitJsonPost(requestStr, Config.ADDADDRESSBOOK, submitListener);
		} else {
			submitJsonPost(requestStr, url, submitListener);
		}
	}
	
	/**
	 * Created with no Looper argument, so it binds to the thread that constructs the model. This
	 * brings loadCitys and its callback back onto that thread after the save thread finishes;
	 * msg.what is not checked.
	 */
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			loadCitys();
		};
	};
	
	private void loadCitys() {
		allCity_lists = getCityList();//获得原始列表
		Collections.sort(allCity_lists, comparator);
		adapter = new CityRecyclerAdapter(allCity_lists);
		backListener.loadCitySuccess(adapter);
	}
	
	private void getCity_result(String cityName) {
		KJDB kjdb = KJDB.create();
		// 转义双引号，避免破坏查询语句
		String safeName = cityName == null ? null : cityName.replace("\"", "\"\"");
		// Matches substrings in either column. For input bei the clause is name like "%bei%" or
		// pinyin like "%bei%", and a null name is concatenated as the text null.
		String whereStr = "name like "+"\"%" + safeName +"%\"" + " or "+ "pinyin like "+ "\"%" + safeName +"%\"";
		List<AddressInfo> city_lists = kjdb.findAllByWhere(AddressInfo.class, whereStr);
		CityRecyclerAdapter adapter = new CityRecyclerAdapter(city_lists, true);
		backListener.searchCitySuccess(adapter);
	}
	
	private void saveCitys(List<AddressInfo> list) {
		new Thread(new SaveCitysRunable(list)).start();
	}
	
	class SaveCitysRunable implements Runnable{
		
		List<AddressInfo> list;
		public SaveCitysRunable(List<AddressInfo> list) {
			super();
			this.list = list;
		}
		
		@Override
		public void run() {
			KJDB kjdb = KJDB.create();
			kjdb.deleteByWhere(AddressInfo.class, "");//先清空之前的数据
			for (int i = 0; i < list.size(); i++) {
				AddressInfo cityInfo = list.get(i);
				cityInfo.setSaveId(cityInfo.getId()); //将服务器端的id保存为saveId
				// Only the name's first character is converted, so an entry named 北京 stores BEI,
				// and a search for BEI finds every entry whose first syllable is BEI.
				cityInfo.setPinYin(turnToPinyin(cityInfo.getName())); //添加拼音列
				kjdb.save(list.get(i));
			}
			// Posted only after every row is saved, so loadCitys reads the complete new table.
			Message msg = new Message();
			msg.what=1;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * Returns the uppercase, toneless pinyin of the first character, taking the first reading when
	 * a character has several. An empty name, a character pinyin4j can't convert (such as a Latin
	 * letter), or a format exception all give #.
	 */
	private String turnToPinyin(String cityName) {
		char[] nameChars = cityName.toCharArray();
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        //设置汉字拼音输出的格式
        format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_U_UNICODE);
        String[] strings = null;
		try {
			if (nameChars.length > 0) strings = PinyinHelper.toHanyuPinyinStringArray(nameChars[0], format);
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			e.printStackTrace();
		}
        if(strings==null||strings.length==0){
            return "#";
        }else{
            return strings[0];
        }
	}

    private List<AddressInfo> allCity_lists;//所有城市列表
    /**
     * Orders by the first letter of the pinyin only. BEI and BAO compare equal and keep their
     * stored order, because Collections.sort is stable; # sorts before A to Z because its
     * character code is lower.
     */
    Comparator comparator = new Comparator<AddressInfo>() {

        @Override
        public int compare(AddressInfo o1, AddressInfo o2) {
            if (o1.getPinYin().substring(0, 1).compareTo(o2.getPinYin().substring(0, 1)) < 0) {
                return -1;
            } else if (o1.getPinYin().substring(0, 1).compareTo(o2.getPinYin().substring(0, 1)) > 0) {
                return 1;
            } else {
                return o1.getPinYin().substring(0, 1).compareTo(o2.getPinYin().substring(0, 1));
            }
        }
    };
    

    /**
     * 获取城市列表
     * @return
     */
    private List<AddressInfo> getCityList() {
        KJDB kjdb = KJDB.create();
        return kjdb.findAll(AddressInfo.class);
    }
}
