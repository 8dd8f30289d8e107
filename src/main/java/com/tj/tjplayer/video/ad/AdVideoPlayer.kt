/*
 * Ad player built on the GSY ad player, with its own layout, a volume toggle and accessors for the
 * skip button and a download area. The mute flag is held by the GSYVideoADManager singleton. The
 * local muted field and the toggle icon are refreshed from it when the icon is clicked and when
 * playback is prepared. Every UI state handler runs the superclass first and then re-shows the
 * thumbnail layout.
 */
package com.tj.tjplayer.video.ad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.shuyu.gsyvideoplayer.GSYVideoADManager
import com.shuyu.gsyvideoplayer.video.GSYADVideoPlayer
import com.tj.tjplayer.R

class AdVideoPlayer : GSYADVideoPlayer {

    private var ivAdVolumeSwitch: ImageView? = null
    private var llAdDown: LinearLayout? = null
    private var muted = false

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_ad
    }

    override fun init(context: Context) {
        super.init(context)
        ivAdVolumeSwitch = findViewById(R.id.iv_ad_volume_switch)
        llAdDown = findViewById(R.id.ll_ad_down)
        ivAdVolumeSwitch?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The new value is the opposite of the last refreshed muted, not a fresh read from
                // the manager.
                GSYVideoADManager.instance().setNeedMute(!muted)
                // Re-reads the flag from the manager so the icon and muted follow whatever
                // it actually stored.
                setVolumeSwitch()
            }
        })
    }

    val jumpAdBtn: View?
        get() = mJumpAd

    fun setUp(adVideoModel: AdVideoModel): Boolean {
        // false is the library's cacheWithPlay argument, so ad playback does not cache while
        // playing.
        return setUp(adVideoModel.path, false, adVideoModel.title)
    }

    override fun onPrepared() {
        super.onPrepared()
        // Syncs the icon with the manager's flag, including any value set through
        // setNeedVolumeMute before playback started.
        setVolumeSwitch()
    }

    /**
     * Runs after the superclass so the thumbnail layout is visible no matter what that state
     * handler set; the five overrides below do the same.
     */
    override fun changeUiToNormal() {
        super.changeUiToNormal()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPreparingShow() {
        super.changeUiToPreparingShow()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPlayingShow() {
        super.changeUiToPlayingShow()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToPauseShow() {
        super.changeUiToPauseShow()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    override fun changeUiToCompleteShow() {
        super.changeUiToCompleteShow()
        setViewShowState(mThumbImageViewLayout, View.VISIBLE)
    }

    /**
     * Changes only the manager's flag; the icon follows on the next prepare or click.
     */
    fun setNeedVolumeMute(isNeed: Boolean) {
        GSYVideoADManager.instance().setNeedMute(isNeed)
    }

    private fun setVolumeSwitch() {
        muted = GSYVideoADManager.instance().isNeedMute
        // Selected means sound on, so a muted player shows the unselected icon.
        ivAdVolumeSwitch?.isSelected = !muted
    }

    fun getAdDown(): LinearLayout? {
        return llAdDown
    }
}
