/*
 * Single callback a host implements to react when the multi-camera control is tapped.
 */
package com.tj.tjplayer.video.live.listener

/**
 * 视频全屏多机位
 */
interface LiveVideoMultiCamera {
    fun onClickMultiCameraListener()
}
