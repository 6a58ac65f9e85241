/*
 * Glide bitmap transformation that centre-crops an image to the requested size and redraws it with
 * rounded corners. The radius is given in dp and converted to pixels with the system display
 * density. transform does the crop and passes the cropped bitmap to roundCrop, which draws into a
 * bitmap taken from Glide's pool or a newly created one.
 */
package com.raldator.bfynewslibrary.beautypic.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

public class GlideRoundTransform extends BitmapTransformation {
 
    /**
     * Each instance draws with its own radius.
     */
    private float radius = 0f;
 
    public GlideRoundTransform() {
        this(4);
    }
 
    public GlideRoundTransform(int dp) {
        super();
        // The system display density is used rather than a context's. For example, 8 dp on a
        // density-3 screen gives a 24 px radius.
        radius = Resources.getSystem().getDisplayMetrics().density * dp;
    }
 
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight));
    }
 
    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) return null;
 
        // A pooled bitmap of the same size is reused when available. A new one is created when the
        // pool returns null.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
 
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The CLAMP shader paints the source pixels inside the rounded rectangle. The corners
        // outside it stay transparent in the ARGB_8888 result.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }
 
    /**
     * Nothing is added to the disk cache key here, so the radius is not part of it.
     */
    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
