/*
 * Base screen for a paged RecyclerView list. initView looks up container_view and, only if it is
 * found, wraps it and this activity in a PagingRecyclerWrap, then calls the subclass's
 * initDataView. The list helpers forward reset, load and view updates to that wrapper and skip
 * quietly when it was never created. The PagingRecyclerInterface defaults give one view type and
 * one span for every type, and the list-data and load-end callbacks are empty hooks. One progress
 * dialog is kept between show and hide calls.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.BaseActivity;
import com.tj.shz.ui.colorfulbar.dialog.RequestProgressDialogWrap;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

public abstract class RefreshRecyclerBaseActivity extends BaseActivity implements PagingRecyclerInterface {

    protected PagingRecyclerWrap pagingRecyclerWrap;

    protected ViewGroup containerView;

    @Override
    protected void initView() {
        containerView = findViewById(R.id.container_view);
        // Without container_view the wrapper stays null, and every helper below except getPage
        // does nothing.
        if (containerView != null) {
            pagingRecyclerWrap = new PagingRecyclerWrap(context, this);
        }
        initDataView();
    }

    protected abstract void initDataView();

    protected abstract int getContentViewId();

    //*********************list start****************************//

    protected int getPage() {
        // Reads the wrapper without a null check, so the layout must contain container_view before
        // this is called.
        return pagingRecyclerWrap.getPage();
    }

    protected void resetPageVo() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.resetPageVo();
        }
    }

    protected void loadListData() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.loadListData();
        }
    }

    protected void reloadListData() {
        if (pagingRecyclerWrap != null) {
            // Reset comes before load so the load starts from cleared paging state.
            pagingRecyclerWrap.resetPageVo();
            pagingRecyclerWrap.loadListData();
        }
    }

    protected void updateListView() {
        if (pagingRecyclerWrap != null) {
            pagingRecyclerWrap.updateListView();
        }
    }


    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public int getItemSpanCount() {
        // One span per item by default. A subclass that returns 2 here also gets 2 for every view
        // type through getItemSpanCountFormItemType.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemSpanCountFormItemType(int itemViewType) {
        // Every view type shares the same span count unless a subclass overrides this per type.
        return getItemSpanCount();
    }


    @Override
    public void updateListData(CommonResultListBody commonResultListBody) {
    }

    @Override
    public void notifyLoadListEnd() {

    }


    //*********************list end****************************//

    //*********************base start****************************//

    ProgressDialog progressDialog;

    @Override
    protected void showProgressDialog(int msgId) {
        showProgressDialog(context.getResources().getString(msgId));
    }

    @Override
    protected void showProgressDialog(int msgId, boolean cancelable, boolean canceledOnTouchOutside) {
        showProgressDialog(context.getResources().getString(msgId), cancelable, canceledOnTouchOutside);
    }

    @Override
    protected void showProgressDialog(int msgId, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {
        showProgressDialog(context.getResources().getString(msgId), cancelable, canceledOnTouchOutside, onCancelListener);
    }

    @Override
    protected void showProgressDialog(String msg) {
        if (null == progressDialog) {
            // The message and the cancelable flag are used only when the dialog is first built. A
            // second show with new text reuses the existing dialog and keeps the old text until
            // hideProgressDialog clears it.
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, msg, false);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    @Override
    protected void showProgressDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside) {
        if (null == progressDialog) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, msg, cancelable);
        }

        if (null != progressDialog) {
            // Touch-outside is set again on each call, so it follows the latest argument even on a
            // reused dialog.
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    @Override
    protected void showProgressDialog(String msg, boolean cancelable, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener onCancelListener) {
        if (null == progressDialog) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, msg, cancelable);
        }
        if (null != progressDialog) {
            progressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            // Replaces any listener that an earlier call set on the same dialog.
            progressDialog.setOnCancelListener(onCancelListener);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    @Override
    protected void hideProgressDialog() {
        if (null != progressDialog) {
            RequestProgressDialogWrap.dismissProgressDialog(progressDialog);
            // Nulling the field lets the next show create a fresh dialog with new settings.
            progressDialog = null;
        }
    }

    //*********************base end****************************//
}
