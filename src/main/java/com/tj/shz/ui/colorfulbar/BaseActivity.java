/*
 * Base screen that subclasses complete through three hooks: onCreate sets the layout from
 * getContentViewId, stores the activity in context, optionally wires the title bar, then calls
 * initView and addListener in that order. It keeps one progress dialog, built on the first show
 * and discarded on hide. Its loadData overloads all lead to one method, which starts a NetWorkUtil
 * request and records it. onDestroy calls onDestory on each recorded request and empties the list,
 * so requests last only as long as the activity.
 */
package com.tj.shz.ui.colorfulbar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tj.shz.R;
import com.tj.shz.ui.colorfulbar.dialog.RequestProgressDialogWrap;
import com.tj.shz.ui.colorfulbar.net.NetWorkAbstactCallBack;
import com.tj.shz.ui.colorfulbar.net.NetWorkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Read once in onCreate, so a subclass must change it in its constructor or a field
     * initializer for it to take effect; false skips the title bar lookup entirely.
     */
    protected boolean isNeedTitle = true;
    protected TextView tvTitle;
    protected Activity context;
    protected ImageView ivBack;
    /**
     * Holds every NetWorkUtil started by loadData until onDestroy; the list only grows while the
     * activity lives.
     */
    private List<NetWorkUtil> netWorkUtils = new ArrayList<NetWorkUtil>();
    /**
     * One dialog reused across show calls; null means the next show builds a new one.
     */
    ProgressDialog progressDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass returning 0 gets no layout set here, and the title views will then not be
        // found.
        if (getContentViewId() != 0) {
            setContentView(getContentViewId());
        }
        // Must be set before initTitleView, because getViewTitle reads resources through context.
        context = this;
        if (isNeedTitle) {
            initTitleView();
        }
        initView();
        addListener();

    }
    /**
     * Built on first call from context, so calling it before onCreate passes a null context to
     * getInstance.
     */
    protected SharedPreferencesUtil getSharedPreferencesUtil(){
        if (null==sharedPreferencesUtil){
            sharedPreferencesUtil = SharedPreferencesUtil.getInstance(context);
        }
        return sharedPreferencesUtil;
    }
    /**
     * 初始化标题栏
     */
    private void initTitleView() {
        // Each lookup returns null when the layout has no such id, which is why both are checked
        // before use.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        if (tvTitle != null) {
            tvTitle.setText(getViewTitle());
        }
    }

    /**
     * Defaults to the app name; subclasses override it to show their own title.
     */
    protected String getViewTitle() {
        return context.getResources().getString(R.string.app_name);
    }

    protected boolean getScreenCapture() {
        return false;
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
     * If a dialog already exists, this call's message is ignored: showProgressDialog("A") then
     * showProgressDialog("B") without hideProgressDialog shows the dialog built with "A".
     */
    protected void showProgressDialog(String message) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, false);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    /**
     * Cancelable only applies when the dialog is created, but touch-outside cancel is reapplied to
     * an existing dialog on every call.
     */
    protected void showProgressDialog(String message, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, isCancelable);
        }
        // Guards against the factory returning null.
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    /**
     * The listener replaces any listener set by an earlier call on the same dialog.
     */
    protected void showProgressDialog(String message, boolean isCancelable,
                                      boolean isCanceledOnTouchOutside, DialogInterface.OnCancelListener listener) {
        if (progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(context, message, isCancelable);
        }
        if (progressDialog != null) {
            progressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
            progressDialog.setOnCancelListener(listener);
        }
        RequestProgressDialogWrap.showProgressDialog(progressDialog);
    }

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            RequestProgressDialogWrap.dismissProgressDialog(progressDialog);
            // Clearing the field makes the next show build a fresh dialog with its own message and
            // cancel settings.
            progressDialog = null;
        }
    }

    /**
     * Each call creates its own NetWorkUtil, so separate requests never share one; it is recorded
     * after loadData starts so onDestroy can reach it.
     */
    protected void loadData(final String url, Map<String, String> params, File file, String msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        NetWorkUtil netWorkUtil = new NetWorkUtil(context);
        netWorkUtil.loadData(url, params, file, msg, netWorkDataAbstactCallBack);
        netWorkUtils.add(netWorkUtil);
    }

    /**
     * The message resource id is turned into a string here. The shorter overloads pass null for an
     * absent file or message.
     */
    protected void loadData(final String url, Map<String, String> params, File file, int msg,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, file, context.getResources().getString(msg), netWorkDataAbstactCallBack);
    }

    protected void loadData(final String url, Map<String, String> params, File file,
                            final NetWorkAbstactCallBack netWorkDataAbstactCallBack) {
        loadData(url, params, file, null, netWorkDataAbstactCallBack);
    }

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
    protected void onDestroy() {
        // Requests are handled after the framework's destroy work. The fragment does the same
        // steps in the reverse order.
        super.onDestroy();
        if (netWorkUtils != null && netWorkUtils.size() > 0) {
            for (int i = 0; i < netWorkUtils.size(); i++) {
                netWorkUtils.get(i).onDestory();
            }
            // Clearing drops the references once onDestory has been called on each one.
            netWorkUtils.clear();
        }

    }

    /**
     * 获取需要显示的布局
     *
     * @return 布局 id
     */
    protected abstract int getContentViewId();

    /**
     * 初始化页面控件
     */
    protected abstract void initView();

    /**
     * 监听事件处理
     */
    protected abstract void addListener();
}
