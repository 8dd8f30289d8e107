/*
 * Player view for TV live channels that reuses BaseVideoPlayer but supplies its own layout, icons
 * and visibility rules. init looks up a centered start image once, and each changeUiTo* override
 * calls the parent first and then adjusts mStartButton and that image, so these tweaks always win
 * over the parent's choices. The centered image is shown only in the normal and complete states,
 * and the host attaches its click handler through centerStartListener. Double taps are ignored,
 * and drags never seek because the position-change flag is cleared after the parent's move
 * handling.
 */
package com.tj.tjplayer.video.tv

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tj.tjplayer.R
import com.tj.tjplayer.video.base.BaseVideoPlayer

/**
 * 电视直播
 */
class TvVideoPlayer : BaseVideoPlayer {

    /**
     * Holds mStartButton cast to ImageView, refreshed on each updateStartImage call.
     */
    private var startView: ImageView? = null
    /**
     * Centered start image from the layout; it stays null until init runs or if the layout has no
     * such view.
     */
    private var centerStart: ImageView? = null


    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
        centerStart = findViewById<ImageView>(R.id.center_start)
    }

    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_tv
    }

    /**
     * Left empty so that a double tap does nothing here.
     */
    override fun touchDoubleUp(e: MotionEvent?) {
    }

    /**
     * Passes false as the second argument, where VodVideoPlayer passes the model's cache flag.
     */
    fun setUp(mLiveVideoModel: TvVideoModel) = setUp(mLiveVideoModel, false)

    /**
     * Only the playing state shows the pause icon, and error and every other state show the play
     * icon; nothing changes if the start button is not an ImageView.
     */
    override fun updateStartImage() {
        if (mStartButton is ImageView) {
            startView = mStartButton as ImageView
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> startView?.setImageResource(R.mipmap.tjplayer_live_pause)
                CURRENT_STATE_ERROR -> startView?.setImageResource(R.mipmap.tjplayer_live_play)//错误状态
                else -> startView?.setImageResource(R.mipmap.tjplayer_live_play)
            }
        }
    }

    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        mChangePosition = false//添加此代码主要是为消除底层播放器默认滑动增加减少进度的功能
    }

    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        // The parent must build the fullscreen copy as a TvVideoPlayer, otherwise this cast
        // throws.
        return super.startWindowFullscreen(context, actionBar, statusBar) as TvVideoPlayer
    }


    override fun resolveNormalVideoShow(
        oldF: View?,
        vp: ViewGroup?,
        gsyVideoPlayer: GSYVideoPlayer?
    ) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // Hides the corner start button, so before playback only the centered image offers play.
        setViewShowState(mStartButton, INVISIBLE)
        centerStart?.visibility = View.VISIBLE
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mThumbImageViewLayout, VISIBLE)
        centerStart?.visibility = View.INVISIBLE
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        centerStart?.visibility = View.INVISIBLE
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        centerStart?.visibility = View.INVISIBLE
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        centerStart?.visibility = View.INVISIBLE
        // While buffering, the corner start button is shown and the centered image stays hidden.
        setViewShowState(mStartButton, VISIBLE)

    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        // On completion the bottom bar and corner button are hidden, and the centered image
        // becomes the only play control shown.
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, INVISIBLE)

        centerStart?.visibility = View.VISIBLE
    }

    override fun changeUiToError() {
        super.changeUiToError()
        // Shows the thumbnail layer on top of the parent's error handling.
        setViewShowState(mThumbImageViewLayout, VISIBLE)
    }

    /**
     * Does nothing while centerStart is null.
     */
    fun centerStartListener(listener: OnClickListener) {
        centerStart?.setOnClickListener(listener)
    }
}
