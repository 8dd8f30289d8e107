/*
 * Binds one activity entry to a compact row showing an image, name, city, a date range and a
 * status badge. Two entry points, setData for a HuodongListItem and setContent for a Content, fill
 * the same views in the same order and pick the same three badge background and text pairs. The
 * constructor runs xUtils injection to fill the view fields, so either setter works only on a
 * holder built through that constructor.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyViewHolderMinimal extends RecyclerView.ViewHolder{

    @ViewInject(R.id.img_huodong)
    private RatioImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    private TextView name_huodong;
    @ViewInject(R.id.tv_huodong_date)
    private TextView date_huodong;
    @ViewInject(R.id.tv_huodong_address)
    private TextView address_huodong;
    @ViewInject(R.id.rel_state_huodong_item_bg)
    private RelativeLayout relStatebg;

    @ViewInject(R.id.tv_huodong_state)
    private TextView tvState;


    public MyViewHolderMinimal(View view) {
        super(view);
        // Injection assigns every @ViewInject field from the row view; until it runs those fields
        // are null and the setters would throw.
        x.view().inject(this,view);
    }

    /*
    设置数据
     */
    public void setData(HuodongListItem huodonglist,Context context){
        GlideUtils.loaderImage(context,huodonglist.getPictureUrl(),img_huodong);
        String startTime= Utils.getTimeMM(huodonglist.getStartTime());
        String endTime=Utils.getTimeMM(huodonglist.getEndTime());
        String address=huodonglist.getCity();
        // The range is built as a leading "|" then start, "至", end, so a start A and an end B show
        // as "|A至B".
        String time="|"+startTime+"至"+endTime;
        address_huodong.setText(address);
        date_huodong.setText(time);
        name_huodong.setText(huodonglist.getActivityName());
        String status=huodonglist.getStatus();
        // Status arrives as a string; any value other than "1", "2" or "3", including null, leaves
        // the badge untouched, so a recycled row keeps the badge of the item it showed before.
        if ("1".equals(status)){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_soon_icon_jy);
            tvState.setText("马上开始");
        }else if ("2".equals(status)){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_conduct_icon_jy);
            tvState.setText("进行中");
        }else if ("3".equals(status)){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_end_icon_jy);
            tvState.setText("活动结束");
        }
    }

    public void setContent(Content content,Context context){
        GlideUtils.loaderImage(context,content.getImgUrlBig(),img_huodong);
        String startTime= Utils.getTimeMM(content.getStartTime());
        String endTime=Utils.getTimeMM(content.getEndTime());
        String address=content.getCity();
        String time="|"+startTime+"至"+endTime;
        address_huodong.setText(address);
        date_huodong.setText(time);
        name_huodong.setText(content.getTitle());
        // Here status is an int compared against the Content constants; the three matches reuse
        // the same badge pairs as setData, and any other value likewise changes nothing.
        int status=content.getStatus();
        if (Content.NotStarted==status){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_soon_icon_jy);
            tvState.setText("马上开始");
        }else if (Content.InProgress==status){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_conduct_icon_jy);
            tvState.setText("进行中");
        }else if (Content.AlreadyOver==status){
            relStatebg.setBackgroundResource(R.mipmap.activity_list_title_end_icon_jy);
            tvState.setText("活动结束");
        }
    }
}
