/*
 * Switches a host container between a loading view, a network-error view, an empty view and a
 * RecyclerView whose adapter adds one footer row showing the paging state. Each update method
 * clears the container, inflates its view the first time it is needed and adds it. The host
 * interface supplies the container, item data, view holders, spans and page size, and it receives
 * reloadData and loadMoreData requests. Scrolling to the bottom, or tapping the footer after an
 * error, sets the footer to loading and asks for the next page. Tapping the error or empty view
 * shows the loading view and reloads.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.LogApp;

import java.util.List;

/**
 * 分页RecyclerView显示封装
 */
public class PagingRecyclerViewWrap {
    /**
     * These are set once in the constructor. The views below are created lazily and then reused,
     * so every later switch shows the same instances again.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private ViewGroup containerView;

    /**
     * Host callback that owns the item data and the requests. The adapter delegates every
     * non-footer row to it.
     */
    private PagingRecyclerViewInterface viewInterface;

    private ListBaseAdapter listAdapter;
    private RecyclerView recyclerView;
    private View loadingView;
    private View errorView;
    private View emptyView;

    /**
     * Footer states, stored in the adapter's mLoadStatus. The scroll listener starts a page load
     * only when the state is PULLUP_LOAD_MORE or LOAD_MORE_ERROR.
     */
    private final int PULLUP_LOAD_MORE = 0; // 上拉加载更多
    private final int LOADING_MORE = 1; // 正在加载中...
    private final int NO_LOAD_MORE = 2; // 没有更多数据了
    private final int LOAD_MORE_ERROR = 3; // 加载失败
    /**
     * Nothing in this class reads or writes this flag.
     */
    private boolean isCanRefresh = true;

    /**
     * The container is fetched once, here, so the host must already have it when it builds this
     * object. If it is null, every method that swaps the container's content returns without doing
     * anything.
     */
    public PagingRecyclerViewWrap(Context mContext, LayoutInflater mInflater, PagingRecyclerViewInterface viewInterface) {
        this.mContext = mContext;
        this.containerView = viewInterface.getContainerView();
        this.mInflater = mInflater;
        this.viewInterface = viewInterface;
    }

