/*
 * Connects WeatherDetailsFragment to its inflated layout. The constructor looks up each view by
 * resource id inside the given root view and stores it in a field of the fragment, and unbind
 * later sets every one of those fields back to null. The constructor must run once the layout
 * exists and before the fragment reads any of these fields. Unbind may run only once per instance.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.CustomLineChart;
import com.belnorex.PixelWeather.utils.HalfAMonthWeather;
import com.belnorex.PixelWeather.utils.MyHeaderView;
import com.belnorex.PixelWeather.utils.MyScrollView;

public class WeatherDetailsFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. Unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private WeatherDetailsFragment target;

  /**
   * Each lookup searches the view tree under source for the id. If the id is absent, or the view
   * there is not of the requested class, the library throws IllegalStateException naming the field
   * from the quoted description, so one missing or mistyped view stops the whole binding. Lookups
   * run in the listed order, so a failure leaves the earlier fields set and the later ones
   * untouched.
   */
  public WeatherDetailsFragment_ViewBinding(WeatherDetailsFragment target, View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    target.zhiliang = Utils.findRequiredViewAsType(source, R.id.zhiliang, "field 'zhiliang'", TextView.class);
    target.tigan = Utils.findRequiredViewAsType(source, R.id.tigan, "field 'tigan'", TextView.class);
    target.dangqianwendu = Utils.findRequiredViewAsType(source, R.id.dangqianwendu, "field 'dangqianwendu'", TextView.class);
    target.du = Utils.findRequiredViewAsType(source, R.id.du, "field 'du'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", TextView.class);
    target.sidu = Utils.findRequiredViewAsType(source, R.id.sidu, "field 'sidu'", TextView.class);
    target.fengxiang = Utils.findRequiredViewAsType(source, R.id.fengxiang, "field 'fengxiang'", TextView.class);
    target.fengli = Utils.findRequiredViewAsType(source, R.id.fengli, "field 'fengli'", TextView.class);
    // header, ccChart, mWeather and scroll are typed to this app's own view classes, so the layout
    // must place those classes, or subclasses of them, at these ids.
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", MyHeaderView.class);
    target.tvThisDay = Utils.findRequiredViewAsType(source, R.id.tv_thisDay, "field 'tvThisDay'", TextView.class);
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", TextView.class);
    target.tvFanwei1 = Utils.findRequiredViewAsType(source, R.id.tv_fanwei_1, "field 'tvFanwei1'", TextView.class);
    target.tvThisDay1 = Utils.findRequiredViewAsType(source, R.id.tv_thisDay_1, "field 'tvThisDay1'", TextView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", TextView.class);
    target.tvFanwei2 = Utils.findRequiredViewAsType(source, R.id.tv_fanwei_2, "field 'tvFanwei2'", TextView.class);
    target.richu = Utils.findRequiredViewAsType(source, R.id.richu, "field 'richu'", TextView.class);
    target.riluo = Utils.findRequiredViewAsType(source, R.id.riluo, "field 'riluo'", TextView.class);
    target.ccChart = Utils.findRequiredViewAsType(source, R.id.cc_chart, "field 'ccChart'", CustomLineChart.class);
    // The field name differs from the id here, as it also does for refreshLayout, kongqizhiliao
    // and thisDay, so renaming either the id or the field means keeping both in step on these
    // lines.
    target.mWeather = Utils.findRequiredViewAsType(source, R.id.weather, "field 'mWeather'", HalfAMonthWeather.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    // findRequiredView does no type cast, so fl_layout, layoutLL and thisDay accept whatever View
    // sits at their ids.
    target.fl_layout = Utils.findRequiredView(source, R.id.fl_layout, "field 'fl_layout'");
    target.layoutLL = Utils.findRequiredView(source, R.id.layout_ll, "field 'layoutLL'");
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", MyScrollView.class);
    // Looked up as the RefreshLayout interface, so any view class at this id that implements it
    // passes the cast.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.SmartRefreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.ll_yujing = Utils.findRequiredViewAsType(source, R.id.ll_yujing, "field 'll_yujing'", LinearLayout.class);
    target.tv_yujing = Utils.findRequiredViewAsType(source, R.id.tv_yujing, "field 'tv_yujing'", TextView.class);
    target.kongqizhiliao = Utils.findRequiredViewAsType(source, R.id.tv_kongqizhiliao, "field 'kongqizhiliao'", TextView.class);
    target.tv_yanse = Utils.findRequiredViewAsType(source, R.id.tv_yanse, "field 'tv_yanse'", TextView.class);
    target.fl_tomorrow = Utils.findRequiredViewAsType(source, R.id.fl_tomorrow, "field 'fl_tomorrow'", FrameLayout.class);
    target.thisDay = Utils.findRequiredView(source, R.id.fl_thisDay, "field 'thisDay'");
    target.ll_kongqizhiliao = Utils.findRequiredViewAsType(source, R.id.ll_kongqizhiliao, "field 'll_kongqizhiliao'", LinearLayout.class);
    target.iv_home_capsule = Utils.findRequiredViewAsType(source, R.id.iv_home_capsule, "field 'iv_home_capsule'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.iv_yujing = Utils.findRequiredViewAsType(source, R.id.iv_yujing, "field 'iv_yujing'", ImageView.class);
    target.bannerContainer = Utils.findRequiredViewAsType(source, R.id.banner_container, "field 'bannerContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    // Copied into a local so that the check and the field clearing below both work on the same
    // instance after this.target is reset.
    WeatherDetailsFragment target = this.target;
    // A second call finds target null and throws, because the first call cleared it on the next
    // line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the discarded view tree be collected while the fragment
    // object lives on. Afterwards every field listed here is null, so fragment code must not read
    // them until a new binding is made.
    target.ivImg = null;
    target.zhiliang = null;
    target.tigan = null;
    target.dangqianwendu = null;
    target.du = null;
    target.state = null;
    target.sidu = null;
    target.fengxiang = null;
    target.fengli = null;
    target.header = null;
    target.tvThisDay = null;
    target.iv1 = null;
    target.tvFanwei1 = null;
    target.tvThisDay1 = null;
    target.iv2 = null;
    target.tvFanwei2 = null;
    target.richu = null;
    target.riluo = null;
    target.ccChart = null;
    target.mWeather = null;
    target.layout = null;
    target.fl_layout = null;
    target.layoutLL = null;
    target.scroll = null;
    target.refreshLayout = null;
    target.ll_yujing = null;
    target.tv_yujing = null;
    target.kongqizhiliao = null;
    target.tv_yanse = null;
    target.fl_tomorrow = null;
    target.thisDay = null;
    target.ll_kongqizhiliao = null;
    target.iv_home_capsule = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.iv_yujing = null;
    target.bannerContainer = null;
  }
}
