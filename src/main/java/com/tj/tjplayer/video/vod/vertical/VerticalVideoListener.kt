/*
 * Callbacks the vertical player fires as its playback state changes.
 */
package com.tj.tjplayer.video.vod.vertical

interface VerticalVideoListener{
    fun onPlaying()
    fun onPrepareing()
    fun onPause()
    fun onComplete()
}
