/*
 * Binds seven views of AddressActivity by id: the browse list and the search-result list, the
 * letter sidebar, the search box, the no-result label and the two containers that are swapped
 * between browsing and searching. Each lookup is required, so a missing id makes inject fail.
 * reset sets all seven references back to null.
 */
package dan.dong.ribao.ui.activitys;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;
import dan.dong.ribao.ui.widget.LetterView;

public class AddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddressActivity target, Object source) {
    View view;
    // Each cast must match the widget type in the layout, or inject throws ClassCastException.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'");
    target.mRecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.my_letterview, "field 'mLetterview'");
    target.mLetterview = (LetterView) view;
    view = finder.findRequiredView(source, R.id.search_tv, "field 'mSearch_tv'");
    target.mSearch_tv = (EditText) view;
    view = finder.findRequiredView(source, R.id.resultrecyclerview, "field 'mResultrecyclerview'");
    target.mResultrecyclerview = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.nothing_tv, "field 'mNothingTv'");
    target.mNothingTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.address_rl, "field 'mAaddress_rl'");
    target.mAaddress_rl = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.search_rl, "field 'mSearch_rll'");
    target.mSearch_rll = (RelativeLayout) view;
  }

  public static void reset(AddressActivity target) {
    target.mRecyclerview = null;
    target.mLetterview = null;
    target.mSearch_tv = null;
    target.mResultrecyclerview = null;
    target.mNothingTv = null;
    target.mAaddress_rl = null;
    target.mSearch_rll = null;
  }
}
