/*
 * Fills one container view with whichever of five states a paged list screen is in: loading,
 * network error, server error, empty, or the pull-to-refresh list. Each state view is inflated on
 * first use, and every switch removes the container's views before adding the new one, so only one
 * state shows at a time. Taps on the error and empty views go through updateLoadingView, which
 * shows loading and asks PagingListViewInterface to reload. Pulling the list down reloads and
 * pulling up loads more. updateFootView and removeFootView toggle a "no more" footer and, with it,
 * whether pulling up is allowed.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tj.shz.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PagingListViewWrap {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The tags let updateListView and updateFootView check whether their view is already attached
     * instead of keeping separate flags.
     */
    private final String LIST_VIEW_TAG = "list_view_tag";
    private final String FOOT_VIEW_TAG = "foot_view_tag";
    /**
     * Taken once from the interface in the constructor; when it is null, the five state-switching
     * update methods do nothing.
     */
    private ViewGroup containerView;
    private View footNomoreItem;
    private View loadingView;
    private View errorNetView;
    private View errorServerView;
    private View emptyView;
    private View listViewLayout;
    /**
     * Null until updateListView first runs, so setRefreshComplete, updateFootView and
     * removeFootView do nothing before then.
     */
    private PullToRefreshListView ptrListView;
    private PagingListViewInterface pagingListViewInterface;
    private ListAdapter listAdapter;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public PagingListViewWrap(Context context, LayoutInflater layoutInflater, PagingListViewInterface pagingListViewInterface) {
        this.mContext = context;
        this.mInflater = layoutInflater;
        this.containerView = pagingListViewInterface.getContainerView();
        this.pagingListViewInterface = pagingListViewInterface;
    }

    private void initLoadingView() {
        // Inflated with a null parent, so the root's layout params are dropped; the state views
        // are later added with explicit MATCH_PARENT sizes.
        loadingView = mInflater.inflate(R.layout.layout_loading_view, null);
    }

    private void initNetErrorView() {
        errorNetView = mInflater.inflate(R.layout.layout_net_error_view,null);
        // Only the ll_parent child takes the retry tap here, while on the server error view the
        // whole view does.
        LinearLayout llParentLy = (LinearLayout) errorNetView.findViewById(R.id.ll_parent);
        llParentLy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry: swaps in the loading view and starts reloadData.
                        updateLoadingView();
                    }
                }
        );
    }

    private void initServerErrorView() {
        errorServerView = mInflater.inflate(R.layout.layout_server_error_view,null);
        errorServerView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateLoadingView();
                    }
                });
    }

    private void initFootView() {
        footNomoreItem = mInflater.inflate(R.layout.nomore_item,null);
    }

    private void initListView() {
        listViewLayout = mInflater.inflate(R.layout.layout_list_view,null);
        ptrListView = (PullToRefreshListView) listViewLayout.findViewById(
                R.id.ptr_list_view);
        listAdapter = new ListAdapter();
        ptrListView.getRefreshableView().setAdapter(listAdapter);
        ptrListView.setOnRefreshListener(
                new PullToRefreshBase.OnRefreshListener2<ListView>()  {
                    @Override
                    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                        // A reload allows pulling up again, in case updateFootView had limited the
                        // list to PULL_FROM_START.
                        ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
                        // Shows the current time, formatted by format, as the last-updated label.
                        String label = format.format(new Date());
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                        pagingListViewInterface.reloadData();
                    }

                    @Override
                    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                        String label = format.format(new Date());
                        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新时间:" + label);
                        // Whether another page exists is decided by the interface's loadMoreData,
                        // not here.
                        pagingListViewInterface.loadMoreData();
                    }
                });
    }

    private void initEmptyView() {
        emptyView = mInflater.inflate(R.layout.layout_empty_view,null);
        LinearLayout llParentLy = (LinearLayout) emptyView.findViewById(R.id.ll_parent);
        //add onClickListener
        llParentLy.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateLoadingView();
                    }
                });
    }

    /**
     * Ends the refreshing state a pull started, so it belongs after each reload or load-more
     * result.
     */
    public void setRefreshComplete() {
        if (ptrListView!=null) {
            ptrListView.onRefreshComplete();;
        }
    }

    /**
     * Besides swapping in the loading view, this immediately calls reloadData, so every call
     * starts a new load.
     */
    public void updateLoadingView() {
        if (containerView != null) {
            if (loadingView == null) {
                initLoadingView();
            }
            containerView.removeAllViews();
            containerView.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            pagingListViewInterface.reloadData();
        }
    }

    public void updateNetErrorView() {
        if (containerView != null) {
            if (errorNetView == null) {
                initNetErrorView();
            }
            containerView.removeAllViews();
            containerView.addView(errorNetView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void updateServerErrorView() {
        if (containerView != null) {
            if (errorServerView == null) {
                initServerErrorView();
            }
            containerView.removeAllViews();
            containerView.addView(errorServerView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void updateEmptyView() {
        if (containerView!=null) {
            if (emptyView == null) {
                initEmptyView();
            }
            //update empty_view
            String emptyStr = pagingListViewInterface.getEmptyString();
            // The text changes only when the interface returns a non-empty string and the layout
            // has tv_empty; otherwise the previous text stays.
            if (!TextUtils.isEmpty(emptyStr) && emptyView.findViewById(R.id.tv_empty) != null) {
                ((TextView)emptyView.findViewById(R.id.tv_empty)).setText(emptyStr);
            }
            containerView.removeAllViews();
            containerView.addView(emptyView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    public void updateListView() {
        if (containerView!=null) {
            // If the list is not attached (the first time, or after another state replaced it), it
            // is created on first use or its adapter is refreshed, then it is attached again. If
            // it is already attached, only the adapter is refreshed.
            if (containerView.findViewWithTag(LIST_VIEW_TAG) == null) {
                if (listViewLayout == null) {
                    initListView();
                }else {
                    if (listAdapter!=null) {
                        listAdapter.notifyDataSetChanged();
                    }
                }
                containerView.removeAllViews();
                listViewLayout.setTag(LIST_VIEW_TAG);
                containerView.addView(listViewLayout, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            }else {
                if (listAdapter!=null) {
                    listAdapter.notifyDataSetChanged();;
                }
            }
        }
    }

    public void updateFootView() {
        if (ptrListView!=null) {
            if (footNomoreItem == null) {
                initFootView();
            }
            // The tag check keeps the footer from being added again while it can be found in the
            // list.
            if (ptrListView.getRefreshableView().findViewWithTag(FOOT_VIEW_TAG)==null) {
                footNomoreItem.setTag(FOOT_VIEW_TAG);
                ptrListView.getRefreshableView().addFooterView(footNomoreItem);
            }
            // PULL_FROM_START leaves only pull-down refresh, so pulling up can no longer trigger
            // loadMoreData.
            ptrListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    public void removeFootView() {
        if (ptrListView!=null) {
            // Pull-up is turned back on only when the footer was actually found.
            if (ptrListView.getRefreshableView().findViewWithTag(FOOT_VIEW_TAG)!=null) {
                ptrListView.getRefreshableView().removeFooterView(footNomoreItem);
                ptrListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
    }

    /**
     * Forwards every item question to PagingListViewInterface; getItem and getItemId return
     * placeholders, so item ids carry no meaning here.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            return pagingListViewInterface.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return pagingListViewInterface.getViewTypeCount();
        }

        @Override
        public int getCount() {
            return pagingListViewInterface.getCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getCovertView is asked only when ListView has no recycled view to offer, but
            // initCovertView runs for every position, so per-item binding has to go there.
            if (convertView == null) {
                convertView = pagingListViewInterface.getCovertView(position, convertView,parent);
            }
            pagingListViewInterface.initCovertView(convertView,position);
            return convertView;
        }
    }

}
