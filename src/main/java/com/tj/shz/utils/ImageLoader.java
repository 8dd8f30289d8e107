/*
 * Decodes an image file to a Bitmap, retrying with a larger sample size whenever decoding runs out
 * of memory.
 */
package com.tj.shz.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 本地图片解码
 */
public class ImageLoader {

    /**
     * 安全地解码本地图片文件：文件不存在或无法解码时返回 null；内存不足时把采样率加倍后重试
     *
     * @param options 解码参数，为 null 时使用默认参数
     */
    public static Bitmap safeDecodeBimtapFile(File file, BitmapFactory.Options options) {
        if (file == null || !file.exists()) {
            return null;
        }
        BitmapFactory.Options opts = options;
        if (opts == null) {
            opts = new BitmapFactory.Options();
            opts.inSampleSize = 1;
        }
        for (int i = 0; i < 5; i++) {
            try {
                return BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            } catch (OutOfMemoryError e) {
                // Changes a caller's options in place; over five tries the sample size goes 1, 2,
                // 4, 8, 16, and max lifts 0 to 1 first.
                opts.inSampleSize = Math.max(1, opts.inSampleSize) * 2;
            }
        }
        return null;
    }
}
