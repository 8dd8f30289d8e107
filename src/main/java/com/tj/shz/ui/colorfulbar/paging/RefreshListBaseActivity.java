/*
 * Base screen for a paged list. When the layout has a view with id container_view, it wraps that
 * view and this activity in a PagingListWrap, then hands setup to the subclass's initDataView. The
 * list helpers forward page reset, loading and view updates to that wrapper, and do nothing when
 * no container was found. The activity answers the wrapper's PagingListInterface questions with
 * defaults: one view type, ten items per page and a fixed empty text. It also keeps one reusable
 * progress dialog between show and hide calls.
 */
package com.tj.shz.ui.colorfulbar.paging;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.BaseActivity;
import com.tj.shz.ui.colorfulbar.dialog.RequestProgressDialogWrap;
import com.tj.shz.ui.colorfulbar.vo.CommonResultListBody;

public abstract class RefreshListBaseActivity extends BaseActivity implements PagingListInterface {

    protected PagingListWrap pagingListWrap;

    protected ViewGroup containerView;

    @Override
    protected void initView() {
        // The wrapper is created only when the layout has container_view. Without it
        // pagingListWrap stays null, and the null-checked helpers below do nothing.
        containerView = findViewById(R.id.container_view);
        if (containerView != null) {
            pagingListWrap = new PagingListWrap(context, this);
        }
        // Runs after the wrapper is set up, so subclass setup here can already use the list
        // helpers.
        initDataView();
    }

    protected abstract void initDataView();

    protected abstract int getContentViewId();

    //*********************list start****************************//

    protected int getPage() {
        // Unlike the other helpers this has no null check, so it needs a layout that contains
        // container_view.
        return pagingListWrap.getPage();
    }

    protected void resetPageVo() {
        if (pagingListWrap != null) {
            pagingListWrap.resetPageVo();
        }
    }

    protected void loadListData() {
        if (pagingListWrap != null) {
            pagingListWrap.loadListData();
        }
    }

    protected void reloadListData() {
        if (pagingListWrap != null) {
            // Reset and then load, in that order, so the load runs against cleared paging state
            // rather than continuing from the current page.
            pagingListWrap.resetPageVo();
            pagingListWrap.loadListData();
        }
    }

    protected void updateListView() {
        if (pagingListWrap != null) {
            pagingListWrap.updateListView();
        }
    }

    protected void updateLoadingView() {
        if (pagingListWrap != null) {
            pagingListWrap.updateLoadingView();
        }
    }


    @Override
    public ViewGroup getContainerView() {
        return containerView;
    }

    @Override
    public int getViewTypeCount() {
        // A single view type goes with getItemViewType returning 0 for every position, the only
        // index in the range [0, 1).
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getPageSize() {
        // Page size of 10 by default; override it to ask the wrapper for a different count per
        // load.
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

    /**
     * One shared dialog: the first show creates it, later shows reuse it, and hideProgressDialog
     * drops it.
     */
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
            // The message is used only when the dialog is created. show("A") and then show("B")
            // with no hide in between still displays "A".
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
            // Touch-outside behaviour is set again on every call, unlike cancelable, which applies
            // only when the dialog is first built.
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
            // On a reused dialog this replaces any listener set by an earlier call.
            progressDialog.setOnCancelListener(onCancelListener);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    @Override
    protected void hideProgressDialog() {
        if (null != progressDialog) {
            RequestProgressDialogWrap.dismissProgressDialog(progressDialog);
            // Clearing the reference makes the next show build a new dialog with its own message
            // and cancel settings.
            progressDialog = null;
        }
    }

    //*********************list end****************************//
}
