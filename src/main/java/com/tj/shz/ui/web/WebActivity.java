/*
 * Shows one web page, passed as the intent's data URI, in the Tencent web view (com.tencent.smtt),
 * and closes at once if no URI is given. The page can start native video playback through the
 * JavaScript bridge named "video", ask for the location through a confirm dialog, and hand
 * downloads to whatever app can view the link. File uploads always follow one order: the chrome
 * client stores the page's callback and accept types, the storage and camera permissions are
 * requested, a photo or video dialog opens, and the picker's result goes back through
 * addAttachmentView or is cancelled through setReceiveNull. mUploadMessage and uploadFiles hold
 * the one pending callback between these steps and are cleared as soon as it is answered.
 */
package com.tj.shz.ui.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.config.PictureConfig;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tj.picchoosetools.ImageSelectResutStringListListener;
import com.tj.picchoosetools.PictureSelectorUtils;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.permission.PermissionCallBack;
import com.tj.shz.utils.permission.PermissionManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * JavaScript is turned on below because the loaded page calls back into setPath through the
 * bridge.
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivityByDust {

    public static final String TAG = WebActivity.class.getSimpleName();

    //视频截取时长 单位s
    private static final int VIDEO_MAX_S = 60;

    /**
     * Callback from the older openFileChooser forms; it takes one Uri, or null to tell the page
     * that nothing was chosen.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Callback from onShowFileChooser; this class only ever answers it with a one-element array or
     * with null.
     */
    private ValueCallback<Uri[]> uploadFiles;
    public static final String imgType = "image";
    /**
     * Substring looked for in the accept types; when it is found, the video dialog opens instead
     * of the photo dialog.
     */
    public static final String videoType = "video";
    /**
     * Accept types of the latest chooser request, kept until the next one;
     * requestCreateDialogPermission reads them as a single joined string.
     */
    private String[] videoImgType;

    @ViewInject(R.id.progress_bar)
    private ProgressBar progressBar;
    @ViewInject(R.id.web_title)
    private TextView titleText;
    @ViewInject(R.id.webview)
    private WebView web;
    private WebSettings settings;
    /**
     * Fixed title from the POLITICS_NAME extra; when it is non-empty it replaces the page's own
     * title after each title and page-finish event.
     */
    private String politicsName;

    /**
     * File of the last picked path, checked for existence before its Uri is handed to the page.
     */
    private File mFilePath;

    @Override
    protected void initEventAndData() {
        // Read before any page loads, because the client callbacks set up below use it.
        politicsName = getIntent().getStringExtra("POLITICS_NAME");
        web.setWebViewClient(new MyWebViewClient());
        web.setDownloadListener(new WebViewDownloadListener());

        settings = web.getSettings();
        settings.setSavePassword(false);
        settings.setJavaScriptEnabled(true);
        // Only methods marked @JavascriptInterface are reachable, so page scripts can call just
        // video.setPath(url); JavaScript has to be enabled first or the bridge is never used.
        web.addJavascriptInterface(this, "video");

        settings.setSupportZoom(true);
        // 设置出现缩放工具
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        //自适应屏幕
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        // Turning this on only lets pages ask; the real yes or no comes from
        // onGeolocationPermissionsShowPrompt through askForLocation.
        settings.setGeolocationEnabled(true);
        // 允许媒体无需用户手势自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        web.setWebChromeClient(new MyWebChromeClient());
        // The page address comes only from the intent's data; with no data the activity shows a
        // toast and finishes without loading anything.
        Uri data = getIntent().getData();
        if (data != null) {
            web.loadUrl(data.toString());
        } else {
            showToast("没有可供打开的链接");
            finish();
        }
    }

    @JavascriptInterface
    public void setPath(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.showToast("没有视频地址");
            return;
        }
        OpenHandler.openVideoPlayer(this, "", path);
    }

    /**
     * True for any non-empty URL that begins with "http", which includes every "https" URL; null,
     * empty and other schemes give false.
     */
    private boolean isAvaiableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("http") || url.startsWith("https") ? true : false;
    }

    @Event(R.id.imgBtnBack)
    private void onClickBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy and the field is then nulled, so
        // nothing can reach it after teardown.
        web.destroy();
        web = null;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when a callback from the older chooser form is pending; a cancelled result
        // answers both callbacks with null.
        if (mUploadMessage == null) {
            return;
        }
        if (resultCode == RESULT_CANCELED) {
            setReceiveNull();
        }
    }


    /**
     * Drives the progress bar and the title, and keeps link navigation inside this view.
     */
    class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            L.i(TAG, "onPageStarted " + url);
            // The bar is made visible and faded in over 300 ms each time a load starts.
            progressBar.setVisibility(View.VISIBLE);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(300);
            progressBar.startAnimation(animation);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A 500 ms fade-out starts, but the visibility is set to GONE right after it.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(500);
            progressBar.startAnimation(animation);
            progressBar.setVisibility(View.GONE);
            // Applied again here because the page's own title may have been set in between.
            if (!TextUtils.isEmpty(politicsName) && titleText != null) {
                titleText.setText(politicsName);
            }
            super.onPageFinished(view, url);
        }

        @Override
        public void onScaleChanged(WebView webview, float oldScale, float newScale) {
            super.onScaleChanged(webview, oldScale, newScale);
        }

        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true always keeps the link away from other apps: http and https links load
            // in this same view, and links with any other scheme are dropped.
            if (isAvaiableUrl(url)) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    /**
     * 功能描述：H5上传文件时，需要根据webView的标签，获取上传的数据类型，根据类型进行上传
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, java.lang.String title) {
            super.onReceivedTitle(view, title);
            L.i(TAG, "onReceivedTitle " + title);
            if (!TextUtils.isEmpty(politicsName) && titleText != null) {
                titleText.setText(politicsName);
            }
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100 and is passed directly to the bar.
            progressBar.setProgress(newProgress);
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissionsCallback callback) {
            // The decision is handed to a dialog so the user, not the code, grants the location.
            askForLocation(WebActivity.this, origin, callback);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, com.tencent.smtt.sdk.ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Returning true tells the view that the callback will be answered later, so every
            // path after this must end in addAttachmentView or setReceiveNull, or the page waits.
            videoImgType = fileChooserParams.getAcceptTypes();
            uploadFiles = valueCallback;

            requestCreateDialogPermission();
            return true;
        }

        /**
         * No accept type is stored here, so videoImgType keeps the value from an earlier request,
         * or null before any request, which leads to the photo dialog.
         */
        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg) {
            mUploadMessage = uploadMsg;
            requestCreateDialogPermission();
        }

        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMessage = uploadMsg;
            requestCreateDialogPermission();
        }

        public void openFileChooser(com.tencent.smtt.sdk.ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            videoImgType = new String[4];
            videoImgType[0] = acceptType;
            mUploadMessage = uploadMsg;
            requestCreateDialogPermission();
        }
    }

    // 请求开启选择图片对话框的权限
    private void requestCreateDialogPermission() {
        // All three permissions are requested together; granting leads to a dialog, and either
        // kind of denial answers the page with null so it is not left waiting.
        PermissionManager.getInstance().requestEachCombined(this, new PermissionCallBack() {
            @Override
            public void onGranted(String permission) {
                String types = Arrays.toString(videoImgType);
                if (!TextUtils.isEmpty(types)) {
                    if (types.contains(videoType)) {
                        createVideoDialog();
                    } else {
                        createPhotoDialog();
                    }
                }
            }

            @Override
            public void onDenied(String permission) {
                setReceiveNull();
            }

            @Override
            public void onDeniedWithNeverAsk(String permission) {
                setReceiveNull();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    // 选择照片
    private void createPhotoDialog() {
        // Offers camera, gallery or cancel; every choice ends by answering the pending callback
        // through the picker listeners or setReceiveNull.
        final AlertDialog photoDialog = new AlertDialog.Builder(getContext())
                .setTitle("选择图片来源")
                .setItems(new String[]{"拍照", "选取照片", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:    // 拍照
                                // A null list from the camera counts the same as onCancel, and
                                // both answer null.
                                PictureSelectorUtils.getInstance().makePhoto(WebActivity.this, new ImageSelectResutStringListListener() {
                                    @Override
                                    public void callBack(List<String> list) {
                                        if (list != null) {
                                            addAttachmentView(list);
                                        } else { // 取消
                                            setReceiveNull();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        setReceiveNull();
                                    }
                                });
                                dialog.dismiss();
                                break;
                            case 1:   // 选取照片
                                // Gallery picking hides the camera tile and allows one image,
                                // which matches the single Uri the page expects.
                                PictureSelectionModel model = PictureSelectorUtils.getInstance().getseletImageModel(WebActivity.this);
                                model.isCamera(false);
                                model.selectionMode(PictureConfig.SINGLE);
                                PictureSelectorUtils.getInstance().selectImage(WebActivity.this, model, new ImageSelectResutStringListListener() {
                                    @Override
                                    public void callBack(List<String> list) {
                                        if (list != null) {
                                            addAttachmentView(list);
                                        } else { // 取消
                                            setReceiveNull();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        setReceiveNull();
                                    }
                                });
                                dialog.dismiss();
                                break;
                            case 2: // 取消
                                setReceiveNull();
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        // Tapping outside and pressing back are both blocked, so the dialog can only close through
        // an item that answers the callback.
        photoDialog.setCanceledOnTouchOutside(false);
        photoDialog.setCancelable(false);
        photoDialog.show();
    }

    // 选择视频
    private void createVideoDialog() {
        final AlertDialog videoDialog = new AlertDialog.Builder(getContext())
                .setTitle("选择视频来源")
                .setItems(new String[]{"录像", "选取视频", "取消"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:    // 录像
                                PictureSelectionModel makeModel = PictureSelectorUtils.getInstance().getmakeVideoModel(WebActivity.this);
                                // Recording stops at VIDEO_MAX_S, which is 60 seconds.
                                makeModel.recordVideoSecond(VIDEO_MAX_S);
                                PictureSelectorUtils.getInstance().makeVideo(WebActivity.this, makeModel, new ImageSelectResutStringListListener() {
                                    @Override
                                    public void callBack(List<String> list) {
                                        if (list != null) {
                                            addAttachmentView(list);
                                        } else { // 取消
                                            setReceiveNull();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        setReceiveNull();
                                    }
                                });

                                dialog.dismiss();
                                break;
                            case 1:   // 选取视频
                                // 单选视频，不显示拍摄入口，并限制视频最大时长
                                PictureSelectionModel model = PictureSelectorUtils.getInstance().getseletVideoModel(WebActivity.this);
                                model.isCamera(false);
                                model.videoMaxSecond(VIDEO_MAX_S);
                                model.selectionMode(PictureConfig.SINGLE);
                                // The same rules as the photo flow apply: a null list or a cancel
                                // answers the page with null.
                                PictureSelectorUtils.getInstance().seletVideo(WebActivity.this, 1, model, new ImageSelectResutStringListListener() {
                                    @Override
                                    public void callBack(List<String> list) {
                                        if (list != null) {
                                            addAttachmentView(list);
                                        } else { // 取消
                                            setReceiveNull();
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        setReceiveNull();
                                    }
                                });
                                break;
                            case 2: // 取消
                                setReceiveNull();
                                dialog.dismiss();
                                break;
                        }
                    }
                })
                .create();

        // Not cancellable for the same reason as the photo dialog: each item answers the pending
        // callback.
        videoDialog.setCanceledOnTouchOutside(false);
        videoDialog.setCancelable(false);
        videoDialog.show();

    }

    /**
     * Sends null to every pending callback and clears it, which the page reads as a cancelled
     * choice; calling it again does nothing, because both fields are already null.
     */
    private void setReceiveNull() {
        if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    public void addAttachmentView(List<String> paths) {
        if (paths != null && paths.size() > 0)
            for (int i = 0; i < paths.size(); i++) {
                String path = paths.get(0).trim();
                System.out.println("addAttachmentView : " + path);
                mFilePath = new File(path);
                // A missing file, such as a deleted temporary photo, shows a toast and answers
                // null instead of passing on a path that does not exist.
                if (mFilePath != null && mFilePath.exists()) {
                    if (mUploadMessage != null) {
                        Uri result = Uri.fromFile(mFilePath);
                        mUploadMessage.onReceiveValue(result);
                        mUploadMessage = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = Uri.fromFile(mFilePath);
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                } else {
                    ToastUtils.showToast("路径异常");
                    setReceiveNull();
                }
            }
    }


    /**
     * Downloads are never saved here; the URL is passed to an ACTION_VIEW intent, and any failure,
     * such as no app handling the link, is only printed.
     */
    class WebViewDownloadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web;
    }

    @Override
    protected boolean getScreenCapture() {
        // Reports true to the base activity for its screen-capture setting.
        return true;
    }

    /** Asks the user whether the page at origin may have the location, and answers the web view with the choice. */
    static void askForLocation(Context context, final String origin, final GeolocationPermissionsCallback callback) {
        // The dialog cannot be cancelled, so the callback always gets exactly one answer, from one
        // of its two buttons.
        new AlertDialog.Builder(context)
                .setMessage(origin + " 请求获取您的位置信息")
                .setCancelable(false)
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The third argument, false, means the choice is not remembered, so the
                        // same origin is asked again on its next request.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }
}
