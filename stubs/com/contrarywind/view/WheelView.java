/* Stand-in for Android-PickerView's wheel (com.contrarywind, not served by any registry): a View that draws the
   adapter's items as a vertical wheel of 7 rows around the current item (text size in sp, row height = text
   height x line spacing), the centre row between two divider lines in the centre colour. Dragging turns the
   wheel; on release it settles on the nearest item, and a tap on a row turns to that row; either way the
   item-selected listener gets the new index (setCurrentItem does not call it). With cyclic on, the items
   wrap around. */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

/**
 * Unlike the library's wheel, which keeps turning after a fling and animates into place, this stub
 * has no fling or inertia: a release or a tap jumps straight to the nearest or tapped item. Its
 * rows are also drawn flat, with none of the library's curved perspective.
 */
public class WheelView extends View {

    private static final int VISIBLE_ROWS = 7;

    /** Colours of the centre row, of the other rows and of the divider lines (set by the date picker). */
    protected int textColorCenter = Color.BLACK;
    protected int textColorOut = Color.GRAY;
    protected int dividerColor = Color.LTGRAY;

    private WheelAdapter mAdapter;
    private OnItemSelectedListener mListener;
    private boolean mCyclic = true;
    private float mTextSizePx;
    private float mLineSpacingMultiplier = 1.6f;
    private int mCurrentItem;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint();
    private final int mTouchSlop;
    private float mDownY;
    private float mOffsetY;
    private boolean mDragging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        setTextSize(20);
    }

    public void setAdapter(WheelAdapter adapter) {
        mAdapter = adapter;
        requestLayout();
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    /** size in sp. */
    public void setTextSize(float size) {
        mTextSizePx = size * getResources().getDisplayMetrics().scaledDensity;
        mTextPaint.setTextSize(mTextSizePx);
        requestLayout();
        invalidate();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        mLineSpacingMultiplier = multiplier;
        requestLayout();
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        mCurrentItem = currentItem;
        mOffsetY = 0;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    // ---- internals ----

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float rowHeight() {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        if (textHeight <= 0) {
            textHeight = mTextSizePx;
        }
        return Math.max(1f, textHeight * mLineSpacingMultiplier);
    }

    /** The item shown at index i of the wheel, wrapped when cyclic; -1 when there is none. */
    private int itemIndex(int i) {
        int n = count();
        if (n == 0) {
            return -1;
        }
        if (mCyclic) {
            return ((i % n) + n) % n;
        }
        return i >= 0 && i < n ? i : -1;
    }

    private String textOf(int index) {
        Object item = mAdapter.getItem(index);
        return String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int n = count();
        float maxText = 0;
        for (int i = 0; i < n; i++) {
            maxText = Math.max(maxText, mTextPaint.measureText(textOf(i)));
        }
        int wantedWidth = (int) (maxText + mTextSizePx * 2) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (rowHeight() * VISIBLE_ROWS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = count();
        float row = rowHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;

        mDividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - row / 2, getWidth(), centerY - row / 2, mDividerPaint);
        canvas.drawLine(0, centerY + row / 2, getWidth(), centerY + row / 2, mDividerPaint);
        if (n == 0) {
            return;
        }
        int current = mCyclic ? mCurrentItem : Math.max(0, Math.min(n - 1, mCurrentItem));
        int shift = (int) (mOffsetY / row);
        int half = VISIBLE_ROWS / 2 + 1;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineOffset = -(fm.ascent + fm.descent) / 2;
        for (int i = current - shift - half; i <= current - shift + half; i++) {
            int index = itemIndex(i);
            if (index < 0) {
                continue;
            }
            float y = centerY + (i - current) * row + mOffsetY;
            boolean centre = Math.abs(y - centerY) < row / 2;
            mTextPaint.setColor(centre ? textColorCenter : textColorOut);
            canvas.drawText(textOf(index), centerX, y + baselineOffset, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = event.getY();
                mDragging = false;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - mDownY;
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mOffsetY = dy;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                float row = rowHeight();
                int steps = mDragging
                        ? -Math.round(mOffsetY / row)
                        : Math.round((event.getY() - getHeight() / 2f) / row);
                mDragging = false;
                mOffsetY = 0;
                // The listener runs here, synchronously on touch-up. The library reports a
                // selection only after its scroll animation has stopped.
                settleOn(mCurrentItem + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                mOffsetY = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void settleOn(int target) {
        int n = count();
        int index = mCyclic ? ((target % n) + n) % n : Math.max(0, Math.min(n - 1, target));
        mCurrentItem = index;
        invalidate();
        if (mListener != null) {
            mListener.onItemSelected(index);
        }
    }
}
