/*
 * Holds the display options of one content template: whether the title, a more link, comments,
 * favourites, likes, sharing, related videos and the description are shown, how many items to
 * show, and a style string. It is a plain serializable bean, so an instance can travel inside an
 * Intent or Bundle. Every flag starts false, the count 0 and the style null until a setter runs,
 * and no setter checks or converts its value.
 */
package com.tj.shz.styletype;

import java.io.Serializable;

/**
 * 类的说明:模板样式
 *
 * @Package com.tj.shz.styletype
 */

public class TemplateStyle implements Serializable{

    private boolean isDisplayTitle;//是否显示模块标题
    private boolean isDisplayMore;//标题是否显示更多
    /**
     * Nothing limits this value; 0 is both the default and a possible explicit setting, so callers
     * cannot tell the two apart.
     */
    private int contentCount;//显示栏目数量
    private boolean isSupportComment;//是否支持评论
    private boolean isDisplayCollection;//是否支持收藏
    private boolean isSupportThumbup;//支持点赞
    private boolean isDisplayShare;//是否显示分享
    private boolean isSupportRelatedVideo;//是否支持相关视频
    private boolean isSupportDescription;//是否支持描述
    //模板样式
    private String style;

    public String getStyle() {
        return style;
    }

    /**
     * The style is kept as the raw string; a caller can use StyleType.typeTheme to turn a value
     * such as "1_5_0" into its numeric code.
     */
    public void setStyle(String style) {
        this.style = style;
    }

    public boolean isSupportDescription() {
        return isSupportDescription;
    }

    public void setIsSupportDescription(boolean isSupportDescription) {
        this.isSupportDescription = isSupportDescription;
    }

    public boolean isSupportComment() {
        return isSupportComment;
    }

    public void setIsSupportComment(boolean isSupportComment) {
        this.isSupportComment = isSupportComment;
    }

    public boolean isDisplayShare() {
        return isDisplayShare;
    }

    public void setIsDisplayShare(boolean isDisplayShare) {
        this.isDisplayShare = isDisplayShare;
    }

    public boolean isDisplayCollection() {
        return isDisplayCollection;
    }

    public void setIsDisplayCollection(boolean isDisplayCollection) {
        this.isDisplayCollection = isDisplayCollection;
    }

    public boolean isSupportRelatedVideo() {
        return isSupportRelatedVideo;
    }

    public void setIsSupportRelatedVideo(boolean isSupportRelatedVideo) {
        this.isSupportRelatedVideo = isSupportRelatedVideo;
    }

    public boolean isSupportThumbup() {
        return isSupportThumbup;
    }

    public void setIsSupportThumbup(boolean isSupportThumbup) {
        this.isSupportThumbup = isSupportThumbup;
    }

    public int getContentCount() {
        return contentCount;
    }

    public void setContentCount(int contentCount) {
        this.contentCount = contentCount;
    }

    public boolean isDisplayTitle() {
        return isDisplayTitle;
    }

    public void setIsDisplayTitle(boolean isDisplayTitle) {
        this.isDisplayTitle = isDisplayTitle;
    }

    public boolean isDisplayMore() {
        return isDisplayMore;
    }

    public void setIsDisplayMore(boolean isDisplayMore) {
        this.isDisplayMore = isDisplayMore;
    }
}
