/*
 * Response holder for a comment list that exposes only data and its list through getters. The
 * ListBean entries have private fields and no accessors, so their values can be filled by
 * reflection but cannot be read through this class.
 */
package com.tj.shz.bean;

import java.util.List;

/**
 * 秀秀详情的评论列表（Gson 解析）：{"suc":1,"data":{"total":..,"list":[评论]}}
 */
public class MyshowCommentBean {

    private int suc;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int total;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {

            private String id;
            private int memberId;
            private String memberName;
            private String memberImg;
            private String comment;
            private String createTime;
            private int topCount;
            private int replyCount;
        }
    }
}
