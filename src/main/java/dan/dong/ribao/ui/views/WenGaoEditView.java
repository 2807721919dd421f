/*
 * Adds save and send callbacks, a shared failure callback, a getter for the WenGaoInfo to submit,
 * and picture download success (with the File) or failure.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.WenGaoInfo;

import java.io.File;

public interface WenGaoEditView extends BaseView {
    void saveSuccess();
    void sendSuccess();
    void sendOrSendFail();
    WenGaoInfo getSubmitData();
    void downPicSuccess(File file);
    void downPicFail();
}
