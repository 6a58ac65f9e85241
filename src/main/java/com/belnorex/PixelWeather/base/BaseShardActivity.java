/*
 * Shows a picture supplied by the subclass's getBitmap and lets the user share or save it as a
 * PNG. The share and save buttons first check the write-storage permission and request it if it is
 * missing. The isShard flag records which button was pressed so onRequestPermissionsResult can
 * resume that action once permission is granted. Both actions build the bitmap once, cache it in
 * the bitmap field, and write it through saveFile into a shard directory. Sharing then opens a
 * send chooser, while saving asks the media scanner to index the new file. Static helpers render a
 * FrameLayout or ScrollView into a bitmap and stack a fixed footer image below a picture.
 */
package com.belnorex.PixelWeather.base;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.belnorex.PixelWeather.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseShardActivity extends BaseActivity{
    public Bitmap bitmap;
    String[] PERMISSIONS={
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Resolved once, when the class loads. If external storage is not mounted, the base becomes
     * the relative "sd", so files land under a relative "sd/shard/" path.
     */
    private static final String SAVE_PIC_PATH = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath() : "sd";//保存到SD卡
    private static final String SAVE_REAL_PATH = SAVE_PIC_PATH + "/shard/";
    /**
     * Set once in initView, so repeated shares from the same screen overwrite one file. Saving
     * uses its own fresh name instead.
     */
    String fileName;
    /**
     * Remembers which button triggered the permission request, because the permission callback
     * does not say which action to resume.
     */
    private boolean isShard=false;

    protected abstract Bitmap getBitmap();

    @Override
    protected void initView() {
        super.initView();
        fileName=System.currentTimeMillis()+".png";
        setOnClick(R.id.tv_shard);
        setOnClick(R.id.back);
        setOnClick(R.id.tv_save);
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_shard:
                isShard=true;
                // Only the write permission is checked here, but the request asks for both read
                // and write. The request code 1 is not inspected in the callback.
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,PERMISSIONS,1);
                }else{
                  shard();
                }
                break;
            case R.id.tv_save:
                isShard=false;
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED){
                    ActivityCompat.requestPermissions(this,PERMISSIONS,1);
                }else{
                    SaveBitmapFromView();
                }
                break;
        }
    }

    private void shard() {
        // The bitmap is built only on first use. Later shares and saves reuse the cached picture
        // even if the view has changed since.
        if (bitmap == null) {
            bitmap = getBitmap();
        }
        try {
            saveFile(bitmap, fileName);
            File file = new File(SAVE_REAL_PATH + fileName);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setAction(Intent.ACTION_SEND);
            Uri contentUri = null;
            // File URIs are used only when the device or the target SDK is below Android N.
            // Otherwise the file is inserted into MediaStore and the content URI it returns is
            // shared, because file URIs cannot be handed to other apps from N on.
            if (getApplicationInfo().targetSdkVersion < Build.VERSION_CODES.N || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                contentUri = Uri.fromFile(new File(file.getPath()));
            } else {
                String path = file.getAbsolutePath();
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), path, fileName, null);
                contentUri = Uri.parse(url);
            }
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享到："));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is examined, which is the read permission given its order in
        // PERMISSIONS. An empty array (a cancelled request) counts as denial.
        if(grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED){
            if(isShard){
                shard();
            }else {
                SaveBitmapFromView();
            }
        }else {
            showTT("当前功能需要获取手机读写权限");
        }
    }

    //将两张图片合成为一张图片
    public static Bitmap toConformBitmap(Bitmap background) {
        // Builds a bitmap as wide as the background and as tall as both images combined, with the
        // footer centred under the background. For example, a 1080x1920 background and a 720x200
        // footer give 1080x2120, with the footer at x=180, y=1920. A footer wider than the
        // background, say 1200, is drawn at x=-60 so it is cropped equally on both sides.
        Bitmap bitmap = BitmapFactory.decodeResource(MyApplication.getInstance().context.getResources(),R.mipmap.icon_shard_img);//获取分享图导航图
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();
        int fgWidth = bitmap.getWidth();
        int fgHeight = bitmap.getHeight();
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight+fgHeight, Config.ARGB_8888);
        Canvas canvas = new Canvas(newbmp);
        canvas.drawBitmap(background, 0, 0, null);//先画第一张图
        if (fgWidth < bgWidth) {
            canvas.drawBitmap(bitmap, ((bgWidth - fgWidth) / 2), bgHeight, null);//再画第二张图
        } else if (fgWidth > bgWidth) {
            canvas.drawBitmap(bitmap, -((fgWidth - bgWidth) / 2), bgHeight, null);//再画第二张图
        } else {
            canvas.drawBitmap(bitmap, 0, bgHeight, null);//再画第二张图
        }
        // When the footer is narrower, white strips are painted on its left and right. In the
        // 1080/720 example, both strips are 180x200, drawn at x=0 and x=900.
        if (fgWidth < bgWidth) {
            Bitmap bgBitmap = Bitmap.createBitmap((bgWidth-fgWidth)/2, fgHeight, Config.ARGB_8888);
            Canvas bgCanvas = new Canvas(bgBitmap);
            bgCanvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bgBitmap, 0, bgHeight, null);
            canvas.drawBitmap(bgBitmap, (bgWidth + fgWidth) / 2, bgHeight, null);
        }
        canvas.save();
        canvas.restore();
        // Both inputs are recycled, so the caller must not draw or reuse the background bitmap
        // after this returns.
        background.recycle();
        bitmap.recycle();
        return newbmp;
    }
    /***
     * 保存图片到文件中,即创建了图片
     */
    public void SaveBitmapFromView() {
        if (bitmap == null) {
            bitmap = getBitmap();
        }
        // This local name shadows the field, so every save writes a new timestamped file rather
        // than overwriting the previous one.
        String fileName = System.currentTimeMillis() + ".png";
        try {
            saveFile(bitmap, fileName);
            File file = new File(SAVE_REAL_PATH + fileName);

            //保存到相册
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            // The scan broadcast needs a file URI so the gallery indexes the PNG just written.
            Uri contentUri = Uri.fromFile(file);
            mediaScanIntent.setData(contentUri);
            BaseShardActivity.this.sendBroadcast(mediaScanIntent);
            showTT("保存成功");
        } catch (IOException e) {
            e.printStackTrace();
            showTT("保存失败");
        }
    }

    public static Bitmap getFrameLayoutBitmap(FrameLayout frameLayout) {
        // The layout must already be measured and laid out. A zero width or height makes
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(frameLayout.getWidth(), frameLayout.getHeight(), Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        frameLayout.draw(c);
        return bitmap;
    }
    public static Bitmap getScollBitmap(ScrollView scrollView) {
        // Sums the children's heights to get the full scrollable content height rather than only
        // the visible height. A ScrollView normally has a single child.
        int h = 0;
        //获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Filled white first so transparent areas come out white in the saved PNG.
        canvas.drawColor(Color.WHITE);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存bitmap到本地
     *
     * @param bitmap 待保存的bitmap
     */
    public static void saveFile(Bitmap bitmap, String fileName) throws IOException {
        // Creates the directory and the file if needed, then writes the PNG; the quality value 100
        // is ignored for lossless PNG. The results of mkdirs and createNewFile are not checked. If
        // either step fails, opening the stream throws IOException to the caller. The try block
        // closes the stream whether or not writing fails.
        String path = SAVE_REAL_PATH;
        File d = new File(path);
        if (!d.exists()) {
            // 如果SD卡目录不存在创建
            d.mkdirs();
        }
        File fileImage = new File(path, fileName);
        if (!fileImage.exists()) {
            fileImage.createNewFile();
        }
        try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(fileImage))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
        }
    }

}
