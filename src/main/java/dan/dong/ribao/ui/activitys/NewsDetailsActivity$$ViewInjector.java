/*
 * Looks up every view that NewsDetailsActivity's annotated fields need in the given source, casts
 * each into its matching field, and wires the two buttons so that a click on either is forwarded
 * to the activity's onClick. inject must run before the activity touches any of these fields.
 * reset sets all eight fields back to null so the activity no longer holds the views.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.FixationGridView;

public class NewsDetailsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final NewsDetailsActivity target, Object source) {
    View view;
    // The description string names the field. A required lookup fails with that text when the id
    // is absent from the source, so the field is never left null.
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = (TextView) view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (TextView) view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = (TextView) view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = (TextView) view;
    view = finder.findRequiredView(source, R.id.newpic_gv, "field 'newpicGv'");
    target.newpicGv = (FixationGridView) view;
    view = finder.findRequiredView(source, R.id.get_button, "field 'getButton' and method 'onClick'");
    target.getButton = (Button) view;
    // Both buttons forward to the same target method, which tells them apart by the id of the view
    // it receives.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.finish_button, "field 'finishButton' and method 'onClick'");
    target.finishButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  public static void reset(NewsDetailsActivity target) {
    target.name = null;
    target.tel = null;
    target.title = null;
    target.address = null;
    target.content = null;
    target.newpicGv = null;
    target.getButton = null;
    target.finishButton = null;
  }
}
