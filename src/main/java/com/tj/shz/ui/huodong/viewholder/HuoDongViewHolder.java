/*
 * A row holder for activity items, with two binding paths. One binds a HuodongListItem, showing a
 * review-status badge and the activity's time text. The other binds a Content, loading the large
 * image through the shared ImageLoader and hiding the badge. Both paths make one of the three
 * state images visible for a known status. Because a recycled holder can be bound either way, each
 * path sets the badge visibility itself.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.img_huodong)
    ImageView img_huodong;

    @ViewInject(R.id.date_huodong)
    TextView date_huodong;

    @ViewInject(R.id.name_huodong)
    TextView name_huodong;

    @ViewInject(R.id.signup_huodong)
    ImageView signup_huodong;

    @ViewInject(R.id.willstartstate_huodong)
    ImageView willstartstate_huodong;

    @ViewInject(R.id.playingstate_huodong)
    ImageView playingstate_huodong;

    @ViewInject(R.id.overstate_huodong)
    ImageView overstate_huodong;

    @ViewInject(R.id.item_userhuodong_rl)
    RelativeLayout item_userhuodong_rl;
    public HuoDongViewHolder(View itemView, boolean isUserHuodong) {
        super(itemView);
        // Fields are injected here; the isUserHuodong argument is not read.
        x.view().inject(this, itemView);
    }

    public void setData(HuodongListItem listItem, Context context) {
        GlideUtils.loaderImage(context, listItem.getPictureUrl(), img_huodong);
        ViewUtils.setViewRate(img_huodong,16, 9);
        //显示时间：
        String sTime = Utils.getTimeMM(listItem.getStartTime());
        String eTime = Utils.getTimeMM(listItem.getEndTime());
        String activityTime = listItem.getActivityTime();
        // The label shows the server's activityTime string as given, not the start and end times
        // formatted just above.
        date_huodong.setText("活动时间：" + activityTime);
        name_huodong.setText(listItem.getActivityName());

        // Made visible again because the Content path hides it and this holder may be reused
        // across both paths.
        signup_huodong.setVisibility(View.VISIBLE);
        //根据审核显示状态 0， 审核中；1 通过；2 不通过
        int checkStatus = listItem.getCheckStatus();
        // A checkStatus outside 0–2 leaves whatever background the badge already had.
        if (0 == checkStatus) {
            signup_huodong.setBackgroundResource(R.mipmap.huodong_checking);
        } else if (1 == checkStatus) {
            signup_huodong.setBackgroundResource(R.mipmap.huodong_passed);
        } else if (2 == checkStatus) {
            signup_huodong.setBackgroundResource(R.mipmap.huodong_nopass);
        }

        //根据数据显示状态：
        String statusStr = listItem.getStatus();
        // Each known status shows exactly one of the three state images. Any other value, null
        // included, leaves all three as they were.
        if ("1".equals(statusStr)) {
            willstartstate_huodong.setVisibility(View.VISIBLE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.GONE);
        } else if ("2".equals(statusStr)) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.VISIBLE);
            overstate_huodong.setVisibility(View.GONE);
        } else if ("3".equals(statusStr)) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.VISIBLE);
        }
    }

    public void setData(Content content) {
        // The image is only requested once the loader has been initialised; otherwise the view
        // keeps its previous image.
        if(ImageLoaderInterface.imageLoader.isInited()) {
            ImageLoaderInterface.imageLoader.displayImage(content.getImgUrlBig(), img_huodong, ImageLoaderInterface.options);//大图加载
        }
        ViewUtils.setViewRate(img_huodong,16, 9);
        //显示时间：
        String sTime = Utils.getTimeMM(content.getStartTime());
        String eTime = Utils.getTimeMM(content.getEndTime());
        date_huodong.setText(sTime+"至"+eTime);
        name_huodong.setText(content.getTitle());

        // Content carries no review state, so the badge is hidden on this path.
        signup_huodong.setVisibility(View.GONE);
        //根据数据显示状态：
        int status = content.getStatus();
        // Status here is an int compared with Content's constants; an unknown value leaves all
        // three state images unchanged.
        if (Content.NotStarted == status) {
            willstartstate_huodong.setVisibility(View.VISIBLE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.GONE);
        } else if (Content.InProgress == status) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.VISIBLE);
            overstate_huodong.setVisibility(View.GONE);
        } else if (Content.AlreadyOver == status) {
            willstartstate_huodong.setVisibility(View.GONE);
            playingstate_huodong.setVisibility(View.GONE);
            overstate_huodong.setVisibility(View.VISIBLE);
        }
    }
}
