/*
 * Turns the picture library's selection result into a list of MediaBen objects holding one path
 * each, then hands that list to the subclass through callBack. onCancel does nothing, so a
 * cancelled pick never reaches callBack.
 */
package com.tj.picchoosetools;

import android.os.Build;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片的回调重写
 */
public abstract class ImageSelectResutCallbackListener implements OnResultCallbackListener<LocalMedia> {

    @Override
    public void onCancel() {

    }

    /**
     * onResult Callback
     */
    @Override
    public void onResult(List<LocalMedia> selectList) {
        ArrayList<MediaBen> paths = new ArrayList<>();
        for (int i = 0; i < selectList.size(); i++) {
            LocalMedia media = selectList.get(i);
            MediaBen mediaBen = new MediaBen();
            // From Android Q on, the Q-specific path is taken in place of getPath.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mediaBen.setPath(media.getAndroidQToPath());
            } else {
                mediaBen.setPath(media.getPath());
            }
            paths.add(mediaBen);
        }
        if (selectList != null) {
            callBack(paths);
        }
    }

    /**
     * Receives one MediaBen per selected item, in selection order.
     */
    public abstract void callBack(List<MediaBen> paths);

}
