/*
 * Identifies an image format from the first bytes of a file, returning a short type name, or null
 * when the file is missing, unreadable or of an unknown type.
 */
package com.tj.shz.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtils {

    /**
     * 根据文件头判断图片类型
     *
     * @return "gif"、"png"、"jpg"、"bmp"、"webp"，无法识别或读取失败时返回 null
     */
    public static String getImageType(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        byte[] head = new byte[12];
        int len;
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            // A single read of up to 12 bytes: an empty file gives -1 and a short file gives fewer
            // bytes. The len guards below stop the untouched zero bytes from matching.
            len = in.read(head);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (len >= 6 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return "gif";
        }
        // Java bytes are signed, so masking with 0xFF is needed: 0x89 read as a byte is -119 and
        // would never equal 0x89 without the mask.
        if (len >= 8 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (len >= 3 && (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 && (head[2] & 0xFF) == 0xFF) {
            return "jpg";
        }
        if (len >= 2 && head[0] == 'B' && head[1] == 'M') {
            return "bmp";
        }
        if (len >= 12 && head[0] == 'R' && head[1] == 'I' && head[2] == 'F' && head[3] == 'F'
                && head[8] == 'W' && head[9] == 'E' && head[10] == 'B' && head[11] == 'P') {
            return "webp";
        }
        return null;
    }
}
