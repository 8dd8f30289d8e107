/*
 * Serializable bean for one advertisement from the server. It holds display fields, a link and
 * share URL, gift-card and picture-or-video flags, a top count, a content object and a type. The
 * type is set from the server's integer through Type.valueOf, which maps unknown values to
 * NONE_LINK. getType therefore returns a non-null value once setType has run.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 广告
 */
public class Ad implements Serializable {

    private int id;
    private String title;
    private String imgUrl;
    private String link;
    private String adText;
    /**
     * Stays null until setType is called. No setter takes a Type directly.
     */
    private Type type;
    private Content content;
    private int isGiftCard; // 是否以礼品卡模式展示，1:是；0：否
    private int pictureOrVideo; // 1 视频，0 图片
    private String videoURL;
    private int topCount;
    private String shareUrl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getAdText() {
        return adText;
    }

    public void setAdText(String adText) {
        this.adText = adText;
    }

    public Type getType() {
        return type;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public int getIsGiftCard() {
        return isGiftCard;
    }

    public void setIsGiftCard(int isGiftCard) {
        this.isGiftCard = isGiftCard;
    }

    public int getPictureOrVideo() {
        return pictureOrVideo;
    }

    public void setPictureOrVideo(int pictureOrVideo) {
        this.pictureOrVideo = pictureOrVideo;
    }

    public String getVideoURL() {
        return videoURL;
    }

    public void setVideoURL(String videoURL) {
        this.videoURL = videoURL;
    }

    public int getTopCount() {
        return topCount;
    }

    public void setTopCount(int topCount) {
        this.topCount = topCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * 按服务器的类型值设置广告类型
     */
    public void setType(int type) {
        // Resolves through the int lookup below. For example, 7 gives INNER_LINK and 3 gives
        // NONE_LINK.
        this.type = Type.valueOf(type);
    }

    /**
     * 广告类型：1 外链，2 富文本，7 联动（打开应用内的资讯），0 无链接
     */
    public enum Type {
        NONE_LINK(0), Link(1), RichText(2), INNER_LINK(7);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * 未知的值按无链接处理
         */
        public static Type valueOf(int value) {
            // Scans the four constants in order and returns the first whose value matches. No
            // match falls back to NONE_LINK rather than throwing, unlike the enum's name-based
            // valueOf.
            for (Type t : values()) {
                if (t.value == value) {
                    return t;
                }
            }
            return NONE_LINK;
        }
    }
}
