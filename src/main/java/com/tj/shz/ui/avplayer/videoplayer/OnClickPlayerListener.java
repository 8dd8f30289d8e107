/*
 * Callback that LivePlayer fires when its share icon is tapped.
 */
package com.tj.shz.ui.avplayer.videoplayer;

public interface OnClickPlayerListener {
    public void onClickSharePlayerListener();
}
