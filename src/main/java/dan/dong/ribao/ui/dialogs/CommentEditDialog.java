/*
 * Bottom comment editor with a text input, an optional attached picture with preview and delete,
 * two picture-source buttons and a send button, each action reported through
 * DialogCallBackListener. Views are bound in onCreate, which Dialog runs on the first show, so
 * display shows the dialog before setting the text and picture. Each text change that differs from
 * savedText goes to saveInputContent. Both the text and the picture path feed setSendTv, which
 * enables send when at least one of them is present.
 */
package dan.dong.ribao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.activitys.ImageShowActivity;
import dan.dong.ribao.utils.ImageLoaderManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 评论编辑框
 */
public class CommentEditDialog extends Dialog implements View.OnClickListener, DialogInterface.OnKeyListener {

    DialogCallBackListener mDialogCallBackListener;
    /**
     * Path of the attached picture, where null or empty means none. Set by display and setPicPath,
     * cleared by the delete button, and read by setSendTv and the preview click.
     */
    String mPath;

    @InjectView(R.id.delbtn)
    LinearLayout delll;
    @InjectView(R.id.select_iv)
    ImageView selectIv;
    @InjectView(R.id.submit_btn)
    TextView submit_btn;
    @InjectView(R.id.input_et)
    EditText mInputEt;

    private List<ListDialogOption> mOptions;

    public interface DialogCallBackListener {
        /**
         * 保存编辑框的输入内容
         * 当输入变化的时候,调用此方法保存当前的内容
         */
        void saveInputContent(String content);

        /**
         * 点击发送评论
         */
        void sendComment();

        /**
         * select from fileDir
         */
        void selectPicFromFile();

        /**
         * take carmer
         */
        void selectPicFromCarmer();
    }

    /**
     * Same view as mInputEt, since both come from R.id.input_et; init uses this reference for the
     * text watcher and the keyboard.
     */
    EditText inputEt;
    /**
     * Last text reported to the listener. Because it starts as a fixed non-empty string, a first
     * change to exactly that text would not be reported, while any other text is.
     */
    private String savedText = "测试";

    public CommentEditDialog(Context context, DialogCallBackListener dialogCallBackListener) {
        //样式MyDialogStyleBottom
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
        mDialogCallBackListener = dialogCallBackListener;
    }

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_layout);
        ButterKnife.inject(this);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
    }

    private void init() {
        inputEt = (EditText) this.findViewById(R.id.input_et);
        this.setOnKeyListener(this);
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only a changed value is saved and refreshes the send button, so setting the same
                // text twice calls saveInputContent once.
                if (!savedText.equals(editable.toString())) {
                    savedText = editable.toString();
                    mDialogCallBackListener.saveInputContent(savedText);
                    setSendTv();
                }
            }
        });
    }

    /**
     * 显示对话框
     */
    public void display(String inputContent, String path) {
        mPath = path;
        // show comes first because on the first call it runs onCreate, which binds mInputEt and
        // the other views used on the next lines.
        show();
        mInputEt.setText(inputContent);
        setPicPath(mPath);
    }

    private void setSendTv() {
        // Send is disabled only when both the text and the picture path are empty; for example,
        // empty text with path a.jpg still enables it.
        if (TextUtils.isEmpty(mInputEt.getText().toString()) && TextUtils.isEmpty(mPath)) {
            submit_btn.setTextColor(getContext().getResources().getColor(R.color.comment_unsend));
            submit_btn.setBackground(getContext().getResources().getDrawable(R.drawable.comment_unpress_senbtn));
            submit_btn.setClickable(false);
        } else {
            submit_btn.setTextColor(getContext().getResources().getColor(R.color.comment_send));
            submit_btn.setBackground(getContext().getResources().getDrawable(R.drawable.comment_press_senbtn));
            submit_btn.setClickable(true);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // Back closes the dialog, and returning false lets the default key handling run as well.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            this.dismiss();
        }
        return false;
    }

    public void setPicPath(String path) {
        // A null or empty path hides both the delete button and the preview; any other path shows
        // them.
        int picVisibility = TextUtils.isEmpty(path) ? View.GONE : View.VISIBLE;
        delll.setVisibility(picVisibility);
        selectIv.setVisibility(picVisibility);
        mPath = path;
        setSendTv();
        ImageLoaderManager.getSingleton().Load(getContext(), path, selectIv);

        // The keyboard is shown after 500 ms so the window has time to take focus. A new Timer
        // thread is created for each call and ends after its one task.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) inputEt.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(inputEt, 0);
                timer.cancel();
            }
        }, 500);
    }

    public String getInputContent() {
        return mInputEt.getText().toString();
    }

    public String getpicPath() {
        return mPath;
    }

    @OnClick({R.id.photobtn1, R.id.photobtn2, R.id.delbtn, R.id.submit_btn, R.id.select_iv})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photobtn1:
                mDialogCallBackListener.selectPicFromCarmer();
                break;
            case R.id.photobtn2:
                mDialogCallBackListener.selectPicFromFile();
                break;
            case R.id.delbtn:
                // Removing the picture clears mPath; setSendTv then disables send if the text is
                // empty too.
                mPath = "";
                delll.setVisibility(View.GONE);
                selectIv.setVisibility(View.GONE);
                setSendTv();
                break;
            case R.id.submit_btn:
                mDialogCallBackListener.sendComment();
                break;
            case R.id.select_iv:
                Intent it = new Intent(getContext(), ImageShowActivity.class);
                ArrayList<String> urls = new ArrayList<>();
                // The viewer gets a one-item list, so the position sent is always 0, mPath's index
                // in that list.
                urls.add(mPath);
                it.putExtra("urls", urls);
                it.putExtra("position", urls.indexOf(mPath));
                getContext().startActivity(it);
                break;
            default:
                break;
        }
    }

}
