/*
 * Comment page made of the inherited total plus CommentVo items.
 */
package com.tj.shz.ui.colorfulbar.vo;

import java.util.List;

public class CommentListVo extends CommonResultList {

    private List<CommentVo> list;

    @Override
    public List<CommentVo> getList() {
        return list;
    }
}
