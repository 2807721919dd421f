/*
 * Drives three screens through three constructors: home, personal info and about, each setting
 * only the fields its screen uses. On the home screen, initListener creates the listeners first
 * and the models are then built around them. Menu results fill the top tab adapter and the view
 * pager, and version results go to checkVersion. checkVersion compares the server version code
 * with the installed one and shows the update dialog on the about view when that view is set, and
 * otherwise on the home view. modify sends edited user details to HomeModel with its own
 * callbacks.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import dan.dong.ribao.adapters.TopTabAdapter;
import dan.dong.ribao.model.ModelInterfaces.LoadDataListener;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.AppVersionInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.model.impl.HomeModel;
import dan.dong.ribao.model.impl.MenuModel;
import dan.dong.ribao.model.impl.UpdateAppModel;
import dan.dong.ribao.ui.views.AboutView;
import dan.dong.ribao.ui.views.HomeView;
import dan.dong.ribao.ui.views.MyView;

import java.util.List;

/**
 * Description:主界面Presenter
 */
public class HomePresenter extends BasePresenter {
    HomeView mHomeView;
    Context mContext;
    HomeModel mHomeModel;
    MyView myView;
    LoadDataListener mMenuListener;
    LoadDataListener mLoadPicsListener;
    LoadDataListener mUpdateVersionListener;
    UpdateAppModel updateAppModel;
    TopTabAdapter topTabAdapter;
    MenuModel menuModel;
    AboutView aboutView;

    /**
     * initListener has to run before menuModel and updateAppModel are built, because both receive
     * listener fields that are null until it runs.
     */
    public HomePresenter(Context context,HomeView view) {
        super(view);
        mHomeView=view;
        mContext=context;
        initListener();
        mHomeModel = new HomeModel();
        menuModel=new MenuModel(mMenuListener);
        updateAppModel=new UpdateAppModel(mUpdateVersionListener);
        topTabAdapter=new TopTabAdapter(context,true);
        view.setRecyclerAdapter(topTabAdapter);
    }

    /**
     * Only myView and mHomeModel are set here, so only modify and destory have what they need;
     * loadData needs the menuModel from the home constructor.
     */
    public HomePresenter(MyView view) {
        super(view);
        myView= view;
        mHomeModel = new HomeModel();
    }

    public HomePresenter(Context context,AboutView view) {
        super(view);
        aboutView=view;
        mContext=context;
        initListener();
        // The UpdateAppModel is not stored in a field; its results reach mUpdateVersionListener,
        // and because aboutView is set, checkVersion reports to the about screen.
        new UpdateAppModel(mUpdateVersionListener);
    }

    /**初始化监听
     */
    private void initListener() {
        mMenuListener = new LoadDataListener<MenuInfo>() {

            @Override
            public void loadDataFail(int errorCode, String error) {

            }

            @Override
            public void loadDataSuccess(MenuInfo obj) {

            }

            @Override
            public void loadDataListSuccess(List<MenuInfo> list) {
                // The tab strip and the pager both receive the same menu list.
                topTabAdapter.setList(true,list);
                mHomeView.initViewPaper(list);
            }
        };

        mUpdateVersionListener=new LoadDataListener<AppVersionInfo>() {
            @Override
            public void loadDataFail(int errorCode, String error) {

            }

            @Override
            public void loadDataSuccess(AppVersionInfo obj) {
                // A null version result is ignored and no message is shown.
                if(obj!=null){
                    checkVersion(obj.getVersion(),obj.getInstallUrl());
                }
            }

            @Override
            public void loadDataListSuccess(List<AppVersionInfo> list) {

            }
        };
    }

    public void modify(String mobile, String companyName
            , String companyCode, String uesrName) {
        // The submit dialog is hidden again on all three callback paths; on success the view also
        // refreshes its data.
        myView.showSubmitDialog();
        mHomeModel.updateInfoMations(mobile, companyName, companyCode, uesrName, new SubmitListener() {
            @Override
            public void submitDataSuccess(String message) {
                myView.showServerMessage(message);
                myView.setDataToView();
                myView.hideSubmitDialog();
            }

            @Override
            public void submitDataFail(int errorCode, String error) {
                myView.showServerMessage(error);
                myView.hideSubmitDialog();
            }

            @Override
            public void submitDataFail(ErrorMessge errorMessge) {
                myView.showServerMessage(errorMessge.message);
                myView.hideSubmitDialog();
            }
        });
    }


    /**
     * Example: server code 12 against installed code 11 shows the update dialog with downurl. Code
     * 11 against 11 shows the up-to-date message only on the about screen and does nothing on the
     * home screen. If the app's own package is not found, the stack trace is printed and nothing
     * is shown.
     */
    private void checkVersion(int versionCode,String downurl){
        PackageManager pm = mContext.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // 检查是否有新版本
            if (versionCode > pi.versionCode) {
                if (aboutView != null) {
                    aboutView.showUpdateAppDialog(downurl);
                } else
                    mHomeView.showUpdateAppDialog(downurl);
            } else {
                if (aboutView != null)
                    aboutView.showServerMessage("已经是最新版本");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        // Loads menus with the fixed argument 3; the results arrive at mMenuListener.
        menuModel.loadMenus(3);
    }


    @Override
    public void submit() {

    }

    @Override
    public void destory() {
        mHomeModel.destory();
    }
}
