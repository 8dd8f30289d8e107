/*
 * Reads saved preferences from ConfigKeep and the cache size from CacheDataManager once in
 * initEventAndData, and writes the 4G choice back as soon as the box changes. Login state is
 * re-checked in every onResume, so rows that depend on the User follow logins and logouts made
 * elsewhere. One onClick method, bound by xUtils to seven ids, dispatches each row.
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.ThirdPlatform;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.modules.CompositeEvent;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.setting.TextSizeSetupDialog;
import com.tj.shz.utils.CacheDataManager;
import com.tj.shz.utils.EventBusUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置：设置密码（第三方登录用户）、正文字号、允许 4G 网络播放、主题、清除缓存、关于我们、退出登录。
 */
public class UserSettingActivity extends BaseActivityByDust {

    @ViewInject(R.id.userHeaderBackIcon)
    private ImageView userHeaderBackIcon;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.setting_pwd)
    private View settingPwd;
    @ViewInject(R.id.setting_text_size_value)
    private TextView textSizeValue;
    @ViewInject(R.id.setting_allow_4g)
    private CheckBox allow4g;
    @ViewInject(R.id.setting_cache_size)
    private TextView cacheSize;
    @ViewInject(R.id.setting_logout)
    private TextView logout;

    @Override
    protected int getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected void initEventAndData() {
        userHeaderText.setText("设置");
        // Without a saved value, the middle zoom is assumed.
        showTextSize(ConfigKeep.getTextZoom(TextSizeSetupDialog.TEXT_ZOOM_MIDDLE));
        // The box is set before its listener is attached, so restoring the saved value does not
        // write it back.
        allow4g.setChecked(ConfigKeep.isAllow4GPlay(false));
        allow4g.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ConfigKeep.setAllow4GPlay(isChecked);
            }
        });
        // Computed once here and again only after clearing; it is not refreshed in onResume.
        cacheSize.setText(CacheDataManager.getTotalCacheSize(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = User.getInstance();
        // 登录后才有“退出登录”；“设置密码”只给第三方登录的用户
        logout.setVisibility(user.isLogined() ? View.VISIBLE : View.GONE);
        // Example: a logged-in user who is not a third-party user sees logout but not set
        // password, and a logged-out user sees neither.
        settingPwd.setVisibility(user.isLogined() && user.isThirdPartyUser() ? View.VISIBLE : View.GONE);
    }

    private void showTextSize(int textZoom) {
        switch (textZoom) {
            case TextSizeSetupDialog.TEXT_ZOOM_SMALL:
                textSizeValue.setText("小");
                break;
            case TextSizeSetupDialog.TEXT_ZOOM_LARGE:
                textSizeValue.setText("大");
                break;
            case TextSizeSetupDialog.TEXT_ZOOM_SUPER_LARGE:
                textSizeValue.setText("特大");
                break;
            // Any zoom not matched above, including the middle value, shows 中.
            default:
                textSizeValue.setText("中");
                break;
        }
    }

    @Event({R.id.userHeaderBackIcon, R.id.setting_pwd, R.id.setting_text_size, R.id.setting_theme,
            R.id.setting_clear_cache, R.id.setting_about, R.id.setting_logout})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.userHeaderBackIcon:
                finish();
                break;
            case R.id.setting_pwd:
                openSetPassword();
                break;
            case R.id.setting_text_size:
                // The dialog reports the chosen zoom, and only the label is updated here.
                OpenHandler.openTextSizeSetupDialog(this, new TextSizeSetupDialog.onTextSizeSetupChangeListener() {
                    @Override
                    public void onTextSizeSetupChange(int textZoom) {
                        showTextSize(textZoom);
                    }
                });
                break;
            case R.id.setting_theme:
                startActivity(new Intent(this, UserThemeActivity.class));
                break;
            case R.id.setting_clear_cache:
                // The size is read again right after clearing, so the label shows what remains.
                CacheDataManager.clearAllCache(this);
                cacheSize.setText(CacheDataManager.getTotalCacheSize(this));
                showToast("缓存已清除");
                break;
            case R.id.setting_about:
                startActivity(new Intent(this, UserAboutUsActivity.class));
                break;
            case R.id.setting_logout:
                // The event is posted after User.logout, so pages that refresh on it read the
                // logged-out user.
                User.logout(this);
                // 通知“我的”等页面刷新为未登录状态
                EventBusUtil.postUserInfoEvent(new CompositeEvent(200));
                showToast("已退出登录");
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 第三方登录用户设置密码：把当前用户的手机号、昵称和所绑第三方账号交给 UserSettingPswActivity。
     */
    private void openSetPassword() {
        User user = User.getInstance();
        Intent intent = new Intent(this, UserSettingPswActivity.class);
        intent.putExtra("mobilephone", user.getPhone());
        intent.putExtra("nickname", user.getUsername());
        // The node code comes from ConfigKeep, not from the user.
        intent.putExtra("nodeCode", ConfigKeep.getNodeCode());
        // openid and platformFlag are added only when the user has a valid third-party account;
        // otherwise the target gets just phone, nickname and node code.
        ThirdPlatform platform = user.getFirstValidThirdPlatform();
        if (platform != null) {
            intent.putExtra("openid", platform.getOpenid());
            intent.putExtra("platformFlag", platform.getPlatformType().value());
        }
        startActivity(intent);
    }
}
