/*
 * Pairs the content id with its content type for a banner target, using plain accessors; both
 * default to 0.
 */
package com.tj.shz.bean;

public class AdBannerResultContent {
    private int adContentId;
    private int adContentType;

    public int getAdContentId() {
        return adContentId;
    }

    public void setAdContentId(int adContentId) {
        this.adContentId = adContentId;
    }

    public int getAdContentType() {
        return adContentType;
    }

    public void setAdContentType(int adContentType) {
        this.adContentType = adContentType;
    }
}
