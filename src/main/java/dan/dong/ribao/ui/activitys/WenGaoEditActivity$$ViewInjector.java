/*
 * Binds the WenGaoEditActivity layout to that activity. inject stores the picture list, title
 * field, channel label and hot checkbox in the activity's fields, and gives the channel label a
 * listener that forwards to onClick. reset sets all four fields back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class WenGaoEditActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.WenGaoEditActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.title_et, "field 'titleEt'");
    target.titleEt = (EditText) view;
    // This view both fills a field and gets a click listener, which is why its description names a
    // field and a method.
    view = finder.findRequiredView(source, R.id.style_tv, "field 'styleTv' and method 'onClick'");
    target.styleTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View view) {
          target.onClick(view);
        }
      });
    view = finder.findRequiredView(source, R.id.hot_cb, "field 'hot_cb'");
    target.hot_cb = (CheckBox) view;
  }

  public static void reset(dan.dong.ribao.ui.activitys.WenGaoEditActivity target) {
    target.mRecyclerView = null;
    target.titleEt = null;
    target.styleTv = null;
    target.hot_cb = null;
  }
}
