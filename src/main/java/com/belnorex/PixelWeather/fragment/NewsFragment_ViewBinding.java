/*
 * Binds NewsFragment's news view and top spacer from a root view by id, and nulls them in unbind,
 * which may run only once.
 */
package com.belnorex.PixelWeather.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.belnorex.PixelWeather.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // Throws if either id is missing or of the wrong type.
    target.view_news = Utils.findRequiredViewAsType(source, R.id.view_news, "field 'view_news'", BFYNewsView.class);
    target.ll_specification_top = Utils.findRequiredViewAsType(source, R.id.ll_specification_top, "field 'll_specification_top'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // target is nulled right after, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_news = null;
    target.ll_specification_top = null;
  }
}
