/*
 * Shows pictures one per page in a swipeable pager with a cube transition, and loads more pages as
 * the user nears the end. Once a shared view counter reaches its free limit, swiping is locked
 * behind a rewarded video. Each page change updates current_page and the counter. At the limit the
 * pager locks, an overlay appears and a six-second countdown starts; when it ends, or when the
 * overlay text is tapped, the ad plays, and a fully watched ad resets the counter and unlocks the
 * pager. The download button, once storage permission is granted, fetches the current picture
 * through Glide off the main thread and copies it into a folder named after the app. A wait dialog
 * shows during the save, and the new file is announced to the media scanner.
 */
package com.raldator.bfynewslibrary.beautypic.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.raldator.bfynewslibrary.R;
import com.raldator.bfynewslibrary.beautypic.util.BeautyPicDetailDataUtil;
import com.raldator.bfynewslibrary.beautypic.util.CubeOutTransformer;
import com.raldator.bfynewslibrary.beautypic.util.DialogHelper;
import com.raldator.bfynewslibrary.beautypic.util.WaitDialog;
import com.raldator.bfynewslibrary.news.BFYNewsView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Objects;

public class ImageDetailActivity extends BFYBaseActivity {

    private ViewPager2 vg_img;
    private ConstraintLayout cl_look_ad;
    private TextView tv_look_ad;
    /**
     * Index of the page last selected; save_img downloads the picture at this position.
     */
    private int current_page;

    /**
     * Static, so the 500 ms window in isFastClick is shared by every instance of this screen and
     * by all three buttons.
     */
    private static long lastClickTime;
    /**
     * Each instance's own countdown: initBaseView creates it and onDestroy cancels and clears it.
     */
    private CountDownTimer countDownTimer;

    /**
     * Built lazily by showDialog and then reused; hideDialog only dismisses it.
     */
    private WaitDialog mWaitDialog;

    @Override
    protected void initAnylayerShow() {

    }

    @Override
    protected void onPrepareCreate() {

    }

    @Override
    protected int getBaseLayout() {
        return R.layout.activity_image_detail;
    }

