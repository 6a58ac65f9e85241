/*
 * Injects DisasterShardActivity's eight views from its layout and clears them on unbind. Binding
 * from the activity uses the window's decor view as the root, so the content view must already be
 * set. Every lookup is required and throws an exception naming the field if the id is missing or
 * is not the expected class.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class DisasterShardActivity_ViewBinding implements Unbinder {
  private DisasterShardActivity target;

  public DisasterShardActivity_ViewBinding(DisasterShardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisasterShardActivity_ViewBinding(DisasterShardActivity target, View source) {
    this.target = target;

    target.tvDisasterTitle = Utils.findRequiredViewAsType(source, R.id.tv_disaster_title, "field 'tvDisasterTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.llWarning = Utils.findRequiredViewAsType(source, R.id.ll_warning, "field 'llWarning'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.tvDefenseGuidelines = Utils.findRequiredViewAsType(source, R.id.tv_defense_guidelines, "field 'tvDefenseGuidelines'", TextView.class);
    // Here ll_layout is bound as a LinearLayout and sclayout as the ScrollView, while
    // AirShardActivity looks up ll_layout as a ScrollView. This works because each activity
    // returns its own layout from getLayoutId.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.sclayout = Utils.findRequiredViewAsType(source, R.id.sclayout, "field 'sclayout'", ScrollView.class);
  }

  @Override
  public void unbind() {
    // The target is taken and cleared before the fields are nulled, so a repeated unbind fails
    // with IllegalStateException.
    DisasterShardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisasterTitle = null;
    target.tvTime = null;
    target.ivImg = null;
    target.llWarning = null;
    target.tvMsg = null;
    target.tvDefenseGuidelines = null;
    target.llLayout = null;
    target.sclayout = null;
  }
}
