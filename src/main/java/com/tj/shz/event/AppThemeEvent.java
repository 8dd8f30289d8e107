/*
 * Carries a theme switch from sender to receivers as a fixed pair of a name and a theme bean; the
 * fields are set only in the constructor and have no setters.
 */
package com.tj.shz.event;

import com.tj.shz.ui.user.bean.AppThemeSettingBean;

/**
 * 皮肤切换事件：name 为 "default"（默认皮肤）、"gray"（灰色皮肤）或空（使用 appThemeBean 的皮肤）。
 */
public class AppThemeEvent {
    private String name;
    private AppThemeSettingBean.DataBean.AppThemeBean appThemeBean;

    public AppThemeEvent(String name, AppThemeSettingBean.DataBean.AppThemeBean appThemeBean) {
        this.name = name;
        this.appThemeBean = appThemeBean;
    }

    public String getName() {
        return name;
    }

    public AppThemeSettingBean.DataBean.AppThemeBean getAppThemeBean() {
        return appThemeBean;
    }
}
