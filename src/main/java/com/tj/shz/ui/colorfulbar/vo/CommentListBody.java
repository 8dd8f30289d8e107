/*
 * Response body whose CommentListVo data is returned both typed by getData and as the generic list
 * by getCommonResultList.
 */
package com.tj.shz.ui.colorfulbar.vo;

public class CommentListBody extends CommonResultListBody {

    private CommentListVo data;

    @Override
    public CommonResultList getCommonResultList() {
        return data;
    }

    public CommentListVo getData() {
        return data;
    }

}
