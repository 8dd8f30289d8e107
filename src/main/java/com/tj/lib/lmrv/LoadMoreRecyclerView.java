/*
 * Wraps any RecyclerView adapter in a proxy that adds an optional header row at the top and a
 * load-more footer row at the bottom, shifting the wrapped items' positions by one when a header
 * is set. A scroll listener checks whether the footer has become the last visible row. In auto
 * mode it then marks loading and calls the load-more listener; in click mode the footer's button
 * starts the load instead. The caller then reports the outcome through notifyMoreFinish or
 * notifyLoadFaild, which updates the footer and clears the loading flag so the next load can
 * start. Grid layouts give the header and footer a full row, and item clicks are reported with
 * header-free positions.
 */
package com.tj.lib.lmrv;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Locale;

@SuppressWarnings({"rawtypes", "unused"})
public class LoadMoreRecyclerView extends RecyclerView {

    // Negative so it cannot clash with content view types, which are non-negative proxy positions.
    public static final int VIEW_TYPE_HEADER = -1;
    public static final int VIEW_TYPE_FOOTER = -2;
    public final static String TAG = LoadMoreRecyclerView.class.getSimpleName();
    // When false the footer row is left out of the count and scrolling never starts a load.
    private boolean isLoadMoreEnable = true;
    // Set while a load is running; it blocks both the scroll trigger and the footer button until
    // notifyMoreFinish clears it.
    private boolean isLoadingMore;
    // Proxy position of the footer when the last auto load started; notifyMoreFinish refreshes the
    // row at or after it.
    private int mLastVisibleItemPosition;
    private ProxyAdapter mProxyAdapter;
    private OnLoadMoreListener mOnLoadMoreListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemClickListener onItemClickListener;
    private View headerView;
    // In auto mode reaching the footer starts a load; otherwise the footer shows a button the user
    // taps.
    private boolean isAutoLoadMore = true;
    // Decides whether the footer text stays visible after NoMore is reported.
    private boolean loadingComplatelable = true;
    // Kept so the observer can be unregistered from the previous wrapped adapter when setAdapter
    // is called again.
    private AdapterDataObserver mDataObserver;

    /**
     * 加载更多按钮颜色
     */
    private int defaultColor = 0;

