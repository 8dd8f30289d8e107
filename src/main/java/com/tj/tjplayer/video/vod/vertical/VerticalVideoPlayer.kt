/*
 * A vertical video player view with its own layout, an ad overlay (image plus close button) and
 * optional listeners for state changes and ad clicks. init must run before the overlay is used,
 * because it looks up the overlay views and attaches their click handlers. setStateAndUi runs the
 * base handling, then reports preparing, playing, pause and auto-complete to the
 * VerticalVideoListener. When an ad-image listener is set, playing hides the overlay and pausing
 * shows it again. A single tap toggles between pause and resume.
 */
package com.tj.tjplayer.video.vod.vertical

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.tj.tjplayer.R
import com.tj.tjplayer.video.base.BaseVideoPlayer
import com.tj.tjplayer.video.vod.VerticalAdImgListener

class VerticalVideoPlayer : BaseVideoPlayer {
    private var verticalVideoListener: VerticalVideoListener? = null
    private var verticalAdImgListener : VerticalAdImgListener? = null
    private var rlAd : RelativeLayout? = null
    /**
     * Set in init; calling getAdImageVIew before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adImageVIew: ImageView
    private lateinit var adClose : ImageView
    private var isNeedImd : Boolean  = false

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_vertical
    }

    override fun init(context: Context?) {
        super.init(context)
        // The nullable cast lets a layout without this id leave rlAd null, and every later
        // visibility change is then skipped through ?.
        rlAd = findViewById<View>(R.id.rl_ad) as RelativeLayout?
        adImageVIew = findViewById<View>(R.id.iv_ad) as ImageView
        adClose = findViewById<View>(R.id.view_ad_close) as ImageView
        // Clicks are forwarded only once an ad-image listener has been registered; otherwise they
        // are ignored.
        adImageVIew.setOnClickListener {
            verticalAdImgListener?.onClickAdImgListener()
        }
        // Closing only hides the overlay. If an ad-image listener is set, the next pause shows it
        // again.
        adClose.setOnClickListener {
            rlAd?.visibility = View.GONE
        }
    }

    /**
     * Overridden empty, so the base double-tap handling never runs.
     */
    override fun touchDoubleUp(e: MotionEvent?) {

    }

    /**
     * The base toggle runs first. A tap then pauses while playing and resumes while paused; other
     * states get only the base behaviour.
     */
    override fun onClickUiToggle(e: MotionEvent?) {
        super.onClickUiToggle(e)
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause()
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume()
        }
    }

    /**
     * Each changeUiTo override calls the base first and then forces the thumbnail layer (and here
     * the start button) visible, so these settings win over the base ones.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mStartButton, INVISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(mStartButton, VISIBLE)
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    /**
     * Base handling runs before any listener is notified.
     */
    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        when (state) {
            CURRENT_STATE_PREPAREING -> {
                verticalVideoListener?.onPrepareing()
            }
            CURRENT_STATE_PLAYING -> {
                verticalVideoListener?.onPlaying()
                //播放广告dismiss
                if (verticalAdImgListener !=null){
                    rlAd?.visibility = View.GONE
                }
            }
            CURRENT_STATE_PAUSE -> {
                verticalVideoListener?.onPause()
                //暂停播放广告显示
                if (verticalAdImgListener !=null){
                    // Copies the player view's own visibility, so the overlay reappears only when
                    // the player itself is shown.
                    rlAd?.visibility = this.visibility
                }
            }
            CURRENT_STATE_AUTO_COMPLETE -> {
                verticalVideoListener?.onComplete()
            }
            else -> {

            }
        }
    }
    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnVerticalVideoListener(verticalVideoListener: VerticalVideoListener) {
        this.verticalVideoListener = verticalVideoListener
    }

    fun setOnClickAdImgListener(verticalAdImgListener: VerticalAdImgListener) {
        this.verticalAdImgListener = verticalAdImgListener
    }

    /**
     * Requires init to have run first.
     */
    fun getAdImageVIew() : ImageView{
        return adImageVIew
    }
}
