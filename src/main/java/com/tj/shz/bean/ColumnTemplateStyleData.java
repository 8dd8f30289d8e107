/*
 * A serializable set of template-style strings, one per content kind (news, gallery, video, ad,
 * special, vote, activity, live, raffle, audio), plus a flag for showing recommended items. No
 * values are defaulted or validated: each string is null until assigned, and the flag is false
 * until set. Callers that choose a style per kind should handle a null entry.
 */
package com.tj.shz.bean;

import java.io.Serializable;

public class ColumnTemplateStyleData implements Serializable{
    private String news;//普通新闻列表 
    private String gallery ;//普通图片列表 
    private String video  ;//普通视频列表 
    private String ad ;//普通轮播图 
    private String special  ;//普通专题列表 
    private String vote;//投票列表 
    private String activity  ;//活动列表 
    private String live  ;//直播 
    private String raffle ;//抽奖 
    private String audio ;//声音
    /**
     * Its getter is spelled isIsDisplayRecommended while the setter is setIsDisplayRecommended;
     * tools that derive property names from accessors follow these exact spellings, so renaming
     * either one changes the derived name.
     */
    private boolean isDisplayRecommended ;

    /**
     * Returns false unless the setter was called with true.
     */
    public boolean isIsDisplayRecommended() {
        return isDisplayRecommended;
    }

    public void setIsDisplayRecommended(boolean isDisplayRecommended) {
        this.isDisplayRecommended = isDisplayRecommended;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getGallery() {
        return gallery;
    }

    public void setGallery(String gallery) {
        this.gallery = gallery;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getAd() {
        return ad;
    }

    public void setAd(String ad) {
        this.ad = ad;
    }

    public String getSpecial() {
        return special;
    }

    public void setSpecial(String special) {
        this.special = special;
    }

    public String getVote() {
        return vote;
    }

    public void setVote(String vote) {
        this.vote = vote;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getLive() {
        return live;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getRaffle() {
        return raffle;
    }

    public void setRaffle(String raffle) {
        this.raffle = raffle;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }
}
