/*
 * What PagingListViewWrap calls back into: reloadData on pull-down and retry taps, loadMoreData on
 * pull-up, the methods its ListAdapter forwards, the container to fill and the empty-view text.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.view.View;
import android.view.ViewGroup;

public interface PagingListViewInterface {

    //刷新数据.
    void reloadData();

    //加载更多.
    void loadMoreData();

    //ListView数量.
    int getCount();

    //返回View.
    View getCovertView(int position,View convertView,ViewGroup parent);

    //返回ListView的ItePostion.
    int getItemViewType(int position);

    //列表类型.
    int getViewTypeCount();

    //异常情况下返回的提示.
    String getEmptyString();

    //当前的container.
    ViewGroup getContainerView();

    //初始化view.
    void initCovertView(View convertView,int position);


}
