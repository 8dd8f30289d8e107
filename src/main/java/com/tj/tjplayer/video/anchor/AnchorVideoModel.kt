package com.tj.tjplayer.video.anchor

import com.tj.tjplayer.video.base.BaseVideoModel

/**
 * isFull is kept on the model only; this player does not read it.
 */
class AnchorVideoModel(title: String, path: String, thumb: String) : BaseVideoModel(title, path, thumb) {
    var isFull = false
}
