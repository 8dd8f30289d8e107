/*
 * Read-only holder for a status code and a top-level list of tags, each of which carries only a
 * name; list is null when absent.
 */
package com.tj.shz.bean;

import java.util.List;

/** 意见反馈标签列表 listFeedbackTag（Gson 解析，列表在顶层 list） */
public class FeedBackTagsBean {
    private int suc;
    private List<ListBean> list;

    public int getSuc() {
        return suc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String name;

        public String getName() {
            return name;
        }
    }
}
