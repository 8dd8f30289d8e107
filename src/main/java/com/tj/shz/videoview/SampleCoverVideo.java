/*
 * Extends the standard GSY player with a cover image, a mute toggle in the bottom bar and a
 * callback for bottom-bar visibility. buildDefaultLayout creates both views after the parent's
 * default layout is built. loadCoverImage stores the URL so that startWindowFullscreen can load
 * the same cover on the separate full-screen player. setViewShowState compares the bottom
 * container's visibility before the library changes it and reports only real changes.
 */
package com.tj.shz.videoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.tj.shz.R;
import com.tj.shz.utils.GlideUtils;

/**
 * 带封面图的列表视频播放器：封面按地址加载（全屏时带到全屏播放器），底部栏有静音按钮，
 * 底部控制栏显示/隐藏时通知 BottomLayoutShowListener。
 */
public class SampleCoverVideo extends StandardGSYVideoPlayer {

    /**
     * Cover shown as the player's thumb view; it is null until buildDefaultLayout runs, which is
     * why loadCoverImage checks it.
     */
    private ImageView mCoverImage;
    /**
     * Last URL passed to loadCoverImage, kept so that a full-screen copy can load the same cover.
     */
    private String mCoverOriginUrl;
    private ImageView mSoundBtn;
    private BottomLayoutShowListener mBottomLayoutShowListener;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void buildDefaultLayout(Context context) {
        super.buildDefaultLayout(context);
        mCoverImage = new ImageView(context);
        mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setThumbImageView(mCoverImage);
        mSoundBtn = new ImageView(context);
        // The first icon reflects the manager-wide mute flag, so a new player matches the current
        // state.
        mSoundBtn.setImageResource(GSYVideoManager.instance().isNeedMute()
                ? R.drawable.video_play_no_sound : R.drawable.live_blue_btn_voicce);
        mSoundBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 静音开关对所有播放器生效
                boolean mute = !GSYVideoManager.instance().isNeedMute();
                // Flips the shared flag, then refreshes only this button's icon.
                GSYVideoManager.instance().setNeedMute(mute);
                mSoundBtn.setImageResource(mute ? R.drawable.video_play_no_sound : R.drawable.live_blue_btn_voicce);
            }
        });
        // The bottom bar comes from the library layout; if there is none, the mute button is not
        // added.
        if (mBottomContainer != null) {
            mBottomContainer.addView(mSoundBtn, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 加载封面图
     */
    public void loadCoverImage(String url) {
        mCoverOriginUrl = url;
        if (mCoverImage != null) {
            // Without a cover view yet, only the URL is stored.
            GlideUtils.loaderImage(getContext(), url, mCoverImage);
        }
    }

    public ImageView getSoundBtn() {
        return mSoundBtn;
    }

    public void setmBottomLayoutShowListener(BottomLayoutShowListener listener) {
        this.mBottomLayoutShowListener = listener;
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The library creates another player instance for full screen, and the cover is loaded
        // onto it so that it shows the same image.
        GSYBaseVideoPlayer player = super.startWindowFullscreen(context, actionBar, statusBar);
        if (player instanceof SampleCoverVideo) {
            ((SampleCoverVideo) player).loadCoverImage(mCoverOriginUrl);
        }
        return player;
    }

    @Override
    protected void setViewShowState(View view, int visibility) {
        // Captured before super changes the visibility: the callback fires only for the bottom
        // container and only when its visibility really changes, so repeated hide calls do not
        // repeat it. Any value other than VISIBLE, such as INVISIBLE or GONE, reports false.
        boolean changed = view != null && view == mBottomContainer && view.getVisibility() != visibility;
        super.setViewShowState(view, visibility);
        if (changed && mBottomLayoutShowListener != null) {
            mBottomLayoutShowListener.bottomLayout(view, visibility == VISIBLE);
        }
    }

    /**
     * 底部控制栏显示（true）或隐藏（false）
     */
    public interface BottomLayoutShowListener {
        void bottomLayout(View view, boolean show);
    }
}
