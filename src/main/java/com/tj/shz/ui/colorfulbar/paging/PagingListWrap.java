/*
 * Binds a paged, network-backed list to its view: the constructor builds a view wrapper and a data
 * wrapper, and each gets an inner adapter that forwards to the caller's PagingListInterface. Data
 * results and failures become Handler messages, and the handler drives the view wrapper (refresh
 * end, footer, empty and error views) and merges each page into the caller's list. A load-more
 * result is appended, while a first load clears the list and replaces it. A failure only shows a
 * toast when rows are already shown, and otherwise shows an error view.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public class PagingListWrap {
    private Context mContext;
    private PagingListInterface pagingListInterface;
    private LayoutInflater mInflater;
    private PagingListViewWrap listViewWrap;
    private PagingListDataWrap listDataWrap;

    public PagingListWrap(Context context, PagingListInterface pagingListInterface) {
        this.mContext = context;
        this.pagingListInterface = pagingListInterface;
        mInflater = LayoutInflater.from(mContext);
        listViewWrap = new PagingListViewWrap(mContext, mInflater, new PagingListViewInterfaceImpl());
        listDataWrap = new PagingListDataWrap(mContext, new PagingListDataInterfaceImpl());
    }

    public void resetPageVo()
    {
        listDataWrap.resetPageVo();
    }

    public void loadListData() {
        listDataWrap.loadListData();
    }

    public void updateLoadingView()
    {
        listViewWrap.updateListView();
    }


    /**
     * Message codes dispatched by the handler's switch; each value must stay distinct or two
     * actions would share one case.
     */
    private final int MESSAGE_REFRESH_COMPLETE = 1001;
    private final int MESSAGE_LIST_NOTIFY = 1010;
    private final int MESSAGE_LIST_DATA = 1011;
    private final int MESSAGE_LIST_EMPTY = 1100;
    private final int MESSAGE_LIST_ERROR_NET = 1101;
    private final int MESSAGE_LIST_ERROR_SERVER = 1110;
    private final int MESSAGE_LIST_ADD_FOOT = 1111;
    private final int MESSAGE_LIST_REMOVE_FOOT = 1000;

    // All list view updates are posted to the UI thread through this handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_LIST_REMOVE_FOOT:
                    listViewWrap.removeFootView();
                    break;
                case MESSAGE_REFRESH_COMPLETE:
                    listViewWrap.setRefreshComplete();
                    break;
                case MESSAGE_LIST_NOTIFY:
                    listViewWrap.updateListView();
                    break;
                case MESSAGE_LIST_DATA:
                    CommonResultListBody resultBody = (CommonResultListBody) msg.obj;
                    updateListData(resultBody);
                    break;
                case MESSAGE_LIST_EMPTY:
                    listViewWrap.updateEmptyView();
                    // The empty and error views are always followed by a refresh-complete message,
                    // so the refreshing state ends even when no data arrived.
                    handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                    break;
                case MESSAGE_LIST_ERROR_NET:
                    listViewWrap.updateNetErrorView();
                    handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                    break;
                case MESSAGE_LIST_ERROR_SERVER:
                    listViewWrap.updateServerErrorView();
                    // On a server error the caller's updateListData receives null, so
                    // implementations must accept a null body.
                    pagingListInterface.updateListData(null);
                    handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                    break;
                case MESSAGE_LIST_ADD_FOOT:
                    listViewWrap.updateFootView();
                    break;
            }
        }
    };

    public void updateListView() {
        handler.sendEmptyMessage(MESSAGE_LIST_NOTIFY);
    }

    public int getPage() {
        return listDataWrap.getPage();
    }

    /**
     * Called only from the MESSAGE_LIST_DATA case, so resultBody is the object a successful
     * response carried and is dereferenced without a null check.
     */
    private void updateListData(CommonResultListBody resultBody) {
        pagingListInterface.updateListData(resultBody);
        // Queued before the notify and footer messages below, so the refresh indicator is cleared
        // before the list changes.
        handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
        List list = resultBody.getCommonResultList().getList();
        int totalCount = StringUtil.string2int(resultBody.getCommonResultList().getTotal());
        // Rounds up to whole pages; for example, a total of 45 with page size 20 gives 45 / 20 = 2
        // plus 1 for the remainder, so 3 pages, and the last page index is totalPage - 1 = 2.
        int totalPage = totalCount % listDataWrap.getPageSize() == 0 ? (totalCount / listDataWrap.getPageSize()) :
                (totalCount / listDataWrap.getPageSize()) + 1;


        // Load-more path: a non-empty page is appended and redrawn. The footer is removed while
        // pages remain and the page had rows, and is added at the last page or on an empty page.
        // With 3 pages, page 1 with 20 rows removes it and page 2 adds it.
        if (listDataWrap.isLoadMore()) {
            if (list != null && list.size() > 0) {
                pagingListInterface.getViewListData().addAll(list);
                handler.sendEmptyMessage(MESSAGE_LIST_NOTIFY);
            }

            if (listDataWrap.getPage() != totalPage-1 && list != null && list.size() != 0) {
                handler.sendEmptyMessage(MESSAGE_LIST_REMOVE_FOOT);
            } else {
                handler.sendEmptyMessage(MESSAGE_LIST_ADD_FOOT);
            }
        } else {
            // First-load path: old rows are dropped and head data refreshed before the new page is
            // copied in.
            pagingListInterface.getViewListData().clear();
            pagingListInterface.updateHeadData(resultBody);
            if (list != null && list.size() > 0) {
                pagingListInterface.getViewListData().addAll(list);
            }

            if (pagingListInterface.getViewListData().size() > 0) {
                handler.sendEmptyMessage(MESSAGE_LIST_NOTIFY);
                // With a total of 0 but a non-empty list, totalPage is 0, so page 0 never equals
                // -1 and the footer is removed.
                if (listDataWrap.getPage() == totalPage-1) {
                    handler.sendEmptyMessage(MESSAGE_LIST_ADD_FOOT);
                } else {
                    handler.sendEmptyMessage(MESSAGE_LIST_REMOVE_FOOT);
                }

            } else {
                // No rows at all after a first load shows the empty view instead of the list.
                handler.sendEmptyMessage(MESSAGE_LIST_EMPTY);
            }
        }
    }

    /**
     * Data callbacks from PagingListDataWrap. Paging settings and the backing list come from the
     * caller, and every outcome is turned into a handler message.
     */
    private class PagingListDataInterfaceImpl implements PagingListDataInterface {
        @Override
        public int getPageSize() {
            return pagingListInterface.getPageSize();
        }

        @Override
        public String getRequestUrl() {
            return pagingListInterface.getRequestUrl();
        }

        @Override
        public HashMap<String, String> getRequestParams() {
            return pagingListInterface.getRequestParams();
        }

        @Override
        public List getViewListData() {
            return pagingListInterface.getViewListData();
        }

        @Override
        public void onServerFail() {
            // Nothing is posted or shown once the hosting Activity is finishing, so a closing
            // screen gets no view updates or toasts.
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
            }
            // When rows are already displayed they are kept, and the failure is only reported by a
            // short toast; otherwise the full error view replaces the list.
            if (getViewListData() != null && getViewListData().size() > 0) {
                handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                Toast.makeText(mContext, "服务响应异常", Toast.LENGTH_SHORT).show();
            } else {
                handler.sendEmptyMessage(MESSAGE_LIST_ERROR_SERVER);
            }

        }

        @Override
        public void onNetFail() {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
            }
            if (getViewListData() != null && getViewListData().size() > 0) {
                handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
            } else {
                handler.sendEmptyMessage(MESSAGE_LIST_ERROR_NET);
            }
        }

        @Override
        public void onResponseFail(String info) {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
            }
            if (getViewListData() != null && getViewListData().size() > 0) {
                handler.sendEmptyMessage(MESSAGE_REFRESH_COMPLETE);
                Toast.makeText(mContext, "服务响应异常", Toast.LENGTH_SHORT).show();
            } else {
                handler.sendEmptyMessage(MESSAGE_LIST_ERROR_SERVER);
            }
        }

        @Override
        public void onResponseSuccess(CommonResultListBody resultBody) {
            if (mContext instanceof Activity) {
                if (((Activity) mContext).isFinishing()) {
                    return;
                }
            }
            // The body travels as msg.obj and is cast back to CommonResultListBody in the
            // MESSAGE_LIST_DATA case.
            Message msg = new Message();
            msg.what = MESSAGE_LIST_DATA;
            msg.obj = resultBody;
            handler.sendMessage(msg);
        }
    }


    /**
     * View callbacks from PagingListViewWrap: reload and load-more are sent to the data wrapper,
     * and row rendering, view types and counts go to the caller. getEmptyString maps onto
     * getListEmptyString.
     */
    private class PagingListViewInterfaceImpl implements PagingListViewInterface {

        @Override
        public void reloadData() {
            listDataWrap.reloadData();
        }

        @Override
        public void loadMoreData() {
            listDataWrap.loadMoreData();
        }

        @Override
        public View getCovertView(int position, View convertView, ViewGroup parent) {
            return pagingListInterface.getCovertView(position, convertView, parent);
        }

        @Override
        public void initCovertView(View convertView, int position) {
            pagingListInterface.initCovertView(convertView, position);
        }

        @Override
        public ViewGroup getContainerView() {
            return pagingListInterface.getContainerView();
        }

        @Override
        public int getViewTypeCount() {
            return pagingListInterface.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return pagingListInterface.getItemViewType(position);
        }

        @Override
        public String getEmptyString() {
            return pagingListInterface.getListEmptyString();
        }

        @Override
        public int getCount() {
            return pagingListInterface.getCount();
        }
    }
}
