/*
 * Carries one bottom tab's label and two icon URLs, one for each selection state. Every field
 * starts as null until it is set, so readers must handle null.
 */
package com.tj.shz.utils.appTheme;

/**
 * 主题中的底部 tab 数据（由 Gson 从主题 json 读出）
 */
public class MainTabBean {

    /**
     * tab 名称
     */
    private String tabName;
    /**
     * 未选中图标 url
     */
    private String normalIconUrl;
    /**
     * 选中图标 url
     */
    private String selectedIconUrl;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getNormalIconUrl() {
        return normalIconUrl;
    }

    public void setNormalIconUrl(String normalIconUrl) {
        this.normalIconUrl = normalIconUrl;
    }

    public String getSelectedIconUrl() {
        return selectedIconUrl;
    }

    public void setSelectedIconUrl(String selectedIconUrl) {
        this.selectedIconUrl = selectedIconUrl;
    }
}
