/* Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by any registry: the ad player. It plays on its
 * own kernel (GSYVideoADManager), shows the seconds left (view id ad_time) once the ad is prepared, and its skip view
 * (id jump_ad) ends the ad at once as if it had played to its end (onAutoCompletion). No seeking or double tap. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoADManager;
import com.shuyu.gsyvideoplayer.GSYVideoBaseManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYADVideoPlayer extends StandardGSYVideoPlayer {

    protected View mJumpAd;
    protected TextView mADTime;
    protected boolean isFirstPrepared;

    public GSYADVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYADVideoPlayer(Context context) {
        super(context);
    }

    public GSYADVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The library's ad player takes its skip control and countdown text from its own XML layout;
     * this stub instead builds them in code and places them in the top end corner, over the
     * standard controls.
     */
    @Override
    protected void buildDefaultLayout(Context context) {
        super.buildDefaultLayout(context);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        int pad = CommonUtil.dip2px(context, 6);
        LinearLayout corner = new LinearLayout(context);
        corner.setOrientation(LinearLayout.HORIZONTAL);
        mADTime = new TextView(context);
        mADTime.setTextColor(Color.WHITE);
        mADTime.setPadding(pad, pad, pad, pad);
        mADTime.setVisibility(GONE);
        corner.addView(mADTime, new LinearLayout.LayoutParams(wrap, wrap));
        TextView jump = new TextView(context);
        jump.setText("跳过广告");
        jump.setTextColor(Color.WHITE);
        jump.setPadding(pad, pad, pad, pad);
        jump.setVisibility(GONE);
        mJumpAd = jump;
        corner.addView(jump, new LinearLayout.LayoutParams(wrap, wrap));
        addView(corner, new LayoutParams(wrap, wrap, Gravity.TOP | Gravity.END));
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        if (mJumpAd == null) mJumpAd = findControl("jump_ad", View.class);
        if (mADTime == null) mADTime = findControl("ad_time", TextView.class);
        if (mJumpAd != null) {
            mJumpAd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getGSYVideoManager().listener() != null) {
                        getGSYVideoManager().listener().onAutoCompletion();
                    }
                }
            });
        }
    }

    @Override
    public GSYVideoBaseManager getGSYVideoManager() {
        return GSYVideoADManager.instance();
    }

    @Override
    protected boolean backFromFull(Context context) {
        return GSYVideoADManager.backFromWindowFull(context);
    }

    @Override
    protected void releaseVideos() {
        GSYVideoADManager.releaseAllVideos();
    }

    @Override
    protected int getFullId() {
        return GSYVideoADManager.FULLSCREEN_ID;
    }

    @Override
    protected int getSmallId() {
        return GSYVideoADManager.SMALL_ID;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        isFirstPrepared = true;
        changeAdUIState();
    }

    /** No double tap during an ad. */
    @Override
    protected void touchDoubleUp(MotionEvent e) {
    }

    /** No seeking by swipe during an ad. */
    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        mChangePosition = false;
    }

    /** The controls stay once the ad plays. */
    @Override
    protected void hideAllWidget() {
        if (isFirstPrepared) {
            return;
        }
        super.hideAllWidget();
    }

    /** Seconds left of the ad. */
    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime, boolean forceChange) {
        super.setProgressAndTime(progress, secProgress, currentTime, totalTime, forceChange);
        if (mADTime != null && currentTime > 0) {
            mADTime.setText(String.valueOf(totalTime / 1000 - currentTime / 1000));
        }
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        super.cloneParams(from, to);
        GSYADVideoPlayer sf = (GSYADVideoPlayer) from;
        GSYADVideoPlayer st = (GSYADVideoPlayer) to;
        st.isFirstPrepared = sf.isFirstPrepared;
        st.changeAdUIState();
    }

    /** Once prepared: skip and countdown show, time and progress of the bottom bar hide. */
    protected void changeAdUIState() {
        setViewShowState(mJumpAd, isFirstPrepared ? VISIBLE : GONE);
        setViewShowState(mADTime, isFirstPrepared ? VISIBLE : GONE);
        setViewShowState(mCurrentTimeTextView, isFirstPrepared ? INVISIBLE : VISIBLE);
        setViewShowState(mTotalTimeTextView, isFirstPrepared ? INVISIBLE : VISIBLE);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isFirstPrepared ? INVISIBLE : VISIBLE);
            mProgressBar.setEnabled(!isFirstPrepared);
        }
    }
}
