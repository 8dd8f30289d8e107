/*
 * Serializable video entry holding a private URL with no accessor.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

/**
 * 作品列表中的一个视频（有则列表显示视频图标）
 */
public class VidObj implements Serializable {

    private String url;
}
