/*
 * Adds to BaseView a setter that takes the MenuInfo list for a top menu.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.MenuInfo;

import java.util.List;

public interface CanReceiveView extends BaseView {
    void setTopMenuList(List<MenuInfo> datas);
}
