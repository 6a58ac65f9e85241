/*
 * Injects DisasterActivity's pager, share icon and indicator container from the layout and nulls
 * them on unbind. The one-argument constructor searches the window's decor view. Each lookup
 * throws if its id is missing or has another class, and a second unbind throws
 * IllegalStateException.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class DisasterActivity_ViewBinding implements Unbinder {
  private DisasterActivity target;

  public DisasterActivity_ViewBinding(DisasterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DisasterActivity_ViewBinding(DisasterActivity target, View source) {
    this.target = target;

    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", ViewPager.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    // The field is named indicator but is bound to the id ll_add_indicator.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.ll_add_indicator, "field 'indicator'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DisasterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpPager = null;
    target.edit = null;
    target.indicator = null;
  }
}
