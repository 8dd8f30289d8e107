/*
 * On-demand entry whose cache flag VodVideoPlayer.setUp forwards, plus an ad-needed flag.
 */
package com.tj.tjplayer.video.vod.noraml

import com.tj.tjplayer.video.base.BaseVideoModel

class VodVideoModel(title: String, path: String, imgUrl: String, var cache: Boolean) :
    BaseVideoModel(title, path, imgUrl) {
    var isNeedAd = false

}
