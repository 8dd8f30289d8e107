/*
 * Connects a host's paged list to a view wrapper and a data wrapper, and gives each of them an
 * inner class that forwards to the host interface. View requests for item data, holders, spans,
 * reloads and further pages go to the host or to the data wrapper. Data callbacks check the
 * outcome and whether the host already holds rows, then either show a toast, mark the footer, or
 * replace the list with the error or empty view. Each data callback ends by passing
 * notifyLoadListEnd to the host.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.ToastTools;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

/**
 * 分页RecyclerView封装使用
 */
public class PagingRecyclerWrap {
    private PagingRecyclerInterface listInterface;
    private Context mContext;
    private LayoutInflater mInflater;
    private PagingRecyclerViewWrap listViewWrap;
    private PagingRecyclerDataWrap listDataWrap;
    /**
     * Used only to work out the page count in onResponseSuccess. The footer's full-page check
     * reads listDataWrap.getPageSize() instead.
     */
    private int pageSize = 20; // 普通分页每页的条数

    public PagingRecyclerWrap(Context mContext, PagingRecyclerInterface listInterface) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(this.mContext);
        this.listInterface = listInterface;

        // Building the view wrapper already calls listInterface.getContainerView(), so the host's
        // container must exist before this constructor runs.
        this.listViewWrap = new PagingRecyclerViewWrap(this.mContext, this.mInflater, new PagingRecyclerViewInterfaceImpl());
        this.listDataWrap = new PagingRecyclerDataWrap(this.mContext,new PagingRecyclerDataInterfaceImpl());
    }

    /**
     * 分页列表显示接口实现
     */
    private class PagingRecyclerViewInterfaceImpl implements PagingRecyclerViewInterface {

        @Override
        public int getItemViewType(int position) {
            return listInterface.getItemViewType(position);
        }

        @Override
        public int getItemCount() {
            return listInterface.getItemCount();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            listInterface.onBindViewHolder(holder, position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
            listInterface.onBindViewHolder(holder, position, payloads);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return listInterface.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void reloadData() {
            listDataWrap.reloadData();
        }

        @Override
        public void loadMoreData() {
            // Once the data wrapper reports no more pages, no request is sent and the footer just
            // switches to "no more".
            if (listDataWrap.isHasMore())
                listDataWrap.loadMoreData();
            else
                listViewWrap.updateListFootEmptyView();
        }

        @Override
        public ViewGroup getContainerView() {
            return listInterface.getContainerView();
        }

        @Override
        public int getItemSpanCount() {
            return listInterface.getItemSpanCount();
        }

        @Override
        public int getItemSpanCountFormItemType(int itemType) {
            return listInterface.getItemSpanCountFormItemType(itemType);
        }

        @Override
        public int getPageSize() {
            // This comes from the data wrapper, not from this class's pageSize field.
            return listDataWrap.getPageSize();
        }
    }

    /**
     * 分页数据请求接口实现
     */
    private class PagingRecyclerDataInterfaceImpl implements PagingRecyclerDataInterface {

        @Override
        public HashMap<String, String> getRequestBodyMap() {
            return listInterface.getRequestBodyMap();
        }

        @Override
        public String getRequestServerUrl() {
            return listInterface.getRequestServerUrl();
        }

        @Override
        public List getViewListData() {
            return listInterface.getViewListData();
        }

        @Override
        public void onNetError(boolean isLoadMore) {
            // The isLoadMore branches are mirrored in every failure callback. When data is already
            // shown, the user gets a toast and the list stays visible, and on a page load the
            // footer also shows the error. Only a list with no data is replaced by the full-screen
            // error or empty view.
            if (isLoadMore){
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.net_fail);
                    listViewWrap.updateListFootErrorView();
                }else {
                    listViewWrap.updateNetErrorView();
                }
            }else {
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.net_fail);
                }else {
                    listViewWrap.updateNetErrorView();
                }
            }
            notifyLoadListEnd();
        }

        @Override
        public void onServerFail(boolean isLoadMore) {
            if (isLoadMore){
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.request_fail);
                    listViewWrap.updateListFootErrorView();
                }else {
                    listViewWrap.updateNetErrorView();
                }
            }else {
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.request_fail);
                }else {
                    listViewWrap.updateNetErrorView();
                }
            }
            notifyLoadListEnd();
        }

        @Override
        public void onServerResponseFail(boolean isLoadMore) {
            if (isLoadMore){
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.data_error);
                    listViewWrap.updateListFootErrorView();
                }else {
                    listViewWrap.updateEmptyView();
                }
            }else {
                if (null != getViewListData()&&getViewListData().size()>0){
                    ToastTools.showToast(mContext, R.string.data_error);
                }else {
                    listViewWrap.updateEmptyView();
                }
            }
            notifyLoadListEnd();
        }

        @Override
        public void onServerResultFail(String msg, boolean isLoadMore) {
            if (isLoadMore){
                if (null != getViewListData()&&getViewListData().size()>0){
                    if (StringUtil.isEmpty(msg)){
                        ToastTools.showToast(mContext, R.string.data_error);
                    }else{
                        ToastTools.showToast(mContext, msg);
                    }
                    listViewWrap.updateListFootErrorView();
                }else {
                    listViewWrap.updateEmptyView();
                }
            }else {
                if (null != getViewListData()&&getViewListData().size()>0){
                    if (StringUtil.isEmpty(msg)){
                        ToastTools.showToast(mContext, R.string.data_error);
                    }else{
                        ToastTools.showToast(mContext, msg);
                    }
                }else {
                    listViewWrap.updateEmptyView();
                }
            }
            notifyLoadListEnd();
        }

        @Override
        public void onResponseSuccess(CommonResultListBody body, boolean isLoadMore) {
            // The host sees the whole body before the new rows are merged into its list.
            listInterface.updateListData(body);
            List list = body.getCommonResultList().getList();
            int total = StringUtil.string2int(body.getCommonResultList().getTotal());
            int tempPageCount;
            // Rounds up to whole pages. For example, with a total of 45 and a page size of 20, 45
            // % 20 is 5, which gives 3 pages. A total of 40 gives exactly 2.
            if (total % pageSize == 0) {
                tempPageCount = total / pageSize;
            } else {
                tempPageCount = total / pageSize + 1;
            }
            if (isLoadMore) { // 分页
                if (null != list && list.size() > 0) {
                    getViewListData().addAll(list);
                }
                // Compares getPage() with the page count minus one: with 3 pages the footer ends
                // when getPage() is 2. An empty page also ends paging. A total of 0 compares
                // against -1.
                if (getPage() == --tempPageCount || null == list || list.size() == 0){ // 最后一页或无数据时显示底部无更多
                    listViewWrap.updateListFootEmptyView();
                }else {
                    listViewWrap.updateListView();
                }
            } else { // 重新初始化请求
                // A re-initialising request replaces the data, so it is cleared first. After that,
                // the size check below sees 0 unless the host refilled it in updateListData.
                getViewListData().clear();
                if (null != list && list.size() > 0) {
                    getViewListData().addAll(list);
                    listViewWrap.updateListView();
                } else {
                    // With no rows in the response, the list is still shown if updateListData
                    // refilled the host's data. Otherwise the empty view appears.
                    if (getViewListData().size() > 0) {
                        listViewWrap.updateListView();
                    } else {
                        listViewWrap.updateEmptyView();
                    }
                }
            }
            notifyLoadListEnd();
        }

        @Override
        public void notifyLoadListEnd() {
            listInterface.notifyLoadListEnd();
        }
    }

    /**
     * 重置请求分页
     */
    public void resetPageVo() {
        listDataWrap.resetPageVo();
    }

    /**
     * 获取请求的页数
     *
     * @return
     */
    public int getPage() {
        return listDataWrap.getPage();
    }

    /**
     * 重新加载数据
     */
    public void reloadListData() {
        // The paging state is reset before the request, so the load starts again from the first
        // page.
        resetPageVo();
        loadListData();
    }

    /**
     * 加载数据
     */
    public void loadListData() {
        listDataWrap.loadListData();
    }

    public void updateListView() {
        listViewWrap.updateListView();
    }
}
