/*
 * Maps one local row holding a content id and a content type through xUtils column annotations.
 * The names in the annotations, not the field names, decide the stored column names.
 */
package com.tj.shz.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 点赞记录（资讯 id 和类型）
 */
@Table(name = "top")
public class Top implements Serializable {

    /**
     * The key column (isId = true) has no getter or setter in this class.
     */
    @Column(name = "id", isId = true)
    private int id;
    @Column(name = "contentId")
    private int contentId;
    @Column(name = "contentType")
    private int contentType;

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
