/*
 * Models a three-level response: suc, a DataBean with jsonArray, and per entry three nested
 * objects. These describe the content (title, url), the user's own comment (nickname, url, text,
 * time) and the parent comment (nickname, text). Only getters exist, so the structure mirrors the
 * JSON and every value comes from name-based reflective parsing.
 */
package com.tj.shz.bean;

import java.util.List;

/** 我发出的评论 listSelfReleasedComments（Gson 解析） */
public class SendCommentBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<JsonArrayBean> jsonArray;

        public List<JsonArrayBean> getJsonArray() {
            return jsonArray;
        }

        public static class JsonArrayBean {
            /**
             * Each of the three stays null when its key is absent, and nothing here supplies a
             * default, so callers must null-check each one.
             */
            private ContentJsonBean contentJson;
            private SelfCommentJsonBean selfCommentJson;
            private ParentCommentJsonBean parentCommentJson;

            public ContentJsonBean getContentJson() {
                return contentJson;
            }

            public SelfCommentJsonBean getSelfCommentJson() {
                return selfCommentJson;
            }

            public ParentCommentJsonBean getParentCommentJson() {
                return parentCommentJson;
            }

            public static class ContentJsonBean {
                private String contentTitle;
                /**
                 * ContentJsonBean and SelfCommentJsonBean each have a field named url, and each
                 * maps to the url key inside its own object.
                 */
                private String url;

                public String getContentTitle() {
                    return contentTitle;
                }

                public String getUrl() {
                    return url;
                }
            }

            public static class SelfCommentJsonBean {
                private String selfNickName;
                private String url;
                private String selfComment;
                /**
                 * A long, like ReplyCommentBean's creationTime, so large numeric timestamps parse
                 * without overflow.
                 */
                private long creationTime;

                public String getSelfNickName() {
                    return selfNickName;
                }

                public String getUrl() {
                    return url;
                }

                public String getSelfComment() {
                    return selfComment;
                }

                public long getCreationTime() {
                    return creationTime;
                }
            }

            public static class ParentCommentJsonBean {
                private String parentNickName;
                private String parentComment;

                public String getParentNickName() {
                    return parentNickName;
                }

                public String getParentComment() {
                    return parentComment;
                }
            }
        }
    }
}
