/*
 * Binds the seven views of one city row in AddCityListActivity's list to the matching ViewHolde
 * fields, looking each up by id under the row's root view. ButterKnife.bind(this, itemView) in
 * ViewHolde locates this class by its name. unbind() later drops the target and nulls the same
 * fields, so the holder stops referencing its views.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class AddCityListActivity$Adapter$ViewHolde_ViewBinding implements Unbinder {
    private AddCityListActivity.Adapter.ViewHolde target;

    @UiThread
    public AddCityListActivity$Adapter$ViewHolde_ViewBinding(AddCityListActivity.Adapter.ViewHolde target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception naming the field if the id is absent
        // under source or the view is not of the given class, so a layout change surfaces at bind
        // time.
        target.clear = Utils.findRequiredViewAsType(source, R.id.clear, "field 'clear'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.city = Utils.findRequiredViewAsType(source, R.id.city, "field 'city'", TextView.class);
        target.tianqi = Utils.findRequiredViewAsType(source, R.id.tianqi, "field 'tianqi'", ImageView.class);
        target.wendu = Utils.findRequiredViewAsType(source, R.id.wendu, "field 'wendu'", TextView.class);
        target.tvDefale = Utils.findRequiredViewAsType(source, R.id.tv_defale, "field 'tvDefale'", TextView.class);
        target.itemLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'itemLayout'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCityListActivity.Adapter.ViewHolde target = this.target;
        // Unbinding works once: target is cleared before the fields, so a second call finds null
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clear = null;
        target.name = null;
        target.city = null;
        target.tianqi = null;
        target.wendu = null;
        target.tvDefale = null;
        target.itemLayout = null;
    }
}
