/*
 * Live stream entry on BaseVideoModel, with a flag for whether danmaku is wanted.
 */
package com.tj.tjplayer.video.live

import com.tj.tjplayer.video.base.BaseVideoModel

class LiveVideoModel(title: String, path: String, imgUrl: String) :
    BaseVideoModel(title, path, imgUrl) {
    var isNeedDanma = false
}
