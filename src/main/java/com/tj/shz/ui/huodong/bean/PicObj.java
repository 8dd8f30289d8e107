/*
 * Serializable holder for one picture URL, with a getter only.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

/**
 * 作品列表中的一张图片
 */
public class PicObj implements Serializable {

    private String url;

    public String getUrl() {
        return url;
    }
}
