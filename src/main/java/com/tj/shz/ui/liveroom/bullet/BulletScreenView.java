/*
 * Frame layout holding the bullet-comment layer, with flags for the on/off switch, for working and
 * for full screen. start() shows the layer only while the switch is on. hide() always clears
 * working and takes the layer out of layout with GONE. setFullScreen asks for a new layout so
 * onMeasure applies the new height.
 */
package com.tj.shz.ui.liveroom.bullet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 弹幕层：弹幕开关(setOpenBarrage)打开后 start() 显示并开始工作，hide() 收起并停止；
 * 全屏时(setFullScreen)弹幕层占满播放器，竖屏时只占上半部分。
 */
public class BulletScreenView extends FrameLayout {

    private boolean openBarrage;
    private boolean working;
    private boolean fullScreen;

    public BulletScreenView(Context context) {
        super(context);
    }

    public BulletScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOpenBarrage(boolean openBarrage) {
        this.openBarrage = openBarrage;
    }

    /**
     * 弹幕开关打开时显示弹幕层并开始工作，关着时什么也不做。
     */
    public void start() {
        if (!openBarrage) {
            return;
        }
        working = true;
        setVisibility(VISIBLE);
    }

    public void hide() {
        working = false;
        setVisibility(GONE);
    }

    public boolean isWorking() {
        return working;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Outside full screen a bounded height is halved and keeps its mode, so an EXACTLY 1080 px
        // spec becomes EXACTLY 540. An UNSPECIFIED spec has no size to halve and passes through
        // unchanged.
        if (!fullScreen && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) / 2,
                    MeasureSpec.getMode(heightMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
