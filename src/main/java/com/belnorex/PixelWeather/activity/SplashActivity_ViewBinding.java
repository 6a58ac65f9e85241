/*
 * Assigns the ad container and the skip view of SplashActivity from a source view by id, and
 * clears both in unbind. Without an explicit root, the window's decor view is searched. Each
 * lookup throws when its view is missing or has the wrong type, and a second unbind throws because
 * the target is already null.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ViewGroup.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skipView, "field 'skipView'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.skipView = null;
  }
}
