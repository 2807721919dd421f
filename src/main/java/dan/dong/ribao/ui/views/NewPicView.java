/*
 * Adds to BaseView a callback that receives one PicNewsResponse.InfoDetail on success.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.PicNewsResponse;

public interface NewPicView extends BaseView {
    void getPicSuccess(PicNewsResponse.InfoDetail picNews);
}
