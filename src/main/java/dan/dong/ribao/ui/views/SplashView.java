/*
 * Adds callbacks that take a PictureInfo list for the indicators and for the splash images, plus
 * an auto-login result flag.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.PictureInfo;

import java.util.List;

public interface SplashView extends BaseView {
    void addIndicator(List<PictureInfo> picList);
    void loadSpashImage(List<PictureInfo> picList);
    void autoLoginComplete(boolean isSuccess);
}
