/*
 * Serializable sponsor entry of an activity. Name, link URL and thumbnail URL can be read back,
 * while id and resource id are only written through setters.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

/**
 * 活动的赞助商
 */
public class BackerItem implements Serializable {

    private int id;
    private String backerName;
    private String backerURL;
    /**
     * Numeric resource reference kept beside the thumbnail URL; nothing in this class reads it.
     */
    private int backerResourceId;
    private String backerThumbnail;

    public void setId(int id) {
        this.id = id;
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

    public void setBackerResourceId(int backerResourceId) {
        this.backerResourceId = backerResourceId;
    }

    public String getBackerThumbnail() {
        return backerThumbnail;
    }

    public void setBackerThumbnail(String backerThumbnail) {
        this.backerThumbnail = backerThumbnail;
    }
}
