/*
 * Wires SettingFragment's view fields and its onViewClicked handler to views found in the inflated
 * layout, and undoes that on unbind. The constructor looks up each required id and casts it where
 * the fragment has a field. Each of the five clickable views gets a DebouncingOnClickListener that
 * forwards to onViewClicked, and the clickable views are kept so unbind can detach their
 * listeners. unbind may run only once, because the cleared target is the marker checked on the
 * next call.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.belnorex.PixelWeather.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Stays non-null from construction until unbind. That null state is what makes a second unbind
   * fail.
   */
  private SettingFragment target;

  private View rlyMoreappView;

  private View aboutView;

  private View feedbackView;

  private View scoreView;

  private View invitedView;

  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // rly_moreapp is both a field and a click source, so the same view is cast into the field and
    // also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.rly_moreapp, "field 'rly_moreapp' and method 'onViewClicked'");
    target.rly_moreapp = Utils.castView(view, R.id.rly_moreapp, "field 'rly_moreapp'", ConstraintLayout.class);
    rlyMoreappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // banner_more and ll_specification_top only fill fields; they get no listener and need no
    // cleanup beyond nulling.
    target.banner_more = Utils.findRequiredViewAsType(source, R.id.banner_more, "field 'banner_more'", Banner.class);
    target.ll_specification_top = Utils.findRequiredViewAsType(source, R.id.ll_specification_top, "field 'll_specification_top'", LinearLayout.class);
    // about, feedback, score and invited have no field in the fragment. They are looked up only to
    // attach the shared click forwarder.
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.score, "method 'onViewClicked'");
    scoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invited, "method 'onViewClicked'");
    invitedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored target first, so any later unbind hits the guard above.
    this.target = null;

    target.rly_moreapp = null;
    target.banner_more = null;
    target.ll_specification_top = null;

    // The anonymous listeners capture the fragment. Detaching them stops the views from keeping
    // the fragment reachable after unbind.
    rlyMoreappView.setOnClickListener(null);
    rlyMoreappView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    scoreView.setOnClickListener(null);
    scoreView = null;
    invitedView.setOnClickListener(null);
    invitedView = null;
  }
}
