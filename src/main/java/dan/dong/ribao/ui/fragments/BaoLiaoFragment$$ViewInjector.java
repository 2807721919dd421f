/*
 * Binds the nine views of the tip form to BaoLiaoFragment's fields and wires its submit button,
 * then clears those fields again in reset. inject looks each id up in source through the finder
 * and casts the view to the field's type, so the layout must contain every id with a matching
 * widget class. reset is the counterpart that drops all the references once the fragment's view is
 * gone.
 */
package dan.dong.ribao.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.FixationGridView;

public class BaoLiaoFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final BaoLiaoFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.newaddress_et, "field 'newaddressEt'");
        target.newaddressEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.username_et, "field 'usernameEt'");
        target.usernameEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.newcontent_tv, "field 'newcontentTv'");
        target.newcontentTv = (EditText) view;
        view = finder.findRequiredView(source, R.id.newpic_gv, "field 'newpicGv'");
        target.newpicGv = (FixationGridView) view;
        // The submit button is stored in its field and also given a click listener. The listener
        // ignores the clicked view and calls the fragment's no-argument onClick.
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.onClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
        target.titleEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
        target.titleTv = (TextView) view;
        view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
        target.line1 = (View) view;
        view = finder.findRequiredView(source, R.id.mark_tv, "field 'markTv'");
        target.markTv = (TextView) view;
    }

    /**
     * Nulls every field that inject set, so the fragment keeps no views after its view hierarchy
     * is destroyed.
     */
    public static void reset(BaoLiaoFragment target) {
        target.newaddressEt = null;
        target.usernameEt = null;
        target.newcontentTv = null;
        target.newpicGv = null;
        target.submitBtn = null;
        target.titleEt = null;
        target.titleTv = null;
        target.line1 = null;
        target.markTv = null;
    }
}
