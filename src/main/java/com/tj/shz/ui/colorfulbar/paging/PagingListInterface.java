/*
 * Callback contract for a paged list screen: the implementer supplies the request URL, params and
 * page size and receives results as head data and list data. It also answers the adapter questions
 * (count, view types, item views, binding) and provides the container view and the text shown when
 * the list is empty or fails.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.view.View;
import android.view.ViewGroup;

import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;
import java.util.List;

public interface PagingListInterface {

    //初始化各种回调方法

    //列表请求的url.
    String getRequestUrl();

    //请求参数.
    HashMap<String,String> getRequestParams();

    //每页大小.
    int getPageSize();

    //insert HeadData
    void updateHeadData(CommonResultListBody commonResultBody);

    //insert ListData
    void updateListData(CommonResultListBody commonResultBody);

    //返回ListView的totalCount
    int getCount();

    //返回View.
    View getCovertView(int position, View convertView, ViewGroup parent);

    //返回ListView的ItePostion.
    int getItemViewType(int position);

    //异常情况下返回的提示.
    String getListEmptyString();

    //当前的container.
    ViewGroup getContainerView();

    //初始化view.
    void initCovertView(View convertView, int position);

    //列表类型.
    int getViewTypeCount();

    //返回view列表数据.
    List getViewListData();


}
