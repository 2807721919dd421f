/*
 * Binds the settings screen's views into AllSetUpActivity fields and routes clicks on the three
 * rows to the activity's single onClick. reset nulls the same five fields, so the activity no
 * longer holds those view references.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class AllSetUpActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final AllSetUpActivity target, Object source)
  {
    // findRequiredView fails when the id is absent rather than returning null, and the quoted text
    // names what was being bound in that failure.
    View view = finder.findRequiredView(source, R.id.returnsize, "field 'returnsize'");
    target.returnsize = ((TextView)view);
    // The same view is stored as a field and used as a click target; all three rows forward to one
    // shared onClick, which tells them apart by view id.
    View clickView = finder.findRequiredView(source, R.id.aboutapp_ll, "field 'aboutappLl' and method 'onClick'");
    target.aboutappLl = ((LinearLayout)clickView);
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    clickView = finder.findRequiredView(source, R.id.clean_ll, "field 'cleanLl' and method 'onClick'");
    target.cleanLl = ((LinearLayout)clickView);
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    clickView = finder.findRequiredView(source, R.id.dayornight_ll, "field 'dayornightLl' and method 'onClick'");
    target.dayornightLl = ((LinearLayout)clickView);
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    // The toggle image is bound without a listener; the activity attaches its click handling
    // itself in initWidget.
    target.mTogBtn = ((ImageView)finder.findRequiredView(source, R.id.modelchange_btn, "field 'mTogBtn'"));
  }

  public static void reset(AllSetUpActivity target)
  {
    target.returnsize = null;
    target.aboutappLl = null;
    target.cleanLl = null;
    target.dayornightLl = null;
    target.mTogBtn = null;
  }
}
