/*
 * Glide transformation that crops to a circle through GlideCircleTransform.circleCrop and strokes
 * a red ring, whose width is fixed from screen density at construction.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide 圆形图片，外圈带红色描边
 */
public class GlideCircleRedTransform extends BitmapTransformation {

    private static final String ID = "com.tj.shz.utils.GlideCircleRedTransform";
    private static final byte[] ID_BYTES = ID.getBytes(Charset.forName("UTF-8"));

    private final float borderWidth;

    public GlideCircleRedTransform(Context context) {
        super();
        // 2dp converted to pixels: at density 3 the ring is 6 pixels wide.
        borderWidth = 2 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return GlideCircleTransform.circleCrop(pool, toTransform, borderWidth, Color.RED);
    }

    @Override
    public boolean equals(Object o) {
        // equals, hashCode and the disk cache key all include borderWidth, so results made at
        // different densities are cached separately.
        return o instanceof GlideCircleRedTransform && ((GlideCircleRedTransform) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + Float.floatToIntBits(borderWidth);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Float.toString of the width, for example "6.0", is added after the ID bytes.
        messageDigest.update(Float.toString(borderWidth).getBytes(Charset.forName("UTF-8")));
    }
}
