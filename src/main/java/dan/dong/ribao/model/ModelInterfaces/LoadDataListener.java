/*
 * Returns loaded data to the caller as a list, one item, or an error.
 */
package dan.dong.ribao.model.ModelInterfaces;

import java.util.List;

public interface LoadDataListener<T>{

    void loadDataListSuccess(List<T> items);
    void loadDataSuccess(T item);              //此函数将数据交给presenter
    void loadDataFail(int errorNo,String message);
}
