/*
 * Binds ContentActivity's list, explanation layout and title label from a view source, and clears
 * those references again. inject looks each one up by id and casts it to the field's type, and
 * reset nulls all three.
 */
package dan.dong.ribao.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class ContentActivity$$ViewInjector {
  /**
   * Each id must be present in the source. The quoted text names the field for the finder's error
   * report, and a view of another class would fail at the cast.
   */
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.activitys.ContentActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.explain_rl, "field 'explainRl'");
    target.explainRl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.title_mark, "field 'titleMark'");
    target.titleMark = (TextView) view;
  }

  /**
   * Drops the three view references so the activity stops holding the old views.
   */
  public static void reset(dan.dong.ribao.ui.activitys.ContentActivity target) {
    target.mRecyclerView = null;
    target.explainRl = null;
    target.titleMark = null;
  }
}
