/*
 * Holds one page of a day's paper. Every field has a getter only, and nothing in this class sets
 * them.
 */
package com.tj.shz.ui.pager.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 报纸的一个版面：版面图、版名、出版日期和版面上的文章（含热区坐标）
 */
public class PagerVo implements Serializable {
    private String verOfPage;//版名
    private String publishDate;
    private String thumbnailJpgPath;//版面图
    private List<PagerPointVo> articles;

    public String getVerOfPage() {
        return verOfPage;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public String getThumbnailJpgPath() {
        return thumbnailJpgPath;
    }

    public List<PagerPointVo> getArticles() {
        return articles;
    }
}
