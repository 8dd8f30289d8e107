/*
 * Read-only holder for the user's own comment list: a status code and a data object whose
 * myContneList holds one entry per comment. Each entry carries the target content's id, title and
 * type, a module type, the comment text and author details, plus parentMemberName, parentComment
 * and showMemberName.
 */
package com.tj.shz.bean;

import java.util.List;

/** 我的评论 listMyComment（Gson 解析） */
public class NewSendCommentBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<MyContneListBean> myContneList;

        public List<MyContneListBean> getMyContneList() {
            return myContneList;
        }

        public static class MyContneListBean {
            private int contentId;
            /**
             * cId is a separate id from contentId; its getter is spelled getcId, with a lowercase
             * c.
             */
            private int cId;
            private int contentType;
            /**
             * contentType and moduleType are raw ints; this class does not map them to names.
             */
            private int moduleType;
            private String contentTitle;
            private String memberImg;
            private String memberName;
            private String comment;
            /**
             * creationTime is the raw string from the response and is not parsed here.
             */
            private String creationTime;
            private String parentMemberName;
            private String parentComment;
            private String showMemberName;

            public int getContentId() {
                return contentId;
            }

            public int getcId() {
                return cId;
            }

            public int getContentType() {
                return contentType;
            }

            public int getModuleType() {
                return moduleType;
            }

            public String getContentTitle() {
                return contentTitle;
            }

            public String getMemberImg() {
                return memberImg;
            }

            public String getMemberName() {
                return memberName;
            }

            public String getComment() {
                return comment;
            }

            public String getCreationTime() {
                return creationTime;
            }

            public String getParentMemberName() {
                return parentMemberName;
            }

            public String getParentComment() {
                return parentComment;
            }

            public String getShowMemberName() {
                return showMemberName;
            }
        }
    }
}
