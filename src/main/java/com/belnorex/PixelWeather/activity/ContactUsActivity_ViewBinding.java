/*
 * Wires ContactUsActivity's back icon to its onViewClicked handler and removes that listener on
 * unbind. The view is kept in a field so unbind can detach the listener.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ContactUsActivity_ViewBinding implements Unbinder {
  private ContactUsActivity target;

  private View ivBackView;

  public ContactUsActivity_ViewBinding(ContactUsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactUsActivity_ViewBinding(final ContactUsActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // dispatched, so a double tap calls finish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
