/*
 * Binds one Content item to a wide-screen video row in a RecyclerView. The constructor fills the
 * annotated views, and setData then sets the title, duration, part count and cover image before
 * wiring three click targets. A click on the whole row opens the content, the comment icon opens
 * comments, and the share icon opens a share dialog. Both icons read the Content back from their
 * own view tag rather than from the captured parameter.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 视频 viewHolder
 */
public class HomeVideoWideScreenItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {

    /**
     * 标题
     */
    @ViewInject(R.id.tv_home_void_title)
    private TextView title;
    /**
     * 封面
     */
    @ViewInject(R.id.image)
    private RatioImageView image;
    /**
     * 播放中心
     */
    @ViewInject(R.id.iv_play_center)
    private ImageView ivPlayCenter;
    /**
     * 播放时长
     */
    @ViewInject(R.id.duration_item)
    private TextView tvDuration;
    /**
     * 播放次数
     */
    @ViewInject(R.id.look_item)
    private TextView tvLookNum;
    /**
     * 评论分享
     */
    @ViewInject(R.id.iv_home_void_comment)
    private ImageView ivCommentItem;
    @ViewInject(R.id.iv_home_void_share)
    private ImageView ivShareItem;
    @ViewInject(R.id.layout_video)
    private ViewGroup layout;

    public HomeVideoWideScreenItemViewHolder(View itemView) {
        super(itemView);
        // Fills every @ViewInject field from itemView; it must run before setData, or the views it
        // uses are still null.
        x.view().inject(this, itemView);
    }

    public void setData(final Content content, final Context context) {
        // A null content returns early, so a recycled holder keeps the texts, image and listeners
        // of its previous binding.
        if (content == null)
            return;
        title.setText(content.getTitle());

        tvDuration.setText(content.getDuration());//时长
        // Appending "" turns the count into a String for the text view.
        tvLookNum.setText(content.getPartCount() + "");//播放量

        GlideUtils.loaderImage(context, content.getImgUrl(), image);

        //打开详情
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenHandler.openContent(v.getContext(), content);
            }
        });

        //跳转评论
        ivCommentItem.setTag(content);
        ivCommentItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content con = (Content) v.getTag();
                // Nothing happens when no Content is tagged.
                if (con == null) return;
                OpenHandler.openCommentActivity(context, (Content) v.getTag());
            }
        });

        //弹出分享框
        ivShareItem.setTag(content);
        ivShareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content con = (Content) v.getTag();
                // When no Content is tagged, a toast is shown instead of a dialog.
                if (con != null) {
                    OpenHandler.openShareDialog(context, (Content) v.getTag(), 0);
                } else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }

}
