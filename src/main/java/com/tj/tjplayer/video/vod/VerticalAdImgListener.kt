/*
 * Callback VodVideoPlayer invokes when its ad image is tapped.
 */
package com.tj.tjplayer.video.vod

/**
 * 竖版广告图
 */
interface VerticalAdImgListener {
    fun onClickAdImgListener()
}
