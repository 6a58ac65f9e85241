/*
 * Finds ObservationActivity's required RecyclerView, by default under the window's decor view, and
 * sets the field back to null in unbind.
 */
package com.belnorex.PixelWeather.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belnorex.PixelWeather.R;

public class ObservationActivity_ViewBinding implements Unbinder {
  private ObservationActivity target;

  @UiThread
  public ObservationActivity_ViewBinding(ObservationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ObservationActivity_ViewBinding(ObservationActivity target, View source) {
    this.target = target;

    // Throws if R.id.recycler is missing or is not a RecyclerView.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObservationActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
  }
}
