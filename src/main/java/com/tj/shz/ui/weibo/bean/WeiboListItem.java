/*
 * Serializable item of three strings (a title, an image URL and a page URL), each readable through
 * a getter and never set here.
 */
package com.tj.shz.ui.weibo.bean;

import java.io.Serializable;

/**
 * 交警微博/路况列表中的一项：图标、名称和打开的网页地址
 */
public class WeiboListItem implements Serializable {
    private String title;
    private String img_url;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getUrl() {
        return url;
    }
}
