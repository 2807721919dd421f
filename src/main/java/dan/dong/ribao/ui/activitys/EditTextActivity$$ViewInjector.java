/*
 * Binds EditTextActivity's views from a source. inject looks up the two text fields and the submit
 * button by id, failing if any of them is missing, and routes the button's clicks to
 * target.onClick(). reset clears the two field references again.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class EditTextActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.EditTextActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textcontent_et, "field 'textcontentEt'");
    target.textcontentEt = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.suggest_et, "field 'suggestEt'");
    target.suggestEt = (android.widget.EditText) view;
    // The button is not stored in a field; only its click listener keeps a reference to the
    // target.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(dan.dong.ribao.ui.activitys.EditTextActivity target) {
    target.textcontentEt = null;
    target.suggestEt = null;
  }
}
