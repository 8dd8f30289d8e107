/*
 * Serializable holder for one banner image with two URL strings, url and bigUrl, each filled
 * through its own setter.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 广告横幅中的一张图片
 */
public class AdBannerImgList implements Serializable {

    private String url;
    private String bigUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBigUrl(String bigUrl) {
        this.bigUrl = bigUrl;
    }
}
