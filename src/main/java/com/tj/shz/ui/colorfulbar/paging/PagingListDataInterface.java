/*
 * Supplies PagingListDataWrap with the URL, params and page size for each page request and
 * receives its outcome callbacks (success, failed result, server failure, no network);
 * getViewListData exposes the list being shown.
 */
package com.tj.shz.ui.colorfulbar.paging;

import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public interface PagingListDataInterface {

    //列表请求的url.
    String getRequestUrl();

    //请求参数.
    HashMap<String,String> getRequestParams();

    //请求每页大小.
    int getPageSize();

    //加载成功的数据回调.
    void onResponseSuccess(CommonResultListBody commonResultBody);

    //服务器请求成功，返回数据异常.
    void onResponseFail(String msg);

    //服务器请求失败.
    void onServerFail();

    //网络不可用.
    void onNetFail();

    //返回List数据.
    List getViewListData();

}
