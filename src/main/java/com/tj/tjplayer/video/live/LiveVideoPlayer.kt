/*
 * A live-stream player view built on BaseVideoPlayer that adds a danmaku overlay, share buttons, a
 * multi-camera panel and a "top" button with a count and like animation. Host code registers
 * listener interfaces and calls setUp with a LiveVideoModel, whose isNeedDanma flag is applied on
 * each UI state change to show or hide the danmaku toggle and send buttons. Playback callbacks are
 * forwarded to DanmakuLayout so the overlay prepares, pauses, resumes and releases with the video.
 * On entering fullscreen, listeners and multi-camera, danmaku and top state are copied onto the
 * new fullscreen instance; on leaving, multi-camera state and its listener are copied back from
 * that instance.
 */
package com.tj.tjplayer.video.live

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.teltetix.likeview.like.KsgLikeView
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer
import com.tj.tjplayer.R
import com.tj.tjplayer.video.base.BaseVideoPlayer
import com.tj.tjplayer.video.danmaku.DanmakuLayout
import com.tj.tjplayer.video.danmaku.DanmakuShowListener
import com.tj.tjplayer.video.live.listener.LiveVideoDanmaku
import com.tj.tjplayer.video.live.listener.LiveVideoLandShare
import com.tj.tjplayer.video.live.listener.LiveVideoMultiCamera
import com.tj.tjplayer.video.live.listener.LiveVideoTop

/**
 * 描述：直播
 */
class LiveVideoPlayer : BaseVideoPlayer {
    /**
     * Center play button; the changeUi methods show it only in the normal state, and the host
     * supplies its click action through centerStartListener.
     */
    private var centerStart: ImageView? = null
    /**
     * Cached reference to mStartButton, assigned in updateStartImage only when that button is an
     * ImageView.
     */
    private var startView: ImageView? = null
    /**
     * 分享按钮
     */
    private var ivLandShare: ImageView? = null
    /**
     * Both this button and ivLandShare call the same LiveVideoLandShare callback, so the host gets
     * one event from either layout.
     */
    private var ivNormalShare: ImageView? = null
    private var mLiveVideoLandShare: LiveVideoLandShare? = null

    private var rvMultiCamera: RecyclerView? = null
    private var llMultiCrmera: LinearLayout? = null
    private var ivCloseMultiCamera: ImageView? = null
    private var multiCamera: ImageView? = null
    /**
     * True while the llMultiCrmera panel is visible; cloneParams and the fullscreen switch copy it
     * so the other instance reopens the panel.
     */
    private var isMultiShow = false
    /**
     * True while the multiCamera entry button is visible, copied between instances like
     * isMultiShow.
     */
    private var isClickMultiShow = false
    private var liveVideoMultiCamera: LiveVideoMultiCamera? = null

    /**
     * 弹幕配置
     */
    private var danmakuLayout: DanmakuLayout? = null
    private var ivDanmu: ImageView? = null
    private var flDanmaku: FrameLayout? = null
    private var ivSendDanMu: TextView? = null
    private var liveVideoDanmaku: LiveVideoDanmaku? = null
    /**
     * 直播置顶
     */
    private var liveTopBg: ImageView? = null
    private var tvLiveTopCount: TextView? = null
    /**
     * Kept as fields, not only in the views, so startWindowFullscreen can re-apply them to the
     * fullscreen instance's freshly inflated views.
     */
    private var liveTopSelect = false
    private var liveTopCount = ""
    private var liveVideoTop: LiveVideoTop? = null
    private var klv: KsgLikeView? = null

