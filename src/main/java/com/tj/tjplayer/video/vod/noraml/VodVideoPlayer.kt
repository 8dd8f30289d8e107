/*
 * On-demand player view built on BaseVideoPlayer that adds a centered start image, a share icon
 * and an ad overlay shown while paused. init binds the views and wires the ad tap and close
 * actions. The state overrides call the parent first, then set the start controls, and they toggle
 * the overlay and ask the host for ad data only when both ad listeners are registered. isAdImg
 * records whether the overlay should be up; cloneParams copies it into fullscreen copies, where
 * startWindowFullscreen uses it to restore the overlay.
 */
package com.tj.tjplayer.video.vod.noraml

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.tj.tjplayer.R
import com.tj.tjplayer.video.base.BaseVideoPlayer
import com.tj.tjplayer.video.vod.AdImgDataListener
import com.tj.tjplayer.video.vod.VerticalAdImgListener

/**
 * 普通点播
 */
class VodVideoPlayer : BaseVideoPlayer {
    private var centerStart: ImageView? = null
    /**
     * Assigned in init, so getShareView throws if it is called before init has run.
     */
    private lateinit var share: ImageView
    private var rlAd: RelativeLayout? = null
    /**
     * Public so the host can load the ad picture into it; only this class assigns it.
     */
    lateinit var adImageVIew: ImageView
        private set
    private lateinit var adClose: ImageView
    /**
     * True while the pause ad overlay should be visible: set on pause, cleared on play, and
     * carried to fullscreen copies.
     */
    private var isAdImg = false

    private var verticalAdImgListener: VerticalAdImgListener? = null
    private var adImgDataListener: AdImgDataListener? = null

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Forwards the model's cache flag as the parent's second argument and returns the parent's
     * result.
     */
    fun setUp(mVodVideoModel: VodVideoModel): Boolean {
        return super.setUp(mVodVideoModel, mVodVideoModel.cache)
    }

    override fun init(context: Context?) {
        super.init(context)
        centerStart = findViewById<ImageView>(R.id.center_start)
        share = findViewById<ImageView>(R.id.share)
        rlAd = findViewById<RelativeLayout>(R.id.rl_ad)
        adImageVIew = findViewById<ImageView>(R.id.iv_ad)
        adClose = findViewById<ImageView>(R.id.view_ad_close)
        adImageVIew.setOnClickListener {
            verticalAdImgListener?.onClickAdImgListener()
        }
        adClose.setOnClickListener {
            // Closing only hides the overlay and leaves isAdImg as it was, so a later fullscreen
            // switch can show the overlay again.
            rlAd?.visibility = GONE
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_vod
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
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
        // Both listeners are required, and if either is missing the overlay is never touched here.
        if (verticalAdImgListener != null && adImgDataListener != null) {
            isAdImg = false
            rlAd?.visibility = GONE
            adImgDataListener?.onAdImgDataListener()

        }
    }


    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        centerStart?.visibility = View.INVISIBLE
        if (verticalAdImgListener != null && adImgDataListener != null) {
            isAdImg = true
            // Copies the player view's own visibility, so the overlay is shown only when the
            // player itself is visible.
            rlAd?.visibility = visibility
            adImgDataListener?.onAdImgDataListener()

        }
    }


    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        centerStart?.visibility = View.INVISIBLE
        setViewShowState(mStartButton, VISIBLE)
    }


    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(mBottomContainer, INVISIBLE)
        // Unlike TvVideoPlayer, completion keeps the corner start button visible and hides the
        // centered image.
        setViewShowState(mStartButton, VISIBLE)

        centerStart?.visibility = View.INVISIBLE
    }


    fun centerStartListener(listener: OnClickListener) {
        centerStart?.setOnClickListener(listener)
    }


    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        // Both casts throw if either player is not a VodVideoPlayer.
        from as VodVideoPlayer
        to as VodVideoPlayer
        to.isAdImg = from.isAdImg
    }


    override fun startWindowFullscreen(
        context: Context?,
        actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer {
        val gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar)
        val vodVideoPlayer = gsyBaseVideoPlayer as VodVideoPlayer
        // The copy needs both listeners, or its own play and pause overrides would skip the ad
        // logic.
        vodVideoPlayer.verticalAdImgListener = verticalAdImgListener
        vodVideoPlayer.adImgDataListener = adImgDataListener
        // The copy's flag comes from cloneParams during the parent call; for example, if it was
        // paused with the ad up, the copy shows the overlay and ad data is requested again.
        if (vodVideoPlayer.isAdImg) {
            isAdImg = true
            vodVideoPlayer.rlAd?.visibility = VISIBLE
            adImgDataListener?.onAdImgDataListener()

        } else {
            isAdImg = false
            vodVideoPlayer.rlAd?.visibility = GONE
        }
        return vodVideoPlayer
    }

    /**
     * Throws if called before init has assigned share.
     */
    fun getShareView(): ImageView {
        return share
    }

    fun setOnClickAdImgListener(verticalAdImgListener: VerticalAdImgListener) {
        this.verticalAdImgListener = verticalAdImgListener
    }

    /**
     * Both this and setOnClickAdImgListener must be called before the overlay logic runs at all.
     */
    fun setAdImgDataListener(adImgDataListener: AdImgDataListener) {
        this.adImgDataListener = adImgDataListener
    }
}
