/*
 * The outer class has no members of its own and only namespaces ListBean. Each ListBean holds a
 * member image, member name, comment, reply date, reply member name and reply content, all Strings
 * exposed through getters only.
 */
package com.tj.shz.bean;

/** 评论回复列表（SzMineMessageCommentAdapter 的列表项） */
public class SZMineMessageCommentBean {

    public static class ListBean {
        private String memberImg;
        private String memberName;
        private String comment;
        private String replyDate;
        private String replyMemberName;
        private String replyContent;

        public String getMemberImg() {
            return memberImg;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getComment() {
            return comment;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public String getReplyMemberName() {
            return replyMemberName;
        }

        public String getReplyContent() {
            return replyContent;
        }
    }
}