    // Every constructor runs init, so the load-more scroll listener is attached however the view
    // is created.
    public LoadMoreRecyclerView(Context context) {
        super(context);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 设置加载更多按钮颜色
     */
    public void SETDEFAULECOLOR(int defaultColor) {
        // Zero keeps the text color from the footer layout; the color is applied only to footer
        // holders created afterwards.
        this.defaultColor = defaultColor;
    }

    public void setLoadingComplatelable(boolean loadingComplatelable) {
        this.loadingComplatelable = loadingComplatelable;
    }


    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * 点击条目监听
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 长按条目监听
     */
    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    private void init() {
        super.addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Each scroll passes its vertical delta on so the footer check can run.
                LoadMoreRecyclerView.this.notifyLoadMore(dy);
            }
        });
    }

    private void notifyLoadMore(int dy) {
        // All four conditions are needed: a listener to call, an adapter to measure, loading
        // enabled and no load already running.
        if (mOnLoadMoreListener != null && mProxyAdapter != null && isLoadMoreEnable && !isLoadingMore) {
            // A negative dy means scrolling back up, which never starts a load.
            if (dy >= 0) {
                int lastVisibleItemPos = findLastVisibleItemPosition();
                // True only when the last proxy row, the footer, is on screen; e.g. a header, 10
                // items and the footer give a count of 12, so a last visible position of 11
                // triggers.
                if (lastVisibleItemPos + 1 == mProxyAdapter.getItemCount()) {
                    // In click mode the footer button starts the load, so scrolling to it does
                    // nothing here.
                    if (!isAutoLoadMore) {
                        return;
                    }
                    // The flag is set before the listener runs, so a further scroll during the
                    // callback cannot start a second load.
                    setLoadingMore(true);
                    mLastVisibleItemPosition = lastVisibleItemPos;
                    mOnLoadMoreListener.onLoadMore();
                }
            }
        }
    }

    /**
     * 多语言切换
     */
    public void switchLanguage(int number) {
        // Changes the locale on this view's Resources, so strings looked up afterwards, such as
        // the footer texts, use the chosen language.
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        switch (number) {
            case 1:// "中文"
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(configuration, dm);
                break;
            case 2:// "英文"
                configuration.locale = Locale.ENGLISH;
                resources.updateConfiguration(configuration, dm);
                break;
            case 3:// "越南文"
                configuration.locale = new Locale("vi");
                resources.updateConfiguration(configuration, dm);
                break;
            case 4:// "泰国文"
                configuration.locale = new Locale("th");
                resources.updateConfiguration(configuration, dm);
                break;
            default:// 默认中文
                configuration.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(configuration, dm);
                break;
        }
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);

        // Header and footer take a whole row in a grid: with a span count of 3 they return 3,
        // while every content item returns 1.
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) layout;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    return (mProxyAdapter != null && (mProxyAdapter.isHeader(i) || mProxyAdapter.isFooter(i))) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The proxy forwards every change from the wrapped adapter so that the RecyclerView, which
        // only sees the proxy, stays in step. Positions are shifted past the header when one is
        // present.
        if (mProxyAdapter != null && mDataObserver != null) {
            // Detaches from the previous wrapped adapter so its later changes no longer reach the
            // replaced proxy.
            mProxyAdapter.mInternalAdapter.unregisterAdapterDataObserver(mDataObserver);
        }
        mProxyAdapter = null;
        mDataObserver = null;
        if (adapter != null) {
            mProxyAdapter = new ProxyAdapter(adapter);
            mDataObserver = new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    // A full refresh needs no position shift.
                    mProxyAdapter.notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    // With a header present, wrapped position 0 becomes proxy position 1.
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    mProxyAdapter.notifyItemRangeChanged(positionStart + headerOffset(), itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeInserted(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    mProxyAdapter.notifyItemRangeRemoved(positionStart + headerOffset(), itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // RecyclerView.Adapter only offers a single-item move notification, so moves
                    // of several items fall back to a full refresh.
                    if (itemCount == 1) {
                        mProxyAdapter.notifyItemMoved(fromPosition + headerOffset(), toPosition + headerOffset());
                    } else {
                        mProxyAdapter.notifyDataSetChanged();
                    }
                }
            };
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        // Passing null clears the proxy, so the old adapter is removed from the screen.
        // The second argument removes and recycles the existing views.
        super.swapAdapter(mProxyAdapter, true);
    }

    // The header, when set, always sits at proxy position 0, so wrapped positions shift by this
    // amount.
    private int headerOffset() {
        return hasHeaderView() ? 1 : 0;
    }

    // Only the button is toggled here; the progress bar is left as it is. Until a footer row has
    // been created the holder is null and only the flag changes.
    public void setLoadingMore(boolean loadingMore) {
        isLoadingMore = loadingMore;
        if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null) {
            if (loadingMore) {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(View.GONE);
            } else {
                mProxyAdapter.footerViewHolder.btnLoadMore.setVisibility(View.VISIBLE);
            }
        }
    }

    // Positions are proxy positions, so they count the header row when one is set.
    public boolean isVisibleItem(final int position) {
        // The check is first visible <= position <= last visible.
        int firstVisibleItemPosition = findFirstVisibleItemPosition();
        int lastVisibleItemPosition = findLastVisibleItemPosition();
        return position >= firstVisibleItemPosition && position <= lastVisibleItemPosition;
    }

    // Works with LinearLayoutManager and its subclass GridLayoutManager; any other layout manager
    // fails the cast, and having none throws.
    public int findLastVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findLastVisibleItemPosition();
        } else {
            return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
        }
    }

    // Same layout manager rule as findLastVisibleItemPosition.
    public int findFirstVisibleItemPosition() {
        LayoutManager manager = getLayoutManager();

        if (manager instanceof GridLayoutManager) {
            return ((GridLayoutManager) manager).findFirstVisibleItemPosition();
        } else {
            return ((LinearLayoutManager) manager).findFirstVisibleItemPosition();
        }
    }

    /**
     * 是否支持自动加载更多，还是点击提示文本再加载更多
     */
    public void setAutoLoadMore(boolean autoLoadMore) {
        // Read again whenever a footer holder is built, a scroll checks for a load or a load
        // result arrives, so a change shows in the footer's next state.
        isAutoLoadMore = autoLoadMore;
    }

    /**
     * 是否支持加载更多
     */
    public void setLoadMoreEnable(boolean isEnable) {
        // Returning early keeps the insert or remove notification from firing twice for the same
        // footer.
        if (isLoadMoreEnable == isEnable) {
            return;
        }
        isLoadMoreEnable = isEnable;
        if (mProxyAdapter != null) {
            if (isEnable) {
                // The count already includes the new footer: with 10 items and no header it is 11,
                // so the footer is inserted at 10.
                mProxyAdapter.notifyItemInserted(mProxyAdapter.getItemCount() - 1);
            } else {
                // The count no longer includes the footer: with 10 items it is 10, which was the
                // footer's old position.
                mProxyAdapter.notifyItemRemoved(mProxyAdapter.getItemCount());
            }
        }
    }

    public void notifyLoadFaild() {
        notifyMoreFinish(LoadState.LoadFaild);
    }

    public void notifyMoreFinish(List data) {
        // A null or empty page means there is nothing more to load; any non-empty page assumes
        // more may follow.
        if (data == null || data.size() == 0) {
            notifyMoreFinish(LoadState.NoMore);
        } else {
            notifyMoreFinish(LoadState.HasMore);
        }
    }

    public void notifyMoreFinish(LoadState state) {
        // Footer updates and refresh errors are caught so the loading flag below is still cleared
        // when they throw.
        try {
            if (mProxyAdapter != null && mProxyAdapter.footerViewHolder != null)
                mProxyAdapter.footerViewHolder.setLoadState(state);
            // getAdapter returns the proxy set by setAdapter, so these are proxy positions.
            if (getAdapter() != null) {
                if (isAutoLoadMore) {
                    // Auto mode refreshes the row at the stored position.
                    // Click mode refreshes the row just after it.
                    getAdapter().notifyItemChanged(mLastVisibleItemPosition);
                } else {
                    getAdapter().notifyItemChanged(mLastVisibleItemPosition + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isLoadingMore = false;
    }

    public void setHeaderView(View headerView) {
        // Only stores the view and sends no change notification; the proxy reads this field on
        // every count and view type query.
        this.headerView = headerView;
    }

    public boolean hasHeaderView() {
        return this.headerView != null;
    }

    public enum LoadState {
        HasMore, NoMore, LoadFaild
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    // The adapter the RecyclerView actually sees; its positions run header first, then the wrapped
    // items, then the footer.
    public class ProxyAdapter extends Adapter<ViewHolder> {

        private Adapter mInternalAdapter;
        /**
         * Replaced each time a footer holder is created; the outer view updates whichever holder
         * was built last.
         */
        public FooterViewHolder footerViewHolder;

        public ProxyAdapter(Adapter adapter) {
            mInternalAdapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            // The header is checked first, so with a header, no items and the footer the count is
            // 2, position 0 is the header and position 1 the footer.
            int lastItemPos = getItemCount() - 1;

            if (hasHeaderView() && position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (lastItemPos == position && isLoadMoreEnable) {
                return VIEW_TYPE_FOOTER;
            }
            // Content rows use their proxy position as view type, so each content row has its own
            // type; onCreateViewHolder maps it back to the wrapped adapter's type.
            return position;
        }

        public boolean isHeader(int position) {
            return getItemViewType(position) == VIEW_TYPE_HEADER;
        }

        public boolean isFooter(int position) {
            return getItemViewType(position) == VIEW_TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == VIEW_TYPE_HEADER) {
                // The same header view instance is handed to every header holder.
                return new HeaderViewHolder(headerView);
            }

            if (viewType == VIEW_TYPE_FOOTER) {
                // Inflated with the parent for layout params but not attached, since RecyclerView
                // attaches holder views itself.
                footerViewHolder = new FooterViewHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.list_foot_loadmore, parent, false)
                );
                return footerViewHolder;
            }

            // The view type is the proxy position, so removing the header offset gives the wrapped
            // position whose real type is then looked up.
            if (hasHeaderView()) {
                viewType -= 1;
            }

            final ViewHolder holder = mInternalAdapter.onCreateViewHolder(parent,
                    mInternalAdapter.getItemViewType(viewType));

            // 扩展 item 的点击事件
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The position is read at click time, since the row may have moved after
                        // the holder was created.
                        int position = holder.getAdapterPosition();
                        // subtract the header view
                        if (hasHeaderView()) {
                            position = position - 1;
                        }
                        // Skips clicks with no valid position, such as on a row that is being
                        // removed.
                        if (position > -1) {
                            onItemClickListener.onItemClick(v, position);
                        }
                    }
                }
            });

            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onItemLongClickListener != null) {
                        int position = holder.getAdapterPosition();
                        if (hasHeaderView()) {
                            position = position - 1;
                        }

                        // The position is shifted the same way, and the listener's result decides
                        // whether the long press is consumed.
                        return onItemLongClickListener.onItemLongClick(v, position);
                    }
                    return false;
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            // 针对 header 或者 footer 单独处理
            if (viewType == VIEW_TYPE_HEADER || viewType == VIEW_TYPE_FOOTER) {
                // Header and footer have no binding; the footer's look is set through setLoadState
                // instead.
                return;
            }

            if (hasHeaderView()) {
                position = position - 1;
            }
            // The wrapped adapter gets back the holder it created, with its own header-free
            // position.
            mInternalAdapter.onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            // Wrapped items, plus one for a header, plus one for the footer: 10 items with both
            // give 12.
            int count = mInternalAdapter.getItemCount();

            if (hasHeaderView()) {
                count += 1;
            }

            return isLoadMoreEnable ? count + 1 : count;
        }

        public class HeaderViewHolder extends ViewHolder {

            public HeaderViewHolder(View itemView) {
                super(itemView);
            }

        }

        public class FooterViewHolder extends ViewHolder {
            private TextView btnLoadMore;
            private ProgressBar progressBar;

            public FooterViewHolder(View view) {
                super(view);

                btnLoadMore = view.findViewById(R.id.btn_loadmore);

                if (defaultColor != 0) {
                    btnLoadMore.setTextColor(defaultColor);

                }
                progressBar = view.findViewById(R.id.progressbar);

                btnLoadMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignored while a load is running, so repeated taps start only one load.
                        if (isLoadingMore) return;
                        // setLoadingMore hides the button, then the progress bar is shown so the
                        // footer shows activity.
                        setLoadingMore(true);
                        progressBar.setVisibility(View.VISIBLE);
                        btnLoadMore.setVisibility(View.GONE);
                        if (mOnLoadMoreListener != null) {
                            mOnLoadMoreListener.onLoadMore();
                        }
                    }
                });

                // Starting state for a new footer: auto mode shows the progress bar, click mode
                // shows the button.
                if (isAutoLoadMore) {
                    progressBar.setVisibility(View.VISIBLE);
                    btnLoadMore.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.GONE);
                    btnLoadMore.setVisibility(View.VISIBLE);
                }
            }

            /**
             * Sets the footer for the result of a load; the strings are looked up on each call, so
             * they follow the current locale.
             */
            public void setLoadState(LoadState loadState) {
                try {
                    switch (loadState) {
                        case HasMore:
                            if (isAutoLoadMore) {
                                progressBar.setVisibility(View.VISIBLE);
                                btnLoadMore.setVisibility(View.GONE);
                                // Reruns the scroll listener's check with dy 0 so the direction
                                // test passes; the check does nothing while isLoadingMore is still
                                // set.
                                notifyLoadMore(0);

                            } else {
                                progressBar.setVisibility(View.GONE);
                                btnLoadMore.setVisibility(View.VISIBLE);
                                btnLoadMore.setText(getResources().getString(R.string.load_more));
                            }
                            break;
                        case NoMore:
                            progressBar.setVisibility(View.GONE);
                            // The all-loaded text is set either way; only its visibility depends
                            // on this flag.
                            if (!loadingComplatelable) {
                                btnLoadMore.setVisibility(View.GONE);
                            } else {
                                btnLoadMore.setVisibility(View.VISIBLE);
                            }
                            btnLoadMore.setText(getResources().getString(R.string.load_all));

                            break;
                        case LoadFaild:
                            progressBar.setVisibility(View.GONE);
                            // After a failure the button is shown, and tapping it calls the
                            // load-more listener again.
                            btnLoadMore.setVisibility(View.VISIBLE);
                            btnLoadMore.setText(getResources().getString(R.string.load_error));
                            break;
                        default:
                            break;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
