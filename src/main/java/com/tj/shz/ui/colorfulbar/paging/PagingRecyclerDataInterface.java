/*
 * Callbacks a recycler data loader uses to get the request URL, the request body and the backing
 * list, and to report each outcome together with whether it came from a load-more request.
 */
package com.tj.shz.ui.colorfulbar.paging;

import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public interface PagingRecyclerDataInterface {
    String getRequestServerUrl();
    HashMap<String, String> getRequestBodyMap();
    List getViewListData();

    void onServerFail(boolean isLoadMore);
    void onNetError(boolean isLoadMore);
    void onServerResponseFail(boolean isLoadMore);
    void onServerResultFail(String info, boolean isLoadMore);
    void onResponseSuccess(CommonResultListBody resultBody, boolean isLoadMore);
    void notifyLoadListEnd();
}
