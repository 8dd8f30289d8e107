/*
 * Ad data: the base title, path and thumbnail, plus ad id, content id and link URL.
 */
package com.tj.tjplayer.video.ad

import com.tj.tjplayer.video.base.BaseVideoModel

class AdVideoModel(title: String, path: String, thumb: String) : BaseVideoModel(title, path, thumb) {
    var contentId = 0
    var id = 0
    var linkUrl = ""
}
