/*
 * Base fragment that binds its views through xUtils, keeps the attached Context for dialogs, and
 * reports start and destroy to an optional lifecycle listener. A SimpleImmersionProxy receives the
 * visibility, hidden-state, activity-created, configuration and destroy events so immersion bar
 * setup can follow what the user sees. Because immersionBarEnabled returns false here, that setup
 * stays off unless a subclass turns it on. Also offers toast, progress dialog and soft keyboard
 * helpers, and a check that turns one particular server message into a local ACTION_CITY_CHANGE
 * broadcast.
 */
package com.tj.shz.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import com.tj.shz.api.JsonParser;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.x;

/**
 * 所有Fragment的父类.
 */
public class BaseFragment extends Fragment implements ImageLoaderInterface, LifeCycleInterface, SimpleImmersionOwner {

    /**
     * Set in onAttach; showDialog passes it to ProgressDialog.show, so the fragment must be
     * attached first.
     */
    protected Context context;

    /**
     * An instance field, not static, so reading it needs a fragment instance;
     * sendNoColumnException broadcasts this action.
     */
    public final String ACTION_CITY_CHANGE = "action.CITY_CHANGE";

    /**
     * 返回的json
     */
    protected String json;

    // /////////////////////////////////////////
    // ///////生命周期监听相关/////////
    // /////////////////////////////////////////

    // 回调
    private OnLifeCycleChangeListener onLifeCycleChangeListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before inflating. If a subclass overrides onCreateView without calling super, the
        // flag stays false and onViewCreated injects into the view the subclass returned.
        injected = true;
        //框架注入
        return x.view().inject(this, inflater, container);
    }

    private boolean injected = false;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            // 框架注入
            x.view().inject(this, this.getView());
        }
    }

    protected void showToast(String info) {
        ToastUtils.showToastCustomCenterBg(info, Toast.LENGTH_SHORT);
    }

    protected void showToast(String info, int duration) {
        ToastUtils.showToastCustomCenterBg(info, duration);
    }

    // ///////////////////////////
    // ////////////////////////////
    // ////////////////////////////

    private ProgressDialog dialog;

    /**
     * 创建进度条
     *
     * @param msg 进度信息
     */
    protected void showDialog(String msg) {
        showDialog("", msg);
    }

    /**
     * 创建带title的进度条
     *
     * @param title 进度条标题
     * @param msg   进度信息
     */
    protected void showDialog(String title, String msg) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(msg);
        } else {
            // Uses the stored context; a visible dialog gets its title and message updated instead
            // of a second dialog opening.
            dialog = ProgressDialog.show(context, title, msg);
        }
    }

    /**
     * 关闭进度条
     */
    protected void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    /**
     * Does nothing when detached; SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
     */
    public void showSoftInputFromWindow(EditText editText) {
        Activity activity = getActivity();
        if (null != activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        }
    }

    public void hideSoftInputFromWindow(EditText editText) {
        Activity activity = getActivity();
        if (null != activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            // Hides the keyboard using the EditText's window token; flag 0 adds no extra
            // conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void p(String s) {

    }

    public void sendNoColumnException(String data, Context context) {
        try {
            // JsonParser.filterData turns the raw response into a JSONObject; a missing "message"
            // key makes getString throw, and the catch only prints the trace.
            JSONObject filterData = JsonParser.filterData(data);
            String message = filterData.getString("message");
            if (!TextUtils.isEmpty(message)) {
                // Exact comparison with a fixed escaped text that includes a "message=" prefix;
                // any other message sends nothing.
                if (message.equals("message=\u8be5\u680f\u76ee\u4e0d\u5b58\u5728")) {
                    // The broadcast stays inside the app process and uses the context parameter,
                    // not the field.
                    Intent mIntent = new Intent(ACTION_CITY_CHANGE);
                    // 发送 一个无序广播
                    LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleStart();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction reaches the listener as onLifeCycleStop; the proxy is released afterwards.
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleStop();
        }
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        this.onLifeCycleChangeListener = onLifeCycleChangeListener;
    }

    /**
     * Built with the fragment itself; the forwarding overrides below keep its state in step with
     * the fragment.
     */
    private SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);

    /**
     * 当Fragment对用户可见的时候就会回调该方法
     *
     * @param isVisibleToUser true 表示 对用户可见
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Runs only when the proxy applies the bar, which needs immersionBarEnabled to return true;
     * keyboardEnable(true) makes ImmersionBar adjust the layout for the soft keyboard.
     */
    @Override
    public void initImmersionBar() {
        //所有子类都将继承这些相同的属性
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        // False keeps initImmersionBar from being applied; a subclass returns true to opt in.
        return false;
    }
}
