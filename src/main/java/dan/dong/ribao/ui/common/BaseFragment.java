package dan.dong.ribao.ui.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import dan.dong.ribao.ui.activitys.LoginActivity;

/**
 * Fragment基类: the subclass inflates its view in inflaterView; the views are bound right after,
 * then initData and initWidget run.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflaterView(inflater, container, savedInstanceState);
        // Views must be bound before initData and initWidget, which may use them.
        ButterKnife.inject(this, root);
        initData();
        initWidget(root);
        return root;
    }

    /**
     * initData runs before initWidget, so objects made here already exist when widgets are set up.
     */
    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    /**
     * Empty by default; a subclass overrides it to use the fragment itself as a click listener.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Called by the host activity when this fragment, hidden before, is shown again.
     */
    public void onChange() {
    }

    public void showSubmitDialog() {
        // instanceof is false for null, so these helpers do nothing while detached or hosted by
        // another activity type.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showSubmitDialog();
        }
    }

    public void hideSubmitDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideSubmitDialog();
        }
    }

    public void showServerMessage(String message) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showServerMessage(message);
        }
    }

    /**
     * Opens the login screen; the host activity stays open.
     */
    public void toLoginActivity() {
        // Call only while attached, since getActivity() gives the context for the Intent.
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
