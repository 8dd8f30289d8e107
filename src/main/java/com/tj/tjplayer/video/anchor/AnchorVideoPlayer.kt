/*
 * Anchor player: the base player with its own layout, double-tap handling switched off, and a
 * setUp that takes an anchor model and never caches while playing.
 */
package com.tj.tjplayer.video.anchor

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import com.tj.tjplayer.R
import com.tj.tjplayer.video.base.BaseVideoModel
import com.tj.tjplayer.video.base.BaseVideoPlayer

class AnchorVideoPlayer : BaseVideoPlayer {

    constructor(context: Context, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun getLayoutId(): Int {
        return R.layout.tjplayer_video_anchor
    }

    /**
     * Left empty, so double-taps on this player do nothing.
     */
    override fun touchDoubleUp(e: MotionEvent) {
    }

    fun setUp(anchorVideoModel: AnchorVideoModel): Boolean {
        return setUp(anchorVideoModel as BaseVideoModel, false)
    }
}
