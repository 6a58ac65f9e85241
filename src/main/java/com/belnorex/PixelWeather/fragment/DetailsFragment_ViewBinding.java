/*
 * Connects nine views of a DetailsFragment layout to the fragment's fields, and later releases
 * them. The constructor finds each view by id under source and casts it to the field's type.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, and names
 * the field in its message.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class DetailsFragment_ViewBinding implements Unbinder {
  private DetailsFragment target;

  public DetailsFragment_ViewBinding(DetailsFragment target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvDu = Utils.findRequiredViewAsType(source, R.id.tv_du, "field 'tvDu'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", FrameLayout.class);
    target.fengxiang = Utils.findRequiredViewAsType(source, R.id.fengxiang, "field 'fengxiang'", TextView.class);
    target.fengli = Utils.findRequiredViewAsType(source, R.id.fengli, "field 'fengli'", TextView.class);
    target.riluo = Utils.findRequiredViewAsType(source, R.id.riluo, "field 'riluo'", TextView.class);
    target.richu = Utils.findRequiredViewAsType(source, R.id.richu, "field 'richu'", TextView.class);
  }

  @Override
  public void unbind() {
    DetailsFragment target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before nulling the fields means the binding stops holding the
    // fragment, and the cleared views can be collected while the fragment lives on.
    this.target = null;

    target.ivImg = null;
    target.tvState = null;
    target.tvNumber = null;
    target.tvDu = null;
    target.layout = null;
    target.fengxiang = null;
    target.fengli = null;
    target.riluo = null;
    target.richu = null;
  }
}
