/*
 * Serializable record for one organizer: an int id, a name, a URL, an int resource id and a
 * thumbnail string, each with a plain getter and setter; SponsorAll holds a list of these.
 */
package com.tj.shz.ui.huodong.bean;

import java.io.Serializable;

public class Organizers implements Serializable {
    /**
     * id : 849
     * organizerName : 组织者1
     * organizerURL :
     * organizerResourceId : 0
     * organizerThumbnail :
     */

    private int id;
    private String organizerName;
    /**
     * URL and thumbnail can be empty strings, as in the sample, so empty text has to be handled
     * before opening or loading them.
     */
    private String organizerURL;
    private int organizerResourceId;
    private String organizerThumbnail;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getOrganizerURL() {
        return organizerURL;
    }

    public void setOrganizerURL(String organizerURL) {
        this.organizerURL = organizerURL;
    }

    public int getOrganizerResourceId() {
        return organizerResourceId;
    }

    public void setOrganizerResourceId(int organizerResourceId) {
        this.organizerResourceId = organizerResourceId;
    }

    public String getOrganizerThumbnail() {
        return organizerThumbnail;
    }

    public void setOrganizerThumbnail(String organizerThumbnail) {
        this.organizerThumbnail = organizerThumbnail;
    }
}
