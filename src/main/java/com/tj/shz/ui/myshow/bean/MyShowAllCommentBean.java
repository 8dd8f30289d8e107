/*
 * Models the comment endpoint's reply: a status code, a message and a data block whose two lists
 * share one item type, so one item class serves both a post's comments and one comment's replies.
 * Nothing is written after parsing; values are bound by field name, so each field name must match
 * its JSON key.
 */
package com.tj.shz.ui.myshow.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 秀秀的全部评论（data.list）或一条评论的回复（data.replyList），Gson 解析
 */
public class MyShowAllCommentBean implements Serializable {

    private int suc;
    private String message;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total;
        private List<ReplyListBean> list;
        /**
         * A key absent from the response leaves its list null, so check list or replyList for null
         * before iterating.
         */
        private List<ReplyListBean> replyList;

        public List<ReplyListBean> getList() {
            return list;
        }

        public List<ReplyListBean> getReplyList() {
            return replyList;
        }

        public static class ReplyListBean implements Serializable {

            private String id;
            private int memberId;
            private String memberName;
            private String memberImg;
            private String comment;
            /**
             * Each time field binds to its own key and stays null when that key is absent, so do
             * not assume both are set.
             */
            private String creationTime;
            private String createdTime;
            private int topCount;
            private int replyCount;

            public String getId() {
                return id;
            }

            public int getMemberId() {
                return memberId;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getMemberImg() {
                return memberImg;
            }

            public String getComment() {
                return comment;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getCreatedTime() {
                return createdTime;
            }

            public int getTopCount() {
                return topCount;
            }

            public int getReplyCount() {
                return replyCount;
            }
        }
    }
}
