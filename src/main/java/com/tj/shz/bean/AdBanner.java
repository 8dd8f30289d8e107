/*
 * Holds one ad banner entry: its id and type, a nested content reference, a list of image items, a
 * gift-card display flag and a link string. Every member is a plain getter or setter with no
 * checks, so each value is exactly what was last assigned.
 */
package com.tj.shz.bean;

import java.util.List;

public class AdBanner {
    private int id;
    private int type;
    private AdBannerResultContent resultContent;
    /**
     * Null until set; callers must check it before iterating.
     */
    private List<AdBannerImgList> imgList;
    /**
     * An int flag rather than a boolean; the default 0 means the banner is not shown as a gift
     * card.
     */
    private int isGiftCard; //是否以礼品卡模式展示，1:是；0：否
    private String linkStr;//	点播跳转链接地址

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public AdBannerResultContent getResultContent() {
        return resultContent;
    }

    public void setResultContent(AdBannerResultContent resultContent) {
        this.resultContent = resultContent;
    }

    public List<AdBannerImgList> getImgList() {
        return imgList;
    }

    public void setImgList(List<AdBannerImgList> imgList) {
        this.imgList = imgList;
    }

    public int getIsGiftCard() {
        return isGiftCard;
    }

    public void setIsGiftCard(int isGiftCard) {
        this.isGiftCard = isGiftCard;
    }

    public String getLinkStr() {
        return linkStr;
    }

    public void setLinkStr(String linkStr) {
        this.linkStr = linkStr;
    }
}
