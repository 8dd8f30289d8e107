/*
 * Describes one item with an id, title, image, content type, publish time, summary, share url and
 * a list of Column objects. Its Shareable methods read existing fields: share title is title,
 * subtitle is summary, image is imgUrl and the CId is id. Changing those fields therefore also
 * changes what is shared.
 */
package com.tj.shz.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 专题
 */
public class Special implements Shareable, Serializable {

    private int id;
    private String title;
    private String imgUrl;
    private int contentType;
    private String publishTime;
    private String summary;
    private String shareUrl;
    private List<Column> columns;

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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * The list is stored and returned by reference, so changes made through the returned list show
     * up in this object.
     */
    public List<Column> getColumns() {
        return columns;
    }

    public void setColumns(List<Column> columns) {
        this.columns = columns;
    }

    @Override
    public String getShareTitle() {
        return title;
    }

    @Override
    public String getShareSubTitle() {
        return summary;
    }

    @Override
    public String getShareImg() {
        return imgUrl;
    }

    /**
     * Returns the plain id, so an unset Special reports the default 0.
     */
    @Override
    public int getCId() {
        return id;
    }
}
