/*
 * Models a response with status suc and a DataBean whose myContentList holds MyContneListBean
 * entries. Each entry carries content ids and types, a content title, the member's name, image and
 * comment, a creation time, and a parent member name and parent comment. Only getters exist, so
 * parsing fills the fields by name.
 */
package com.tj.shz.bean;

import java.util.List;

/** 消息-评论-回复我的 listMyReplys（Gson 解析） */
public class SZNewMineMessageCommentBean {
    private int suc;
    private DataBean data;

    public int getSuc() {
        return suc;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The field is named myContentList while the entry class is MyContneListBean; the JSON key
         * follows the field name, not the class name.
         */
        private List<MyContneListBean> myContentList;

        public List<MyContneListBean> getMyContentList() {
            return myContentList;
        }

        public static class MyContneListBean {
            private int contentId;
            /**
             * Read through getcId; the field name cId is what maps the key, so keep its spelling.
             */
            private int cId;
            private int contentType;
            private int moduleType;
            private String contentTitle;
            private String memberImg;
            private String memberName;
            private String comment;
            /**
             * A String here, unlike the long timestamps in ReplyCommentBean and SendCommentBean,
             * so no numeric conversion happens.
             */
            private String creationTime;
            private String parentMemberName;
            private String parentComment;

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
        }
    }
}
