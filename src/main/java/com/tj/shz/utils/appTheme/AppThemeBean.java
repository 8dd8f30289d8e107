/*
 * Holds the app theme settings: a grey flag, a type, a name, header images by resource ID or URL,
 * and the bottom tab list. AppThemeManager fills it from stored JSON with Gson, matching JSON keys
 * to these field names. isGray starts false, so a missing or unparsed theme means the normal
 * colour theme.
 */
package com.tj.shz.utils.appTheme;

import java.util.List;

public class AppThemeBean {

    /**
     * 用以代表主题类别是否为黑白主题。
     */
    private boolean isGray = false;

    /**
     * 主题类别
     */
    private int type;

    /**
     * 主题名称
     */
    private String themeName;

    /**
     * 头部顶部形象图片ID
     */
    private int topPictureId;
    /**
     * 头部顶部形象图片url
     */
    private String topPictureUrl;

    /**
     * 下拉头部形象图片ID
     */
    private int pullPictureId;

    /**
     * 下拉头部形象图片url
     */
    private String pullPictureUrl;

    /**
     * 底部tab数据
     */
    private List<MainTabBean> appTabsArr;


    /**
     * The getter's name repeats "Is" around the field name isGray.
     */
    public boolean isIsGray() {
        return isGray;
    }

    public void setIsGray(boolean gray) {
        this.isGray = gray;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getTopPictureId() {
        return topPictureId;
    }

    public void setTopPictureId(int topPictureId) {
        this.topPictureId = topPictureId;
    }

    public String getTopPictureUrl() {
        return topPictureUrl;
    }

    public void setTopPictureUrl(String topPictureUrl) {
        this.topPictureUrl = topPictureUrl;
    }

    public int getPullPictureId() {
        return pullPictureId;
    }

    public void setPullPictureId(int pullPictureId) {
        this.pullPictureId = pullPictureId;
    }

    public String getPullPictureUrl() {
        return pullPictureUrl;
    }

    public void setPullPictureUrl(String pullPictureUrl) {
        this.pullPictureUrl = pullPictureUrl;
    }

    /**
     * Returns the stored list itself, so changes by the caller affect this bean.
     */
    public List<MainTabBean> getAppTabsArr() {
        return appTabsArr;
    }

    public void setAppTabsArr(List<MainTabBean> appTabsArr) {
        this.appTabsArr = appTabsArr;
    }
}
