/*
 * Keeps page state for a recycler list and issues the page request. reloadData restarts at page 0,
 * loadMoreData advances one page while more remain, and loadListData adds pageNo and pageSize to
 * the caller's body map before calling NetWorkUtil. On success it recomputes totalPage from the
 * response total and forwards the body. On any failure during load-more it steps page back one, so
 * the same page is requested again next time. No callback is forwarded once the Activity is
 * finishing.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.Activity;
import android.content.Context;

import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.net.NetWorkUtil;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public class PagingRecyclerDataWrap {
    private Context mContext;
    private PagingRecyclerDataInterface dataInterface;
    private NetWorkUtil netWorkUtil;

    public PagingRecyclerDataWrap(Context mContext, PagingRecyclerDataInterface dataInterface) {
        this.mContext = mContext;
        this.dataInterface = dataInterface;
    }

    /**
     * page is zero-based; totalPage starts at 1, so loadMoreData sends nothing until a response
     * has set a larger total.
     */
    private int page = 0;
    private int totalPage = 1;
    private int pageSize = 20;

    private int pagePhp = 1;
    private int totalPagePhp = 1;

    private int pageNo = 1;
    private int totalEbookPage = 1;

    private boolean isLoadMore = false;


    /**
     * Only resets state; no request is sent until loadListData is called.
     */
    public void resetPageVo() {
        page = 0;
        isLoadMore = false;
    }

    public void reloadData() {
        isLoadMore = false;
        page = 0;
        loadListData();
    }

    /**
     * With totalPage 3: page 0 becomes 1 and loads, page 1 becomes 2 and loads, and at page 2 the
     * test 2 < 2 fails so nothing is sent.
     */
    public void loadMoreData() {
        if (page < totalPage - 1) {
            isLoadMore = true;
            if (page <= 0) {
                page = 0;
            }
            page++;
            loadListData();
        }
    }

    public  boolean isHasMore(){
        return  page < totalPage - 1;
    }

    public int getPage() {
        return page;
    }

    public boolean isFirstPage(){
        return page ==0;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    /**
     * 发请求，获取列表数据
     */
    public void loadListData() {
        if (netWorkUtil == null) {
            // mContext must be an Activity here, or this cast throws ClassCastException; the
            // NetWorkUtil is created once and reused for later pages.
            netWorkUtil = new NetWorkUtil((Activity) mContext);
        }
        // A null map from the interface is replaced with an empty one, so the paging keys below
        // can always be added.
        HashMap<String, String> map = getRequestBodyMap();
        if (map == null) {
            map = new HashMap<>();
        }

        // The zero-based page index is sent as pageNo, so the first request carries pageNo 0.
        map.put("pageNo", page + "");
        map.put("pageSize", pageSize + "");

        netWorkUtil.loadData(getRequestServerUrl(), map, null, null, new NetWorkAbstactCallBack() {
            @Override
            public void onResponseSuccess(CommonResultBody resultBody) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                // The cast assumes list requests always deliver a CommonResultListBody.
                CommonResultListBody resultListBody = (CommonResultListBody) resultBody;

                int totalCount = StringUtil.string2int(resultListBody.getCommonResultList().getTotal());
                // A total of 0 gives totalPage 0, and then page < -1 keeps loadMoreData from
                // sending anything.
                totalPage = totalCount % pageSize == 0 ? (totalCount / pageSize) : (totalCount / pageSize) + 1;


                dataInterface.onResponseSuccess(resultListBody, isLoadMore);
            }

            @Override
            public void onServerResultFail(Activity activity, String info) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                // Undoes the increment from loadMoreData; for example, page 2 failing returns page
                // to 1, so the next load-more asks for page 2 again. A failed first load leaves
                // page at 0.
                if (page > 0 && isLoadMore) {
                    page--;
                }
                dataInterface.onServerResultFail(info, isLoadMore);
            }

            @Override
            public void onServerResponseFail(Activity activity) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                if (page > 0 && isLoadMore) {
                    page--;
                }
                dataInterface.onServerResponseFail(isLoadMore);
            }

            @Override
            public void onServerFail(Activity activity) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }
                if (page > 0 && isLoadMore) {
                    page--;
                }
                dataInterface.onServerFail(isLoadMore);
            }

            @Override
            public void onNetFail(Activity activity) {
                if (mContext instanceof Activity) {
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                }

                if (page > 0 && isLoadMore) {
                    page--;
                }
                dataInterface.onNetError(isLoadMore);
            }
        });
    }

    private HashMap<String, String> getRequestBodyMap() {
        return dataInterface.getRequestBodyMap();
    }

    private String getRequestServerUrl() {
        return dataInterface.getRequestServerUrl();
    }

    private List getViewListData() {
        return dataInterface.getViewListData();
    }
}
