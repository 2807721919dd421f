/*
 * Wires the three section tiles of the second "my work" screen for ButterKnife. Each of
 * partone_layout, partthree_layout and parttwo_layout gets its own listener, and every listener
 * forwards the clicked view to the activity's single onClick(View), which tells them apart by id.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class MyWorkActivity2$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyWorkActivity2 target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.partone_layout, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.partthree_layout, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.parttwo_layout, "method 'onClick'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * No view is stored in a field here, so reset has nothing to clear.
   */
  public static void reset(MyWorkActivity2 target) {
  }
}
