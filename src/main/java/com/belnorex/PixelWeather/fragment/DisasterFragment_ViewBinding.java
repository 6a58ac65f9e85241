/*
 * Binds DisasterFragment's six view fields to views found by id in a given root, and clears them
 * again. The constructor fills each field, and unbind nulls them and may run only once per
 * binding.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class DisasterFragment_ViewBinding implements Unbinder {
  private DisasterFragment target;

  public DisasterFragment_ViewBinding(DisasterFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the string names the field in that error.
    target.tvDisasterTitle = Utils.findRequiredViewAsType(source, R.id.tv_disaster_title, "field 'tvDisasterTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvDefenseGuidelines = Utils.findRequiredViewAsType(source, R.id.tv_defense_guidelines, "field 'tvDefenseGuidelines'", TextView.class);
  }

  @Override
  public void unbind() {
    DisasterFragment target = this.target;
    // A second unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the check above catches any later call.
    this.target = null;

    target.tvDisasterTitle = null;
    target.tvTime = null;
    target.ivImg = null;
    target.llWarning = null;
    target.tvMsg = null;
    target.tvDefenseGuidelines = null;
  }
}
