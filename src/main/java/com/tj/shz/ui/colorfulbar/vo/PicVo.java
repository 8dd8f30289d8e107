/*
 * Describes one station image or video entry, with getters and setters for the picture address,
 * the access address and the duration.
 */
package com.tj.shz.ui.colorfulbar.vo;

/**
 * 站点图片或视频：picUrl 为图片（视频时为封面），accessUrl 为视频地址，duration 为视频时长；
 * isVideo 不来自接口，由详情页把视频放进头图时置上。
 */
public class PicVo {
    private String picUrl;
    private String accessUrl;
    private String duration;
    /**
     * Transient, so Java serialization skips it and a deserialized copy reads false until setVideo
     * is called.
     */
    private transient boolean isVideo;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
