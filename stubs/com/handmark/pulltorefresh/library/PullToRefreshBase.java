/* Stand-in for Android-PullToRefresh (com.handmark.pulltorefresh.library; served only as an apklib of sources): a
   vertical LinearLayout holding the refreshable view between a header and a footer indicator. Dragging down
   while the view is at its top, or (in Mode.BOTH) up while it is at its end, far enough and releasing shows the
   indicator ("正在刷新...", plus the last-updated label) and calls onPullDownToRefresh / onPullUpToRefresh;
   onRefreshComplete hides it again. No second refresh starts while one runs. The mode starts as BOTH. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Mode here has only two values and starts as BOTH, whereas the library's default mode is
 * PULL_FROM_START. While the user pulls, the indicator stays hidden and only the refreshable view
 * shifts; it appears with the fixed refreshing text once a refresh starts. The library instead
 * scrolls its header into view during the pull and shows pull and release labels.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        /** Only pulling down from the start refreshes. */
        PULL_FROM_START,
        /** Pulling down from the start and up from the end both refresh. */
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final String REFRESHING_TEXT = "正在刷新...";
    private static final int DRAG_NONE = 0, DRAG_DOWN = 1, DRAG_UP = 2;

    private final T mRefreshableView;
    private final LinearLayout mHeader;
    private final LinearLayout mFooter;
    private final TextView mHeaderLabel;
    private final TextView mFooterLabel;
    private Mode mMode = Mode.BOTH;
    private OnRefreshListener2<T> mListener;
    private boolean mRefreshing;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    private int mDrag = DRAG_NONE;

    private final ILoadingLayout mLoadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (TextView view : new TextView[]{mHeaderLabel, mFooterLabel}) {
                view.setText(label);
                view.setVisibility(TextUtils.isEmpty(label) ? GONE : VISIBLE);
            }
        }
    };

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);

        mHeaderLabel = new TextView(context);
        mHeader = indicator(context, mHeaderLabel);
        mFooterLabel = new TextView(context);
        mFooter = indicator(context, mFooterLabel);
        mRefreshableView = createRefreshableView(context);

        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Makes the view this layout refreshes. */
    abstract T createRefreshableView(Context context);

    private static LinearLayout indicator(Context context, TextView label) {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        TextView state = new TextView(context);
        state.setText(REFRESHING_TEXT);
        box.addView(state);
        label.setVisibility(GONE);
        box.addView(label);
        box.setVisibility(GONE);
        return box;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final ILoadingLayout getLoadingLayoutProxy() {
        return mLoadingLayoutProxy;
    }

    public final void setMode(Mode mode) {
        mMode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mListener = listener;
    }

    public final void onRefreshComplete() {
        mRefreshing = false;
        mHeader.setVisibility(GONE);
        mFooter.setVisibility(GONE);
    }

    // ---- drag gestures ----

    private int dragFor(float dy) {
        if (mRefreshing || Math.abs(dy) <= mTouchSlop) {
            return DRAG_NONE;
        }
        if (dy > 0 && !mRefreshableView.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && mMode == Mode.BOTH && !mRefreshableView.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE) {
                    mDrag = dragFor(ev.getY() - mDownY);
                }
                return mDrag != DRAG_NONE;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDrag = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDrag == DRAG_NONE) {
                    mDrag = dragFor(dy);
                }
                if (mDrag != DRAG_NONE) {
                    mRefreshableView.setTranslationY(mDrag == DRAG_DOWN ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int drag = mDrag;
                mDrag = DRAG_NONE;
                mRefreshableView.setTranslationY(0);
                // A pull starts a refresh once it passes a fixed 60 dp, whereas the library
                // compares the pull with the height of its header.
                if (drag == DRAG_DOWN && dy >= mTriggerDistance) {
                    startRefresh(true);
                } else if (drag == DRAG_UP && -dy >= mTriggerDistance) {
                    startRefresh(false);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDrag = DRAG_NONE;
                mRefreshableView.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }

    private void startRefresh(boolean fromStart) {
        if (mRefreshing) {
            return;
        }
        mRefreshing = true;
        (fromStart ? mHeader : mFooter).setVisibility(VISIBLE);
        if (mListener != null) {
            if (fromStart) {
                mListener.onPullDownToRefresh(this);
            } else {
                mListener.onPullUpToRefresh(this);
            }
        }
    }
}