    @Override
    protected void initBaseView(Bundle savedInstanceState) {
        ImmersionBar.hideStatusBar(this.getWindow());
        vg_img = findViewById(R.id.vg_img);
        createBannerView();
        cl_look_ad = findViewById(R.id.cl_look_ad);
        tv_look_ad = findViewById(R.id.tv_look_ad);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                finish();
            }
        });
        findViewById(R.id.tv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                if (checkPermission()) {
                   save_img();
                } else {
                    // Request code 1298 is matched in onRequestPermissionsResult, which then calls
                    // save_img.
                    ActivityCompat.requestPermissions(ImageDetailActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1298);
                }
            }
        });
        tv_look_ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFastClick()) return;
                // Stops the running countdown, so its onFinish does not open a second ad on top of
                // this one.
                countDownTimer.cancel();
                BFYAdMethod.showRewardVideoAd(ImageDetailActivity.this, true, BFYNewsView.adServer, BFYNewsView.adJson,new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo() {

                    }

                    @Override
                    public void onErrorRewardVideo(boolean isLoad, String error, int erroCode) {
                        // A toast appears only when isLoad is false; otherwise the error passes
                        // silently.
                        if(!isLoad){
                            ToastUtils.showShort(R.string.net_error);
                        } 
                    }

                    @Override
                    public void onCloseRewardVideo(boolean isPlayCompleted) {
                        // Only a fully watched video unlocks the pager: the counter restarts at
                        // zero, the overlay hides and swiping comes back. Closing the ad early
                        // leaves the pager locked.
                        if (isPlayCompleted) {
                            BFYNewsView.lookMvNum = 0;
                            cl_look_ad.setVisibility(View.GONE);
                            vg_img.setUserInputEnabled(true);
                        }
                    }
                });
            }
        });
        // Six seconds in one-second ticks; the text shows whole seconds left, so 5999 ms remaining
        // displays 5. The timer restarts on each page selection at or past the limit.
        countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_look_ad.setText(ImageDetailActivity.this.getString(R.string.loog_ad, millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                // When the countdown runs out, the ad opens without a tap and uses the same
                // callbacks as the overlay text.
                BFYAdMethod.showRewardVideoAd(ImageDetailActivity.this, true, BFYNewsView.adServer, BFYNewsView.adJson, new RewardVideoAdCallBack() {
                    @Override
                    public void onShowRewardVideo() {

                    }

                    @Override
                    public void onErrorRewardVideo(boolean isLoad, String error, int erroCode) {
                        if(!isLoad){
                            ToastUtils.showShort(R.string.net_error);
                        }
                    }

                    @Override
                    public void onCloseRewardVideo(boolean isPlayCompleted) {
                        if (isPlayCompleted) {
                            BFYNewsView.lookMvNum = 0;
                            cl_look_ad.setVisibility(View.GONE);
                            vg_img.setUserInputEnabled(true);
                        }
                    }
                });
            }
        };
    }

    private void createBannerView() {
        String img_id = getIntent().getStringExtra("img_id");
        if (img_id == null) {
            finish();
            return;
        }
        // The data helper is set up with this activity before the first load, which starts from
        // the passed id at page 0.
        BeautyPicDetailDataUtil.init(this);
        vg_img.setPageTransformer(new CubeOutTransformer());
        BeautyPicDetailDataUtil.loadData(Objects.requireNonNull(getIntent().getStringExtra("img_id")), vg_img, 0);
        vg_img.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                current_page = position;
                // Prefetch threshold: with 40 photos loaded, selecting position 25 or later asks
                // for another batch, this time with an empty id.
                if (position >= BeautyPicDetailDataUtil.getPhotos().size() - 15)
                    BeautyPicDetailDataUtil.loadData("", vg_img, 0);
                // The counter is static on BFYNewsView and only a completed ad resets it. It
                // therefore carries over to later openings of this screen in the same process.
                BFYNewsView.lookMvNum++;
                // With freeLookMvNum at 5, for example, the selection that brings the counter to 5
                // locks swiping and starts the countdown.
                if (BFYNewsView.lookMvNum >= BFYNewsView.freeLookMvNum) {
                    vg_img.setUserInputEnabled(false);
                    cl_look_ad.setVisibility(View.VISIBLE);
                    // Guards a selection that arrives before initBaseView builds the timer, or
                    // after onDestroy has cleared it.
                    if (countDownTimer != null) {
                        countDownTimer.start();
                    }
                } else {
                    cl_look_ad.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks and onFinish, so no ad opens after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void save_img() {
        showDialog();
        Observable.create((ObservableOnSubscribe<File>) emitter -> {
                    // get() blocks until Glide has the original-size file, which is why this runs
                    // on the io scheduler. A load failure thrown here goes to the error handler
                    // below.
                    emitter.onNext(Glide.with(ImageDetailActivity.this)
                            .asFile()
                            .load(BeautyPicDetailDataUtil.getPhotos().get(current_page))
                            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get());
                    emitter.onComplete();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(file -> {
                    if (file == null) {
                        hideDialog();
                        ToastUtils.showLong("图片保存失败，请重试。");
                    }
                    // The target is a folder named after the app at the root of external storage,
                    // created on the first save. Each file is named with the current time in
                    // milliseconds plus .jpg.
                    File appDir = new File(Environment.getExternalStorageDirectory(), AppUtils.getAppName());
                    if (!appDir.exists()) {
                        appDir.mkdirs();
                    }
                    String fileName = System.currentTimeMillis() + ".jpg";
                    File destFile = new File(appDir, fileName);
                    copy(file, destFile);
                    // Tells the media scanner about the new file so galleries can list it.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(destFile.getPath())));
                    sendBroadcast(intent);
                }, throwable -> {
                    // Failures in the fetch or in this handler end the wait dialog here.
                    hideDialog();
                    ToastUtils.showLong("图片保存失败，请重试。");
                });
    }


    /**
     * 复制文件
     *
     * @param sourceFile File
     * @param destFile   File
     */
    public void copy(File sourceFile, File destFile) {
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(sourceFile);
            output = new FileOutputStream(destFile);
            // Copies in 1024-byte chunks until read returns -1 at end of file. An empty source
            // writes nothing and still reports success.
            byte[] buf = new byte[1024];
            int len;
            while ((len = input.read(buf)) > 0) {
                output.write(buf, 0, len);
            }
            ToastUtils.showLong("图片保存成功");
        } catch (Exception e) {
            ToastUtils.showLong("图片保存失败，请重试。");
        } finally {
            // hideDialog runs after both streams close, ending the wait that save_img started.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
                hideDialog();
            } catch (IOException e) {
                ToastUtils.showLong("图片保存失败，请重试。");
            }
        }
    }

    public void showDialog() {
        // Created once with an empty message and shown only when not already visible, so repeated
        // saves do not stack dialogs.
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getWaitDialog(this, "");
        }
        if (!mWaitDialog.isShowing()) {
            mWaitDialog.show();
        }
    }

    public void hideDialog() {
        if (mWaitDialog != null && mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
    }

    /**
     * 检查读写权限
     */
    private boolean checkPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A non-empty result for code 1298, sent from the download button, calls save_img again.
        if (permissions.length > 0 && grantResults.length > 0) {
            if (requestCode == 1298) {
                save_img();
            }
        }
    }

    /**
     * Returns true for a click within 500 ms of the last accepted one, and ignored clicks do not
     * move the window. For example, a click at 1000 is accepted, 1300 is ignored and 1600 is
     * accepted.
     */
    public static synchronized boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < 500) {
            // 快速点击，不做处理。  
            return true;
        } else {
            // 不是快速点击，正常处理。  
            lastClickTime = currentTime;
            return false;
        }
    }

}
