/*
 * Holds status suc and a list of ListBean entries. Each entry has content ids and types, a content
 * title, a creation time, reply content, a member name, a comment and showMemberName. All are read
 * through getters only and filled by name from the parsed response.
 */
package com.tj.shz.bean;

import java.util.List;

/** 消息-评论-小编回复 listEditorReplyComments（Gson 解析，列表在顶层 list） */
public class SZNewXBMineMessageCommentBean {
    private int suc;
    private List<ListBean> list;

    public int getSuc() {
        return suc;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private int contentId;
        /**
         * Exposed as getcId; like the other int fields, it is left at 0 when its key is absent.
         */
        private int cId;
        private int contentType;
        private int moduleType;
        private String contentTitle;
        /**
         * A String, so whatever format the server sends is passed through unchanged.
         */
        private String creationTime;
        private String replyContent;
        private String memberName;
        private String comment;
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

        public String getCreationTime() {
            return creationTime;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public String getMemberName() {
            return memberName;
        }

        public String getComment() {
            return comment;
        }

        public String getShowMemberName() {
            return showMemberName;
        }
    }
}
