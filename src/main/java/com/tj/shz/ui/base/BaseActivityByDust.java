/*
 * Abstract base activity with swipe-back support that runs a fixed startup order for subclasses:
 * set the layout from getLayout, inject views, fire the create callback, call initEventAndData,
 * then give the status bar a white background with dark icons through ImmersionBar unless
 * hasStatusBar returns false. Lifecycle steps, back-key presses and activity results go to
 * optional single-slot listeners after each super call. onStop marks the app inactive and records
 * the time when it is no longer in the foreground. Two dialogs are tracked separately: a
 * MyProgressDialog for showDialog and startLoading, and a titled ProgressDialog for
 * showDialogTitle. The dismiss methods close one or both.
 */
package com.tj.shz.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.tj.lib.swipeback.SwipeBackBaseActivity;
import com.tj.shz.R;
import com.tj.shz.base.App;
import com.tj.shz.utils.BarUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.MyProgressDialog;
import com.tj.shz.view.StatusAndSystemBarUtils;

import org.xutils.x;

/**
 * 所有Activity的父类
 */
public abstract class BaseActivityByDust extends SwipeBackBaseActivity implements LifeCycleInterface, ImageLoaderInterface {
    public static final String TAG = BaseActivityByDust.class.getSimpleName();
    protected boolean needStatusBarColor = true;

    /**
     * Returns the context stored in onCreate, so it is null if called earlier.
     */
    public Context getContext() {
        return context;
    }

    //回调
    private OnLifeCycleChangeListener onLifeCycleChangeListener;
    protected OnClickBackKeyListener onClickBackKeyListener;//返回键监听
    private OnActivityResultListener onActivityResultListener;//activity结果返回监听

