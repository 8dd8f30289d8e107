/*
 * Holds one station news item as read-only data. Type, title, source, publish time, cover,
 * duration and site id are all strings, and picArray is a nested list of pictures.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

/**
 * 站点资讯：type 为内容类型（5 图文、6 图集、9/11 视频等），图集的图片在 picArray。
 */
public class StationNewsVo {
    private String id;
    private String type;
    private String title;
    private String source;
    private String publishTime;
    private String coverPictureUrl;
    private String duration;
    private String siteId;
    /**
     * Stays null when nothing fills it, so check it before iterating.
     */
    private List<Pic> picArray;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getSource() {
        return source;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getCoverPictureUrl() {
        return coverPictureUrl;
    }

    public String getDuration() {
        return duration;
    }

    public String getSiteId() {
        return siteId;
    }

    public List<Pic> getPicArray() {
        return picArray;
    }

    /** 图集中的一张图片 */
    public static class Pic {
        /**
         * Each entry carries only the picture address.
         */
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
