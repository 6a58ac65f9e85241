// Stand-in for the Tencent location SDK (not served): one fix per request, posted to the main
// looper. Without ACCESS_FINE_LOCATION it reports error 2; otherwise the fix from the settings
// location.province/city/district/street (error 1, no fix, when location.city is unset).
package com.tencent.map.geolocation;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * getInstance makes a new manager on every call, unlike the SDK's single shared instance, so
 * removeUpdates cancels a pending fix only when called on the same object that requested it.
 */
public class TencentLocationManager {
    private final Context context;
    private final List<TencentLocationListener> listeners = new ArrayList<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static TencentLocationManager getInstance(Context context) {
        return new TencentLocationManager(context.getApplicationContext());
    }

    public int requestLocationUpdates(TencentLocationRequest request, TencentLocationListener listener) {
        listeners.add(listener);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!listeners.contains(listener)) return;
            String city = System.getProperty("location.city");
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                listener.onLocationChanged(null, 2, "no location permission");
            } else if (TextUtils.isEmpty(city)) {
                listener.onLocationChanged(null, 1, "no location");
            } else {
                listener.onLocationChanged(new TencentLocation(System.getProperty("location.province"), city,
                        System.getProperty("location.district"), System.getProperty("location.street")), 0, "OK");
            }
        });
        return 0;
    }

    public void removeUpdates(TencentLocationListener listener) {
        listeners.remove(listener);
    }
}
