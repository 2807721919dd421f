/*
 * Finds the phone input and the next-step button in the given source, stores the input in the
 * activity's mInputEdit field and forwards button clicks to the activity's no-argument onClick.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ClearEditText;

public class InputTelAtivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final InputTelAtivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.inputtel_et, "field 'mInputEdit'");
    target.mInputEdit = (ClearEditText) view;
    view = finder.findRequiredView(source, R.id.nextstep_btn, "method 'onClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick();
        }
      });
  }

  public static void reset(InputTelAtivity target) {
    // Drops the stored input reference so the activity no longer holds the view.
    target.mInputEdit = null;
  }
}
