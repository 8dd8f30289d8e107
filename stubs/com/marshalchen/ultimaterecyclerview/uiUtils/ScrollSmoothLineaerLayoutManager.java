/* Stand-in for UltimateRecyclerView (com.marshalchen.ultimaterecyclerview, not served in this package layout): a
   LinearLayoutManager whose smoothScrollToPosition takes about the given number of milliseconds per screen. */
package com.marshalchen.ultimaterecyclerview.uiUtils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSmoothLineaerLayoutManager extends LinearLayoutManager {

    private final int mDuration;

    public ScrollSmoothLineaerLayoutManager(Context context, int orientation, boolean reverseLayout, int duration) {
        super(context, orientation, reverseLayout);
        mDuration = duration;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final int extent = Math.max(1, getOrientation() == VERTICAL ? recyclerView.getHeight() : recyclerView.getWidth());
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return (float) mDuration / extent;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
