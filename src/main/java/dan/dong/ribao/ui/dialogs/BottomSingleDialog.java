package dan.dong.ribao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import dan.dong.ribao.R;

/**
 * 底部单选框: a list of texts at the bottom of the screen and a cancel row; choosing a text closes
 * the dialog and hands that text to the DialogClickListener.
 */
public class BottomSingleDialog extends Dialog {

    public interface DialogClickListener {
        /**
         * The receiving view and the chosen text are both passed.
         */
        void selectItem(View view, String s);
    }

    private DialogClickListener mListener;

    public BottomSingleDialog(Context context, DialogClickListener listener) {
        super(context, R.style.MyDialogStyleBottom);
        mListener = listener;
    }

    /**
     * Shows the given texts; with none it offers "男" and "女".
     */
    public void dispaly(String... items) {
        // A call with no arguments gives an empty array, not null, so the default pair applies.
        if (items.length == 0) {
            items = new String[]{"男", "女"};
        }
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.background_color));
        // Every call builds a new content view, so a repeated call replaces the rows rather than
        // adding to them.
        for (final String item : items) {
            TextView row = addRow(root, item, R.color.text_color);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so one must be given in the
                    // constructor.
                    dismiss();
                    mListener.selectItem(v, item);
                }
            });
            // A one-pixel line follows every item, including the last, so the cancel row is set
            // apart too.
            View line = new View(context);
            line.setBackgroundColor(context.getResources().getColor(R.color.spit_line));
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // The cancel row only closes the dialog; the listener is not told.
        addRow(root, "取消", R.color.blue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(root);
        // Full screen width and wrapped height, pinned to the bottom edge.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        show();
    }

    private TextView addRow(LinearLayout root, String text, int colorRes) {
        TextView row = new TextView(getContext());
        row.setText(text);
        row.setTextColor(getContext().getResources().getColor(colorRes));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setGravity(Gravity.CENTER);
        // 48dp minimum touch height: on a density-2.0 screen that is 96 px.
        row.setMinHeight((int) (48 * getContext().getResources().getDisplayMetrics().density));
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }
}
