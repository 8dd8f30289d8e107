/*
 * Binds a Content into a single-layout row: publish time, title, head image, comment count and
 * tag, with the helpers from GlideUtils and ViewUtils.
 */
package com.tj.shz.modules.view_hodler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialColumnViewHolder extends RecyclerView.ViewHolder{
    @ViewInject(R.id.iv_photo)
    ImageView photoIV;//头图
    @ViewInject(R.id.tv_title)
    TextView titleTV;  //主标题
    @ViewInject(R.id.tv_day)
    TextView tv_day;  //发布时间
    @ViewInject(R.id.tv_count_comment)
    TextView commentAcountTV;  //评论
    @ViewInject(R.id.tv_tag)
    TextView tagTV;

    public SpecialColumnViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the @ViewInject fields from itemView before any bind.
        x.view().inject(this, itemView);
    }

    /**
     * Unlike the other holders, there is no no-image layout: the index 0 URL is passed to
     * GlideUtils.loaderImage even when it is empty.
     */
    public void setContent(Content content,Context context){
        //发布时间
        String publishTime = content.getPublishTime();
        tv_day.setText(publishTime);
        //主标题
        titleTV.setText(content.getTitle());

        //头图
        GlideUtils.loaderImage(context,content.getImgUrl(0),photoIV);
        //评论
        ViewUtils.commentAcountShow(content.getCommentCount(),commentAcountTV);
        //标签
        ViewUtils.showTAG(content,tagTV);
    }
}
