/*
 * Holds one parsed comment-reply payload as plain getters and setters: a self-comment part, a
 * content-comment part and a list whose element type is left open. There is no logic; each value
 * is stored as given and returned unchanged, and fields stay null (or 0) until set.
 */
package com.tj.shz.ui.comment;

import java.util.List;

public class CommentReplyBean {

    private SelfCommentJsonBean selfCommentJson;
    private ContentCommentJsonBean contentCommentJson;
    /**
     * Declared as List<?>, so nothing is known about the element type here; callers reading it
     * must cast each element themselves.
     */
    private List<?> list;

    public SelfCommentJsonBean getSelfCommentJson() {
        return selfCommentJson;
    }

    public void setSelfCommentJson(SelfCommentJsonBean selfCommentJson) {
        this.selfCommentJson = selfCommentJson;
    }

    public ContentCommentJsonBean getContentCommentJson() {
        return contentCommentJson;
    }

    public void setContentCommentJson(ContentCommentJsonBean contentCommentJson) {
        this.contentCommentJson = contentCommentJson;
    }

    public List<?> getList() {
        return list;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    /**
     * Static nested type, so it can be created without an outer instance.
     */
    public static class SelfCommentJsonBean {

        private String selfComment;
        private String selfCommentId;
        private String creationTime;
        /**
         * A primitive int, so it reads 0 rather than null when never set.
         */
        private int topCount;
        private String selfNickName;
        private String url;
        /**
         * Another open-typed list; as with the outer list, elements need a cast on read.
         */
        private List<?> selfCommentJsonArray;

        public String getSelfComment() {
            return selfComment;
        }

        public void setSelfComment(String selfComment) {
            this.selfComment = selfComment;
        }

        public String getSelfCommentId() {
            return selfCommentId;
        }

        public void setSelfCommentId(String selfCommentId) {
            this.selfCommentId = selfCommentId;
        }

        public String getCreationTime() {
            return creationTime;
        }

        public void setCreationTime(String creationTime) {
            this.creationTime = creationTime;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public String getSelfNickName() {
            return selfNickName;
        }

        public void setSelfNickName(String selfNickName) {
            this.selfNickName = selfNickName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public List<?> getSelfCommentJsonArray() {
            return selfCommentJsonArray;
        }

        public void setSelfCommentJsonArray(List<?> selfCommentJsonArray) {
            this.selfCommentJsonArray = selfCommentJsonArray;
        }
    }
}
