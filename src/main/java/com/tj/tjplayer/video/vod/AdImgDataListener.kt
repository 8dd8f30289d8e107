/*
 * Callback VodVideoPlayer fires whenever it shows or hides its ad overlay.
 */
package com.tj.tjplayer.video.vod

interface AdImgDataListener {
    fun onAdImgDataListener()
}
