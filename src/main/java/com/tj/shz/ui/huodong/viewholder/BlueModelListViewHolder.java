/*
 * A RecyclerView row holder for an activity list item. xUtils injects its annotated views from the
 * item view, and setData then fills them from a HuodongListItem: a Glide-loaded picture, a
 * start–end date line, the activity name, a share icon picked from the current theme, and a
 * background that shows the status.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BlueModelListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.huodong_img)
    ImageView img_huodong;

    @ViewInject(R.id.date_huodong)
    TextView date_huodong;

    @ViewInject(R.id.name_huodong)
    TextView name_huodong;

    @ViewInject(R.id.signup_huodong)
    private TextView signup_huodong;

    @ViewInject(R.id.share_huodong)
    private ImageView share_huodong;


    public BlueModelListViewHolder(View itemView) {
        super(itemView);
        // Injection must run here, before any setData call, or the annotated fields stay null.
        x.view().inject(this,itemView);
    }

    public void setData(HuodongListItem listItem, Context context) {
        GlideUtils.loaderImage(context, listItem.getPictureUrl(), img_huodong);
        //显示时间：
        String sTime = Utils.getTimeMM(listItem.getStartTime());
        String eTime = Utils.getTimeMM(listItem.getEndTime());
        int shareId = ViewUtils.getThemeImgResId(context, "activity_bm_list_right_share");
        share_huodong.setImageResource(shareId);

        date_huodong.setText(sTime + " - " + eTime);
        name_huodong.setText(listItem.getActivityName());
        //根据数据显示状态：
        String statusStr = listItem.getStatus();
        // Only "1", "2" and "3" change the badge. Any other value, null included, leaves the
        // background the view already had, which on a recycled row may belong to an earlier item.
        if ("1".equals(statusStr)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_willstart);
        } else if ("2".equals(statusStr)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_going);
        } else if ("3".equals(statusStr)) {
            signup_huodong.setBackgroundResource(R.mipmap.activity_bm_list_top_over);
        }
    }
}
