/*
 * Single callback a host implements to react when the landscape share control is tapped.
 */
package com.tj.tjplayer.video.live.listener

/**
 * 视频全屏分享
 */
interface LiveVideoLandShare {
    fun onClickLandShareListener()
}
