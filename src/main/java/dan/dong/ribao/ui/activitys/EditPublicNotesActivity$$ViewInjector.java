/*
 * Binds the note text field of EditPublicNotesActivity and routes taps on the submit button to its
 * onClick. reset clears the text field.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class EditPublicNotesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.EditPublicNotesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textcontent_et, "field 'textcontentEt'");
    target.textcontentEt = (EditText) view;
    // The submit button is looked up only to attach the listener and is not stored on the target.
    view = finder.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClick();
        }
      });
  }

  public static void reset(dan.dong.ribao.ui.activitys.EditPublicNotesActivity target) {
    target.textcontentEt = null;
  }
}
