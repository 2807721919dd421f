/*
 * Wires the picture viewer's three clickable views, found in the given source, so that each click
 * goes to the activity's single onClick handler with the clicked view, which lets that handler
 * branch on the view id.
 */
package dan.dong.ribao.ui.activitys;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class ImageShowAndDesActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ImageShowAndDesActivity target, Object source) {
    finder.findRequiredView(source, R.id.tocomment_tv, "method 'onClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    finder.findRequiredView(source, R.id.agress_iv, "method 'onClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    finder.findRequiredView(source, R.id.share_btn, "method 'onClick'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Nothing is cleared here because inject stores no view into the activity's fields and only
   * attaches listeners.
   */
  public static void reset(ImageShowAndDesActivity target) {
  }
}