    private void initListView() {
        // Inflated without a parent. updateListView later adds the RecyclerView to the container
        // itself.
        View view = mInflater.inflate(R.layout.recycler_list_layout, null);
        recyclerView = view.findViewById(R.id.recyclerview);

        // The grid layout manager is installed before setAdapter. This way
        // onAttachedToRecyclerView finds a GridLayoutManager and registers the footer-aware span
        // lookup.
        final GridLayoutManager gridManager = new GridLayoutManager(mContext, viewInterface.getItemSpanCount());
        gridManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(gridManager);
        listAdapter = new ListBaseAdapter();
        recyclerView.setAdapter(listAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisibleItem;

            /**
             * 滚动状态变化
             *
             * @param recyclerView
             * @param newState
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A load starts only once scrolling has stopped and the list cannot move further
                // down, which means the footer has been reached. It also needs the footer to be
                // neither already loading nor finished.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (!recyclerView.canScrollVertically(1)) && listAdapter.getLoadMoreStatus() != LOADING_MORE
                        && listAdapter.getLoadMoreStatus() != NO_LOAD_MORE) {
                    LogApp.i("TAG", "分页请求中……");
                    // Marking the footer as loading before the request blocks any further idle
                    // events from firing a duplicate request until the host changes the state
                    // again.
                    listAdapter.changeLoadMoreStatus(LOADING_MORE);
                    viewInterface.loadMoreData();
                }
            }

            /**
             * 滚动
             *
             * @param recyclerView
             * @param dx
             * @param dy
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast holds because GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initLoadingView() {
        loadingView = mInflater.inflate(R.layout.layout_loading_view, null);
    }

    private void initNetErrorView() {
        errorView = mInflater.inflate(R.layout.layout_net_error_view, null);
        LinearLayout llParent = errorView.findViewById(R.id.ll_parent);
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the error view shows the loading view, and updateLoadingView
                // itself triggers reloadData.
                updateLoadingView();
            }
        });
    }

    private void initEmptyView() {
        emptyView = mInflater.inflate(R.layout.layout_empty_view, null);
        LinearLayout llParent = emptyView.findViewById(R.id.ll_parent);
        llParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateLoadingView();
            }
        });
    }

    /**
     * 更新数据后刷新列表和底部状态
     */
    public void updateListView() {
        if (null == containerView)
            return;
        // The tag identifies the RecyclerView inside the container. If it is missing, another
        // state view is on screen and the list has to be put back.
        if (containerView.findViewWithTag(LIST_VIEW_TAG) == null) {
            if (null == recyclerView) {
                // initListView builds recyclerView and listAdapter, so the setTag below does not
                // see a null recyclerView.
                initListView();
            } else {
                // On an existing list, the footer goes back to "pull up" when it is shown again.
                if (null != listAdapter)
                    listAdapter.changeLoadMoreStatus(PULLUP_LOAD_MORE);
            }
            // Any loading, error or empty view is removed first, so the container only ever holds
            // one state view.
            containerView.removeAllViews();
            recyclerView.setTag(LIST_VIEW_TAG);
            containerView.addView(recyclerView);
        } else {
            if (null != listAdapter)
                listAdapter.changeLoadMoreStatus(PULLUP_LOAD_MORE);
        }
    }

    private final String LIST_VIEW_TAG = "list_view_tag";

    /**
     * 加载loading，一般显示在用户首次进入或者重新进入时
     */
    public void updateLoadingView() {
        if (null == containerView)
            return;
        if (null == loadingView) {
            initLoadingView();
        }
        // This replaces the list or error view. Calling reloadData afterwards means the loading
        // view is visible while the request runs.
        containerView.removeAllViews();
        // Fills the container in both width and height.
        containerView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewInterface.reloadData();
    }

    /**
     * 显示网络异常界面
     */
    public void updateNetErrorView() {
        if (null == containerView)
            return;
        if (null == errorView) {
            initNetErrorView();
        }
        containerView.removeAllViews();
        containerView.addView(errorView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示数据为空界面
     */
    public void updateEmptyView() {
        if (null == containerView)
            return;
        if (null == emptyView) {
            initEmptyView();
        }
        containerView.removeAllViews();
        containerView.addView(emptyView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 显示底部刷新异常界面
     */
    public void updateListFootErrorView() {
        // Does nothing until updateListView has built the list. A footer change before that is
        // dropped.
        if (null == recyclerView || null == listAdapter)
            return;
        listAdapter.changeLoadMoreStatus(LOAD_MORE_ERROR);
    }

    /**
     * 显示底部无数据界面
     */
    public void updateListFootEmptyView() {
        if (null == recyclerView || null == listAdapter)
            return;
        listAdapter.changeLoadMoreStatus(NO_LOAD_MORE);
    }

    /**
     * 改变是否可以加载更多
     *
     * @param isCanLoadMore
     */
    private void changeListLoadMoreStatus(boolean isCanLoadMore) {
        // Maps the boolean onto the two footer states. It assumes listAdapter has already been
        // created.
        if (isCanLoadMore)
            listAdapter.changeLoadMoreStatus(PULLUP_LOAD_MORE);
        else
            listAdapter.changeLoadMoreStatus(NO_LOAD_MORE);
    }

    /**
     * 获取列表adapter
     *
     * @return
     */
    public RecyclerView.Adapter getAdapter() {
        return listAdapter;
    }

    private class ListBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The footer's view type. A host type of -1 would be treated as the footer in both
         * onCreateViewHolder and the span lookup.
         */
        private int ITEM_MORE_TYPE = -1;
        private int mLoadStatus = PULLUP_LOAD_MORE;
        /**
         * Nothing in this adapter reads this field.
         */
        private int minCount = 10;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            if (viewType == ITEM_MORE_TYPE) {
                // The footer holder is created here, and every other view type comes from the
                // host.
                View view = mInflater.inflate(R.layout.item_recycle_more_layout, null);
                holder = new ListViewMoreHolder(view);
            } else {
                holder = viewInterface.onCreateViewHolder(parent, viewType);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            // A bind with no payload is a full rebind and goes through the two-argument method, so
            // the footer is handled there. Only partial updates with payloads go straight to the
            // host.
            if (payloads == null || payloads.size() < 1)
                onBindViewHolder(holder, position);
            else
                viewInterface.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ListViewMoreHolder) {
                // If there are fewer rows than a full page, the footer is forced to "no more". For
                // example, with a page size of 20 and 15 items, getItemCount is 16, which is below
                // 21. This overwrites whatever status was set before.
                if (getItemCount() < viewInterface.getPageSize() + 1)
                    mLoadStatus = NO_LOAD_MORE;
                switch (mLoadStatus) {
                    case PULLUP_LOAD_MORE:
                        ((ListViewMoreHolder) holder).tvItem.setText("上拉加载更多…");
                        break;
                    case LOADING_MORE:
                        ((ListViewMoreHolder) holder).tvItem.setText("正在加载，请稍后…");
                        break;
                    case NO_LOAD_MORE:
                        ((ListViewMoreHolder) holder).tvItem.setText("没有更多数据了…");
                        break;
                    case LOAD_MORE_ERROR:
                        ((ListViewMoreHolder) holder).tvItem.setText("加载失败，点击重试");
                        ((ListViewMoreHolder) holder).tvItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Retry reuses the scroll path: mark the footer as loading, then
                                // ask the host for the next page.
                                changeLoadMoreStatus(LOADING_MORE);
                                viewInterface.loadMoreData();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                viewInterface.onBindViewHolder(holder, position);
            }
        }

        @Override
        public int getItemCount() {
            // Adds one row for the footer, so an empty host list still produces a single footer
            // item.
            return viewInterface.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is always the footer. Every position before it keeps the host's
            // view type.
            if (position == (getItemCount() - 1))
                return ITEM_MORE_TYPE;
            else
                return viewInterface.getItemViewType(position);
        }

        private class ListViewMoreHolder extends RecyclerView.ViewHolder {
            private TextView tvItem;

            public ListViewMoreHolder(View view) {
                super(view);
                tvItem = view.findViewById(R.id.tv_item);
            }
        }

        public void changeLoadMoreStatus(int status) {
            mLoadStatus = status;
            // A full refresh makes the footer rebind and pick up the new status text.
            notifyDataSetChanged();
        }

        /**
         * 获取加载更多状态
         *
         * @return
         */
        public int getLoadMoreStatus() {
            return mLoadStatus;
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = ((GridLayoutManager) manager);
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        int spanCount = gridManager.getSpanCount();
                        // The footer fills a whole row, whatever span count the host configured.
                        // Item rows take the span the host returns for their type.
                        if (type == ITEM_MORE_TYPE) {
                            return spanCount;
                        } else {
                            return viewInterface.getItemSpanCountFormItemType(type);
                        }
                    }
                });
            }
        }
    }
}
