/*
 * Models one page of posts, where each item carries its author, review status, location text, an
 * optional video stream, counts, pictures and a short preview of comments. All values arrive by
 * parsing on field names, and the only change made afterwards is through setTopCount, which lets
 * the list show a new top count without reloading. The stream type is borrowed from
 * NewBaoLiaoContent, so changing that class changes how this field parses.
 */
package com.tj.shz.ui.myshow.bean;

import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 晒单列表（Gson 解析）
 */
public class MyShowListBean implements Serializable {

    private int suc;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total;
        /**
         * total is taken from the response as is and is not checked against the size of list.
         */
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {

            private int id;
            private String memberId;
            /**
             * Kept as a raw int; values outside 0 to 2 are not rejected here.
             */
            private int status; // 0 待审核，1 审核通过，2 不通过
            private String description;
            private String memberNickname;
            private String memberResourceUrl;
            private String publishTime;
            private String address;
            /**
             * Both distances are strings from the server; distance needs parsing before any
             * arithmetic, while distanceDecimal is ready for display.
             */
            private String distance; // 距离（米）
            private String distanceDecimal; // 距离（公里，已格式化）
            /**
             * The getter is named isIsExistStream, but binding uses the field name, so the JSON
             * key stays isExistStream.
             */
            private boolean isExistStream;
            /**
             * Null when the response sends no stream, so check isIsExistStream or null before
             * reading it.
             */
            private NewBaoLiaoContent.DataBean.ListBean.VideoBean streamInfo;
            private int topCount;
            private int commentCount;
            private List<PicBean> pictureUrlList;
            private ArrayList<CommentArrBean> commentArr;

            public int getId() {
                return id;
            }

            public String getMemberId() {
                return memberId;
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

            public String getDistance() {
                return distance;
            }

            public String getDistanceDecimal() {
                return distanceDecimal;
            }

            public boolean isIsExistStream() {
                return isExistStream;
            }

            public NewBaoLiaoContent.DataBean.ListBean.VideoBean getStreamInfo() {
                return streamInfo;
            }

            public int getTopCount() {
                return topCount;
            }

            /**
             * The only setter on the item: callers change the parsed object in place, so any other
             * holder of the same item sees the new count.
             */
            public void setTopCount(int topCount) {
                this.topCount = topCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public List<PicBean> getPictureUrlList() {
                return pictureUrlList;
            }

            public ArrayList<CommentArrBean> getCommentArr() {
                return commentArr;
            }

            public static class CommentArrBean implements Serializable {

                private String memberName;
                private String comment;

                public String getMemberName() {
                    return memberName;
                }

                public String getComment() {
                    return comment;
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
        }
    }
}
