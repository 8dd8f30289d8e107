/*
 * Base for RecyclerView dividers. For each laid-out item that has an adapter position and whose
 * divider is not hidden, getItemOffsets reserves space through the subclass's setItemOffsets, and
 * onDraw fills the subclass's getDividerBound rectangle with one fixed-color paint. Subclasses
 * take the visibility rule and thickness from a self-typed Builder, so chained calls on a subclass
 * builder keep returning that subclass.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 分割线的基类：每个列表项后画一条分割线。
 * 是否显示由 VisibilityProvider 按位置决定，粗细由 Builder.size 设置（像素），
 * 子类（如 HorizontalDividerItemDecoration）给出分割线的位置和占用的空间。
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * Divider thickness in pixels used when Builder.size is never called.
     */
    private static final int DEFAULT_SIZE = 2;
    private static final int DEFAULT_COLOR = Color.parseColor("#E5E5E5");

    /** 按位置提供分割线的画笔（列表适配器实现） */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    /** 按位置决定是否隐藏分割线 */
    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    protected final VisibilityProvider visibilityProvider;
    protected final int size;
    /**
     * One paint shared by every divider, filled with the default color.
     */
    private final Paint paint;

    protected FlexibleDividerDecoration(Builder<?> builder) {
        this.visibilityProvider = builder.visibilityProvider;
        this.size = builder.size;
        this.paint = new Paint();
        this.paint.setColor(DEFAULT_COLOR);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Items without an adapter position are skipped, which matches getItemOffsets giving
            // them no space.
            if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
                continue;
            }
            c.drawRect(getDividerBound(position, parent, child), paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
            // A hidden or unpositioned item gets zero offsets, so no blank gap is left where no
            // divider is drawn.
            outRect.set(0, 0, 0, 0);
            return;
        }
        setItemOffsets(outRect, position, parent);
    }

    private boolean isHidden(int position, RecyclerView parent) {
        // With no provider set, every divider is shown.
        return visibilityProvider != null && visibilityProvider.shouldHideDivider(position, parent);
    }

    /** 第 position 项分割线的绘制区域 */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** 第 position 项为分割线留出的空间 */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /**
     * 分割线的构建器，子类的 Builder 继承它。
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        protected final Context context;
        private VisibilityProvider visibilityProvider;
        /**
         * Starts at DEFAULT_SIZE; a value of 0 reserves no space and draws an empty rectangle.
         */
        private int size = DEFAULT_SIZE;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Returns this cast to T, the concrete builder type, so a subclass builder can chain its
         * own methods after this call.
         */
        public T visibilityProvider(VisibilityProvider provider) {
            this.visibilityProvider = provider;
            return (T) this;
        }

        /** 分割线粗细（像素） */
        public T size(int size) {
            this.size = size;
            return (T) this;
        }
    }
}
