/*
 * Adds to BaseView one callback that receives an AddressInfo and two separate lists of
 * AddressResponse.MarkInfo: the marks and the other marks.
 */
package dan.dong.ribao.ui.views;

import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.AddressResponse;

import java.util.List;

public interface AddressPreviewView extends BaseView {
    void setAddressDetail(AddressInfo info, List<AddressResponse.MarkInfo> markInfos, List<AddressResponse.MarkInfo> otherMarkInfos);
}
