/*
 * Binds the code input and the resend button to CheckCodeActivity fields, and routes clicks on the
 * resend button and the next-step view to the activity's onClick(View). The next-step view only
 * gets a listener, so reset clears just the two stored fields.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.ClearEditText;

public class CheckCodeActivity$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, final CheckCodeActivity target, Object source)
  {
    View view = finder.findRequiredView(source, R.id.inputcontant, "field 'mInputEdit'");
    target.mInputEdit = ((ClearEditText)view);
    // The resend button is both a field, whose clickable state and text the countdown changes, and
    // a click target.
    View clickView = finder.findRequiredView(source, R.id.getagaincode, "field 'mAgainGetCodeBtn' and method 'onClick'");
    target.mAgainGetCodeBtn = ((TextView)clickView);
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
    clickView = finder.findRequiredView(source, R.id.nextstep, "method 'onClick'");
    clickView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View clicked)
      {
        target.onClick(clicked);
      }
    });
  }

  public static void reset(CheckCodeActivity target)
  {
    target.mInputEdit = null;
    target.mAgainGetCodeBtn = null;
  }
}
