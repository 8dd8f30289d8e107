/*
 * Supplies the horizontal geometry for FlexibleDividerDecoration. Each item gets size pixels of
 * space below it, and the divider fills that gap from the list's left padding to its right
 * padding, narrowed by any per-position margins.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 竖向 RecyclerView 的横向分割线：画在每一项下面，高度为 size；每一项的左右缩进由 MarginProvider 给出，
 * 是否隐藏由 VisibilityProvider 决定（见 FlexibleDividerDecoration）。
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /** 分割线左右缩进（像素） */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider marginProvider;

    protected HorizontalDividerItemDecoration(Builder builder) {
        super(builder);
        this.marginProvider = builder.marginProvider;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect();
        // Example: width 1080, padding 16 on each side, left margin 30 and right margin 0 give a
        // divider from x 46 to x 1064.
        bounds.left = parent.getPaddingLeft();
        bounds.right = parent.getWidth() - parent.getPaddingRight();
        if (marginProvider != null) {
            bounds.left += marginProvider.dividerLeftMargin(position, parent);
            bounds.right -= marginProvider.dividerRightMargin(position, parent);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        // Starting below the bottom margin puts the line in the gap that setItemOffsets adds;
        // adding translationY keeps it with an item that is being moved by animation.
        bounds.top = child.getBottom() + params.bottomMargin + (int) child.getTranslationY();
        bounds.bottom = bounds.top + size;
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // Only bottom space is reserved, which matches where getDividerBound draws.
        outRect.set(0, 0, 0, size);
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private MarginProvider marginProvider;

        public Builder(Context context) {
            super(context);
        }

        public Builder marginProvider(MarginProvider provider) {
            this.marginProvider = provider;
            return this;
        }

        /**
         * Size and visibility provider come from the parent builder; the margin provider may stay
         * null, which gives full-width dividers.
         */
        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
