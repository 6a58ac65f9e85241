/*
 * Binds the four views of an observation list row into its ViewHolder fields, each looked up by id
 * under source. findRequiredViewAsType fails when a view is missing or has another type, naming
 * the field in the message. unbind clears the same four fields and works only once per binding.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ObservationActivity$ObservationAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ObservationActivity.ObservationAdapter.ViewHolder target;

    @UiThread
    public ObservationActivity$ObservationAdapter$ViewHolder_ViewBinding(ObservationActivity.ObservationAdapter.ViewHolder target, View source) {
        this.target = target;

        target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
        target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tvSelect'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ObservationActivity.ObservationAdapter.ViewHolder target = this.target;
        // target is nulled by the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout = null;
        target.tvCity = null;
        target.tvNumber = null;
        target.tvSelect = null;
    }
}
