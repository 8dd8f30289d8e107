/*
 * Base fragment that inflates the layout from getContentViewId once and caches it, so repeated
 * onCreateView calls return the same view and initView runs only the first time. The host activity
 * is stored in context during onCreate and again when the view is first built, and the dialog and
 * request helpers read it. Those helpers work like the base activity's: one ProgressDialog built
 * on first show, and loadData overloads that record every NetWorkUtil. onDestroy calls onDestory
 * on each recorded request before the fragment itself is destroyed.
 */
package com.tj.shz.ui.colorfulbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.dialog.RequestProgressDialogWrap;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment {
    protected Activity context;
    /**
     * Cached root view; once it is set, later onCreateView calls skip inflation and initView.
     */
    protected View fragmentView;
    /**
     * Child with id container_view inside the layout, or null when the layout has none.
     */
    protected ViewGroup containerView;
    protected LayoutInflater mInflater;
    private List<NetWorkUtil> netWorkUtils = new ArrayList<NetWorkUtil>();
    ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // When the view is torn down and asked for again, such as on return from the back stack,
        // the same view object is returned and initView is not run again.
        if (fragmentView == null)
        {
            // Passing false for attachToRoot leaves attaching to the framework, which adds the
            // returned view to container itself.
            fragmentView = inflater.inflate(getContentViewId(), container, false);
            context = getActivity();
            // Replaces the inflater set in onCreate with one from the same activity.
            mInflater = LayoutInflater.from(context);
            containerView = (ViewGroup) fragmentView.findViewById(R.id.container_view);
            initView();
        }
        return fragmentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so context is already set when the view is built. The
        // cast assumes the host is a FragmentActivity.
        context = getActivity();
        if (null == mInflater)
            mInflater = LayoutInflater.from((FragmentActivity) context);
    }

    protected void showProgressDialog(int messageId) {
        showProgressDialog(context.getResources().getString(messageId));
    }

    protected void showProgressDialog(int messageId, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside) {
        showProgressDialog(context.getResources().getString(messageId), isCancelable,
                isCanceledOnTouchOutside);
    }

    protected void showProgressDialog(int messageId, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside, DialogInterface.OnCancelListener listener) {
        showProgressDialog(context.getResources().getString(messageId), isCancelable,
                isCanceledOnTouchOutside, listener);
    }

    /**
     * An existing dialog is shown again unchanged and keeps the message it was created with until
     * hideProgressDialog clears it.
     */
    protected void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, false);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    /**
     * Cancelable is fixed when the dialog is created, while touch-outside cancel is reapplied to
     * the existing dialog on each call.
     */
    protected void showProgressDialog(String message, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, isCancelable);
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    protected void showProgressDialog(String message, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, isCancelable);
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            // Replaces any cancel listener set by an earlier call.
            progressDialog.setOnCancelListener(listener);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            RequestProgressDialogWrap.dismissProgressDialog(progressDialog);
            // Setting the field to null lets the next show build a dialog with the new message.
            progressDialog = null;
        }
    }

    /**
     * Creates a new NetWorkUtil for each request and records it so onDestroy can reach it; the
     * list is not trimmed when a request finishes.
     */
    protected void loadData(final String url, Map<String, String> params, File file, String msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        NetWorkUtil netWorkUtil = new NetWorkUtil(context);
        netWorkUtil.loadData(url, params, file, msg, netWorkDataAbstactCallBack);
        netWorkUtils.add(netWorkUtil);
    }

    /**
     * Resolves the message resource id through context, which is null before onCreate.
     */
    protected void loadData(final String url, Map<String, String> params, File file, int msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, file, context.getResources().getString(msg), netWorkDataAbstactCallBack);
    }

    protected void loadData(final String url, Map<String, String> params, File file,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, file, null, netWorkDataAbstactCallBack);
    }

    /**
     * File and message both default to null.
     */
    protected void loadData(final String url, Map<String, String> params,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, null, null, netWorkDataAbstactCallBack);

    }

    protected void loadData(final String url, Map<String, String> params, int msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, null, context.getResources().getString(msg), netWorkDataAbstactCallBack);
    }

    protected void loadData(final String url, Map<String, String> params, String msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, null, msg, netWorkDataAbstactCallBack);

    }

    @Override
    public void onDestroy() {
        // Runs before super.onDestroy, so every recorded request gets its onDestory call first.
        if (netWorkUtils != null && netWorkUtils.size() > 0) {
            for (int i = 0; i < netWorkUtils.size(); i++) {
                netWorkUtils.get(i).onDestory();
            }
            // Emptying the list releases the utilities after onDestory has been called on each
            // one.
            netWorkUtils.clear();
        }
        super.onDestroy();
    }


    /**
     * 获取需要显示的布局
     * @return 布局 id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化页面控件
     */
    protected abstract void initView();
}
