/*
 * Drives the address screens in one of three modes, chosen by which constructor runs: a city list
 * view, a plain base view, or an address preview view. Each constructor builds an AddressModel
 * with this presenter as its callback listener. City loading and search results therefore come
 * back through loadCitySuccess and searchCitySuccess, which write into the city list view. Address
 * detail lookups use a one-off listener that writes into the preview view, and submit passes its
 * arguments and the caller's listener straight to the model.
 */
package dan.dong.ribao.presenter;

import android.content.Context;

import dan.dong.ribao.adapters.CityRecyclerAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.AddressResponse;
import dan.dong.ribao.model.impl.AddressModel;
import dan.dong.ribao.ui.views.AddressPreviewView;
import dan.dong.ribao.ui.views.AddressView;
import dan.dong.ribao.ui.views.BaseView;

import java.util.List;

public class AddressPresenter extends BasePresenter implements AddressModel.ModelCallBackListener,LoadDataListener {

    /**
     * Set only by the AddressView constructor, yet loadData, loadCitySuccess and searchCitySuccess
     * all call it, so those methods need that constructor.
     */
    AddressView mAddressView;
    Context mContext;
    AddressPreviewView mAddressPreviewView;
    AddressModel addressModel;
    BaseView mBaseView;

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }

    @Override
    public void loadData() {
        // The dialog opened here is closed by loadCitySuccess once the model reports the city
        // adapter.
        mAddressView.showSubmitDialog();
        addressModel.loadCityDatas(this);
    }

    public AddressPresenter(Context context, AddressView addressView) {
        super(addressView);
        mContext = context;
        addressModel = new AddressModel(this);
        mAddressView = addressView;
    }

    public AddressPresenter(Context context, BaseView baseView) {
        super(baseView);
        mContext = context;
        addressModel = new AddressModel(this);
        mBaseView = baseView;
    }

    public AddressPresenter(Context context, AddressPreviewView addressView) {
        super(addressView);
        mContext = context;
        addressModel = new AddressModel(this);
        mAddressPreviewView = addressView;
    }

    /**
     * Nothing is returned here; the search adapter reaches the view through searchCitySuccess.
     */
    public void toSearchCity(String content){
        addressModel.toSearchCity(content);
    }

    @Override
    public void loadCitySuccess(CityRecyclerAdapter cityRecyclerAdapter) {
        mAddressView.hideSubmitDialog();
        mAddressView.setCityRecyclerAdapter(cityRecyclerAdapter);
    }

    @Override
    public void searchCitySuccess(CityRecyclerAdapter cityRecyclerAdapter) {
        mAddressView.setSearchCityRecyclerAdapter(cityRecyclerAdapter);
    }

    /**
     * Needs the AddressPreviewView constructor; on failure the dialog opened here is hidden and
     * the error shown.
     */
    public void getAddressDetail(int id){
        mAddressPreviewView.showSubmitDialog();
        addressModel.getAddressDetail(id, new LoadDataListener<AddressResponse>() {
            @Override
            public void loadDataFail(int errorCode, String error) {
                // Delegates to the presenter's own loadDataFail, inherited from BasePresenter, so
                // an error code of 200200 also leads to the login screen.
                AddressPresenter.this.loadDataFail(errorCode, error);
            }

            @Override
            public void loadDataSuccess(AddressResponse obj) {
                mAddressPreviewView.hideSubmitDialog();
                mAddressPreviewView.setAddressDetail(obj.getAddressBook(),obj.getPrivateList(),obj.getPublicList());
            }

            @Override
            public void loadDataListSuccess(List list) {

            }
        });
    }

    /**
     * This presenter's own submit callbacks are not involved; the outcome goes only to the
     * listener passed in.
     */
    public void submit(AddressInfo addressInfo, String privateConent, String publicContent, SubmitListener submitListener) {
        addressModel.submit(addressInfo,privateConent, publicContent, submitListener);
    }

}
