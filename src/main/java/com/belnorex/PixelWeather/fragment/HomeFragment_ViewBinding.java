/*
 * Binds HomeFragment's six view fields and the add, scroll and share buttons to a root view, and
 * undoes this in unbind. Each button's listener forwards to onViewClicked. The three button views
 * are kept here so unbind can remove those listeners.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;
import com.belnorex.PixelWeather.utils.NoSlideViewPager;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View viewAdd;

  private View viewTvScll;

  private View viewShard;

  /**
   * target is final so the listener classes can call it.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each find throws if the id is missing or the view has another type; the string names the
    // member in that error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.vpPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vpPager'", NoSlideViewPager.class);
    target.llIndicator = Utils.findRequiredViewAsType(source, R.id.ll_indicator, "field 'llIndicator'", LinearLayout.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.ll_title_layout, "field 'layout'", RelativeLayout.class);
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", LinearLayout.class);
    target.iv_home_bg = Utils.findRequiredViewAsType(source, R.id.iv_home_bg, "field 'iv_home_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onViewClicked'");
    viewAdd = view;
    // The debouncing wrapper filters rapid repeat clicks before onViewClicked sees them;
    // onViewClicked adds its own 1000 ms check for add and share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scll, "method 'onViewClicked'");
    viewTvScll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shard, "method 'onViewClicked'");
    viewShard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Only one unbind is allowed; target is nulled next so a repeat fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.vpPager = null;
    target.llIndicator = null;
    target.layout = null;
    target.tab = null;
    target.iv_home_bg = null;

    // Listeners are removed so the button views no longer reach the fragment.
    viewAdd.setOnClickListener(null);
    viewAdd = null;
    viewTvScll.setOnClickListener(null);
    viewTvScll = null;
    viewShard.setOnClickListener(null);
    viewShard = null;
  }
}
