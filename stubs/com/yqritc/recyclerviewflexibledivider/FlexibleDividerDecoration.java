/* Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider, not served by any registry):
   only its nested PaintProvider is used (HomeSectionAdapter implements it); nothing here draws a divider. The
   dividers the app draws come from its own com.tj.shz.view copies of these classes. */
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    private FlexibleDividerDecoration() {
    }

    /** The paint a divider after the row at position is drawn with. */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
