/*
 * Binds AboutActivity's two TextView fields from a view source and sends clicks on the
 * check-version view to the activity's onClick. reset sets both fields back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class AboutActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AboutActivity target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so the layout must
    // contain both views.
    view = finder.findRequiredView(source, R.id.versioncpode, "field 'versioncpode'");
    target.versioncpode = (TextView) view;
    view = finder.findRequiredView(source, R.id.checkversion, "field 'checkversion' and method 'onClick'");
    target.checkversion = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick();
        }
      }
    );
  }

  public static void reset(AboutActivity target) {
    target.versioncpode = null;
    target.checkversion = null;
  }
}
