/*
 * Holds one article on a page. Fields read from the data have getters only, while the page name,
 * page number and release date are filled in later through setters.
 */
package com.tj.shz.ui.pager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 版面上的一篇文章：标题、详情地址、配图和在版面图上的热区（"x1,y1;x2,y2;..."，按版面显示尺寸的像素）。
 * pagerName / pagerNum / releaseDate 由客户端按所在版面填写
 */
public class PagerPointVo implements Serializable {
    private String title;
    private String url;
    /**
     * Stored unparsed; splitting it into points is left to the caller.
     */
    private String coordinate;
    private List<PicVo> pics;
    private String pagerName;
    private String pagerNum;
    private String releaseDate;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public List<PicVo> getPics() {
        return pics;
    }

    public String getPagerName() {
        return pagerName;
    }

    /**
     * Copies the name of the page the article sits on, so the article can be handled on its own
     * later.
     */
    public void setPagerName(String pagerName) {
        this.pagerName = pagerName;
    }

    public String getPagerNum() {
        return pagerNum;
    }

    public void setPagerNum(String pagerNum) {
        this.pagerNum = pagerNum;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    /**
     * 文章配图
     */
    public static class PicVo implements Serializable {
        private String picPath;

        public String getPicPath() {
            return picPath;
        }
    }
}
