/*
 * Fragment base for a paged RecyclerView list. initView only creates a PagingRecyclerWrap over the
 * fragment's context and this object. The public helpers forward reset, reload, load and view
 * updates to it, and each does nothing until initView has run. The default PagingRecyclerInterface
 * answers give one span for every view type, and the binding, data and load-end callbacks are
 * empty hooks.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.ui.colorfulbar.BaseFragment;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.List;

public abstract class RefreshRecyclerBaseFragment extends BaseFragment implements PagingRecyclerInterface {

    //*********************base start*****************************//

    @Override
    protected void initView() {
        // Subclasses that override initView must call super. Otherwise pagingRecyclerWrap stays
        // null and every list helper is skipped.
        pagingRecyclerWrap = new PagingRecyclerWrap(context, this);
    }

    //*********************base end*****************************//


    //*********************list start****************************//
    protected PagingRecyclerWrap pagingRecyclerWrap;

    protected boolean isNeedHeadData = false;

    public void resetPageVo() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.resetPageVo();
        }
    }

    public void reloadListData() {
        if (pagingRecyclerWrap != null) {
            // Hands the whole reload to the wrapper's own reloadListData, whereas the activity
            // bases make separate reset and load calls.
            pagingRecyclerWrap.reloadListData();
        }
    }

    public void loadListData() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.loadListData();
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public int getItemSpanCount() {
        return 1;
    }

    @Override
    public int getItemSpanCountFormItemType(int itemViewType) {
        // Every view type takes getItemSpanCount spans, which is 1 by default.
        return getItemSpanCount();
    }

    public void updateListView() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.updateListView();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> dataList) {

    }


    @Override
    public void updateListData(CommonResultListBody commonResultListBody) {

    }

    @Override
    public void notifyLoadListEnd() {

    }


    //*********************list end****************************//

}
