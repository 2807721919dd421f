/*
 * Loads one level of menu entries, either by parent id or by keyword search, and shows them on the
 * level view. Each result replaces menuInfos, and a new MenuAdapter is built and attached. When
 * the first result is non-empty, isLast is taken from its first entry's picture URL, and that flag
 * is reused for every later adapter.
 */
package dan.dong.ribao.presenter;

import android.content.Context;
import android.text.TextUtils;

import dan.dong.ribao.adapters.MenuAdapter;
import dan.dong.ribao.model.entity.MenuInfo;
import dan.dong.ribao.model.impl.MenuModel;
import dan.dong.ribao.ui.views.MenuLevelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:菜单加载Presenter
 */
public class MenuPresenter extends BasePresenter<MenuInfo> {
    /**
     * The field initializer hands this to the model before the constructor body runs; the model
     * reports its lists to loadDataListSuccess.
     */
    MenuModel mMenuModel = new MenuModel(this);
    List<MenuInfo> menuInfos;
    MenuAdapter mMenuAdapter;
    Context mContext;
    MenuAdapter.ItemClickListener itemClickListener;
    MenuLevelView menuLevelView;
    boolean isLast;

    public MenuPresenter(Context context,MenuLevelView recyclerListView,MenuAdapter.ItemClickListener itemClickListener) {
        super(recyclerListView);
        mContext=context;
        this.itemClickListener=itemClickListener;
        menuLevelView=recyclerListView;
        menuInfos=new ArrayList<>();
    }

    @Override
    public void loadData() {

    }

    public void loadDatas(MenuInfo menuInfo) {
        menuLevelView.showSubmitDialog();
        // Requests the children of the given entry by its id.
        mMenuModel.loadMenus(menuInfo.getId());
    }

    public void searchDatas(int pid,String keyWord) {
        mMenuModel.searchChannelList(pid, keyWord);
    }

    @Override
    public void loadDataListSuccess(List<MenuInfo> list) {
        super.loadDataListSuccess(list);
        menuInfos.clear();
        if (list != null)  menuInfos.addAll(list);
        // Example: a first result of three entries whose first has an empty picUrl sets isLast to
        // true and tells the view it is the last level. Later results take the else branch and
        // keep that isLast, which is never reset to false. An empty first result also takes the
        // else branch and creates mMenuAdapter, so no later result decides isLast.
        if (mMenuAdapter == null&&menuInfos.size()>0) {
            //判断下一级是否有子节点
            MenuInfo menuInfo=list.get(0);
            if(TextUtils.isEmpty(menuInfo.getPicUrl()))
                isLast=true;
            mMenuAdapter = new MenuAdapter(mContext, menuInfos, itemClickListener, isLast);
            menuLevelView.setRecyclerAdapter(mMenuAdapter);
            menuLevelView.isLastLevel(isLast);
        }else{
            mMenuAdapter=new MenuAdapter(mContext,menuInfos,itemClickListener,isLast);
            menuLevelView.setRecyclerAdapter(mMenuAdapter);
        }
    }

    @Override
    public void destory() {

    }

    @Override
    public void submit() {

    }
}
