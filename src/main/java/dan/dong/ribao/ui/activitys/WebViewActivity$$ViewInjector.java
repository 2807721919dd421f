/*
 * Binds the WebViewActivity layout to that activity. The inject method looks up the web view and
 * the operation bar by id and stores them in the activity's fields. It also forwards clicks on the
 * comment, like and share views to the activity's single onClick. findRequiredView fails when an
 * id is missing from the layout.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ProgressWebView;

public class WebViewActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.WebViewActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (ProgressWebView) view;
    view = finder.findRequiredView(source, R.id.operatelayout, "field 'operatelayout'");
    target.operatelayout = (RelativeLayout) view;
    // These three views are looked up only to attach listeners and are kept in no field, so reset
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tocomment_tv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.agress_iv, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.share_btn, "method 'onClick'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onClick(view);
        }
      });
  }

  /**
   * Only the two stored fields are cleared; the click listeners stay on their views.
   */
  public static void reset(dan.dong.ribao.ui.activitys.WebViewActivity target) {
    target.webView = null;
    target.operatelayout = null;
  }
}
