/*
 * Shows the 关于我们 page: it sets the header title, configures the injected WebView and loads a
 * remote about page into it. JavaScript is on, zoom is off, the wide viewport is fitted to the
 * screen and no cache is used, so each visit fetches the page again. The back icon, wired through
 * the xUtils @Event annotation, finishes the activity.
 */
package com.tj.shz.ui.user;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivityByDust;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class UserAboutUsActivity extends BaseActivityByDust implements View.OnClickListener {
    public static final String aboutus_uri = "file:///android_asset/about_us.html";
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.special_share)
    private ImageView userHeaderShareIcon;
    @ViewInject(R.id.about_web)
    private WebView webviewAboutus;
    private WebSettings settings;

    @Event(value = R.id.userHeaderBackIcon)
    private void onBackClick(View view) {
        this.finish();
    }

    private void initView() {
        userHeaderText.setText("关于我们");
        userHeaderShareIcon.setOnClickListener(this);
        // The settings must be applied before loadUrl so that the first load already uses them.
        settings = webviewAboutus.getSettings();
        settings.setSavePassword(false);//设置不保存密码到手机
        settings.setJavaScriptEnabled(true);//可以执行JavaScript脚本
        settings.setSupportZoom(false);//设置不支持缩放
        settings.setBuiltInZoomControls(false);//设置不启动内建缩放机制
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);//兼容所有页面分辨率
        settings.setLoadWithOverviewMode(true);//配合上面一句可以使其比例调到适配屏幕
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存，每次加载都刷新生效
        webviewAboutus.loadUrl("http://news.example/Share/about/aboutUs.html");
    }

    @Override
    protected void initEventAndData() {
        // Runs once the views are injected, since initView uses them all.
        initView();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_aboutus;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
    @Override
    public void onClick(View v) {

    }
}
