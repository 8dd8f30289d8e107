/*
 * Maps a report list response: a top-level wrapper holds DataBean, which carries a total and the
 * page of ListBean entries. Only getters are provided, so every value comes from the JSON being
 * parsed, and a missing key leaves its field null, 0 or false.
 */
package com.tj.shz.ui.baoliao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报料列表（Gson 解析）
 */
public class NewBaoLiaoContent implements Serializable {

    private int suc;
    private String message;
    private DataBean data;

    /**
     * Null when the response has no data object, so callers should check before reading the list.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {

        private int total;
        /**
         * total and list are separate values; nothing here ties the list size to total.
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
            private String title;
            private int status; // 0 待审核，1 审核通过，2 不通过，3 取消已通过审核
            private String description;
            private String memberNickname;
            private String memberResourceUrl; // 用户头像
            private String publishTime;
            private String address;
            /**
             * Plain image URLs, unlike the detail response, which wraps each picture with an
             * original-size URL.
             */
            private List<String> pictureUrlList;
            private boolean isExistStream; // 是否有视频
            private int topCount;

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

            public List<String> getPictureUrlList() {
                return pictureUrlList;
            }

            /**
             * The getter name repeats the is prefix because it is formed from the field
             * isExistStream; Gson reads the field directly, so the name does not affect parsing.
             */
            public boolean isIsExistStream() {
                return isExistStream;
            }

            public int getTopCount() {
                return topCount;
            }

            public static class VideoBean implements Serializable {

                private int videoWidth;
                private int videoHeight;
                private String samplePicUrl; // 视频封面

                public int getVideoWidth() {
                    return videoWidth;
                }

                public int getVideoHeight() {
                    return videoHeight;
                }

                public String getSamplePicUrl() {
                    return samplePicUrl;
                }
            }
        }
    }
}
