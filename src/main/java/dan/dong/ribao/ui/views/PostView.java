/*
 * Adds a form contract to BaseView: a shared click listener and a list dialog with its item
 * handler; text setters such as setZhiCheng, setAge, setXueLi and setXinZi; getters that read back
 * the overtime, address, age, number and money text; a success callback with a message; and
 * showToash for short notices.
 */
package dan.dong.ribao.ui.views;

import android.view.View;

import dan.dong.ribao.ui.dialogs.ListDialogOnclickListener;
import dan.dong.ribao.ui.dialogs.ListDialogOption;

import java.util.List;

public interface PostView extends BaseView {
    void setOnclickListener(View.OnClickListener onclickListener);
    void setDatasAndItemClick(List<ListDialogOption> datas, ListDialogOnclickListener itemClick);
    void setZhiCheng(String zhiCheng);
    void setAge(String age);
    void setXueLi(String xueLi);
    void setGangWei(String gangWei);
    void setGongZuoJingYan(String gongZuoJingYan);
    void setZhuCeQingKuang(String zhuCeQingKuang);
    void setDiZhi(String diZhi);
    void setZhuanJianZhi(String zhuanJianZhi);
    void submitDataSuccess(String msg);
    String getOverTimeText();
    String getAddressText();
    String getAgeText();
    String getNumText();
    String getMoneyText();
    void setJieZhiShiJian(String jieZhiShiJian);
    void setZhuanYe(String zhuanYe);
    void showToash(String msg);
    void setXinZi(String xinZi);
    void setRenShu(String renShu);
}
