/*
 * Edits a contact entry. When started with an addressinfo extra, the form is filled with that
 * entry plus its private and public notes; otherwise it starts empty for a new entry. The title's
 * right button copies the fields into an AddressInfo and submits it through AddressPresenter along
 * with both notes. Success returns RESULT_OK with haschange and finishes, while either failure
 * callback keeps the form open and shows the server message.
 */
package dan.dong.ribao.ui.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.ModelInterfaces.SubmitListener;
import dan.dong.ribao.model.entity.AddressInfo;
import dan.dong.ribao.model.entity.ErrorMessge;
import dan.dong.ribao.presenter.AddressPresenter;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.dialogs.BottomSingleDialog;
import dan.dong.ribao.ui.views.BaseView;

/**
 * Description:添加修改地址
 */
public class CreateEditAddressActivity extends BaseActivity implements BaseView {
    @InjectView(R.id.name_et)
    EditText nameEt;
    @InjectView(R.id.company_et)
    EditText companyEt;
    @InjectView(R.id.duty_et)
    EditText dutyEt;
    @InjectView(R.id.sex_et)
    TextView sexEt;
    @InjectView(R.id.tel_et)
    EditText telEt;
    @InjectView(R.id.phone_et)
    EditText phoneEt;
    @InjectView(R.id.wx_et)
    EditText wxEt;
    @InjectView(R.id.qq_et)
    EditText qqEt;
    @InjectView(R.id.email_et)
    EditText emailEt;
    @InjectView(R.id.address_et)
    EditText addressEt;
    @InjectView(R.id.permark_et)
    EditText permarkEt;
    @InjectView(R.id.commark_et)
    EditText commarkEt;
    AddressPresenter addressPresenter;
    AddressInfo mAddressInfo;

    /**
     * Opens a bottom picker, and the chosen text goes straight into the sex field that submission
     * reads.
     */
    @OnClick(R.id.sex_et)
    public void onClick() {
        BottomSingleDialog bottomDialog = new BottomSingleDialog(this, new BottomSingleDialog.DialogClickListener() {
            @Override
            public void selectItem(View view, String content) {
                sexEt.setText(content);
            }
        });
        bottomDialog.dispaly();
    }

    @Override
    public void setRootView() {
        setContentView(R.layout.activity_editaddress);
    }

    @Override
    public void initData() {
        super.initData();
        // Without addressinfo the screen creates a new entry. The two note extras are only applied
        // when an entry is present.
        mAddressInfo = getIntent().getParcelableExtra("addressinfo");
        String privatecontent = getIntent().getStringExtra("privatecontent");
        String publiccontent = getIntent().getStringExtra("publiccontent");
        if (mAddressInfo != null) {
            setAddressDetail(mAddressInfo, privatecontent, publiccontent);
        }
    }

    @Override
    public void initWidget() {
        super.initWidget();


    }

    public void onTitleRightBtnClick(View v) {
        // A new presenter is built on every tap.
        addressPresenter = new AddressPresenter(this, this);
        // When editing, the received object is reused, so any fields not set below keep their
        // received values.
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }
        String privateMark = permarkEt.getText().toString();
        String publicMark = commarkEt.getText().toString();
        mAddressInfo.setName(nameEt.getText().toString());
        mAddressInfo.setDepartmentName(companyEt.getText().toString());
        mAddressInfo.setJob(dutyEt.getText().toString());
        // Sex is sent as the text on screen, while setAddressDetail turns a stored "1" into male
        // and anything else into female.
        mAddressInfo.setSex(sexEt.getText().toString());
        mAddressInfo.setPhone(phoneEt.getText().toString());
        mAddressInfo.setTel(telEt.getText().toString());
        mAddressInfo.setWechat(wxEt.getText().toString());
        mAddressInfo.setQq(qqEt.getText().toString());
        mAddressInfo.setEmail(emailEt.getText().toString());
        mAddressInfo.setAddress(addressEt.getText().toString());
        // The progress dialog is shown before the submit and hidden in each of the three
        // callbacks.
        showSubmitDialog();
        addressPresenter.submit(mAddressInfo, privateMark, publicMark, new SubmitListener() {
            @Override
            public void submitDataSuccess(String msg) {
                hideSubmitDialog();
                showServerMessage(msg);
                Intent i = new Intent();
                i.putExtra("haschange", true);
                // The caller can read haschange to learn that the entry was saved.
                setResult(RESULT_OK,i);
                finish();
            }

            @Override
            public void submitDataFail(int code, String msg) {
                hideSubmitDialog();
                showServerMessage(msg);
            }


            @Override
            public void submitDataFail(ErrorMessge msg) {
                hideSubmitDialog();
                showServerMessage(msg.message);
            }
        });
    }

    public void setAddressDetail(AddressInfo address, String privateMark, String publicMark) {
        nameEt.setText(address.getName());
        companyEt.setText(address.getDepartmentName());
        dutyEt.setText(address.getJob());
        // Only the string "1" shows male. Any other value, including null, shows female.
        if ("1".equals(address.getSex())) {
            sexEt.setText("男");
        } else {
            sexEt.setText("女");
        }
        telEt.setText(address.getTel());
        phoneEt.setText(address.getPhone());
        wxEt.setText(address.getWechat());
        qqEt.setText(address.getQq());
        emailEt.setText(address.getEmail());
        addressEt.setText(address.getAddress());
        permarkEt.setText(address.getAddress());
        permarkEt.setText(privateMark);
        commarkEt.setText(publicMark);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @InjectView fields and the sex click handler once the base onCreate has
        // returned.
        ButterKnife.inject(this);
    }
}
