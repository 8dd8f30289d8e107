/*
 * Callback pair that a player uses to report switching into and out of full screen.
 */
package com.tj.shz.ui.player;

/**
 * 播放器横竖屏切换回调：进入全屏(横屏)时 Horizontal()，退出全屏(竖屏)时 vertical()。
 */
public interface FullScreenListener {
    void Horizontal();

    void vertical();
}
