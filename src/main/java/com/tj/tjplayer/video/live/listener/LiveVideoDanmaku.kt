/*
 * Single callback a host implements to react when the danmaku control is tapped.
 */
package com.tj.tjplayer.video.live.listener

/**
 * 视频全屏弹幕
 */
interface LiveVideoDanmaku {
    fun onClickDanmakuListener()
}
