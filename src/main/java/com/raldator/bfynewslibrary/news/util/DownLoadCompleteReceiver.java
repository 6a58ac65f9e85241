/*
 * Handles the download manager's completion broadcast. It looks up the finished download and
 * stores its local file in the shared BFYNewsView.apkFile field. When the status is successful, it
 * asks for install permissions through XXPermissions on the shared BFYNewsView.bfyBaseActivity,
 * then passes the file to the installer. The private path lookup runs its own query on the same id
 * before the status switch. Paused, pending, running and failed statuses leave the file set but
 * start nothing.
 */
package com.raldator.bfynewslibrary.news.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

public class DownLoadCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            // A broadcast with no id gives -1, which matches no row, so moveToFirst below returns
            // false and nothing happens.
            long downId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            DownloadManager.Query query = new DownloadManager.Query();
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            query.setFilterById(downId);
            Cursor cursor = downloadManager.query(query);
            try {
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Set before the status is read, so every matching row replaces it
                        // whatever its status; the permission callback reads this shared field
                        // later.
                        BFYNewsView.apkFile = new File(queryFileFromeInternalStorage(context, downId));
                        int status = cursor.getInt(cursor
                                .getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
                        switch (status) {
                            case DownloadManager.STATUS_PAUSED:
                                break;
                            case DownloadManager.STATUS_PENDING:
                                break;
                            case DownloadManager.STATUS_RUNNING:
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                XXPermissions.with(BFYNewsView.bfyBaseActivity)
                                        .permission(BFYNewsView.packages_permissions)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // all is true only when every requested permission
                                                // was granted; a partial grant shows the toast
                                                // instead of installing.
                                                if (all) {
                                                    AppUtils.installApp(BFYNewsView.apkFile);
                                                } else {
                                                    ToastUtils.showLong(R.string.packages_permissions);
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // never means the user chose not to be asked again,
                                                // so the flag is set to 1 and the user is sent to
                                                // the app's permission settings page.
                                                if (never) {
                                                    BFYNewsView.permission = 1;
                                                    XXPermissions.startPermissionActivity(BFYNewsView.bfyBaseActivity, permissions);
                                                } else {
                                                    ToastUtils.showLong(R.string.packages_permissions);
                                                }
                                            }
                                        });
                                break;
                            case DownloadManager.STATUS_FAILED:
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure here, such as getColumnIndexOrThrow not finding the status column,
                // is only logged, so no install prompt appears.
                e.printStackTrace();
            } finally {
                // This cursor is outside a try-with-resources block, so it is closed here on every
                // path, including after an exception.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the file-system path of the download, or null when no row matches the id.
     */
    private String queryFileFromeInternalStorage(Context context, long downId) {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downId);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        String filePath = null;
        try (Cursor cursor = manager.query(query)) {
            if (cursor.moveToFirst()) {
                // From API 24 up, the path part of the local URI column is used, dropping its
                // scheme; API 23 and lower read the local file name column directly.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                    filePath = Uri.parse(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))).getPath();
                } else {
                    filePath = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                }
            }
        }
        return filePath;
    }
}
