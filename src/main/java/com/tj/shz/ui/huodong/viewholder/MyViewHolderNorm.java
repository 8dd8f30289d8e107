/*
 * Binds an activity entry to a fuller row with image, date range, name, description, participant
 * count, a status label and a share button. Three binders take different sources: setData a
 * HuodongListItem, setContent and setContentHome a Content, the last loading the first image
 * through the shared image loader and falling back from description to summary. Each binder stores
 * its item as the share button's tag and installs a listener that reads that tag back, so a click
 * always acts on the item bound last. Views are injected in the constructor, which must run before
 * any binder.
 */
package com.tj.shz.ui.huodong.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.HuodongListItem;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyViewHolderNorm extends RecyclerView.ViewHolder {
    @ViewInject(R.id.img_huodong)
    private RatioImageView img_huodong;
    @ViewInject(R.id.name_huodong)
    private TextView name_huodong;
    @ViewInject(R.id.date_huodong)
    private TextView date_huodong;
    @ViewInject(R.id.info_huodong)
    private TextView info_huodong;
    @ViewInject(R.id.tv_share_activity)
    private TextView tv_share;
    @ViewInject(R.id.tv_add_num)
    private TextView tv_add_num;
    @ViewInject(R.id.tv_huodong_state)
    private TextView tvState;

    RelativeLayout item_userhuodong_rl;


    public MyViewHolderNorm(View view) {
        super(view);
        x.view().inject(this,view);
    }

    /*
   设置数据
    */
    public void setData(HuodongListItem huodonglist, final Context context){
        GlideUtils.loaderImage(context,huodonglist.getPictureUrl(),img_huodong);
        String startTime= Utils.getTimeMM(huodonglist.getStartTime());
        String endTime=Utils.getTimeMM(huodonglist.getEndTime());
        date_huodong.setText(startTime+"至"+endTime);
        name_huodong.setText(huodonglist.getActivityName());
        info_huodong.setText(huodonglist.getDescription());
        // Concatenating with "" passes a String to setText; a bare int would select the
        // resource-id overload instead.
        tv_add_num.setText(""+huodonglist.getParticipantsNumber());
        String status=huodonglist.getStatus();
        // Status "1" uses label icon 2, "2" uses icon 1 and "3" uses icon 3; other values,
        // including null, keep the previous label and background.
        if ("1".equals(status)){
            tvState.setText("即开始");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
        }else if ("2".equals(status)){
            tvState.setText("进行中");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
        }else if ("3".equals(status)){
            tvState.setText("已结束");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
        }
        // The tag carries the current item into the listener, which replaces the one set on an
        // earlier bind of this recycled row.
        tv_share.setTag(huodonglist);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongListItem item= (HuodongListItem) v.getTag();
                // Only the item's share payload goes to the dialog; an item without one shows a
                // toast.
                if (item!=null&&item.getContentShare()!=null){
                    OpenHandler.openShareDialog(context,item.getContentShare(),0);
                }else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });

    }

    /**
     * Null content returns before touching any view, so the row keeps whatever it showed before.
     */
    public void setContent(final Content content, final Context context){
        if (content==null){
            return;
        }
        GlideUtils.loaderImage(context,content.getImgUrlBig(),img_huodong);
        String startTime= Utils.getTimeMM(content.getStartTime());
        String endTime=Utils.getTimeMM(content.getEndTime());
        if(date_huodong!=null){
            date_huodong.setText(startTime+"至"+endTime);
        }
        name_huodong.setText(content.getTitle());
        info_huodong.setText(content.getDescription());
        // The int status becomes a string so the same "1"/"2"/"3" checks as setData apply.
        String status=String.valueOf(content.getStatus());
        if ("1".equals(status)){
            tvState.setText("即开始");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
        }else if ("2".equals(status)){
            tvState.setText("进行中");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
        }else if ("3".equals(status)){
            tvState.setText("已结束");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
        }
        tv_share.setTag(content);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content item= (Content) v.getTag();
                if (item!=null){
                    // The whole Content is handed to the share dialog, unlike setData, which
                    // passes only the share payload.
                    OpenHandler.openShareDialog(context,item,0);
                }else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }

    public void setContentHome(final Content content, final Context context){
        if (content==null){
            return;
        }
        // The image is requested only when the shared loader is initialised and the list holds a
        // non-empty first URL; otherwise the image view keeps its previous picture.
        if(ImageLoaderInterface.imageLoader.isInited()){
            if(content.getImages()!=null&&content.getImages().size()>0){
                // Only the first image is used; the element is read as an Image, so other element
                // types throw.
                String url=content.getImages().get(0).getImgUrlBig();
                if(!TextUtils.isEmpty(url)){
                    ImageLoaderInterface.imageLoader.displayImage(url,img_huodong,ImageLoaderInterface.options);
                }
            }
        }

        String startTime= Utils.getTimeMM(content.getStartTime());
        String endTime=Utils.getTimeMM(content.getEndTime());
        date_huodong.setText(startTime+"至"+endTime);

        name_huodong.setText(content.getTitle());
        // getInfo never returns null, so the visibility check below gets a value for every
        // content.
        String description=getInfo(content);

        //内容描述为空的时候不显示
        if(!TextUtils.isEmpty(description)){
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier bind.
            info_huodong.setVisibility(View.VISIBLE);
            info_huodong.setText(description);
        }else {
            info_huodong.setVisibility(View.GONE);
        }

        // Unlike setContent, this binder also fills the participant count.
        tv_add_num.setText(""+content.getParticipantsNumber());

        String status=String.valueOf(content.getStatus());
        if ("1".equals(status)){
            tvState.setText("即开始");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_2_jy);
        }else if ("2".equals(status)){
            tvState.setText("进行中");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_1_jy);
        }else if ("3".equals(status)){
            tvState.setText("已结束");
            tvState.setBackgroundResource(R.mipmap.home_column_image_right_label_icon_3_jy);
        }
        tv_share.setTag(content);
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content item= (Content) v.getTag();
                if (item!=null){
                    OpenHandler.openShareDialog(context,item,0);
                }else {
                    ToastUtils.showToast("分享暂无分享");
                }
            }
        });
    }

    /**
     * Returns the description when non-empty, otherwise the summary, otherwise ""; for example an
     * empty description and summary "abc" give "abc".
     */
    private String getInfo(Content content) {
        if(!TextUtils.isEmpty(content.getDescription())){
            return content.getDescription();
        }else if(!TextUtils.isEmpty(content.getSummary())){
            return content.getSummary();
        }else {
            return "";
        }
    }
}
