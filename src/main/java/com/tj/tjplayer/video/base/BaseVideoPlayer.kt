/*
 * Standard GSY player with the app's layout and its own play, pause, enlarge and shrink icons.
 * init stores a point 100 in from the screen's right and bottom edges. That point is handed to
 * BaseSmallVideoTouch when the small window's texture gets its touch listener, and a double click
 * there opens full screen. The small-window copy hides its start button and total time.
 * cloneParams carries the full-screen animation flag to any copy the library creates.
 */
package com.tj.tjplayer.video.base

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.tj.tjplayer.R

open class BaseVideoPlayer : StandardGSYVideoPlayer {
    private var startView: ImageView? = null
    private var marginLeft: Int = 0
    private var marginTop: Int = 0

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context?) {
        super.init(context)
        // mContext is cast to Activity, so the player must be created with an Activity context or
        // init throws.
        CommonUtil.getActionBarHeight(mContext as Activity)
        CommonUtil.getStatusBarHeight(mContext)
        // For example, a 1080 by 1920 screen gives marginLeft 980 and marginTop 1820.
        marginLeft = CommonUtil.getScreenWidth(context) - 100
        marginTop = CommonUtil.getScreenHeight(context) - 100
    }

    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_base
    }

    override fun updateStartImage() {
        // A start button that is not an ImageView, or is null, is left unchanged.
        if (mStartButton is ImageView) {
            startView = mStartButton as ImageView
            // Only the playing state shows the pause icon; error and every other state show play.
            when (mCurrentState) {
                GSYVideoView.CURRENT_STATE_PLAYING -> {
                    startView?.setImageResource(R.mipmap.tjplayer_pause)
                }
                GSYVideoView.CURRENT_STATE_ERROR -> {
                    startView?.setImageResource(R.mipmap.tjplayer_play)
                }
                else -> {
                    startView?.setImageResource(R.mipmap.tjplayer_play)
                }
            }
        }
    }

    override fun getEnlargeImageRes(): Int {
        return R.mipmap.tjplayer_enlarge
    }

    override fun getShrinkImageRes(): Int {
        return R.mipmap.tjplayer_shrink
    }

    /**
     * Hands the model's path and title to the library setUp, with cacheWithPlay controlling
     * caching.
     */
    fun setUp(mVideoModel: BaseVideoModel, cacheWithPlay: Boolean): Boolean {
        return setUp(mVideoModel.path, cacheWithPlay, mVideoModel.title)
    }

    // 小窗口播放时隐藏开始按钮和总时长
    override fun showSmallVideo(size: Point, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The cast expects the small-window player to be a BaseVideoPlayer; anything else throws.
        val player: BaseVideoPlayer = super.showSmallVideo(size, actionBar, statusBar) as BaseVideoPlayer
        player.mStartButton?.visibility = View.GONE
        // Nulling the copy's start button makes its updateStartImage skip it, because null fails
        // the ImageView check.
        player.mStartButton = null
        val mTotalTimeTextView: TextView = player.mTotalTimeTextView as TextView
        mTotalTimeTextView.visibility = View.GONE
        return player
    }

    // 小窗口触摸处理，双击进入全屏
    override fun setSmallVideoTextureView(onTouchListener: View.OnTouchListener?) {
        // The passed listener is ignored and replaced by BaseSmallVideoTouch, bounded by the
        // corner margins from init.
        super.setSmallVideoTextureView(BaseSmallVideoTouch(this, marginLeft, marginTop, object : BaseSmallVideoTouch.DoubleClickCallback {
            override fun onDoubleClick() {
                // Both the action bar and status bar flags are true when the double click opens
                // full screen.
                startWindowFullscreen(mContext, true, true)
            }
        }))
    }

    override fun startWindowFullscreen(context: Context?, actionBar: Boolean, statusBar: Boolean): GSYBaseVideoPlayer {
        // The cast makes full screen throw if the library returns a player of another class.
        return super.startWindowFullscreen(context, actionBar, statusBar) as BaseVideoPlayer
    }

    override fun cloneParams(from: GSYBaseVideoPlayer?, to: GSYBaseVideoPlayer?) {
        super.cloneParams(from, to)
        val sf = from as BaseVideoPlayer
        val st = to as BaseVideoPlayer
        // Copies the full-screen animation flag so the new player keeps the source's setting.
        st.mShowFullAnimation = sf.mShowFullAnimation
    }
}
