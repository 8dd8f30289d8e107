/*
 * Binds a news Content into one of two row layouts, chosen by whether the first image URL is
 * empty. Both layouts get the title with its read marker, publish time, source, comment count and
 * tag through ViewUtils. Only the picture layout also loads a thumbnail, through
 * GlideUtils.loaderHanldeRoundImage.
 */
package com.tj.shz.modules.view_hodler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class NewsHotViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.ll_no_pic)
    LinearLayout LL_no_pic;
    @ViewInject(R.id.ll_has_pic)
    LinearLayout LL_has_pic;
    @ViewInject(R.id.iv_photo)//缩略图
    public ImageView photoIV;
    @ViewInject(R.id.tv_title)
    TextView titleTV;
    @ViewInject(R.id.tv_source)
    TextView sourceTV;
    @ViewInject(R.id.tv_day)
    TextView dayTV;
    @ViewInject(R.id.tv_count_comment)
    TextView commentAcountTV;
    @ViewInject(R.id.tv_tag)
    TextView tagTV;

    //No_pic部分：无缩略图时的展示
    @ViewInject(R.id.tv_no_pic_title)
    TextView noPicTitleTV;
    @ViewInject(R.id.tv_no_pic_source)
    TextView noPicSourceTV;
    @ViewInject(R.id.tv_no_pic_day)
    TextView noPicDayTV;
    @ViewInject(R.id.tv_no_pic_count_comment)
    TextView noPicCommentAcountTV;
    @ViewInject(R.id.tv_no_pic_tag)
    TextView no_pictagTV;

    public NewsHotViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView; they must be set before setContent
        // runs.
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {
        String imgUrl = content.getImgUrl(0);
        String title = content.getTitle();
        String publishTime = content.getPublishTime();
        int commentCount = content.getCommentCount();

        // The same fields are filled in either branch, each on the views of the layout being
        // shown.
        if (TextUtils.isEmpty(imgUrl)) {//如果为空，则显示无图模板
            LL_has_pic.setVisibility(View.GONE);
            LL_no_pic.setVisibility(View.VISIBLE);

            //右侧新闻标题
            noPicTitleTV.setText("" + title);
            //新闻阅读标记
            ViewUtils.listAreadyRed(content,noPicTitleTV);

            //新闻发布时间
            noPicDayTV.setText("" + publishTime);

            //新闻源
            ViewUtils.ShowSource(content,noPicSourceTV);

            //新闻评论量
            ViewUtils.commentAcountShow(commentCount,noPicCommentAcountTV);

            ViewUtils.showTAG(content,no_pictagTV);

        } else {

            // Visibility is set for both layouts on every bind, because a recycled holder may
            // still show the no-pic layout from its previous item.
            LL_has_pic.setVisibility(View.VISIBLE);
            LL_no_pic.setVisibility(View.GONE);

            //右侧新闻图片
            GlideUtils.loaderHanldeRoundImage(context, imgUrl, photoIV,6);

            //右侧新闻标题
            titleTV.setText("" + title);
            //新闻阅读标记
            ViewUtils.listAreadyRed(content,titleTV);

            //新闻发布时间
            dayTV.setText("" + publishTime);

            //新闻源
            ViewUtils.ShowSource(content,sourceTV);

            //新闻评论量
            ViewUtils.commentAcountShow(commentCount, commentAcountTV);

            ViewUtils.showTAG(content,tagTV);
        }
    }

}
