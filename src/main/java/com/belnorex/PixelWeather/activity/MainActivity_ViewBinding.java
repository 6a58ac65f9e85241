/*
 * Connects MainActivity's view fields and its tab click handler to views found under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * that root. Each lookup throws if the id is missing or the view has the wrong type. Three tab
 * layouts get debouncing listeners that call onViewClicked, and the views are kept so that unbind
 * can remove those listeners.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View rlMainRhythmView;

  private View rlMainBeatsView;

  private View rlMainSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // The quoted description names the field in the exception raised when the view is missing.
    target.rbt_main_home = Utils.findRequiredViewAsType(source, R.id.rbt_main_home, "field 'rbt_main_home'", RadioButton.class);
    target.rbt_main_specification = Utils.findRequiredViewAsType(source, R.id.rbt_main_specification, "field 'rbt_main_specification'", RadioButton.class);
    target.rbt_main_history = Utils.findRequiredViewAsType(source, R.id.rbt_main_history, "field 'rbt_main_history'", RadioButton.class);
    View view;
    // rl_main_rhythm is both a field and a click target, so it is found once, then cast to its
    // type and wired to the listener.
    view = Utils.findRequiredView(source, R.id.rl_main_rhythm, "field 'rl_main_rhythm' and method 'onViewClicked'");
    target.rl_main_rhythm = Utils.castView(view, R.id.rl_main_rhythm, "field 'rl_main_rhythm'", RelativeLayout.class);
    rlMainRhythmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.csl_main = Utils.findRequiredViewAsType(source, R.id.csl_main, "field 'csl_main'", ConstraintLayout.class);
    // rl_main_beats and rl_main_setting are only click targets, so they are stored here but not in
    // the activity.
    view = Utils.findRequiredView(source, R.id.rl_main_beats, "method 'onViewClicked'");
    rlMainBeatsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_main_setting, "method 'onViewClicked'");
    rlMainSettingView = view;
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
    MainActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbt_main_home = null;
    target.rbt_main_specification = null;
    target.rbt_main_history = null;
    target.rl_main_rhythm = null;
    target.csl_main = null;

    // Listeners are removed so the views no longer reference the activity.
    rlMainRhythmView.setOnClickListener(null);
    rlMainRhythmView = null;
    rlMainBeatsView.setOnClickListener(null);
    rlMainBeatsView = null;
    rlMainSettingView.setOnClickListener(null);
    rlMainSettingView = null;
  }
}
