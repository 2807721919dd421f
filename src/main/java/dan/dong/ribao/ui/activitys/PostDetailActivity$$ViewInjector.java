/*
 * Binds PostDetailActivity's thirteen views by id. Five of them (moneyTv, ageTv, numTv, addressTv
 * and overtimeTv) get a listener that forwards to the activity's onClick. The other eight,
 * including delPost, get no listener here; the activity attaches one later through
 * setOnclickListener. reset nulls all thirteen fields again.
 */
package dan.dong.ribao.ui.activitys;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class PostDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PostDetailActivity target, Object source) {
    View view;
    // A missing id makes the required lookup fail with this description, so no field is left null
    // after inject.
    view = finder.findRequiredView(source, R.id.post_tv, "field 'postTv'");
    target.postTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.money_tv, "field 'moneyTv' and method 'onClick'");
    target.moneyTv = (TextView) view;
    // Every forwarding listener calls the same target.onClick, which switches on the clicked
    // view's id.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.age_tv, "field 'ageTv' and method 'onClick'");
    target.ageTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.college_tv, "field 'collegeTv'");
    target.collegeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.num_tv, "field 'numTv' and method 'onClick'");
    target.numTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.address_tv, "field 'addressTv' and method 'onClick'");
    target.addressTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.profession_tv, "field 'professionTv'");
    target.professionTv = (TextView) view;
    // The field is named experience while the id is experience_tv. The description uses the field
    // name, so an error points to the Java field.
    view = finder.findRequiredView(source, R.id.experience_tv, "field 'experience'");
    target.experience = (TextView) view;
    view = finder.findRequiredView(source, R.id.title_tv, "field 'titleTv'");
    target.titleTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.register_tv, "field 'registerTv'");
    target.registerTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.jobtype_tv, "field 'jobtypeTv'");
    target.jobtypeTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.overtime_tv, "field 'overtimeTv' and method 'onClick'");
    target.overtimeTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    // delbtn is only bound here. Its clicks go to whatever listener the activity passes to
    // setOnclickListener.
    view = finder.findRequiredView(source, R.id.delbtn, "field 'delPost'");
    target.delPost = (Button) view;
  }

  /**
   * After reset, any activity method that reads these fields would get null.
   */
  public static void reset(PostDetailActivity target) {
    target.postTv = null;
    target.moneyTv = null;
    target.ageTv = null;
    target.collegeTv = null;
    target.numTv = null;
    target.addressTv = null;
    target.professionTv = null;
    target.experience = null;
    target.titleTv = null;
    target.registerTv = null;
    target.jobtypeTv = null;
    target.overtimeTv = null;
    target.delPost = null;
  }
}
