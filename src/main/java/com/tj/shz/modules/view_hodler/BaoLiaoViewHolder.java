/*
 * Binds a member-submitted Content into a row showing a video marker, publish time, nickname,
 * description, address, avatar, up to three images and a tag. Every visibility that depends on the
 * data is set in both directions on each bind, so a recycled holder never keeps state from its
 * previous item. Images are loaded through GlideUtils and the avatar through ImageLoaderInterface.
 */
package com.tj.shz.modules.view_hodler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Image;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RoundImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaoLiaoViewHolder extends RecyclerView.ViewHolder {


    @ViewInject(R.id.iv_one)
    ImageView oneIV;
    @ViewInject(R.id.iv_two)
    ImageView twoIV;
    @ViewInject(R.id.iv_three)
    ImageView threeIV;
    @ViewInject(R.id.tv_address)
    TextView addressV;

    @ViewInject(R.id.tv_desc)
    TextView descTV;
    @ViewInject(R.id.tv_nick_name)
    TextView nickNameTV;
    @ViewInject(R.id.tv_time)
    TextView timeTV;
    @ViewInject(R.id.iv_head)
    RoundImageView headIV;

    @ViewInject(R.id.tv_tag)
    TextView tagTV;

    @ViewInject(R.id.iv_video)
    ImageView iv_video;

    public BaoLiaoViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setContent(Content content, Context context) {

        // The video icon appears only when the content has a stream.
        if (content.isExistStream()){
            iv_video.setVisibility(View.VISIBLE);
        } else {
            iv_video.setVisibility(View.GONE);
        }

        //发布时间
        String publishTime = content.getPublishTime();
        timeTV.setText(""+publishTime);

        //用户昵称
        nickNameTV.setText(""+content.getMemberNickname());

        //爆料描述
        descTV.setText(content.getDescription());

        //爆料地址
        if (content.getAddress().equals("")){
            // An empty address hides the view with GONE, so it takes no space in the row.
            addressV.setVisibility(View.GONE);
        }else {
            addressV.setVisibility(View.VISIBLE);
            addressV.setText(""+content.getAddress());
        }

        //用户头像
        String memberResourceUrl = content.getMemberResourceUrl();
        // With an empty avatar URL no load is made and the avatar is cleared.
        if (!TextUtils.isEmpty(memberResourceUrl)) {
            // The avatar uses ImageLoaderInterface's shared loader with its photo options rather
            // than Glide; clearing it in the else branch keeps a recycled row from showing an
            // earlier member's avatar.
            ImageLoaderInterface.imageLoader.displayImage(memberResourceUrl, headIV  ,ImageLoaderInterface.optionsPhoto );
        } else {
            headIV.setImageDrawable(null);
        }

        //图片张数
        List<Image> images = content.getImages();
        // Image views are made visible first, then the unused slots are hidden.
        oneIV.setVisibility(View.VISIBLE);
        twoIV.setVisibility(View.VISIBLE);
        threeIV.setVisibility(View.VISIBLE);
        // Example: zero images hide all three slots, one hides the second and third, two hides the
        // third, and three or more keep all visible; INVISIBLE rather than GONE keeps each slot's
        // space.
        if (images == null || images.size() == 0) {
            oneIV.setVisibility(View.INVISIBLE);
            twoIV.setVisibility(View.INVISIBLE);
            threeIV.setVisibility(View.INVISIBLE);
        } else {
            if (images.size() == 1) {
                twoIV.setVisibility(View.INVISIBLE);
                threeIV.setVisibility(View.INVISIBLE);
            }
            if (images.size() == 2) {
                threeIV.setVisibility(View.INVISIBLE);
            }
        }

        // The gray effect and the image loads for indices 0 to 2 are applied to all three slots
        // whatever the image count; the visibility set above decides which slots are seen.
        GrayUitls.setGray(oneIV);//黑白化
        GrayUitls.setGray(twoIV);
        GrayUitls.setGray(threeIV);

        GlideUtils.loaderImage(context, content.getImgUrl(0), oneIV);
        GlideUtils.loaderImage(context, content.getImgUrl(1), twoIV);
        GlideUtils.loaderImage(context, content.getImgUrl(2), threeIV);


        ViewUtils.showTAG(content,tagTV);
    }
}
