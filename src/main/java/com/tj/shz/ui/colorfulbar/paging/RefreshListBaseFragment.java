/*
 * Fragment base for a paged list built on PagingListWrap. The first onCreateView inflates the
 * subclass layout, finds container_view, stores the host activity and creates the wrapper before
 * calling initView. Later onCreateView calls return the cached view without repeating that setup.
 * The list helpers forward to the wrapper, and the PagingListInterface defaults match those of
 * RefreshListBaseActivity.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

import java.util.HashMap;

public abstract class RefreshListBaseFragment extends Fragment implements PagingListInterface {
    //*********************base start****************************//

    protected View fragmentView;
    protected Activity context;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // fragmentView is kept across view re-creation, so the wrapper and initView run once per
        // fragment instance, not once per onCreateView.
        if (fragmentView == null) {
            fragmentView = layoutInflater.inflate(getContentViewId(), container, false);
            containerView = fragmentView.findViewById(R.id.container_view);
            context = getActivity();
            // Unlike the activity base, the wrapper is built even when container_view is missing;
            // getContainerView then returns null.
            pagingListWrap = new PagingListWrap(getActivity(), this);
            // Called last, so subclasses find fragmentView, containerView, context and the wrapper
            // already set.
            initView();
        }

        return fragmentView;
    }

    protected abstract void initView();

    protected abstract int getContentViewId();

    //*********************base end****************************//


    //*********************list start*****************************//
    protected PagingListWrap pagingListWrap;

    protected ViewGroup containerView;

    @Override
    public HashMap<String, String> getRequestParams() {
        // No extra request parameters by default; subclasses override this to supply them.
        return null;
    }

    protected void loadListData() {
        if (pagingListWrap != null) {
            pagingListWrap.loadListData();
        }
    }

    protected void updateListView() {
        if (pagingListWrap != null) {
            pagingListWrap.updateListView();
        }
    }

    protected void resetPageVo() {
        if (pagingListWrap != null) {
            pagingListWrap.resetPageVo();
        }
    }

    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getPageSize() {
        return 10;
    }

    @Override
    public String getListEmptyString() {
        return "暂无数据";
    }

    @Override
    public void updateListData(CommonResultListBody commonResultListBody) {
    }

    @Override
    public void updateHeadData(CommonResultListBody commonResultListBody) {
    }

    //*********************list end****************************//
}
