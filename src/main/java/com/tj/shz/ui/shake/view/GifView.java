/*
 * Plays a GIF from a raw resource by drawing a Movie scaled to the view. onDraw derives the frame
 * time from uptime minus a start time, then schedules the next redraw while not paused, so drawing
 * itself drives the loop. setPaused freezes that time and shifts the start on resume.
 */
package com.tj.shz.ui.shake.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

/**
 * 播放 GIF 动画（res/raw 下的 gif，用 Movie 逐帧绘制），可暂停/继续
 */
public class GifView extends View {

    /**
     * Used in place of a zero movie duration, so the modulo in onDraw never divides by zero.
     */
    private static final int DEFAULT_MOVIE_DURATION = 1000;

    private Movie mMovie;
    /**
     * 0 means not yet started; the next unpaused onDraw takes the current uptime as the start.
     */
    private long mMovieStart;
    private int mCurrentAnimationTime;
    private volatile boolean mPaused;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * 设置要播放的 gif（R.raw.xxx）
     */
    public void setMovieResource(int movieResId) {
        InputStream is = getResources().openRawResource(movieResId);
        mMovie = Movie.decodeStream(is);
        mMovieStart = 0;
        mCurrentAnimationTime = 0;
        requestLayout();
        invalidate();
    }

    public void setPaused(boolean paused) {
        mPaused = paused;
        // 继续播放时从暂停的那一帧接着播
        if (!paused) {
            // Example: paused at 700 ms and resumed at uptime 10000 gives a start of 9300, so the
            // next frame is again 700 ms in.
            mMovieStart = SystemClock.uptimeMillis() - mCurrentAnimationTime;
        }
        invalidate();
    }

    public boolean isPaused() {
        return mPaused;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mMovie == null || mMovie.width() <= 0 || mMovie.height() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = resolveSize(mMovie.width(), widthMeasureSpec);
        int height = resolveSize(mMovie.height(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mMovie == null) {
            return;
        }
        if (!mPaused) {
            long now = SystemClock.uptimeMillis();
            if (mMovieStart == 0) {
                mMovieStart = now;
            }
            int duration = mMovie.duration();
            if (duration == 0) {
                duration = DEFAULT_MOVIE_DURATION;
            }
            // Wraps elapsed time into one loop: with a 2000 ms GIF and 4500 ms elapsed, the frame
            // at 500 ms is shown.
            mCurrentAnimationTime = (int) ((now - mMovieStart) % duration);
        }
        mMovie.setTime(mCurrentAnimationTime);
        // 按控件大小缩放绘制
        float sx = mMovie.width() > 0 ? (float) getWidth() / mMovie.width() : 1f;
        // Example: a 100×50 movie in a 300×150 view scales by 3 on both axes; a zero movie
        // dimension falls back to a scale of 1.
        float sy = mMovie.height() > 0 ? (float) getHeight() / mMovie.height() : 1f;
        canvas.save();
        canvas.scale(sx, sy);
        mMovie.draw(canvas, 0, 0);
        canvas.restore();
        if (!mPaused) {
            // Only a playing view schedules another frame; the invalidate in setPaused(false)
            // restarts the loop.
            postInvalidateOnAnimation();
        }
    }
}
