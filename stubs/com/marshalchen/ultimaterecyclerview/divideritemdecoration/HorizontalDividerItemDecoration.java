/* Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview; the served builds keep this class in
   another package on the old support library): a RecyclerView item decoration, made by Builder(context).build(),
   that leaves a 1 px gap under every row but the last and draws a light grey line in it. */
package com.marshalchen.ultimaterecyclerview.divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int DIVIDER_COLOR = 0xFFE5E5E5;
    private static final int DIVIDER_SIZE_PX = 1;

    private final Paint mPaint = new Paint();

    private HorizontalDividerItemDecoration() {
        mPaint.setColor(DIVIDER_COLOR);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public static class Builder {
        /**
         * The context is ignored in this stub; the library's builder keeps it to read resources
         * such as colours and sizes.
         */
        public Builder(Context context) {
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration();
        }
    }

    private static boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return position == RecyclerView.NO_POSITION || adapter == null || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : DIVIDER_SIZE_PX);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + DIVIDER_SIZE_PX, mPaint);
        }
    }
}