    /**
     * Null until setUp(LiveVideoModel) runs; while null, the changeUi methods leave the danmaku
     * buttons' visibility unchanged.
     */
    private var mLiveVideoModel: LiveVideoModel? = null
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)

    /**
     * 修改置顶按钮状态
     * TRUE：置顶
     * FALSE:取消置顶
     */
    fun setLiveTopSelect(mLiveTopSelect: Boolean) {
        // Stores the flag and applies it as the isSelected state of liveTopBg.
        liveTopSelect = mLiveTopSelect
        setIvSelect()
    }

    /**
     * 设置置顶人数
     */
    fun setLiveTop(mLiveTopCount: String) {
        // The count is shown as text exactly as given, with no formatting.
        liveTopCount = mLiveTopCount
        setTopCount()
    }

    /*修改置顶人数状态*/
    fun setTopCount() {
        tvLiveTopCount?.text = liveTopCount
    }

    /*修改置顶按钮状态*/
    fun setIvSelect() {
        liveTopBg?.isSelected = liveTopSelect
    }

    fun setOnLiveTopListener(mLiveVideoTop: LiveVideoTop) {
        liveVideoTop = mLiveVideoTop
    }

    fun setOnMultiCameraListener(mLiveVideoMultiCamera: LiveVideoMultiCamera) {
        liveVideoMultiCamera = mLiveVideoMultiCamera
    }

    fun setOnLandShareListener(liveVideoLandShare: LiveVideoLandShare) {
        mLiveVideoLandShare = liveVideoLandShare
    }

    override fun init(context: Context?) {
        // initView must run after super.init, because it looks up views of the layout chosen by
        // getLayoutId.
        super.init(context)
        initView()
    }

    private fun initView() {
        centerStart = findViewById(R.id.center_start)
        ivLandShare = findViewById(R.id.iv_land_share)
        ivNormalShare = findViewById(R.id.share)
        rvMultiCamera = findViewById(R.id.rv_multi_camera)
        llMultiCrmera = findViewById(R.id.ll_multi_camera)
        ivCloseMultiCamera = findViewById(R.id.iv_multi_camera_close)
        // Closing only hides the panel; the multi-camera listener is not called.
        ivCloseMultiCamera?.setOnClickListener { setMultiCameraHide() }
        multiCamera = findViewById(R.id.iv_multi_camera)
        // Opening shows the panel first and then notifies the listener.
        multiCamera?.setOnClickListener {
            setMultiCameraShow()
            liveVideoMultiCamera?.onClickMultiCameraListener()
        }
        ivNormalShare?.setVisibility(VISIBLE)
        ivNormalShare?.setOnClickListener { mLiveVideoLandShare?.onClickLandShareListener() }
        ivLandShare?.setOnClickListener { mLiveVideoLandShare?.onClickLandShareListener() }
        initDanmuView()
    }

    override fun onPrepared() {
        super.onPrepared()
        danmakuLayout?.onPrepareDanmaku()
    }

    override fun onVideoPause() {
        super.onVideoPause()
        danmakuLayout?.danmakuOnPause()
    }

    override fun onVideoResume(seek: Boolean) {
        super.onVideoResume(seek)
        danmakuLayout?.danmakuOnResume()
    }

    override fun onCompletion() {
        super.onCompletion()
        danmakuLayout?.releaseDanmaku()
    }

    override fun clickStartIcon() {
        super.clickStartIcon()
        // super.clickStartIcon has already changed mCurrentState, so the danmaku follows the new
        // state: tapping while playing moves to PAUSE and calls danmakuOnPause.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            danmakuLayout?.danmakuOnResume()
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            danmakuLayout?.danmakuOnPause()
        }
    }

    /**
     * Left empty so a double tap on the surface does nothing here.
     */
    override fun touchDoubleUp(e: MotionEvent?) {

    }

    private fun initDanmuView() {
        // mHadPlay is read once, at init time, when the layout is created.
        danmakuLayout = DanmakuLayout(context, mHadPlay)
        ivDanmu = findViewById(R.id.iv_danmu)
        ivSendDanMu = findViewById(R.id.tv_send_danmu)
        flDanmaku = findViewById(R.id.fl_danmaku)
        // The overlay and icon are set to the opposite of the reported value: a callback with true
        // hides the danmaku and deselects ivDanmu.
        danmakuLayout?.setDanmakuShowListener(DanmakuShowListener { aBoolean ->
            danmakuLayout?.setDanmaKuShow(!aBoolean)
            ivDanmu?.isSelected = !aBoolean
        })
        ivDanmu?.setOnClickListener(OnClickListener { v: View? -> danmakuLayout?.resolveDanmakuShow()})
        ivSendDanMu?.setOnClickListener(OnClickListener { v: View? -> liveVideoDanmaku?.onClickDanmakuListener() })
        flDanmaku?.addView(danmakuLayout)

        liveTopBg = findViewById(R.id.live_top_bg)
        tvLiveTopCount = findViewById(R.id.live_top_count)
        klv = findViewById(R.id.klv_view)
        // Nine heart drawables are registered as the images for the like animation.
        klv?.addLikeImage(R.drawable.heart0)
        klv?.addLikeImage(R.drawable.heart1)
        klv?.addLikeImage(R.drawable.heart2)
        klv?.addLikeImage(R.drawable.heart3)
        klv?.addLikeImage(R.drawable.heart4)
        klv?.addLikeImage(R.drawable.heart5)
        klv?.addLikeImage(R.drawable.heart6)
        klv?.addLikeImage(R.drawable.heart7)
        klv?.addLikeImage(R.drawable.heart8)
        // Each tap plays one like animation and always reports true to the listener, whatever
        // liveTopSelect holds.
        liveTopBg?.setOnClickListener {
            klv?.addFavor()
            liveVideoTop?.onClickLiveTopListener(true)
        }
    }

    override fun getLayoutId(): Int {
        // The fullscreen instance inflates the landscape layout, so both layouts must contain the
        // ids that initView looks up.
        return if (mIfCurrentIsFullscreen) {
            R.layout.tjplayer_video_live_land
        } else {
            R.layout.tjplayer_video_live_normal
        }
    }

    fun setUp(mLiveVideoModel: LiveVideoModel): Boolean {
        this.mLiveVideoModel = mLiveVideoModel
        // The base overload receives the same model with false as its second argument.
        return setUp(mLiveVideoModel, false)
    }

    override fun updateStartImage() {
        val mStartButton = mStartButton
        if (mStartButton is ImageView) {
            startView = mStartButton
            // Only the playing state shows the pause icon; ERROR and every other state show the
            // play icon.
            when (mCurrentState) {
                CURRENT_STATE_PLAYING -> startView?.setImageResource(R.mipmap.tjplayer_live_pause)
                CURRENT_STATE_ERROR -> startView?.setImageResource(R.mipmap.tjplayer_live_play)
                else -> startView?.setImageResource(R.mipmap.tjplayer_live_play)
            }
        }
    }

    //滑动修改进度相关
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
        // Cleared after the base logic so a fullscreen swipe does not start a position change.
        mChangePosition = false
    }

    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        // Both arguments must be LiveVideoPlayer, or these casts throw ClassCastException.
        val sf = from as LiveVideoPlayer
        val st = to as LiveVideoPlayer
        st.isMultiShow = sf.isMultiShow
        st.isClickMultiShow = sf.isClickMultiShow
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The fullscreen instance returned by super has new views, so listeners and UI state are
        // copied and re-applied below.
        val liveVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar) as LiveVideoPlayer
        liveVideoPlayer.mLiveVideoModel = mLiveVideoModel
        //多镜头配置信息同步
        liveVideoPlayer.liveVideoMultiCamera = liveVideoMultiCamera
        // isMultiShow was already copied by cloneParams; when it is true the listener also fires,
        // just as a tap on the open button would.
        if (liveVideoPlayer.isMultiShow) {
            liveVideoPlayer.setMultiCameraShow()
            liveVideoPlayer.liveVideoMultiCamera?.onClickMultiCameraListener()
        } else {
            liveVideoPlayer.setMultiCameraHide()
        }
        if (liveVideoPlayer.isClickMultiShow) liveVideoPlayer.setClickMultiCameraShow() else liveVideoPlayer.setClickMultiCameraHide()
        liveVideoPlayer.mLiveVideoLandShare = mLiveVideoLandShare
        //弹幕配置信息同步
        liveVideoPlayer.liveVideoDanmaku = liveVideoDanmaku
        // The new instance's danmaku starts from the current playback position, is forced visible
        // and is prepared.
        liveVideoPlayer.danmakuLayout?.setDanmakuStartSeekPosition(liveVideoPlayer.currentPositionWhenPlaying.toLong())
        liveVideoPlayer.danmakuLayout?.setDanmaKuShow(true)
        liveVideoPlayer.danmakuLayout?.onPrepareDanmaku()
        liveVideoPlayer.liveVideoTop = liveVideoTop
        liveVideoPlayer.liveTopSelect = liveTopSelect
        liveVideoPlayer.liveTopCount = liveTopCount
        //置顶信息同步
        liveVideoPlayer.setTopCount()
        liveVideoPlayer.setIvSelect()
        return liveVideoPlayer
    }

    override fun resolveNormalVideoShow(oldF: View?, vp: ViewGroup?, gsyVideoPlayer: GSYVideoPlayer?) {
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer)
        // gsyVideoPlayer is the fullscreen instance being left; its state is read here and copied
        // back onto this normal instance.
        if (gsyVideoPlayer != null) {
            val liveVideoPlayer = gsyVideoPlayer as LiveVideoPlayer
            liveVideoPlayer.mLiveVideoModel = mLiveVideoModel
            // Seek, toggle and release run only if that instance's danmaku view exists and is
            // prepared.
            if (liveVideoPlayer.danmakuLayout?.danmakuView != null && liveVideoPlayer.danmakuLayout!!.danmakuView.isPrepared) {
                //弹幕同步信息配置
                liveVideoPlayer.danmakuLayout?.resolveDanmakuSeek(liveVideoPlayer.currentPositionWhenPlaying.toLong())
                liveVideoPlayer.danmakuLayout?.resolveDanmakuShow()
                liveVideoPlayer.danmakuLayout?.releaseDanmaku()
            }
            // The listener is taken from the fullscreen instance and becomes this instance's
            // listener.
            liveVideoMultiCamera = liveVideoPlayer.liveVideoMultiCamera
            if (liveVideoPlayer.isMultiShow) {
                setMultiCameraShow()
                liveVideoMultiCamera?.onClickMultiCameraListener()
            } else {
                setMultiCameraHide()
            }
            if (liveVideoPlayer.isClickMultiShow) setClickMultiCameraShow() else setClickMultiCameraHide()
        }
    }

    override fun changeUiToNormal() {
        super.changeUiToNormal()
        // In the normal state the base start button is hidden and the center button is shown
        // instead.
        setViewShowState(mStartButton, INVISIBLE)
        centerStart?.visibility = VISIBLE
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        centerStart?.visibility = INVISIBLE
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        centerStart?.visibility = INVISIBLE
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        centerStart?.visibility = INVISIBLE
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        centerStart?.visibility = INVISIBLE
        // While buffering, the base start button stays visible so playback can still be toggled.
        setViewShowState(mStartButton, VISIBLE)
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        // On completion the bottom controls are hidden, leaving only the start button.
        setViewShowState(mBottomContainer, INVISIBLE)
        setViewShowState(mStartButton, VISIBLE)
        centerStart?.visibility = INVISIBLE
        mLiveVideoModel?.let { setDanmaView(it.isNeedDanma) }
    }

    fun getShareView() = ivNormalShare

    fun centerStartListener(listener: OnClickListener) {
        centerStart?.setOnClickListener(listener)
    }

    fun sendDanmu(content: String) {
        // The true argument is passed through to DanmakuLayout.addDanmaku unchanged.
        danmakuLayout?.addDanmaku(true, content)
    }

    fun setLiveVideoListener(liveVideoDanmaku: LiveVideoDanmaku) {
        this.liveVideoDanmaku = liveVideoDanmaku
    }

    //修改弹幕状态
    private fun setDanmaView(needDanma: Boolean) {
        // INVISIBLE keeps the buttons' space in the layout, so neighboring views do not move.
        if (needDanma) {
            ivDanmu?.visibility = VISIBLE
            ivSendDanMu?.visibility = VISIBLE
        } else {
            ivDanmu?.visibility = INVISIBLE
            ivSendDanMu?.visibility = INVISIBLE
        }
    }

    /**
     * 获取多镜头RecyclerView
     */
    fun getRvMultiCamera(): RecyclerView? = rvMultiCamera

    /**
     * 修改多镜头视图状态
     */
    fun setMultiCameraShow() {
        // Each show or hide method updates its flag together with the view, keeping the flags
        // accurate for cloneParams.
        isMultiShow = true
        llMultiCrmera?.visibility = VISIBLE
    }

    fun setMultiCameraHide() {
        isMultiShow = false
        // GONE frees the panel's space, unlike the INVISIBLE used for the danmaku buttons.
        llMultiCrmera?.visibility = GONE
    }

    fun setClickMultiCameraShow() {
        isClickMultiShow = true
        multiCamera?.visibility = VISIBLE
    }

    fun setClickMultiCameraHide() {
        isClickMultiShow = false
        multiCamera?.visibility = GONE
    }

}
