/*
 * Maps a report detail response. The wrapper's DataBean holds the report itself, its counters, a
 * share URL, a picture list, an optional video stream and a comment list; each nested class is a
 * static inner bean reached only through DataBean. All values are read-only and come from parsing,
 * so absent keys leave null, 0 or false.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 报料（晒单）详情（Gson 解析）
 */
public class NewBaoLiaoDetail implements Serializable {

    private int suc;
    private String message;
    /**
     * Null when the response has no data object.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int id;
        private String title;
        private int status; // 0 待审核，1 审核通过，2 不通过
        private String description;
        private String memberNickname;
        private String memberResourceUrl;
        private String publishTime;
        private String address;
        private String shareUrl;
        private int topCount;
        /**
         * commentCount is a separate server value, so it need not equal the size of commentArr.
         */
        private int commentCount;
        /**
         * Each picture carries a display URL and an original URL, unlike the plain string list in
         * the list response.
         */
        private List<PicBean> pictureUrlList;
        /**
         * Stays null when the response has no streamInfo object.
         */
        private StreamInfoBean streamInfo;
        /**
         * ArrayList implements Serializable, so the getter's result can be passed where a
         * Serializable value is needed.
         */
        private ArrayList<CommentArrBean> commentArr;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public int getStatus() {
            return status;
        }

        public String getDescription() {
            return description;
        }

        public String getMemberNickname() {
            return memberNickname;
        }

        public String getMemberResourceUrl() {
            return memberResourceUrl;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public String getAddress() {
            return address;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public int getTopCount() {
            return topCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public List<PicBean> getPictureUrlList() {
            return pictureUrlList;
        }

        public StreamInfoBean getStreamInfo() {
            return streamInfo;
        }

        public ArrayList<CommentArrBean> getCommentArr() {
            return commentArr;
        }

        public static class CommentArrBean implements Serializable {

            /**
             * The comment id is text here, while the report id is an int.
             */
            private String id;
            private String memberId;
            private String memberName;
            private String memberImg;
            private String comment;
            private String creationTime;
            private int topCount;
            /**
             * Held as text, so callers must parse it to use it as a number, and a non-numeric
             * value would fail that parse.
             */
            private String replyCount; // 回复数（数字文本）

            public String getId() {
                return id;
            }

            public String getMemberId() {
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

            public int getTopCount() {
                return topCount;
            }

            public String getReplyCount() {
                return replyCount;
            }
        }

        public static class PicBean implements Serializable {

            private String picUrl;
            private String originalPicUrl; // 原图

            public String getPicUrl() {
                return picUrl;
            }

            public String getOriginalPicUrl() {
                return originalPicUrl;
            }
        }

        public static class StreamInfoBean implements Serializable {

            private String streamPlayUrl;
            private String samplePicUrl; // 视频封面

            public String getStreamPlayUrl() {
                return streamPlayUrl;
            }

            public String getSamplePicUrl() {
                return samplePicUrl;
            }
        }
    }
}
