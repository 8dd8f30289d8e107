/*
 * TV live entry that adds nothing to BaseVideoModel beyond its own type.
 */
package com.tj.tjplayer.video.tv

import com.tj.tjplayer.video.base.BaseVideoModel

class TvVideoModel(title: String, path: String, imgUrl: String) :
    BaseVideoModel(title, path, imgUrl) {

}
