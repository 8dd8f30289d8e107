/*
 * Base activity that adds swipe-back support, passes lifecycle steps, back-key presses and
 * activity results to optional listeners, and offers status bar, toast and progress dialog
 * helpers. onCreate records the theme style read from ConfigKeep and registers the App's activity
 * helper. onResume compares that stored style with the current one and restarts the activity
 * through reloadTheme when they differ. Each listener is a single slot: setting one replaces the
 * last, and each callback fires only after the matching super call. One ProgressDialog field is
 * shared by both show and both dismiss helpers.
 */
package com.tj.shz.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tj.lib.swipeback.SwipeBackBaseActivity;
import com.tj.shz.R;
import com.tj.shz.base.App;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ToastUtils;

import org.xutils.x;

public class BaseActivity extends SwipeBackBaseActivity implements LifeCycleInterface, ImageLoaderInterface {
    public static final String TAG = BaseActivity.class.getSimpleName();

    //回调
    private OnLifeCycleChangeListener onLifeCycleChangeListener;
    /**
     * Protected so subclasses can read it; onKeyDown consults it only for the back key.
     */
    protected OnClickBackKeyListener onClickBackKeyListener;
    /**
     * Null means results are handled by super alone.
     */
    private OnActivityResultListener onActivityResultListener;

    @Override
    public void setOnLifeCycleChangeListener(OnLifeCycleChangeListener onLifeCycleChangeListener) {
        this.onLifeCycleChangeListener = onLifeCycleChangeListener;
    }

    public void setOnClickBackKeyListener(OnClickBackKeyListener onClickBackKeyListener) {
        this.onClickBackKeyListener = onClickBackKeyListener;
    }

    public void setOnActivityResultListener(OnActivityResultListener onActivityResultListener) {
        this.onActivityResultListener = onActivityResultListener;
    }

    /**
     * Set to this activity in onCreate, so it is null before that.
     */
    protected Context context;
    protected String json;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before any other setup so it matches the theme the activity was built with;
        // onResume compares against it.
        mTheme = ConfigKeep.getThemeStyle(R.style.AppTheme);// 记录创建时的主题
        // The cast requires the application object to be App; any other Application class would
        // throw ClassCastException here.
        setOnGetActivityLifecycleHelper((App) getApplication());// 获取APP的activity帮助类
        context = this;
        // Fires only if a listener was set before onCreate ran; a listener set afterwards misses
        // this callback.
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleCreate();
        }
        // Injection runs after the create callback, so xUtils-bound view fields are not yet set
        // when the listener hears it.
        x.view().inject(this);//注入
    }

    /**
     * Static so any activity can use it. API 21 and up paint the bar white directly, API 19 and 20
     * make it translucent and tint it with SystemBarTintManager, and older versions are left
     * unchanged.
     */
    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setStatusBarColor(activity.getResources().getColor(R.color.white));
                /*get the top view of the layout*/
            View title = window.getDecorView();
            // Light status bar plus layout-stable gives dark status bar icons over the white bar.
            int vis = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // setSystemUiVisibility replaces all current flags with these two; the platform
            // honours the light-status-bar flag only from API 23.
            title.setSystemUiVisibility(vis);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The translucent flag lets content draw under the bar, and the tint view then covers
            // that area with the white_60_trans colour.
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            // 自定义颜色
            tintManager.setStatusBarTintResource(R.color.white_60_trans);
        }
    }

    /**
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR requests dark status bar text; 0 clears every system UI flag,
     * including layout-stable set by setStatusBarColor.
     */
    public void setStatueTextColor(boolean isDarkColor) {
        if (isDarkColor) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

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
        // mTheme holds the theme style stored when this activity was created.
        if (mTheme != ConfigKeep.getThemeStyle(R.style.AppTheme)) {// 如果主题改变了,就刷新
            // Example: the activity is created under style A, the stored style is switched to B
            // elsewhere, and returning here restarts the activity so it is rebuilt with B.
            reloadTheme();
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults before returning, so user settings such
        // as font scale are dropped; a system font scale of 1.3 becomes 1.0 for text sized in sp.
        Resources res = super.getResources();
        // 每次获取资源时都重置为默认配置
        Configuration config = new Configuration();
        config.setToDefaults();
        // updateConfiguration changes the Resources object in place, so the reset holds until the
        // next configuration update.
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != onLifeCycleChangeListener) {
            onLifeCycleChangeListener.onLifeCycleDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed only when a listener exists and returns true; otherwise
            // super applies its default back handling.
            if (null != onClickBackKeyListener && onClickBackKeyListener.onClickBackKey()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * <pre>
     *  activity的监听
     * </pre>
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The listener gets every request code; telling requests apart is left to it.
        if (this.onActivityResultListener != null) {
            this.onActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ///////////主题相关的/////////////////
    private int mTheme;

    /**
     * <pre>
     *  刷新主题
     * </pre>
     */
    protected void reloadTheme() {
        L.i(TAG, "\u5237\u65b0BaseActivity......");
        Intent intent = getIntent();
        // Zero transitions before finish and again before startActivity suppress exit and enter
        // animations so the restart looks like an in-place refresh; the NO_ANIMATION flag supports
        // that.
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Reusing getIntent keeps the original extras, so the new instance gets the same input as
        // this one.
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Returns false here; a subclass can override it, and nothing in this class reads it.
     */
    protected boolean getScreenCapture() {
        return false;
    }

    protected void showToast(String info) {
        ToastUtils.showToast(info);
    }

    protected void showToast(String info, int duration) {
        ToastUtils.showToast(info, duration);
    }

    /**
     * The only dialog this activity tracks; showDialog updates it while visible instead of
     * stacking another.
     */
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
        // While the dialog is visible, its title and message change in place; otherwise
        // ProgressDialog.show builds and displays a new one and replaces the reference.
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(msg);
        } else {
            dialog = ProgressDialog.show(this, title, msg);
        }
    }

    /**
     * 关闭进度条
     */
    protected void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden; the field keeps the
        // dismissed instance.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    protected void p(String s) {

    }

    /**
     * Public counterpart of showDialog(msg) with an empty title, paired with
     * dismissProgressDialog.
     */
    public void showProgressDialog(String msg) {
        showDialog("", msg);
    }

    public void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

}
