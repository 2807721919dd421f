package dan.dong.ribao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;

/**
 * 通用提示框: a message with a cancel button and a confirm button; either button closes it and
 * tells the ClickListener.
 */
public class CommonDialog extends Dialog {

    public interface ClickListener {
        void toConfirm(String value);

        /**
         * Called after the cancel button closes the dialog.
         */
        void toRefause();
    }

    private ClickListener mClickListener;
    /**
     * toConfirm always receives this message text.
     */
    private final String mMessage;

    public CommonDialog(Context context, String message, String cancelText, String confirmText) {
        super(context, R.style.canclosedialog);
        mMessage = message;
        float density = context.getResources().getDisplayMetrics().density;
        // 16dp in pixels: density 3.0 gives 48, so the halved paddings below are 24.
        int pad = (int) (16 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.background_color));
        root.setPadding(pad, pad, pad, pad / 2);

        TextView messageTv = new TextView(context);
        messageTv.setText(message);
        messageTv.setTextColor(context.getResources().getColor(R.color.text_color));
        messageTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setPadding(0, pad / 2, 0, pad);
        root.addView(messageTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelBtn = new Button(context);
        cancelBtn.setText(cancelText);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Without a listener both buttons only close the dialog.
                if (mClickListener != null) {
                    mClickListener.toRefause();
                }
            }
        });
        Button confirmBtn = new Button(context);
        confirmBtn.setText(confirmText);
        confirmBtn.setTextColor(context.getResources().getColor(R.color.blue));
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mClickListener != null) {
                    mClickListener.toConfirm(mMessage);
                }
            }
        });
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirmBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        // 80% of the screen width: a 1080 px wide screen gives 864 px.
        getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The listener is read at click time, so it may be set after display.
     */
    public void setClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * Keeps whatever cancelable state was set before. Closing by Back or an outside touch calls
     * neither listener method.
     */
    public void display() {
        show();
    }

    /**
     * @param cancelable whether Back and a touch outside close the dialog
     */
    public void display(boolean cancelable) {
        // Both settings take the same value, so Back and an outside touch either both close the
        // dialog or neither does.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        show();
    }
}
