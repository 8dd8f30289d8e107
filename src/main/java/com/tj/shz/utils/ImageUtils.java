/*
 * Reads image sizes and sizes ImageViews so they keep an image's aspect ratio. The bitmap overload
 * passes the bitmap's size to the int overload. That overload scales the view's current width, or
 * the screen width before layout, by height/width and writes the result into the view's layout
 * params. The resource reader fills a caller-supplied array of at least two elements without
 * decoding any pixels.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 图片尺寸工具：按图片宽高比设置 ImageView 的高度
 */
public class ImageUtils {

    /**
     * 读取资源图片的宽高（不解码像素），写入 widthHeight[0]、widthHeight[1]
     */
    public static void getImageWidthHeightFromRes(Context context, int resId, int[] widthHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
        // allocates no bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        widthHeight[0] = options.outWidth;
        widthHeight[1] = options.outHeight;
    }

    /**
     * 按位图的宽高比设置 ImageView 的高度
     */
    public static void setImageViewRatio(Context context, ImageView imageView, Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        setImageViewRatio(context, imageView, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * 宽度取 ImageView 的宽度（未测量时取屏幕宽度），高度 = 宽度 * height / width；width 或 height 不大于 0 时不改
     */
    public static void setImageViewRatio(Context context, ImageView imageView, int width, int height) {
        if (imageView == null || width <= 0 || height <= 0) {
            return;
        }
        int viewWidth = imageView.getWidth();
        // A width of 0 means the view has not been laid out yet, so the screen width is used as
        // its expected width.
        if (viewWidth <= 0) {
            viewWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The width is widened to long before multiplying so the product cannot overflow int; a
        // 1080 px view and an 800x600 image give 1080*600/800 = 810 px.
        params.height = (int) ((long) viewWidth * height / width);
        imageView.setLayoutParams(params);
    }
}
