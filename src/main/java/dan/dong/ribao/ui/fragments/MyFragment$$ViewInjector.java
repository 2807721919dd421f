/*
 * Binds MyFragment's layout views to its fields and routes their clicks to its single onClick
 * handler. inject looks up each id in source through the ButterKnife Finder, casts the result to
 * the field's declared type and stores it on target. Ten of these views also get a listener that
 * passes the clicked view to target.onClick, where the id picks the action. reset clears every
 * field that inject set, so the fragment holds no view references once its view is gone. inject
 * must run after the layout exists and before any field is read; reset runs after the view is
 * destroyed.
 */
package dan.dong.ribao.ui.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import dan.dong.ribao.R;

public class MyFragment$$ViewInjector {
  /**
   * findRequiredView throws an exception naming the field from the description string when an id
   * is not in source. A layout missing any of these 28 ids therefore stops binding at that point,
   * and only the fields before it stay set.
   */
  public static void inject(ButterKnife.Finder finder, final dan.dong.ribao.ui.fragments.MyFragment target, Object source) {
    // Holds each lookup long enough to cast it, store it and, for the clickable views, attach a
    // listener.
    View view;
    view = finder.findRequiredView(source, R.id.companyicon_iv, "field 'mCcompanyIconIv' and method 'onClick'");
    target.mCcompanyIconIv = (ImageView) view;
    // Every listener passes on the raw View, so the handler tells the sources apart by v.getId().
    // An id that gets a listener here also needs a case in that switch, or its clicks do nothing.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.username_tv, "field 'mUserNameTv' and method 'onClick'");
    target.mUserNameTv = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.suggestion_ll, "field 'mSuggestionLl' and method 'onClick'");
    target.mSuggestionLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.updatepass_ll, "field 'mUpdatePass_LL' and method 'onClick'");
    target.mUpdatePass_LL = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.aboutapp_ll, "field 'aboutapp_ll' and method 'onClick'");
    target.aboutapp_ll = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.loginoutbtn, "field 'loginoutbtn' and method 'onClick'");
    target.loginoutbtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // bgimg, selectimg and the labels and lines further down are bound without a listener, so
    // clicks on them reach no handler here.
    target.bgimg = (ImageView) finder.findRequiredView(source, R.id.bgimg, "field 'bgimg'");
    view = finder.findRequiredView(source, R.id.shezi_ll, "field 'sheziLl' and method 'onClick'");
    target.sheziLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    target.selectimg = (ImageView) finder.findRequiredView(source, R.id.selectimg, "field 'selectimg'");
    view = finder.findRequiredView(source, R.id.assoner_ll, "field 'assonerLl' and method 'onClick'");
    target.assonerLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.baoliao_ll, "field 'baoliaoLl' and method 'onClick'");
    target.baoliaoLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.work_ll, "field 'workLl' and method 'onClick'");
    target.workLl = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // work_ll_spit and line1 to line7 are stored as plain View, so no cast can fail for them. The
    // fragment only changes their background color or visibility.
    view = finder.findRequiredView(source, R.id.work_ll_spit, "field 'work_ll_spit'");
    target.work_ll_spit = view;
    target.main_layout = (LinearLayout) finder.findRequiredView(source, R.id.main_layout, "field 'main_layout'");
    view = finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    target.mycommentTv = (TextView) finder.findRequiredView(source, R.id.mycomment_tv, "field 'mycommentTv'");
    view = finder.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line2 = view;
    target.mybaoliaoTv = (TextView) finder.findRequiredView(source, R.id.mybaoliao_tv, "field 'mybaoliaoTv'");
    view = finder.findRequiredView(source, R.id.line3, "field 'line3'");
    target.line3 = view;
    target.myworkTv = (TextView) finder.findRequiredView(source, R.id.mywork_tv, "field 'myworkTv'");
    view = finder.findRequiredView(source, R.id.changepwd_tv, "field 'changepwdTv'");
    target.changepwdTv = (TextView) view;
    view = finder.findRequiredView(source, R.id.line4, "field 'line4'");
    target.line4 = view;
    target.suggestTv = (TextView) finder.findRequiredView(source, R.id.suggest_tv, "field 'suggestTv'");
    view = finder.findRequiredView(source, R.id.line5, "field 'line5'");
    target.line5 = view;
    target.settingTv = (TextView) finder.findRequiredView(source, R.id.setting_tv, "field 'settingTv'");
    view = finder.findRequiredView(source, R.id.line6, "field 'line6'");
    target.line6 = view;
    target.aboutTv = (TextView) finder.findRequiredView(source, R.id.about_tv, "field 'aboutTv'");
    view = finder.findRequiredView(source, R.id.line7, "field 'line7'");
    target.line7 = view;
  }

  /**
   * Sets to null exactly the 28 fields that inject assigns. A field added to inject must also be
   * added here, or the fragment keeps a reference to a detached view. The views still hold their
   * listeners, which point back at target.
   */
  public static void reset(dan.dong.ribao.ui.fragments.MyFragment target) {
    target.mCcompanyIconIv = null;
    target.mUserNameTv = null;
    target.mSuggestionLl = null;
    target.mUpdatePass_LL = null;
    target.aboutapp_ll = null;
    target.loginoutbtn = null;
    target.bgimg = null;
    target.sheziLl = null;
    target.selectimg = null;
    target.assonerLl = null;
    target.baoliaoLl = null;
    target.workLl = null;
    target.work_ll_spit = null;
    target.main_layout = null;
    target.line1 = null;
    target.mycommentTv = null;
    target.line2 = null;
    target.mybaoliaoTv = null;
    target.line3 = null;
    target.myworkTv = null;
    target.changepwdTv = null;
    target.line4 = null;
    target.suggestTv = null;
    target.line5 = null;
    target.settingTv = null;
    target.line6 = null;
    target.aboutTv = null;
    target.line7 = null;
  }
}
