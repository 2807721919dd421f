/*
 * Adds to BaseView a setter for the top menu's MenuInfo list.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.MenuInfo;

import java.util.List;

public interface NewsView extends BaseView {
    void setTopMenuList(List<MenuInfo> datas);
}
