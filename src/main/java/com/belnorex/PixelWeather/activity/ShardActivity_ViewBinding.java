/*
 * Connects each view field of ShardActivity to its view in the layout and clears those fields
 * again. A constructor looks up every id in a source view and assigns the result straight to the
 * activity's package-visible fields. unbind sets the same fields to null and can run only once per
 * binder.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ShardActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ShardActivity target;

  public ShardActivity_ViewBinding(ShardActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ShardActivity_ViewBinding(ShardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or its view has another type, and the
    // quoted field name goes into that error message.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvWendu = Utils.findRequiredViewAsType(source, R.id.tv_wendu, "field 'tvWendu'", TextView.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.sidu = Utils.findRequiredViewAsType(source, R.id.sidu, "field 'sidu'", TextView.class);
    target.fengli = Utils.findRequiredViewAsType(source, R.id.fengli, "field 'fengli'", TextView.class);
    target.fengxiang = Utils.findRequiredViewAsType(source, R.id.fengxiang, "field 'fengxiang'", TextView.class);
    target.zhiliang = Utils.findRequiredViewAsType(source, R.id.zhiliang, "field 'zhiliang'", TextView.class);
    target.tigan = Utils.findRequiredViewAsType(source, R.id.tigan, "field 'tigan'", TextView.class);
    target.du = Utils.findRequiredViewAsType(source, R.id.du, "field 'du'", TextView.class);
    target.fl_layout = Utils.findRequiredViewAsType(source, R.id.fl_layout, "field 'fl_layout'", FrameLayout.class);
    target.fl_layout1 = Utils.findRequiredViewAsType(source, R.id.fl_layout1, "field 'fl_layout1'", ImageView.class);
    target.richu = Utils.findRequiredViewAsType(source, R.id.richu, "field 'richu'", TextView.class);
    target.riluo = Utils.findRequiredViewAsType(source, R.id.riluo, "field 'riluo'", TextView.class);
    target.fl_layout_view = Utils.findRequiredViewAsType(source, R.id.fl_layout_view, "field 'fl_layout_view'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ShardActivity target = this.target;
    // A second unbind call throws instead of clearing fields on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeat call hits the check above.
    this.target = null;

    // Every field set in the constructor is nulled so the binder no longer keeps those views
    // reachable.
    target.ivLogo = null;
    target.tvCity = null;
    target.tvWendu = null;
    target.tvInfo = null;
    target.sidu = null;
    target.fengli = null;
    target.fengxiang = null;
    target.zhiliang = null;
    target.tigan = null;
    target.du = null;
    target.fl_layout = null;
    target.fl_layout1 = null;
    target.richu = null;
    target.riluo = null;
    target.fl_layout_view = null;
  }
}
