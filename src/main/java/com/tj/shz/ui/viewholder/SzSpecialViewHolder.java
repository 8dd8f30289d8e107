/*
 * Binds a Content to a special-topic row. It sets the title and cut publish date, loads the large
 * image into a RatioImageView with the gray filter, and gives the tag a gray or red rounded
 * background depending on the theme.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

public class SzSpecialViewHolder extends RecyclerView.ViewHolder {


    private TextView tv_title_sz;
    private RatioImageView iv_photo_sz;
    private TextView tv_tag_sz;
    private TextView tv_count_comment_sz;
    private TextView tv_day_sz;



    public SzSpecialViewHolder(View itemView) {
        super(itemView);
        tv_title_sz=(TextView)itemView.findViewById(R.id.tv_title_sz);
        iv_photo_sz=(RatioImageView)itemView.findViewById(R.id.iv_photo_sz);
        tv_tag_sz=(TextView)itemView.findViewById(R.id.tv_tag_sz);
        tv_count_comment_sz=(TextView)itemView.findViewById(R.id.tv_count_comment_sz);
        tv_day_sz=(TextView)itemView.findViewById(R.id.tv_day_sz);
    }

    /**
     * Uses getImgUrlBig rather than getImgUrl, so the row shows the item's large image.
     */
    public void setData(Content content, String type, Context context){

        tv_title_sz.setText(content.getTitle());
        if(content.getCommentCount()!=0){
            content.getCommentCount();
        }

        tv_day_sz.setText(Utils.cutDate(content.getPublishTime()));

        // The image load is started first and the gray filter applied to the same view afterwards.
        GlideUtils.loaderHanldeRoundImage(context,content.getImgUrlBig(),iv_photo_sz);
        GrayUitls.setGray(iv_photo_sz);
        content.getCommentCount();
        // Only the tag's background is set here, chosen on each bind from the current theme.
        if(GrayUitls.isThemeGrey()){
            tv_tag_sz.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }else{
            tv_tag_sz.setBackgroundResource(R.drawable.shape_round_corner_red);
        }
    }

}
