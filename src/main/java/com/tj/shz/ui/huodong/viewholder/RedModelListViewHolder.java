/*
 * Binds an activity entry to a list row with image, date range, name, address, a share icon and a
 * status label. setData loads the image, applies a 16 by 9 setting through ViewUtils and picks the
 * share icon by name for the current theme, then fills the text and maps status to one of three
 * label and background pairs. Views are injected in the constructor, which must run first.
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

public class RedModelListViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.huodong_img)
    ImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    TextView name_huodong;
    @ViewInject(R.id.date_huodong)
    TextView date_huodong;
    @ViewInject(R.id.address_huodong)
    private TextView address_huodong;

    @ViewInject(R.id.share_huodong)
    private ImageView share_huodong;
    @ViewInject(R.id.signup_huodong)
    private TextView signup_huodong;

    public RedModelListViewHolder(View view) {
        super(view);
        x.view().inject(this,view);
    }

    /*
    设置数据
     */
    public void setData(HuodongListItem huodonglist, Context context){
        GlideUtils.loaderImage(context,huodonglist.getPictureUrl(),img_huodong);
        // The image load is requested first, then ViewUtils is given the image view with 16 and 9.
        ViewUtils.setViewRate(img_huodong,16,9);
        // The share icon resource is looked up by name through the context, so a theme change
        // alters the icon without changing this code.
        share_huodong.setImageResource(ViewUtils.getThemeImgResId(context,"activity_rm_list_right_share"));

        String startTime= Utils.getTimeMM(huodonglist.getStartTime());
        String endTime=Utils.getTimeMM(huodonglist.getEndTime());
        date_huodong.setText(startTime+"至"+endTime);
        name_huodong.setText(huodonglist.getActivityName());
        address_huodong.setText(huodonglist.getAddress());
        String status=huodonglist.getStatus();
        // Statuses "1", "2" and "3" each get their own label and background; any other value
        // leaves the previous ones on a recycled row.
        if ("1".equals(status)){
            signup_huodong.setText("即开始");
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_willstart);
        }else if ("2".equals(status)){
            signup_huodong.setText("进行中");
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_going);
        }else if ("3".equals(status)){
            signup_huodong.setText("已结束");
            signup_huodong.setBackgroundResource(R.mipmap.activity_rm_list_top_over);
        }
    }
}
