/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory too. getTotalCacheSize sums both trees with the recursive
 * getFolderSize and passes the byte count to getFormatSize for a readable string. clearAllCache
 * walks the same two roots through deleteDir. No state is kept between calls.
 */
package com.tj.shz.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 计算Cache目录的总内存大小，
 * 包括 ： （/data/data/< package name >/cache
 *              	/mnt/sdcard/android/data/< package name >/cache ）
 */
public final class CacheDataManager
{
    /**
     * External cache is counted only when the storage state is MEDIA_MOUNTED; if
     * getExternalCacheDir returns null, getFolderSize catches the resulting exception and adds 0.
     */
    public static String getTotalCacheSize(Context context) {
        long cacheSize = getFolderSize(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(cacheSize);
    }

    /**
     * Removes files under both cache roots; a null root does nothing in deleteDir.
     */
    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    // 删除文件；目录只清空其内容，目录本身保留
    private static boolean deleteDir(File dir) {
        if (dir != null) {
            if (!dir.isDirectory()) {
                return dir.delete();
            }
            // Children are handled depth-first; subdirectories are emptied but kept like dir
            // itself, and the results of the recursive calls are discarded.
            String[] children = dir.list();
            if (children != null) {
                for (String aChildren : children) {
                    deleteDir(new File(dir, aChildren));
                }
            }
        }
        // Directories and null input return false here; only a plain file reports its own delete
        // result.
        return false;
    }

    /**
     * A plain file or unlistable directory gives null from listFiles and counts as 0; a null
     * argument throws inside the try and also yields 0.
     */
    private static long getFolderSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (File aFileList : fileList)
                {
                    // 如果下面还有文件
                    if (aFileList.isDirectory())
                    {
                        size = size + getFolderSize(aFileList);
                    }
                    else
                    {
                        size = size + aFileList.length();
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Divides by 1024 step by step and formats the first unit below 1024 with two decimals,
     * rounded half-up. Example: 1536 bytes gives 1.5 KB, which is under 1 MB, so the result is
     * "1.50K"; anything under 1024 bytes is "0K".
     */
    public static String getFormatSize(double size) {
        double kiloByte = size/1024;
        if(kiloByte < 1) {
            return "0K";
        }

        double megaByte = kiloByte/1024;
        if(megaByte < 1)
        {
            // Going through Double.toString gives the BigDecimal the short decimal form instead of
            // the double's full binary expansion.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "K";
        }

        double gigaByte = megaByte/1024;
        if(gigaByte < 1)
        {
            BigDecimal result2  = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "M";
        }

        double teraBytes = gigaByte/1024;
        if(teraBytes < 1)
        {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }
}
