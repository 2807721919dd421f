/*
 * Shows one contact's details and notes, loaded by AddressPresenter for the id in the "addressid"
 * extra, and sends the edit button to a full editor or to a public-notes-only editor. initData
 * fetches the detail, and the presenter calls setAddressDetail, which fills the TextViews and
 * stores mAddressInfo for the edit button. When an editor returns OK the detail is fetched again.
 * hasChange records whether any editor reported a change, so that leaving the screen passes
 * RESULT_OK back to the caller.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.AddressResponse;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.presenter.AddressPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.views.AddressPreviewView;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class PreViewAddressActivity extends BaseActivity implements AddressPreviewView {

    @InjectView(R.id.name_tv)
    TextView nameTv;
    @InjectView(R.id.company_tv)
    TextView companyTv;
    @InjectView(R.id.duty_tv)
    TextView dutyTv;
    @InjectView(R.id.sex_tv)
    TextView sexTv;
    @InjectView(R.id.tel_tv)
    TextView telTv;
    @InjectView(R.id.phone_tv)
    TextView phoneTv;
    @InjectView(R.id.wx_tv)
    TextView wxTv;
    @InjectView(R.id.qq_tv)
    TextView qqTv;
    @InjectView(R.id.email_tv)
    TextView emailTv;
    @InjectView(R.id.address_tv)
    TextView addressTv;
    @InjectView(R.id.permark_tv)
    TextView permarkTv;
    @InjectView(R.id.commark_tv)
    TextView commarkTv;

    /**
     * -1 when the launching intent has no "addressid" extra; initWidget then sets an add-contact
     * title.
     */
    int addressId;
    AddressPresenter addressPresenter;
    /**
     * Once any editor returns haschange true, this stays true for the rest of the activity's life.
     */
    boolean hasChange = false;
    AddressInfo mAddressInfo;

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_preview);
    }

    public void onTitleRightBtnClick(View view) {
        Intent intent = new Intent();
        KJDB kjdb = KJDB.create();
        List<UserInfo> users = kjdb.findAll(UserInfo.class);
        // Nothing is opened until setAddressDetail has run, or with no stored UserInfo row. Only
        // the owner gets the full editor with both note texts; anyone else can only edit public
        // notes by id.
        if (mAddressInfo == null || users.isEmpty()) {
            return;
        }
        // Only the first stored UserInfo row is compared with the address's operator.
        if (mAddressInfo.getOpUser() == users.get(0).getUserId()) {//公共的只能编辑公共备注
            intent.setClass(this, CreateEditAddressActivity.class);
            intent.putExtra("addressinfo", mAddressInfo);
            // The editor gets the note strings exactly as shown, including the trailing 、
            // separators that setAddressDetail adds.
            String privateContent = permarkTv.getText().toString();
            String publicContent = commarkTv.getText().toString();
            intent.putExtra("privatecontent", privateContent);
            intent.putExtra("publiccontent", publicContent);
        } else {
            intent.setClass(this, EditPublicNotesActivity.class);
            intent.putExtra("id", mAddressInfo.getId());
        }
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            // An editor returning RESULT_OK must supply a data Intent; a missing "haschange" extra
            // counts as false.
            hasChange = hasChange || data.getBooleanExtra("haschange", false);
            addressPresenter.getAddressDetail(addressId);
        }
    }

    @Override
    public void initData() {
        super.initData();
        addressId = getIntent().getIntExtra("addressid", -1);
        addressPresenter = new AddressPresenter(this, this);
        addressPresenter.getAddressDetail(addressId);
    }

    @Override
    public void onBackPressed() {
        // Without a change the result stays at the Activity default, so the caller does not see
        // RESULT_OK.
        if (hasChange)
            setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onTitleLeftBtnClick(View view) {
        // Going through onBackPressed makes the title's back button report hasChange as well.
        onBackPressed();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        if (-1 == addressId) {
            mTitle.setMiddleTitleText("新增联系人");
        }

    }

    @Override
    public void setAddressDetail(AddressInfo addressInfo, List<AddressResponse.MarkInfo> privateList, List<AddressResponse.MarkInfo> publicList) {
        mAddressInfo = addressInfo;
        nameTv.setText(addressInfo.getName());
        companyTv.setText(addressInfo.getDepartmentName());
        dutyTv.setText(addressInfo.getJob());
        // Any sex value other than "1", including null, shows the second label.
        if ("1".equals(addressInfo.getSex()))
            sexTv.setText("男");
        else
            sexTv.setText("女");
        telTv.setText(addressInfo.getTel());
        phoneTv.setText(addressInfo.getPhone());
        wxTv.setText(addressInfo.getWechat());
        qqTv.setText(addressInfo.getQq());
        emailTv.setText(addressInfo.getEmail());
        addressTv.setText(addressInfo.getAddress());
        // Empty unless privateList is non-null, whose note text then overwrites it.
        permarkTv.setText("");
        if (privateList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            // Each non-empty note is followed by 、, so the notes ["a", "", "b"] display as "a、b、",
            // and an empty list displays an empty string.
            for (AddressResponse.MarkInfo markInfo : privateList) {
                if (!TextUtils.isEmpty(markInfo.getContent())) {
                    stringBuilder.append(markInfo.getContent()).append("、");
                }
            }
            permarkTv.setText(stringBuilder.toString());
        }
        // Unlike permarkTv, commarkTv is not cleared first, so a null publicList leaves the text
        // from the previous call.
        if (publicList != null) {
            StringBuilder stringBuilder = new StringBuilder();
            for (AddressResponse.MarkInfo markInfo : publicList) {
                if (!TextUtils.isEmpty(markInfo.getContent())) {
                    stringBuilder.append(markInfo.getContent()).append("、");
                }
            }
            commarkTv.setText(stringBuilder.toString());
        }

    }
}
