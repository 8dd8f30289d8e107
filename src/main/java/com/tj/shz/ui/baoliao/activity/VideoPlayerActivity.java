/*
 * Plays one video in a full-screen VideoView from the URL passed in the "playUrl" intent extra,
 * and finishes when there is none. A non-cancelable progress dialog covers loading until the
 * player is prepared or reports an error. Once prepared, the player's size callback stores the
 * video's width and height and resizes the view to fit the screen without changing the aspect
 * ratio; rotation redoes that fit from the stored size. Completion and the back key on the dialog
 * both close the activity, and onDestroy stops playback and releases the player.
 */
package com.tj.shz.ui.baoliao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.VideoView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;

import org.xutils.view.annotation.ViewInject;

public class VideoPlayerActivity extends BaseActivityByDust implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, DialogInterface.OnKeyListener, MediaPlayer.OnCompletionListener {
    /**
     * Loading dialog; several callbacks may each try to close it, so every close goes through
     * dismiss().
     */
    private Dialog mDialog;
    /**
     * Player handed over by the prepared or error callback, kept only so onDestroy can release it.
     */
    private MediaPlayer mMediaPlayer;
    @ViewInject(R.id.videoView)
    private VideoView mVideoView;
    /**
     * Last non-zero video size; both stay 0 until the size callback fires, which makes
     * setVideoRatio do nothing.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    @Override
    protected int getLayout() {
        return R.layout.baoliao_videoplayer;
    }

    @Override
    protected void initEventAndData() {
        init();
    }

    private void init() {
        mDialog = ProgressDialog.show(this, "",
                "正在加载视频,请稍候 ...");
        mDialog.setOnKeyListener(this);
        // The dialog can't be cancelled, so the key listener set just above is the only way to
        // leave while loading.
        mDialog.setCancelable(false);

        String url = getIntent().getStringExtra("playUrl");
        // An empty or missing URL shows a toast and closes at once, without touching the
        // VideoView.
        if (!TextUtils.isEmpty(url)) {
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnErrorListener(this);

            mVideoView.setOnCompletionListener(this);
            mVideoView.requestFocus();

            // Listeners and controller are set before setVideoURI and start, so the prepared and
            // error callbacks of this load reach this activity.
            mVideoView.setMediaController(new MediaController(this));
            mVideoView.setVideoURI(Uri.parse(url));
            mVideoView.start();
        } else {
            showToast("播放地址错误");
            finish();
        }
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Order: close the dialog, stop the VideoView, release the kept player, then let the base
        // class clean up.
        dismiss();
        if (mVideoView != null) {
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        super.onDestroy();
    }

    private void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Scales the view so the video fits inside the screen: both sides are divided by the larger of
     * width/screenWidth and height/screenHeight. A zero width or height returns early, which
     * avoids dividing by zero.
     */
    private void setVideoRatio(View videoview, int width, int height) {
        if (width == 0 || height == 0)
            return;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float ratios = Math.max((float) width / (float) dm.widthPixels,
                    (float) height / (float) dm.heightPixels);

            // Example: a 1280 x 720 video on a 1080 x 1920 screen gives ratios = max(1.185, 0.375)
            // = 1.185, so the view becomes 1080 x 608.
            int vw = (int) Math.ceil((float) width / ratios);
            int vh = (int) Math.ceil((float) height / ratios);

            ViewGroup.LayoutParams lp = videoview.getLayoutParams();
            lp.width = vw;
            lp.height = vh;
            videoview.setLayoutParams(lp);
            videoview.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The activity closes as soon as playback ends, even though the media controller is still
        // attached.
        finish();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The dialog is closed in both branches below; the size listener is set only from Ice
        // Cream Sandwich on.
        if (mp != null)
            mMediaPlayer = mp;
        int vers = Build.VERSION.SDK_INT;
        dismiss();
        if (vers >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                public void onVideoSizeChanged(MediaPlayer mp, int width,
                                               int height) {
                    try {
                        int vWidth = mp.getVideoWidth();
                        int vHeight = mp.getVideoHeight();
                        // The player can report 0 x 0 before the size is known; such calls are
                        // skipped so the stored size stays valid.
                        if (vWidth != 0 && vHeight != 0) {
                            mVideoWidth = vWidth;
                            mVideoHeight = vHeight;
                            dismiss();
                            setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            dismiss();
        }

    }

    @Override
    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
        // Only the back key is consumed; it closes the dialog, sets RESULT_OK and finishes, and
        // returning false passes other keys on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            setResult(RESULT_OK);
            finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mp != null)
            mMediaPlayer = mp;
        dismiss();
        // Returning false leaves the error to VideoView's default handling; this listener only
        // keeps the player and closes the dialog.
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputes the fit for the new screen size from the stored video size; nothing changes
        // if no size has been seen yet.
        setVideoRatio(mVideoView, mVideoWidth, mVideoHeight);
    }
}
