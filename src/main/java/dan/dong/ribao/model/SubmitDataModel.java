/*
 * Contract for models that send data and report the outcome to the given SubmitListener.
 */
package dan.dong.ribao.model;

import dan.dong.ribao.model.ModelInterfaces.SubmitListener;

public interface SubmitDataModel
{
    /**
     * 上传数据
     * @param submitListener
     * @param params
     */
    void submitDatas(SubmitListener submitListener, String... params);
}
