/*
 * Adds getters for the name, company name and code, two password entries and the mobile, plus a
 * registration-success callback.
 */
package dan.dong.ribao.ui.views;

public interface RegistSettingView extends BaseView {
    String getName();
    String getCompanyName();
    String getCompanyCode();
    String getFirstPassWord();
    String getRepeatPassWord();
    String getMobile();
    void registerSuccess();
}
