/*
 * Serializable wrapper around one list of WeiboListItem entries, read through getWeibo_lists.
 */
package com.tj.shz.ui.weibo.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 交警微博列表（get_weibo_list type=0 的返回）
 */
public class JjweiboBean implements Serializable {
    private List<WeiboListItem> weibo_lists;

    public List<WeiboListItem> getWeibo_lists() {
        return weibo_lists;
    }
}
