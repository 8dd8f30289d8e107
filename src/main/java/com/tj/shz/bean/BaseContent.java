/*
 * Shared base for content items: flat fields with getter and setter pairs, Serializable so whole
 * instances can be passed along. contentType is transient, so Java serialization drops it and
 * whoever receives the object must set it again. getCountID gives the id used for statistics, and
 * because it is public and non-final a subclass can override it.
 */
package com.tj.shz.bean;

import java.io.Serializable;

/**
 * 资讯类对象的公共字段（id、标题、摘要、图片、发布时间、分享地址、赞助商信息）。
 */
public class BaseContent implements Serializable {

    private int id;
    private String title;
    private String subtitle;
    private String summary;
    private String imgUrl;
    private String publishTime;
    private String shareUrl;
    /**
     * Java serialization skips this transient field, so a deserialized copy reads 0 here until
     * setContentType runs again; Gson's default settings skip transient fields too, so it is not
     * filled from JSON either.
     */
    private transient int contentType;
    /**
     * Sponsor fields: a name, a link, a thumbnail and a resource id, all optional and null or 0
     * until set.
     */
    private String backerName;
    private String backerURL;
    private String backerThumbnail;
    private int backerResourceId;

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

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getBackerName() {
        return backerName;
    }

    public void setBackerName(String backerName) {
        this.backerName = backerName;
    }

    public String getBackerURL() {
        return backerURL;
    }

    public void setBackerURL(String backerURL) {
        this.backerURL = backerURL;
    }

    public String getBackerThumbnail() {
        return backerThumbnail;
    }

    public void setBackerThumbnail(String backerThumbnail) {
        this.backerThumbnail = backerThumbnail;
    }

    public int getBackerResourceId() {
        return backerResourceId;
    }

    public void setBackerResourceId(int backerResourceId) {
        this.backerResourceId = backerResourceId;
    }

    /**
     * 统计用的 id，默认即 id
     */
    public int getCountID() {
        // Returns id unchanged here; a subclass can override this to report a different id to
        // statistics without changing getId.
        return id;
    }
}
