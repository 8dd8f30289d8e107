/*
 * Measures a SurfaceView to the video's aspect ratio once a video size is set: full width from the
 * spec, height scaled from it. Without a size it measures like a plain SurfaceView.
 */
package com.tj.shz.view.Record;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 录像预览用的 SurfaceView：设置了视频宽高后按其比例测量（宽度占满，高度按比例），不变形
 */
public class SizeSurfaceView extends SurfaceView {

    /**
     * Zero until setVideoSize is called; zero in either field selects the default measuring.
     */
    private int videoWidth;
    private int videoHeight;

    public SizeSurfaceView(Context context) {
        super(context);
    }

    public SizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 预览画面的宽高（竖屏时已交换为竖向的宽高）
     */
    public void setVideoSize(int width, int height) {
        // A layout pass is requested only when the size really changes, so reopening the same
        // camera costs nothing.
        if (width != videoWidth || height != videoHeight) {
            videoWidth = width;
            videoHeight = height;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth <= 0 || videoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The long cast keeps width * videoHeight from overflowing; for example width 1080 with a
        // 720x1280 video gives a height of 1920. The height spec is ignored.
        setMeasuredDimension(width, (int) ((long) width * videoHeight / videoWidth));
    }
}
