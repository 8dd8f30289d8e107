/*
 * Singleton helper that starts PictureSelector flows for taking photos, recording video, and
 * picking images, video or audio from an Activity or Fragment. Each entry point builds a
 * PictureSelectionModel with its own mime type, crop, compression or count settings. It then
 * passes the model to one of three finishers, commModel, commModelPicSelect or
 * commModelVideoSelect. These apply the shared theme from the static themeId, a minimum of zero,
 * four columns and the Glide engine, then launch with forResult. Callers can take an unlaunched
 * model from a get*Model method, adjust it, and hand it back to an overload that accepts a model.
 */
package com.tj.picchoosetools;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;

/**
 * 多图片选择器
 */
public class PictureSelectorUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PictureSelectorUtils instance;
    private final static String TAG = PictureSelectorUtils.class.getSimpleName();

    /**
     * 主题
     */
    public static int themeId = ThemeConfig.STYLE_DEFAULT;

    /**
     * Checks for null twice, before and inside the class lock, so only the first caller to get the
     * lock creates the instance.
     */
    public static PictureSelectorUtils getInstance() {
        if (instance == null) {
            synchronized (PictureSelectorUtils.class) {
                if (instance == null)
                    instance = new PictureSelectorUtils();
            }
        }
        return instance;
    }

    /**
     * 拍照图片选择
     */
    public void makePhoto(final Activity activity, OnResultCallbackListener selectCallbackListener) {
        // Opens the camera for images; commModel then switches on multiple selection and the
        // camera button.
        commModel(PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()), selectCallbackListener);
    }

    /**
     * 录视频
     */
    public void makeVideo(final Activity activity, OnResultCallbackListener selectCallbackListener) {
        commModel(PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo()), selectCallbackListener);
    }

    /**
     * 录视频
     *
     * @param selectionModel         视频model
     */
    public void makeVideo(final Activity activity, PictureSelectionModel selectionModel, OnResultCallbackListener selectCallbackListener) {
        // A null model falls back to the default video camera model; either way the launch goes
        // through commModel, so multiple selection and the camera button are applied.
        if (selectionModel == null) {
            makeVideo(activity, selectCallbackListener);
        } else {
            commModel(selectionModel, selectCallbackListener);
        }
    }

    /**
     * 获取录视频model
     */
    public PictureSelectionModel getmakeVideoModel(final Activity activity) {
        // Returned without launching, so the caller can change it and pass it to makeVideo with a
        // model.
        return PictureSelector.create(activity).openCamera(PictureMimeType.ofVideo());
    }

    /**
     * 拍照图片选择并裁剪 仅支持单张
     */
    public void makePhotoWithCut(final Activity activity, OnResultCallbackListener selectCallbackListener) {
        // Crop runs in free style with the frame and grid hidden and a circular dimmed layer;
        // commModel still sets selectionMode to MULTIPLE after these settings.
        commModel(PictureSelector.create(activity)
                .openCamera(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .freeStyleCropEnabled(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true), selectCallbackListener);
    }

    /**
     * 图片选择并裁剪 仅支持单张
     */
    public void seletImagePhotoWithCut(final Activity activity, OnResultCallbackListener selectCallbackListener) {
        // Goes through commModelPicSelect, which sets no selectionMode or camera flag, so the
        // SINGLE mode and direct return chosen here stay in place.
        commModelPicSelect(PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())
                .isEnableCrop(true)
                .selectionMode(PictureConfig.SINGLE)
                .isSingleDirectReturn(true)
                .showCropFrame(false)
                .showCropGrid(false)
                .freeStyleCropEnabled(true)
                .freeStyleCropEnabled(true)
                .circleDimmedLayer(true), selectCallbackListener).isCamera(false);
    }

    /**
     * 图片选择(有相机)
     *
     * @param fragment               fragment
     * @param maxSelectNum           最大数量
     */
    public void seletImage(final Fragment fragment, final int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Fragment overload; the selector is created from the fragment instead of an activity.
        commModel(PictureSelector.create(fragment).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum), selectCallbackListener);
    }

    /**
     * 图片选择(有相机)
     *
     * @param maxSelectNum           最大数量
     */
    public void seletImage(final Activity activity, final int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Activity overload of the same image gallery picker limited to maxSelectNum.
        commModel(PictureSelector.create(activity).openGallery(PictureMimeType.ofImage()).maxSelectNum(maxSelectNum), selectCallbackListener);
    }

    /**
     * 图片选择(有相机),可更改选择器,
     *
     * @param mSelModel              图片选择器
     */
    public void selectImage(final Activity activity, PictureSelectionModel mSelModel, OnResultCallbackListener selectCallbackListener) {
        // A null model uses the default gallery model through commModel, which adds multiple
        // selection and the camera button. A caller's model goes through commModelPicSelect, which
        // keeps the caller's own mode and camera setting.
        if (mSelModel == null) {
            commModel(getseletImageModel(activity), selectCallbackListener);
        } else {
            commModelPicSelect(mSelModel, selectCallbackListener);
        }
    }

    /**
     * 获取图片选择器
     *
     * @return 图片选择器
     */
    public PictureSelectionModel getseletImageModel(final Activity activity) {
        // Image gallery model, not launched, for use with selectImage.
        return PictureSelector.create(activity).openGallery(PictureMimeType.ofImage());
    }

    /**
     * 图片选择([拍照]最大值（maxSelectNum）,压缩)
     *
     * @param maxSelectNum           最大值
     */
    public void seletImageWithCompress(final Activity activity, final int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Images are compressed at quality 80 and at most maxSelectNum can be picked.
        commModel(PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .isCompress(true)
                        .compressQuality(80)
                        .maxSelectNum(maxSelectNum)
                , selectCallbackListener);
    }

    /**
     * 视频选择[拍照]最大值（maxSelectNum）,压缩)
     *
     * @param maxSelectNum           最大值
     */
    public void seletVideoWithCompress(final Activity activity, final int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Same compression setting of 80 as the image variant, applied to a video gallery.
        commModel(PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                        .isCompress(true)
                        .compressQuality(80)
                        .maxSelectNum(maxSelectNum)
                , selectCallbackListener);
    }

    /**
     * 视频选择（有相机）
     *
     * @param maxSelectNum           最大值
     */
    public void seletVideo(final Activity activity, int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Plain video gallery launched through commModel, so the camera button is shown.
        commModel(PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo())
                        .maxSelectNum(maxSelectNum)
                , selectCallbackListener);
    }

    /**
     * 视频选择（有相机）,可更改视频选择设置
     *
     * @param maxSelectNum           最大值
     */
    public void seletVideo(final Activity activity, int maxSelectNum, PictureSelectionModel pictureSelectionModel, OnResultCallbackListener selectCallbackListener) {
        // A null model uses the default video picker. Otherwise maxSelectNum is applied only when
        // it is above 1. For example, 3 sets the limit to 3, while 1 or 0 leaves the model's own
        // limit unchanged.
        if (pictureSelectionModel == null) {
            seletVideo(activity, maxSelectNum, selectCallbackListener);
        } else {
            if (maxSelectNum > 1) {
                pictureSelectionModel.maxSelectNum(maxSelectNum);
            }
            commModelVideoSelect(pictureSelectionModel, selectCallbackListener);
        }
    }

    /**
     * 视频选择(有相机) 支持最大数量
     *
     * @param fragment               fragment
     */
    public void seletVideo(final Fragment fragment, final int maxSelectNum, OnResultCallbackListener selectCallbackListener) {
        // Fragment overload of the video picker with a maximum count.
        commModel(PictureSelector.create(fragment).openGallery(PictureMimeType.ofVideo()).maxSelectNum(maxSelectNum), selectCallbackListener);
    }

    /**
     * 获得视频选择器
     */
    public PictureSelectionModel getseletVideoModel(final Activity activity) {
        // Video gallery model, not launched, for the seletVideo overload that takes a model.
        return PictureSelector.create(activity).openGallery(PictureMimeType.ofVideo());
    }

    /**
     * 音频选择
     */
    public void seletAudio(Activity activity, int maxSelectNum, ImageSelectResutStringListListener callback) {
        // The audio result listener is passed on to commModel as the selection callback.
        commModel(PictureSelector.create(activity).openGallery(PictureMimeType.ofAudio()).
                maxSelectNum(maxSelectNum), callback);
    }

    /**
     * 通用设置
     *
     * @param model                    对象
     * @param selectResultocallbacks    结果回调
     */
    public void commModel(PictureSelectionModel model, OnResultCallbackListener selectResultocallbacks) {
        // These settings run after the caller's own, so selectionMode MULTIPLE and the camera
        // button replace any earlier choice on the same model.
        model.theme(themeId)// 主题样式
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
                .isCamera(true)// 是否显示拍照按钮
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(selectResultocallbacks);//结果回调
    }

    /**
     * 通用设置
     *
     * @param model                  对象
     * @param selectResultocallbacks 结果回调
     */
    public PictureSelectionModel commModelPicSelect(PictureSelectionModel model, OnResultCallbackListener selectResultocallbacks) {
        // Unlike commModel, sets no selectionMode or camera flag, so those stay as the caller
        // configured them.
        model.theme(themeId)// 主题样式
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(selectResultocallbacks);//结果回调
        // Returns the same model instance it was given, after forResult has been called.
        return model;
    }

    /**
     * 视频通用选择器
     */
    public void commModelVideoSelect(PictureSelectionModel model, OnResultCallbackListener selectResultocallbacks) {
        // Same settings as commModelPicSelect, but returns nothing; used for caller-supplied video
        // models.
        model.theme(themeId)// 主题样式
                .minSelectNum(0)// 最小选择数量
                .imageSpanCount(4)// 每行显示个数
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .forResult(selectResultocallbacks);//结果回调
    }

    /**
     * 判断此数字是否是有意义的
     */
    private boolean isHasIntNum(int num) {
        // True only for strictly positive values; 0 and negatives give false.
        return num > 0;
    }
}
