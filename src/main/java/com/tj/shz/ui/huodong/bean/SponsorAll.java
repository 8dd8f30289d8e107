/*
 * Groups the data for one sponsor section: a name, an inner name, URL and thumbnail, and three
 * lists of organizers, backer items and sponsor URL items. SponsorItemAdapter reads inner_name and
 * inner_Thumbnail from it, and SponsorRecycleAdapter hands each instance to SponsorViewHolder. The
 * name field is a String although the sample shows 0.
 */
package com.tj.shz.ui.huodong.bean;

import com.tj.shz.bean.SponsorUrlListItem;

import java.util.List;

public class SponsorAll {


    /**
     * inner_Thumbnail :
     * name : 0
     * inner_name :
     * inner_URL :
     * organizersList : [{"id":849,"organizerName":"组织者1","organizerURL":"","organizerResourceId":0,"organizerThumbnail":""}]
     * backerItemList : []
     */

    private String name;
    /**
     * An empty inner_name makes SponsorItemAdapter hide the thumbnail, whatever inner_Thumbnail
     * holds.
     */
    private String inner_name;
    private String inner_URL;
    private String inner_Thumbnail;
    private List<Organizers> organizersList;
    private List<BackerItem> backerItemList;
    /**
     * Not part of the sample JSON above; its items are the same type SponsorAdapter lists, and it
     * stays null until set.
     */
    private List<SponsorUrlListItem> sponsorUrlListItems;

    public List<SponsorUrlListItem> getSponsorUrlListItems() {
        return sponsorUrlListItems;
    }

    public void setSponsorUrlListItems(List<SponsorUrlListItem> sponsorUrlListItems) {
        this.sponsorUrlListItems = sponsorUrlListItems;
    }

    public List<BackerItem> getBackerItemList() {
        return backerItemList;
    }

    public void setBackerItemList(List<BackerItem> backerItemList) {
        this.backerItemList = backerItemList;
    }

    public List<Organizers> getOrganizersList() {
        return organizersList;
    }

    public void setOrganizersList(List<Organizers> organizersList) {
        this.organizersList = organizersList;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInner_name() {
        return inner_name;
    }

    public void setInner_name(String inner_name) {
        this.inner_name = inner_name;
    }

    public String getInner_URL() {
        return inner_URL;
    }

    public void setInner_URL(String inner_URL) {
        this.inner_URL = inner_URL;
    }

    public String getInner_Thumbnail() {
        return inner_Thumbnail;
    }

    public void setInner_Thumbnail(String inner_Thumbnail) {
        this.inner_Thumbnail = inner_Thumbnail;
    }

}
