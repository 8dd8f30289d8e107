/*
 * Overlays a DanmakuView on the player and forwards prepare, pause, resume, seek, release and
 * visibility calls to it. DanmakuView keeps its own clock: a frozen baseTime, plus the time since
 * startClock while running. Each comment is drawn by its age on that clock. A seek requested
 * before preparation is held in danmakuStartSeekPosition and applied right after start.
 */
package com.tj.tjplayer.video.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 弹幕层：盖在播放器上的一层，弹幕从右向左滚过。
 * 弹幕有自己的时间轴，准备(onPrepareDanmaku)后随播放走，跟着播放器暂停、继续、跳转(resolveDanmakuSeek)，
 * 释放(releaseDanmaku)后清空；显示开关由 setDanmaKuShow 决定。
 */
public class DanmakuLayout extends FrameLayout {

    private final DanmakuView danmakuView;
    private DanmakuShowListener danmakuShowListener;
    private boolean danmaKuShow = true;
    /**
     * -1 means no start position is stored.
     */
    private long danmakuStartSeekPosition = -1;

    /**
     * @param hadPlay 播放器是否已经在播：是的话弹幕立即准备好开始走
     */
    public DanmakuLayout(Context context, boolean hadPlay) {
        super(context);
        danmakuView = new DanmakuView(context);
        addView(danmakuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (hadPlay) {
            onPrepareDanmaku();
        }
    }

    public DanmakuView getDanmakuView() {
        return danmakuView;
    }

    public void setDanmakuShowListener(DanmakuShowListener listener) {
        this.danmakuShowListener = listener;
    }

    /**
     * 准备弹幕并开始走；有记下的起始位置就跳过去，再按显示开关显示或隐藏。
     */
    public void onPrepareDanmaku() {
        // A view that is already prepared keeps its clock and comments, and start only takes
        // effect if it is paused.
        if (!danmakuView.isPrepared()) {
            danmakuView.prepare();
        }
        danmakuView.start();
        // Applied after start, because resolveDanmakuSeek does nothing while the view is
        // unprepared.
        if (danmakuStartSeekPosition != -1) {
            resolveDanmakuSeek(danmakuStartSeekPosition);
            danmakuStartSeekPosition = -1;
        }
        applyShow();
    }

    public void danmakuOnPause() {
        if (danmakuView.isPrepared() && !danmakuView.isPaused()) {
            danmakuView.pause();
        }
    }

    public void danmakuOnResume() {
        if (danmakuView.isPrepared() && danmakuView.isPaused()) {
            danmakuView.resume();
        }
    }

    /**
     * Comments and time are cleared; a later onPrepareDanmaku starts again from time 0.
     */
    public void releaseDanmaku() {
        danmakuView.release();
    }

    /**
     * 下次准备时从这个位置(毫秒)开始。
     */
    public void setDanmakuStartSeekPosition(long position) {
        this.danmakuStartSeekPosition = position;
    }

    public void resolveDanmakuSeek(long time) {
        // Before preparation the seek is dropped; setDanmakuStartSeekPosition must be used
        // instead.
        if (danmakuView.isPrepared()) {
            danmakuView.seekTo(time);
        }
    }

    public void setDanmaKuShow(boolean show) {
        this.danmaKuShow = show;
        applyShow();
    }

    /**
     * 有监听时把当前显示状态交给监听者（由它切换），否则按当前开关重新显示或隐藏。
     */
    public void resolveDanmakuShow() {
        if (danmakuShowListener != null) {
            // With a listener, the view's visibility is left to it and is not changed here.
            danmakuShowListener.onDanmakuShow(danmaKuShow);
        } else {
            applyShow();
        }
    }

    private void applyShow() {
        danmakuView.setVisibility(danmaKuShow ? VISIBLE : GONE);
    }

    /**
     * 发一条弹幕：直播弹幕马上出现，其他的在当前弹幕时间稍后出现。
     */
    public void addDanmaku(boolean isLive, String content) {
        danmakuView.add(content, isLive);
    }

    /**
     * 画弹幕的 View：每条弹幕在它的时间点从右边进入，DURATION 毫秒内滚出左边，按行错开。
     */
    public static class DanmakuView extends View {
        /**
         * Each comment is on screen for 4000 ms of comment time, across 4 rows.
         */
        private static final long DURATION = 4000;
        private static final int LINES = 4;

        private final List<Item> items = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean prepared;
        /**
         * A view starts paused, so its clock does not move until start.
         */
        private boolean paused = true;
        /** 暂停时的弹幕时间；走的时候是 baseTime + (now - startClock) */
        private long baseTime;
        private long startClock;
        private int nextLine;

        public DanmakuView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                    context.getResources().getDisplayMetrics()));
        }

        public boolean isPrepared() {
            return prepared;
        }

        public boolean isPaused() {
            return paused;
        }

        void prepare() {
            prepared = true;
            paused = true;
            // Time restarts at 0, but comments already added are kept.
            baseTime = 0;
        }

        void start() {
            // Ignored when unprepared or already running, so calling it twice does not reset
            // startClock.
            if (prepared && paused) {
                startClock = SystemClock.uptimeMillis();
                paused = false;
                // Starts the draw loop that onDraw keeps going while comments are moving.
                invalidate();
            }
        }

        void pause() {
            // Freezes the clock at the current comment time.
            baseTime = getCurrentTime();
            paused = true;
        }

        void resume() {
            start();
        }

        void seekTo(long time) {
            baseTime = time;
            // Resetting startClock makes a running view continue from the new time. A paused view
            // simply holds that time.
            startClock = SystemClock.uptimeMillis();
            invalidate();
        }

        void release() {
            prepared = false;
            paused = true;
            baseTime = 0;
            items.clear();
            invalidate();
        }

        long getCurrentTime() {
            return paused ? baseTime : baseTime + SystemClock.uptimeMillis() - startClock;
        }

        void add(String text, boolean isLive) {
            // Example: at comment time 10000, a non-live comment gets time 10500 and enters half a
            // second later.
            items.add(new Item(text, getCurrentTime() + (isLive ? 0 : 500), nextLine));
            // Rows cycle 0, 1, 2, 3, 0, so consecutive comments land on different rows.
            nextLine = (nextLine + 1) % LINES;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!prepared) {
                return;
            }
            long now = getCurrentTime();
            float lineHeight = paint.getTextSize() * 1.5f;
            boolean moving = false;
            for (Item item : items) {
                long age = now - item.time;
                // A comment that has not started yet still counts as moving, so the loop keeps
                // redrawing until it appears.
                moving |= age < 0;
                if (age < 0 || age > DURATION) {
                    continue;
                }
                float textWidth = paint.measureText(item.text);
                // Slides from the right edge at age 0 to fully past the left edge at DURATION. For
                // example, with width 1000, text 200 and age 2000, x = 1000 - 1200 × 2000 / 4000 =
                // 400.
                float x = getWidth() - (getWidth() + textWidth) * age / DURATION;
                // Baselines sit one and a half text heights apart. At 48 px text, row 0 is at y 72
                // and row 3 at y 288.
                canvas.drawText(item.text, x, lineHeight * (item.line + 1), paint);
                moving = true;
            }
            if (moving && !paused) {
                // Redrawing stops once nothing is moving or the view is paused. add, start and
                // seekTo restart it through invalidate.
                postInvalidateOnAnimation();
            }
        }

        private static class Item {
            final String text;
            final long time;
            final int line;

            Item(String text, long time, int line) {
                this.text = text;
                this.time = time;
                this.line = line;
            }
        }
    }
}
