/*
 * Adds a success callback, a CheckCode trigger, and getters for the mobile, the entered code value
 * and its CodeValue type.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.CodeValue;

public interface CheckCodeView extends BaseView {
    void checkCodeSuccess();
    void CheckCode();
    String getMobile();
    String getCodeValue();
    CodeValue getCodeValueType();
}
