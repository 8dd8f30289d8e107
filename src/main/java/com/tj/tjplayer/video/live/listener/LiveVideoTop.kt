/*
 * Callback reporting a tap on the live top control, passing a Boolean status to the implementer.
 */
package com.tj.tjplayer.video.live.listener

interface LiveVideoTop {
    fun onClickLiveTopListener(isTopStatus:Boolean)
}
