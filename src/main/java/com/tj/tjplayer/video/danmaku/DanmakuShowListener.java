/*
 * A single-method callback that takes the on/off state as a boolean, so it can be a lambda.
 */
package com.tj.tjplayer.video.danmaku;

/**
 * 弹幕显示开关回调：DanmakuLayout.resolveDanmakuShow() 把当前是否显示弹幕告诉监听者，由它决定新的状态。
 */
public interface DanmakuShowListener {
    void onDanmakuShow(boolean isShow);
}
