/*
 * Collects a phone number for the code-check step: the typed number, trimmed, is added to the
 * extras the screen was launched with and passed on to CheckCodeActivity. The CodeValue extra
 * selects the mode, and in update mode the field is prefilled from the first stored UserInfo and
 * locked against editing.
 */
package dan.dong.ribao.ui.activitys;

import android.os.Bundle;

import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.model.entity.CodeValue;
import dan.dong.ribao.model.entity.UserInfo;
import dan.dong.ribao.ui.common.BaseActivity;
import dan.dong.ribao.ui.widget.ClearEditText;

import java.util.List;

import org.kymjs.kjframe.KJDB;

public class InputTelAtivity extends BaseActivity implements ClearEditText.ClearEditTextListener {

	@InjectView(R.id.inputtel_et)
	ClearEditText mInputEdit;
	CodeValue mCodeValue;
	
	@Override
	public void setRootView() {
		setContentView(R.layout.activity_inputtel);
	}

	@OnClick(R.id.nextstep_btn)
	public void onClick(){
		String mobiles=mInputEdit.getText().toString().trim();
		Bundle bundle=getIntent().getExtras();
		// Reuses the incoming extras, so codevalue and any other values from the caller reach the
		// next screen alongside mobile.
		bundle.putString("mobile", mobiles);
		skipActivity(this, CheckCodeActivity.class, bundle);
	}
	

	@Override
	public void initWidget() {
		super.initWidget();
		mCodeValue=(CodeValue)getIntent().getSerializableExtra("codevalue");
		if(mCodeValue==CodeValue.ISUPDATE){
			KJDB kjdb=KJDB.create();
		    List<UserInfo> list=  kjdb.findAll(UserInfo.class);
		    mInputEdit.setText(list.get(0).getPhone());
		    mInputEdit.setFocusable(false);  
		    mInputEdit.setFocusableInTouchMode(false);  
		}
	}
	
	@Override
	public void initData() {

	}

	@Override
	public void allowClick(boolean isAllow) {

	}

}
