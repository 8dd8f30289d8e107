/*
 * Serializable wrapper around one list of WeiboListItem entries, read through getContent_lists and
 * null until filled.
 */
package com.tj.shz.ui.weibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交通路况列表（get_weibo_list type=1 的返回）
 */
public class JjtrafficBean implements Serializable {
    private List<WeiboListItem> content_lists;

    public List<WeiboListItem> getContent_lists() {
        return content_lists;
    }
}
