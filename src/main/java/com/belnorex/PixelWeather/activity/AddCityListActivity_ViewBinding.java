/*
 * Binds the nine views that AddCityListActivity uses to its fields by id, and unbind() nulls them
 * again. The one-argument constructor searches the activity's whole window. The other constructor
 * takes any root view as source.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belnorex.PixelWeather.R;

public class AddCityListActivity_ViewBinding implements Unbinder {
    private AddCityListActivity target;

    @UiThread
    public AddCityListActivity_ViewBinding(AddCityListActivity target) {
        // Uses the decor view so that every view in the activity's window can be found by id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddCityListActivity_ViewBinding(AddCityListActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.llBgLayout = Utils.findRequiredViewAsType(source, R.id.ll_bg_layout, "field 'llBgLayout'", LinearLayout.class);
        target.refeesh = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'refeesh'", RefreshLayout.class);
        // ivAdd, edit and back are declared as plain View, so they are looked up without a type
        // check.
        target.ivAdd = Utils.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", TextView.class);
        target.flError = Utils.findRequiredViewAsType(source, R.id.fl_error, "field 'flError'", FrameLayout.class);
        target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
        target.edit = Utils.findRequiredView(source, R.id.edit, "field 'edit'");
        target.back = Utils.findRequiredView(source, R.id.back, "field 'back'");
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCityListActivity target = this.target;
        // Unbinding works once: a second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.llBgLayout = null;
        target.refeesh = null;
        target.ivAdd = null;
        target.refresh = null;
        target.flError = null;
        target.enter = null;
        target.edit = null;
        target.back = null;
    }
}
