/*
 * Connects AirShardActivity's fields to views in its layout and later clears them. The
 * constructors look up each id under a root view and assign the cast result straight into the
 * activity's package-visible fields. unbind reverses this by nulling every field, and it can run
 * only once. The one-argument constructor uses the window's decor view as the root, so the layout
 * must already be set on the window before binding.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.textutils.MyTextViewMedium;
import com.belnorex.PixelWeather.utils.CircleProgress;

public class AirShardActivity_ViewBinding implements Unbinder {
  private AirShardActivity target;

  /**
   * Binding from the decor view searches the whole window. It only finds the views once the
   * content view has been set; otherwise the first required lookup fails.
   */
  public AirShardActivity_ViewBinding(AirShardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, for example an inflated layout not attached to the activity's window.
   * Every lookup is required: if an id is missing under source, or the view there is not of the
   * stated class, ButterKnife throws an exception whose message uses the quoted description.
   * Fields assigned before that point stay set.
   */
  public AirShardActivity_ViewBinding(AirShardActivity target, View source) {
    this.target = target;

    // The quoted field names only feed the error message, so they should match the Java field
    // names for a failure to point at the right member.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.enter = Utils.findRequiredViewAsType(source, R.id.enter, "field 'enter'", TextView.class);
    target.flTitle = Utils.findRequiredViewAsType(source, R.id.fl_title, "field 'flTitle'", FrameLayout.class);
    target.tvCityname = Utils.findRequiredViewAsType(source, R.id.tv_cityname, "field 'tvCityname'", TextView.class);
    target.tvPm25 = Utils.findRequiredViewAsType(source, R.id.tv_pm25, "field 'tvPm25'", MyTextViewMedium.class);
    target.tvPm251 = Utils.findRequiredViewAsType(source, R.id.tv_pm251, "field 'tvPm251'", TextView.class);
    target.tvPm10 = Utils.findRequiredViewAsType(source, R.id.tv_pm10, "field 'tvPm10'", MyTextViewMedium.class);
    target.tvPm101 = Utils.findRequiredViewAsType(source, R.id.tv_pm101, "field 'tvPm101'", TextView.class);
    target.tvSo2 = Utils.findRequiredViewAsType(source, R.id.tv_so2, "field 'tvSo2'", MyTextViewMedium.class);
    target.tvSo21 = Utils.findRequiredViewAsType(source, R.id.tv_so21, "field 'tvSo21'", TextView.class);
    target.tvNo2 = Utils.findRequiredViewAsType(source, R.id.tv_no2, "field 'tvNo2'", MyTextViewMedium.class);
    target.tvNo21 = Utils.findRequiredViewAsType(source, R.id.tv_no21, "field 'tvNo21'", TextView.class);
    target.tvO3 = Utils.findRequiredViewAsType(source, R.id.tv_o3, "field 'tvO3'", MyTextViewMedium.class);
    target.tvO31 = Utils.findRequiredViewAsType(source, R.id.tv_o31, "field 'tvO31'", TextView.class);
    target.tvCo = Utils.findRequiredViewAsType(source, R.id.tv_co, "field 'tvCo'", MyTextViewMedium.class);
    target.tvCo1 = Utils.findRequiredViewAsType(source, R.id.tv_co1, "field 'tvCo1'", TextView.class);
    target.tvShard = Utils.findRequiredViewAsType(source, R.id.tv_shard, "field 'tvShard'", TextView.class);
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    // llLayout is looked up as a ScrollView and llLayout1 as a LinearLayout, so despite their
    // similar names the layout must use those classes, or subclasses, for these ids.
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", CircleProgress.class);
    target.tvZhishu = Utils.findRequiredViewAsType(source, R.id.tv_zhishu, "field 'tvZhishu'", MyTextViewMedium.class);
    target.tvMiaosu = Utils.findRequiredViewAsType(source, R.id.tv_miaosu, "field 'tvMiaosu'", TextView.class);
    target.tvFabu = Utils.findRequiredViewAsType(source, R.id.tv_fabu, "field 'tvFabu'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.llLayout1 = Utils.findRequiredViewAsType(source, R.id.ll_layout1, "field 'llLayout1'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field cleared first, so a second call hits the null check and
    // throws IllegalStateException instead of running again. After unbind the activity's view
    // fields are null, and any later use of them throws NullPointerException.
    AirShardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.title = null;
    target.edit = null;
    target.enter = null;
    target.flTitle = null;
    target.tvCityname = null;
    target.tvPm25 = null;
    target.tvPm251 = null;
    target.tvPm10 = null;
    target.tvPm101 = null;
    target.tvSo2 = null;
    target.tvSo21 = null;
    target.tvNo2 = null;
    target.tvNo21 = null;
    target.tvO3 = null;
    target.tvO31 = null;
    target.tvCo = null;
    target.tvCo1 = null;
    target.tvShard = null;
    target.tvSave = null;
    target.llLayout = null;
    target.progressBar = null;
    target.tvZhishu = null;
    target.tvMiaosu = null;
    target.tvFabu = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.llLayout1 = null;
  }
}
