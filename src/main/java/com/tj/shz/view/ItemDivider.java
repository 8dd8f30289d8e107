/*
 * Draws the given drawable as a line under each visible RecyclerView item and reserves the same
 * height below each item, so the line sits in that gap rather than over the content.
 */
package com.tj.shz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 竖向列表的分割线，用给定的 drawable 画在每一项下面（高度取 drawable 的固有高度，没有时 1px）。
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    /**
     * When this is null, nothing is drawn and getItemOffsets reserves no space.
     */
    private final Drawable divider;

    public ItemDivider(Context context, int drawableId) {
        divider = ContextCompat.getDrawable(context, drawableId);
    }

    private int dividerHeight() {
        int h = divider != null ? divider.getIntrinsicHeight() : 0;
        // A drawable with no intrinsic height, such as a plain color, reports -1 or 0, so 1 pixel
        // is used instead.
        return h > 0 ? h : 1;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts right below the item's bottom margin, which is where getItemOffsets adds the
            // gap.
            int top = child.getBottom() + params.bottomMargin;
            divider.setBounds(left, top, right, top + dividerHeight());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, divider != null ? dividerHeight() : 0);
    }
}
