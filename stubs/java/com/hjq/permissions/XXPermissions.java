// Stand-in for the XXPermissions library (not served): runtime permissions through the
// activity's result registry (ActivityCompat.requestPermissions underneath). A context that is
// no activity gets the answer of checkSelfPermission.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {
    private static int requests;
    private final Context context;
    private String[] permissions;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    /**
     * Each call replaces the permissions set before, unlike XXPermissions, where repeated
     * permission calls add to one list.
     */
    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public void request(OnPermissionCallback callback) {
        if (denied(context, permissions).isEmpty() || !(context instanceof ComponentActivity)) {
            answer(callback);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = ((ComponentActivity) context).getActivityResultRegistry().register("XXPermissions" + requests++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    answer(callback);
                });
        launcher[0].launch(permissions);
    }

    private void answer(OnPermissionCallback callback) {
        List<String> denied = denied(context, permissions);
        List<String> granted = new ArrayList<>();
        boolean never = false;
        for (String permission : permissions) {
            if (!denied.contains(permission)) granted.add(permission);
            else if (context instanceof Activity) never |= !ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) callback.onDenied(denied, never);
    }

    private static List<String> denied(Context context, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) denied.add(permission);
        }
        return denied;
    }

    public static boolean isGrantedPermission(Context context, String... permissions) {
        return denied(context, permissions).isEmpty();
    }

    /** Opens the app's settings page; the result comes back as request code 1024. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permissions argument is ignored and the app-details page always opens, whereas
        // XXPermissions chooses a settings page suited to the permissions passed.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)), 1024);
    }
}
