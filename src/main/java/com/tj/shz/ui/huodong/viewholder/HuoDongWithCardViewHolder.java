/*
 * Binds a Content item into a card row. It shows a grayed photo loaded with Glide, a time range,
 * the title, and a tag icon chosen from the activity's status.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class HuoDongWithCardViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.iv_photo)
    RatioImageView photoIV;

    @ViewInject(R.id.tv_title)
    TextView titleTV;

    @ViewInject(R.id.tv_time)
    TextView timeTV;

    @ViewInject(R.id.tv_tag)
    ImageView tagIV;

    public HuoDongWithCardViewHolder(View itemView) {
        super(itemView);
        // xUtils fills the annotated fields from itemView; setData must not be called before this.
        x.view().inject(this, itemView);
    }

    public void setData(Context context, Content content) {
        String img = content.getImgUrl();
        String title = content.getTitle();
        GrayUitls.setGray(photoIV);
        GlideUtils.loaderImage(context, img, photoIV);

        String startTime = content.getStartTime();
        String endTime = content.getEndTime();
        String sTime = Utils.getTimeMM(startTime);
        String eTime = Utils.getTimeMM(endTime);
        // The two dates are joined by the character 一, so the line reads like "时间：start 一 end".
        timeTV.setText("时间：" + sTime + " 一 " + eTime);
        // A null title becomes the text "null" through the string concatenation.
        titleTV.setText("" + title);

        // Only the three status constants set an icon. Any other value keeps the icon the recycled
        // view already had.
        int status = content.getStatus();
        if (status == Content.NotStarted) {
            tagIV.setImageResource(R.drawable.ic_active_begin);
        } else if (status == Content.InProgress) {
            tagIV.setImageResource(R.drawable.ic_active_ing);
        } else if (status == Content.AlreadyOver) {
            tagIV.setImageResource(R.drawable.ic_active_finish);
        }
    }
}
