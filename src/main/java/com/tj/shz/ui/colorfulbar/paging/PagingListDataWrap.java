/*
 * Drives paged loading for a PagingListDataInterface: it adds pageNo and pageSize to the
 * implementer's params, posts them through NetWorkUtil and passes each outcome back to the
 * interface. Pages count from 0. reloadData loads page 0, and loadMoreData moves one page forward
 * while the total from the last successful response allows it. When a load-more fails in any way
 * the page counter steps back, so the same page is requested next time. Results that arrive after
 * the activity has begun finishing are dropped.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.net.NetWorkUtil;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;

public class PagingListDataWrap {

    /**
     * Must be an Activity when loadListData first runs, because NetWorkUtil is created from it by
     * a cast.
     */
    private Context mContext;
    private PagingListDataInterface pagingListDataInterface;

    /**
     * Zero-based index of the page last requested, sent as pageNo.
     */
    private int page = 0;
    /**
     * Fallback page size, replaced by the interface's value whenever that value is positive.
     */
    private int pageSize = 10;
    /**
     * Starts at 1, so loadMoreData does nothing until a successful response has set the real
     * count.
     */
    private int totalPage = 1;
    /**
     * True while the current request is a load-more; only then do failures undo the page
     * increment.
     */
    private boolean isLoadMore = false;

    private NetWorkUtil netWorkUtil;

    public PagingListDataWrap(Context context, PagingListDataInterface pageListInterface) {
        this.mContext = context;
        this.pagingListDataInterface = pageListInterface;
    }

    /**
     * 获取当前分页大小
     * @return 分页大小
     */
    public int getPageSize() {
        // Example: if the interface returns 20, then 20 is used and kept; if it returns 0, the
        // last kept value is used, which is 10 at first.
        int pageSize = pagingListDataInterface.getPageSize();
        if (pageSize > 0) {
            this.pageSize = pageSize;
        }
        return this.pageSize;
    }

    public int getPage() {
        return page;
    }

    public boolean isLoadMore() {
        return isLoadMore;
    }

    /**
     * 重置page数据
     */
    public void resetPageVo() {
        // Unlike reloadData(), this starts no request; the next load replaces the list (as
        // PagingRecyclerDataWrap.resetPageVo does).
        page = 0;
        isLoadMore = false;
    }

    /**
     * 刷新数据.
     */
    public void reloadData() {
        // Because isLoadMore is reset, a failure of this reload leaves page at 0.
        page = 0;
        isLoadMore = false;
        loadListData();
    }

    /**
     * 加载下一页数据.
     */
    public void loadMoreData() {
        // Example: a total of 25 with pageSize 10 gives totalPage 3, so pages 0, 1 and 2 can load.
        // At page 2 the test 2 < 2 fails and the call returns without any callback.
        if (page < totalPage -1) {
            isLoadMore = true;
            if (page <= 0) {
                page = 0;
            }
            page ++;
            loadListData();
        }
    }

    /**
     * Public, so a caller can repeat the current page without changing page or isLoadMore.
     */
    public void loadListData() {
        if (netWorkUtil == null) {
            netWorkUtil = new NetWorkUtil((Activity) mContext);
        }
        // The implementer's own map is changed here, so pageNo and pageSize stay in it after the
        // call.
        HashMap<String,String> reqMap = pagingListDataInterface.getRequestParams();
        if (reqMap == null) {
            reqMap = new HashMap<>();
        }
        reqMap.put("pageNo", page+"");
        reqMap.put("pageSize", getPageSize()+"");

        // Checks the application context's ConnectivityManager; Wi-Fi or mobile data that is
        // connected or connecting is enough.
        boolean isNetWorkOk = isWifiConnected(mContext.getApplicationContext()) || isMobileConnected(mContext.getApplicationContext());
        if (isNetWorkOk) {
            if (!TextUtils.isEmpty(pagingListDataInterface.getRequestUrl())) {
                netWorkUtil.loadData(pagingListDataInterface.getRequestUrl(), reqMap,
                        null, null,
                        new NetWorkAbstactCallBack() {
                            @Override
                            public void onResponseSuccess(CommonResultBody commonResultBody) {
                                // Results dropped here leave page unchanged, even for a load-more.
                                if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                // The body is cast to CommonResultListBody, so the response of
                                // this URL must be parsed into that type.
                                CommonResultListBody commonResultListBody = (CommonResultListBody) commonResultBody;
                                int total = StringUtil.string2int(commonResultListBody.getCommonResultList().getTotal());
                                // Ceiling division: total 25 with pageSize 10 gives 25 % 10 = 5,
                                // so 2 + 1 = 3 pages, while total 20 gives exactly 2. pageSize is
                                // the field that getPageSize refreshed for this request.
                                totalPage = total % pageSize == 0 ? total/pageSize : total / pageSize + 1;
                                pagingListDataInterface.onResponseSuccess(commonResultListBody);
                            }
                            @Override
                            public void onServerResultFail(Activity activity, String msg) {
                                if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                // Undoes the increment from loadMoreData so the failed page is
                                // asked for again; a reload at page 0 is left alone.
                                if (page > 0 && isLoadMore) {
                                    page --;
                                }
                                pagingListDataInterface.onResponseFail(msg);
                            }

                            @Override
                            public void onServerResponseFail(Activity activity) {
                                if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                if (page > 0 && isLoadMore) {
                                    page --;
                                }
                                // A response that NetWorkUtil rejects without a message is
                                // reported with a fixed text.
                                pagingListDataInterface.onResponseFail("数据异常……");
                            }
                            @Override
                            public void onServerFail(Activity activity) {
                                if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                if (page > 0 && isLoadMore) {
                                    page --;
                                }
                                pagingListDataInterface.onServerFail();
                            }
                            @Override
                            public void onNetFail(Activity activity) {
                                if (mContext instanceof Activity && ((Activity)mContext).isFinishing()) {
                                    return;
                                }
                                if (page > 0 && isLoadMore) {
                                    page --;
                                }
                                pagingListDataInterface.onNetFail();
                            }
                        });
            } else {
                // With an empty URL no request is made, and the interface gets a server failure
                // with the same page rollback.
                if (page > 0 && isLoadMore) {
                    page --;
                }
                pagingListDataInterface.onServerFail();
            }
        } else {
            // With no connection NetWorkUtil is never called, and onNetFail is reported directly.
            if (page > 0 && isLoadMore) {
                page --;
            }
            pagingListDataInterface.onNetFail();
        }
    }

    /**
     * Check if there is any connectivity to a Wifi network
     */
    private boolean isWifiConnected(Context context) {
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            if (networkInfo != null) {

                return networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }

    /**
     * Check if there is any connectivity to a mobile network
     */
    private boolean isMobileConnected(Context context) {

        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (networkInfo != null) {

                return networkInfo.isConnectedOrConnecting();
            }
        }
        return false;
    }


}
