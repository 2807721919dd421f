/*
 * Binds the list activity's recycler view field and wires the comment button to the activity's
 * no-argument onClick. The button is not kept as a field, so reset clears only the recycler.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

import org.kymjs.kjframe.widget.xrecyclerview.XRecyclerView;

public class BaoliaoListActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final BaoliaoListActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = ((XRecyclerView)view);
    // The target handler takes no view argument, so the listener calls onClick() and drops the
    // clicked view.
    View clickView = finder.findRequiredView(source, R.id.tocomment_tv, "method 'onClick'");
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick();
      }
    });
  }

  public static void reset(BaoliaoListActivity target)
  {
    target.mRecyclerView = null;
  }
}
