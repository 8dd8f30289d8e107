/*
 * Collects the files chosen in the picture selector into a list of path strings and passes them to
 * the subclass's callBack; each entry is the best available path for that file.
 */
package com.tj.picchoosetools;

import android.os.Build;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的回调：把选中的文件转成路径列表
 */
public abstract class ImageSelectResutStringListListener implements OnResultCallbackListener<LocalMedia> {

    @Override
    public void onCancel() {

    }

    /**
     * A null selection still reaches callBack as an empty list, while a cancel never calls
     * callBack at all.
     */
    @Override
    public void onResult(List<LocalMedia> selectList) {
        List<String> paths = new ArrayList<>();
        if (selectList != null) {
            for (LocalMedia media : selectList) {
                paths.add(getPath(media));
            }
        }
        callBack(paths);
    }

    /**
     * 压缩、裁剪后的路径优先；API 29 起使用沙盒路径
     */
    private static String getPath(LocalMedia media) {
        // Checks run in a fixed order, and the first non-empty path wins: compressed, then
        // cropped, then the Android 10+ copy, then the raw path. A file that is both compressed
        // and cropped therefore reports its compressed path.
        if (media.isCompressed() && !TextUtils.isEmpty(media.getCompressPath())) {
            return media.getCompressPath();
        }
        if (media.isCut() && !TextUtils.isEmpty(media.getCutPath())) {
            return media.getCutPath();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(media.getAndroidQToPath())) {
            return media.getAndroidQToPath();
        }
        return media.getPath();
    }

    public abstract void callBack(List<String> list);
}
