/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh, not served by any registry): a ViewGroup that
   lays its content child(ren) out at full size and runs refresh and load-more for it. A downward drag while the
   content is at its top, or autoRefresh(), calls the refresh listener; scrolling the content to its end (or an
   upward drag there) calls the load-more listener. Refreshing, loading, "no more data" and the enable switches
   are kept as real state: nothing new starts while a refresh or load-more runs, and load-more stays off once
   there is no more data, until the app clears the mark. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private boolean mNoMoreData;

    private final int mTouchSlop;
    /** How far (px) a drag must go before release starts a refresh or load-more. */
    private final int mTriggerDistance;
    private float mDownY;
    private int mDragMode = DRAG_NONE;

    /** The RecyclerView whose scrolling is watched for load-more, once found among the children. */
    private RecyclerView mWatchedList;
    private final RecyclerView.OnScrollListener mScrollWatcher = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // At the end of a list that is longer than the view: it can still scroll back up but not further down.
            if (!recyclerView.canScrollVertically(1) && recyclerView.canScrollVertically(-1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    // ---- RefreshLayout ----

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        // The refresh listener is called at once here; the library first animates its header open,
        // so its listener runs later.
        return startRefresh();
    }

    @Override
    public RefreshLayout finishRefresh() {
        // Only the flag clears here and nothing is shown; the library animates its header closed.
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        mLoading = false;
        return this;
    }

    /** Old (1.0) spelling of {@link #finishLoadMore()}. */
    public RefreshLayout finishLoadmore() {
        return finishLoadMore();
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mLoading = false;
        // Only the flag is set here; the library's footer also shows a no-more-data state.
        mNoMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        return this;
    }

    // ---- refresh / load-more ----

    private boolean startRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading || mRefreshListener == null) {
            return false;
        }
        mRefreshing = true;
        mRefreshListener.onRefresh(this);
        return true;
    }

    private boolean startLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading || mLoadMoreListener == null) {
            return false;
        }
        mLoading = true;
        mLoadMoreListener.onLoadMore(this);
        return true;
    }

    // ---- content ----

    /** The scrolling view inside the content (first RecyclerView, list, scroll view or web view), else the first child. */
    private View scrollTarget() {
        for (int i = 0; i < getChildCount(); i++) {
            View found = findScrollable(getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private static View findScrollable(View v) {
        if (v.getVisibility() != VISIBLE) {
            return null;
        }
        if (v instanceof ScrollingView || v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void watchContentList() {
        View target = scrollTarget();
        RecyclerView list = target instanceof RecyclerView ? (RecyclerView) target : null;
        if (list == mWatchedList) {
            return;
        }
        if (mWatchedList != null) {
            mWatchedList.removeOnScrollListener(mScrollWatcher);
        }
        mWatchedList = list;
        if (list != null) {
            list.addOnScrollListener(mScrollWatcher);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        watchContentList();
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        watchContentList();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        watchContentList();
    }

    // ---- layout: every child fills the layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
                maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
            }
        }
        int width = resolveSize(Math.max(maxWidth + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth()), widthMeasureSpec);
        int height = resolveSize(Math.max(maxHeight + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        int innerWidth = MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY);
        int innerHeight = MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.measure(innerWidth, innerHeight);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    // ---- drag gestures ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    mDragMode = dragModeFor(ev.getY() - mDownY);
                }
                return mDragMode != DRAG_NONE;
            default:
                break;
        }
        return false;
    }

    /** Which drag (if any) a vertical move of dy px starts, given where the content is. */
    private int dragModeFor(float dy) {
        if (Math.abs(dy) <= mTouchSlop || mRefreshing || mLoading) {
            return DRAG_NONE;
        }
        View target = scrollTarget();
        if (target == null) {
            return DRAG_NONE;
        }
        if (dy > 0 && mEnableRefresh && mRefreshListener != null && !target.canScrollVertically(-1)) {
            return DRAG_DOWN;
        }
        if (dy < 0 && mEnableLoadMore && !mNoMoreData && mLoadMoreListener != null && !target.canScrollVertically(1)) {
            return DRAG_UP;
        }
        return DRAG_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragMode == DRAG_NONE) {
                    mDragMode = dragModeFor(dy);
                }
                if (mDragMode != DRAG_NONE) {
                    // The content follows the finger at half speed while it is pulled.
                    offsetContent(mDragMode == DRAG_DOWN ? Math.max(0, dy) / 2 : Math.min(0, dy) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int mode = mDragMode;
                mDragMode = DRAG_NONE;
                offsetContent(0);
                if (mode == DRAG_DOWN && dy >= mTriggerDistance) {
                    startRefresh();
                } else if (mode == DRAG_UP && -dy >= mTriggerDistance) {
                    startLoadMore();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragMode = DRAG_NONE;
                offsetContent(0);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        // A list dragged by the finger to its end asks for more, as a scroll to the end does.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragMode == DRAG_NONE && ev.getY() < mDownY) {
            View target = scrollTarget();
            if (target != null && !target.canScrollVertically(1) && target.canScrollVertically(-1)) {
                startLoadMore();
            }
        }
        return handled;
    }

    /**
     * No header or footer is drawn in this stub; only the children move, where the library shows
     * its header or footer.
     */
    private void offsetContent(float offset) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
