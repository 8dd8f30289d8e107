/*
 * Models a nested response: suc plus a DataBean whose commentArray lists CommentArrayBean entries.
 * Each entry pairs the user's own comment text with a list of JsonArrayBean replies, and each
 * reply carries a nickname, a url, a parent comment and a creation time. Only getters exist, so
 * reflective parsing fills every field, and field names must match the JSON keys.
 */
package com.tj.shz.bean;

import java.util.List;

/** 回复我的评论 respondToMyComments（Gson 解析） */
public class ReplyCommentBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CommentArrayBean> commentArray;

        public List<CommentArrayBean> getCommentArray() {
            return commentArray;
        }

        public static class CommentArrayBean {
            private String selfComment;
            private List<JsonArrayBean> jsonArray;

            public String getSelfComment() {
                return selfComment;
            }

            public List<JsonArrayBean> getJsonArray() {
                return jsonArray;
            }

            public static class JsonArrayBean {
                private String nickName;
                private String url;
                private String parentComment;
                /**
                 * A long, so values beyond the int range parse without overflow.
                 */
                private long creationTime;

                public String getNickName() {
                    return nickName;
                }

                public String getUrl() {
                    return url;
                }

                public String getParentComment() {
                    return parentComment;
                }

                public long getCreationTime() {
                    return creationTime;
                }
            }
        }
    }
}
