/*
 * Option dialog with three text buttons. The two-argument constructor applies the canclosedialog
 * style, inflates the layout and sends each button's clicks to onClick, which closes the dialog
 * and then calls the matching ClickListener method. display with three texts sets the labels and
 * hides any button whose label is empty.
 */
package dan.dong.ribao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dan.dong.ribao.R;

/**
 * 三个按钮的选项对话框
 */
public class CommentAndAgreeDialog extends Dialog implements View.OnClickListener {
    private ClickListener mListener;

    public void setClickListener(ClickListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks for the three buttons, each called after the dialog has been dismissed.
     */
    public interface ClickListener {
        void clickFirstBtn();

        void clickSecondBtn();

        void clickThirdBtn();
    }

    /**
     * Does not inflate the layout or attach button listeners; only the two-argument constructor
     * does that.
     */
    public CommentAndAgreeDialog(Context context) {
        super(context);
    }

    public CommentAndAgreeDialog(Context context, ClickListener listener) {
        super(context, R.style.canclosedialog);
        mListener = listener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_commentandagree);
        TextView first_btn = (TextView) findViewById(R.id.first_btn);
        TextView second_btn = (TextView) findViewById(R.id.second_btn);
        TextView third_btn = (TextView) findViewById(R.id.third_btn);
        //让每个按钮都监听点击事件
        first_btn.setOnClickListener(this);
        second_btn.setOnClickListener(this);
        third_btn.setOnClickListener(this);
    }

    /**
     * 显示对话框
     */
    public void display() {
        show();
    }

    /**
     * 显示对话框
     */
    public void display(String firstText, String secondText, String thirdText) {
        TextView first_btn = (TextView) findViewById(R.id.first_btn);
        TextView second_btn = (TextView) findViewById(R.id.second_btn);
        TextView third_btn = (TextView) findViewById(R.id.third_btn);
        first_btn.setText(firstText);
        second_btn.setText(secondText);
        third_btn.setText(thirdText);
        // A null or empty label hides its button. This class never makes a hidden button visible
        // again, so a later call with text leaves that button hidden.
        if (TextUtils.isEmpty(firstText)) first_btn.setVisibility(View.GONE);
        if (TextUtils.isEmpty(secondText)) second_btn.setVisibility(View.GONE);
        if (TextUtils.isEmpty(thirdText)) third_btn.setVisibility(View.GONE);
        show();
    }

    @Override
    public void onClick(View view) {
        dismiss();
        switch (view.getId()) {
            case R.id.first_btn:
                mListener.clickFirstBtn();
                break;
            case R.id.second_btn:
                mListener.clickSecondBtn();
                break;
            case R.id.third_btn:
                mListener.clickThirdBtn();
                break;
            default:
                break;
        }
    }
}
