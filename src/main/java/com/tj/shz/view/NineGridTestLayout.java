/*
 * Lays out a detail page's image grid by forwarding the thumbnail and full-size URL lists to the
 * inherited setImages; the picture bean list it receives is not passed on.
 */
package com.tj.shz.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tj.shz.ui.baoliao.bean.NewBaoLiaoDetail;

import java.util.List;

/**
 * 秀秀详情页的九宫格图片（与列表相同的排法与点击浏览）
 */
public class NineGridTestLayout extends NineGridLayout {

    public NineGridTestLayout(Context context) {
        super(context);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUrlListDetails(List<String> urlList, List<String> bigUrlList, List<NewBaoLiaoDetail.DataBean.PicBean> picList) {
        setImages(urlList, bigUrlList);
    }
}
