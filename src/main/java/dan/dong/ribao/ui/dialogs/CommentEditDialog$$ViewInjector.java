/*
 * Binds the views of a CommentEditDialog's content to its fields and sends every bound view's
 * clicks to the dialog's onClick, which switches on the view id. inject runs through
 * ButterKnife.inject in the dialog's onCreate, after setContentView; reset clears the four view
 * fields.
 */
package dan.dong.ribao.ui.dialogs;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class CommentEditDialog$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.dialogs.CommentEditDialog target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing, so every id
        // looked up here must exist in the dialog's layout.
        view = finder.findRequiredView(source, R.id.input_et, "field 'mInputEt'");
        target.mInputEt = (EditText) view;
        view = finder.findRequiredView(source, R.id.select_iv, "field 'selectIv' and method 'onClick'");
        target.selectIv = (ImageView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.delbtn, "field 'delll' and method 'onClick'");
        target.delll = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.submit_btn, "field 'submit_btn' and method 'onClick'");
        target.submit_btn = (TextView) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        // The two photo buttons only get click routing; the dialog keeps no field for either of
        // them.
        view = finder.findRequiredView(source, R.id.photobtn1, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.photobtn2, "method 'onClick'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Only the fields are cleared; the click listeners set by inject stay on the views.
     */
    public static void reset(CommentEditDialog target) {
        target.mInputEt = null;
        target.selectIv = null;
        target.delll = null;
        target.submit_btn = null;
    }
}
