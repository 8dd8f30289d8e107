/*
 * Binds one audio Content into a list row that has two alternative layouts, chosen by whether the
 * first image URL is empty. With no image, only the no-pic layout is shown, filled with title,
 * publish time, comment count and tag. Otherwise the picture layout also gets the image, loaded
 * through GlideUtils, and the duration, which the no-pic layout does not show. The constructor
 * injects the views, and setContent depends on that.
 */
package com.tj.shz.modules.view_hodler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AudioViewHolderRightImage extends RecyclerView.ViewHolder {

    @ViewInject(R.id.ll_no_pic)
    LinearLayout LL_no_pic;
    @ViewInject(R.id.ll_has_pic)
    LinearLayout LL_has_pic;

    @ViewInject(R.id.iv_photo)//右侧图片
    ImageView photoIV;
    @ViewInject(R.id.tv_title)
    TextView titleTV;
    @ViewInject(R.id.tv_duration)//时长
    TextView durationTV;
    @ViewInject(R.id.tv_day)
    TextView dayTV;
    @ViewInject(R.id.tv_count_comment)
    TextView commentAcountTV;
    @ViewInject(R.id.tv_tag)
    TextView tagTV;


    //无图
    @ViewInject(R.id.tv_no_pic_title)
    TextView noPicTitleTV;
    @ViewInject(R.id.tv_no_pic_day)
    TextView noPicDayTV;
    @ViewInject(R.id.tv_no_pic_count_comment)
    TextView noPicCommentAcountTV;
    @ViewInject(R.id.tv_no_pic_tag)
    TextView no_pictagTV;

    public AudioViewHolderRightImage(View itemView) {
        super(itemView);
        // xUtils fills every @ViewInject field from itemView here; setContent relies on these
        // fields being set.
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {

        // Only the image at index 0 decides the layout, and it is the only one displayed.
        String imgUrl = content.getImgUrl(0);
        String title = content.getTitle();
        String publishTime = content.getPublishTime();
        int commentCount = content.getCommentCount();
        String duration = content.getDuration();

        //图片为空，隐藏有图布局，显示无图布局
        if (TextUtils.isEmpty(imgUrl)) {
            // Both layouts get their visibility set on every bind, because a recycled holder may
            // still show the other layout from its previous item.
            LL_has_pic.setVisibility(View.GONE);
            LL_no_pic.setVisibility(View.VISIBLE);

            //右侧新闻标题
            noPicTitleTV.setText("" + title);

            //新闻发布时间
            noPicDayTV.setText("" + publishTime);

            //新闻评论量
            ViewUtils.commentAcountShow(commentCount,noPicCommentAcountTV);

            ViewUtils.showTAG(content,no_pictagTV);


        } else {
            // Mirror of the branch above, so a holder that last showed a no-image item switches
            // back correctly.
            LL_has_pic.setVisibility(View.VISIBLE);
            LL_no_pic.setVisibility(View.GONE);

            //右侧新闻图片
            GlideUtils.loaderImage(context, imgUrl, photoIV);

            //右侧新闻标题
            titleTV.setText("" + title);

            //时长
            durationTV.setText("" + duration);

            //新闻发布时间
            dayTV.setText("" + publishTime);

            //新闻评论量
            ViewUtils.commentAcountShow(commentCount, commentAcountTV);

            ViewUtils.showTAG(content,tagTV);


        }


    }
}
