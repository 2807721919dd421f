/*
 * Reports a submit's result: a success message, or a failure given as code plus text or as an
 * ErrorMessge.
 */
package dan.dong.ribao.model.ModelInterfaces;

import dan.dong.ribao.model.entity.ErrorMessge;

public interface SubmitListener
{

    void submitDataSuccess(String message);

    void submitDataFail(int errorCode, String message);

    void submitDataFail(ErrorMessge error);

}
