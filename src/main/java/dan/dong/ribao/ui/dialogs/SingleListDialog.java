/*
 * Bottom dialog that lists options by name, with a cancel button. Options and the click callback
 * come from setDatasAndItemClick, and onCreate, run on the first show, hands the option list to a
 * CommonAdapter for the list view. Tapping an option dismisses the dialog and passes that option
 * to the callback.
 */
package dan.dong.ribao.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import dan.dong.ribao.R;
import dan.dong.ribao.adapters.CommonAdapter;
import dan.dong.ribao.adapters.ViewHolder;

import java.util.List;

/**
 * 单列表的对话框
 */
public class SingleListDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private List<ListDialogOption> mOptions;

    ListDialogOnclickListener dialogClickListener;

    /**
     * Before the first show the adapter does not exist yet, so the list is only stored and handed
     * to the adapter later in init; after that, the adapter is told to refresh.
     */
    public void setDatasAndItemClick(List<ListDialogOption> options, ListDialogOnclickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        this.mOptions = options;
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    Context context;

    public SingleListDialog(Context context) {
        //样式MyDialogStyleBottom
        super(context, R.style.MyDialogStyleBottom);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_singlelist);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        init();
    }

    CommonAdapter<ListDialogOption> mAdapter;

    private void init() {
        TextView cancelTextView = (TextView) findViewById(R.id.cancelbtn);
        cancelTextView.setOnClickListener(this);
        ListView optionListView = (ListView) findViewById(R.id.opeionlistview);
        optionListView.setOnItemClickListener(this);
        // The adapter receives mOptions as it is at this moment, so the options need to be set
        // before the first display.
        mAdapter = new CommonAdapter<ListDialogOption>(context, mOptions, R.layout.adapter_textviewitem) {
            @Override
            public void convert(ViewHolder helper, final ListDialogOption item, int position) {
                helper.setText(R.id.text, item.name);
            }
        };
        optionListView.setAdapter(mAdapter);
    }

    /**
     * 显示对话框
     */
    public void display() {
        show();
    }

    @Override
    public void onClick(View view) {
        // Any click handled here closes the dialog; the cancel button is the only view registered
        // with this listener.
        dismiss();
        switch (view.getId()) {
            case R.id.cancelbtn:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        dismiss();
        // The second argument is always null here, so the callback receives only the tapped
        // option.
        dialogClickListener.listDialogClick(mOptions.get(i), null);
    }
}
