/*
 * Holds a player view id and top and bottom pixel bounds as final fields, set once in the
 * constructor.
 */
package com.tj.shz.ui.video;

/**
 * 列表滑动时计算自动播放视频的区域：playId 是列表项里播放器的 id，
 * rangeTop 与 rangeBottom 是屏幕上允许播放的上下边界（像素）。
 */
public class ScrollCalculatorHelper {

    private final int playId;
    private final int rangeTop;
    private final int rangeBottom;

    public ScrollCalculatorHelper(int playId, int rangeTop, int rangeBottom) {
        this.playId = playId;
        this.rangeTop = rangeTop;
        this.rangeBottom = rangeBottom;
    }
}
