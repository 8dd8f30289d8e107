/*
 * Serializable image record, also used for launch ads. It holds URLs, a caption, a display
 * duration, a picture-or-video flag, a link, an attached Content and an ad list. Apart from
 * accessors it has one conversion: getDurationMS turns the stored seconds into milliseconds.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 图片；启动广告也用此类（时长、类型、链接、视频）
 */
public class Image implements Serializable {

    private String imgUrl;
    private String imgUrlBig;
    private String desc;
    private int duration; // 显示时长，秒
    private int type;
    private int pictureOrVideo; // 1 视频，0 图片
    private String videoUrl;
    private String linkUrl;
    private Content content;
    private int isHasADType; // 1 表示这一项是图集末尾的广告页
    /**
     * Ad list attached to the image; it is null until set and returned without copying.
     */
    private List<Ad> mListAd;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrlBig() {
        return imgUrlBig;
    }

    public void setImgUrlBig(String imgUrlBig) {
        this.imgUrlBig = imgUrlBig;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPictureOrVideo() {
        return pictureOrVideo;
    }

    public void setPictureOrVideo(int pictureOrVideo) {
        this.pictureOrVideo = pictureOrVideo;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public int getIsHasADType() {
        return isHasADType;
    }

    public void setIsHasADType(int isHasADType) {
        this.isHasADType = isHasADType;
    }

    public List<Ad> getmListAd() {
        return mListAd;
    }

    public void setmListAd(List<Ad> mListAd) {
        this.mListAd = mListAd;
    }

    /**
     * 显示时长，毫秒
     */
    public int getDurationMS() {
        // Plain int multiplication: 5 seconds gives 5000 and 0 gives 0. A duration above 2147483
        // seconds overflows int and wraps to a negative value.
        return duration * 1000;
    }
}