    /**
     * 外界监听生命周期
     *
     * @param onLifeCycleChangeListener
     */
    @Override
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        this.onLifeCycleChangeListener = onLifeCycleChangeListener;
    }

    /**
     * 返回键监听
     *
     * @param onClickBackKeyListener
     */
    public void setOnClickBackKeyListener(OnClickBackKeyListener onClickBackKeyListener) {
        this.onClickBackKeyListener = onClickBackKeyListener;
    }

    /**
     * activity结果返回监听
     *
     * @param onActivityResultListener
     */
    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    /**
     * 返回当前的上下文对象
     */
    protected Context context;
    /**
     * 返回的json
     */
    protected String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取APP的activity帮助类
        setOnGetActivityLifecycleHelper((App) getApplication());
        context = this;
        // getLayout must return a valid layout resource id; setting it before injection gives
        // xUtils the views to bind.
        setContentView(getLayout());
        // 注入框架
        x.view().inject(this);
        // Unlike BaseActivity, the create callback fires after views are injected.
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleCreate();
        }
        // Subclass setup runs after injection and before the status bar is styled, so injected
        // fields are ready here.
        initEventAndData();
        // 设置沉浸式 设置状态栏的颜色
        if (hasStatusBar()) {
            // A subclass can skip this by overriding hasStatusBar, or change the colours by
            // overriding initStatusBar.
            initStatusBar();
        }
    }

    public void setNeedStatusBarColor(boolean needStatusBarColor) {
        this.needStatusBarColor = needStatusBarColor;
    }

    /**
     * Delegates to BarUtils with false; the activity passed may be any activity, not only this
     * one.
     */
    public void setStatusBarColor(Activity activity) {
        BarUtils.setStatusBarBG(false, activity);
    }

    /**
     * 白色状态栏、深色字体
     */
    protected void initStatusBar() {
        // statusBarDarkFont(true) asks for dark icons over the white bar; init applies the
        // settings to this activity's window.
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).init();
    }

    /**
     * Delegates to StatusAndSystemBarUtils for the given activity: dark mode when true, light mode
     * otherwise.
     */
    public void setStatueTextColor(Activity activity, boolean isDarkColor) {
        if (isDarkColor) {
            StatusAndSystemBarUtils.setDarkMode(activity);
        } else {
            StatusAndSystemBarUtils.setLightMode(activity);
        }
    }

    /**
     * 生命周期监听
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCyclePause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleStop();
        }
        // 应用进入后台时记录状态和时间
        if (!Utils.isForeground(this)) {
            // These static App fields change only when Utils.isForeground(this) returns false; the
            // time is wall-clock milliseconds from System.currentTimeMillis. Nothing in this class
            // sets isActive back to true.
            App.isActive = false;
            App.intoBackgroundTime = System.currentTimeMillis();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleDestroy();
        }
    }

    // 返回键监听
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when the listener returns true; otherwise super
            // handles it.
            if (null != onClickBackKeyListener && onClickBackKeyListener.onClickBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * activity的监听
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.onActivityResultListener != null) {
            this.onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Default true; a subclass returns false to skip initStatusBar in onCreate.
     */
    protected boolean hasStatusBar() {
        return true;
    }


    /**
     * Returns false here; a subclass may override it, and this class never reads it.
     */
    protected boolean getScreenCapture() {
        return false;
    }

    /**
     * 短提示
     */
    protected void showToast(String info) {
        // Shows a short toast in ToastUtils' centred custom-background style.
        ToastUtils.showToastCustomCenterBg(info, Toast.LENGTH_SHORT);
    }

    /**
     * 提示
     */
    protected void showToast(String info, int duration) {
        ToastUtils.showToastCustomCenterBg(info, duration);

    }

    /**
     * Loading dialog shared by showDialog, startLoading and the dismiss methods, kept apart from
     * dialogTitle.
     */
    private MyProgressDialog dialog;

    /**
     * 创建进度条
     *
     * @param msg 进度信息
     */
    protected void showDialog(String msg) {
        showDialog("", msg);
    }

    /**
     * 创建进度条
     *
     * @param title 进度条标题
     * @param msg   进度信息
     */
    protected void showDialog(String title, String msg) {
        // Only msg is passed to MyProgressDialog. A new dialog is created only when none is
        // visible; if one is already showing, it keeps its earlier message and show is called on
        // it again.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyProgressDialog.createDialog(this);
            dialog.setMessage(msg);
        }
        dialog.show();
    }

    /**
     * 关闭进度条
     */
    protected void dismissDialog() {
        // Closes both dialogs, so this also hides any dialog opened through showDialogTitle.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogTitle != null && dialogTitle.isShowing()) {
            dialogTitle.dismiss();
        }
    }

    /**
     * 显示进度条
     *
     * @param msg
     */
    public void showProgressDialog(String msg) {
        // Public form of showDialog(msg); its partner dismissProgressDialog closes both dialogs.
        showDialog("", msg);
    }

    /**
     * 关闭进度条
     */
    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogTitle != null && dialogTitle.isShowing()) {
            dialogTitle.dismiss();
        }
    }

    /**
     * 获取布局
     */
    protected abstract int getLayout();

    /**
     * 初始化事件和数据
     */
    protected abstract void initEventAndData();

    /**
     * 开启页面加载动画
     *
     * @param info
     */
    protected void startLoading(String info) {
        // Same steps as showDialog: reuse the visible dialog or create one holding info, then show
        // it.
        if (dialog == null || !dialog.isShowing()) {
            dialog = MyProgressDialog.createDialog(this);
            dialog.setMessage(info);
        }
        dialog.show();
    }

    /**
     * 停止页面加载动画
     */
    protected void stopLoading() {
        // Closes only the loading dialog and leaves dialogTitle open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Titled ProgressDialog, tracked apart from the loading dialog so both can be open at once.
     */
    private ProgressDialog dialogTitle;

    protected void showDialogTitle(String msg) {
        showDialogTitle("", msg);
    }

    /**
     * 创建带title的进度条
     *
     * @param title 进度条标题
     * @param msg   进度信息
     */
    protected void showDialogTitle(String title, String msg) {
        // A visible dialog gets the new title and message; otherwise ProgressDialog.show creates
        // and displays a new one.
        if (dialogTitle != null && dialogTitle.isShowing()) {
            dialogTitle.setTitle(title);
            dialogTitle.setMessage(msg);
        } else {
            dialogTitle = ProgressDialog.show(this, title, msg);
        }
        dialogTitle.show();
    }

    /**
     * 关闭进度条
     */
    protected void dismissDialogTitle() {
        // Behaves the same as dismissDialog: both dialogs close.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (dialogTitle != null && dialogTitle.isShowing()) {
            dialogTitle.dismiss();
        }
    }

    protected void stopToast() {
        // Dismisses only the loading dialog, the same as stopLoading.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
