/*
 * Binds one news Content to a list row that holds three alternative sub-layouts (a single title
 * image, text only, and three images) and shows exactly one of them on each bind. The layout is
 * chosen from templateStyle, which is fixed by the constructor used. Style 154 forces text-only,
 * 152 forces three images, and any other value, including the default 0, picks the image layout
 * when getImgUrl is non-empty and text-only otherwise. Both setContent overloads follow this path.
 * The three-argument one also labels types beyond ad, link and news, while the isHideTag one hides
 * those labels and can hide the image layout's tag.
 */
package com.tj.shz.ui.viewholder;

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
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

/**
 * Caches the child views of all three layouts once, so each bind only toggles visibility and sets
 * values instead of searching the view tree again.
 */
public class SzNewsViewHolder extends RecyclerView.ViewHolder {
    /**
     * Views of the single-title-image layout held in ll_has_pic; tv_icon below is this layout's
     * corner label.
     */
    private TextView tv_title,tv_tag,tv_source,tv_day,tv_count_comment;
    private ImageView iv_photo;
    //无图
    private LinearLayout ll_has_pic;
    /**
     * Views of the text-only layout held in ll_no_pic; tv_no_icon below is this layout's corner
     * label.
     */
    private TextView tv_no_pic_title,tv_no_pic_tag,tv_no_pic_source,tv_no_pic_day,
            tv_no_pic_count_comment;
    // 三图
    private TextView tv_more_pic_title;
    /**
     * Views of the three-image layout held in ll_more_pic; all three images are loaded on each
     * bind, with an empty URL for slots the item has no picture for.
     */
    private ImageView iv_more_photo_one,iv_more_photo_two,iv_more_photo_three;
    private LinearLayout ll_no_pic;
    private  LinearLayout ll_more_pic;
    private TextView tv_more_pic_tag,tv_more_pic_source,tv_more_pic_day,tv_more_pic_count_comment;

    //对应栏目的角标
    private TextView tv_icon,tv_no_icon;
    /**
     * Stays 0 with the one-argument constructor. Since 0 matches neither 152 nor 154, such holders
     * always choose their layout from the item's image URL.
     */
    private int templateStyle=0;

    /**
     * Looks up the views of every layout, whichever one is later shown, and leaves templateStyle
     * at 0.
     */
    public SzNewsViewHolder(View itemView) {
        super(itemView);
        iv_photo=(ImageView)itemView.findViewById(R.id.iv_photo);
        tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        tv_tag=(TextView)itemView.findViewById(R.id.tv_tag);
        tv_source=(TextView)itemView.findViewById(R.id.tv_source);
        tv_day=(TextView)itemView.findViewById(R.id.tv_day);
        tv_count_comment=(TextView)itemView.findViewById(R.id.tv_count_comment);
        ll_has_pic=(LinearLayout)itemView.findViewById(R.id.ll_has_pic);
        tv_no_pic_title=(TextView)itemView.findViewById(R.id.tv_no_pic_title);
        tv_no_pic_tag=(TextView)itemView.findViewById(R.id.tv_no_pic_tag);
        tv_no_pic_source=(TextView)itemView.findViewById(R.id.tv_no_pic_source);
        tv_no_pic_day=(TextView)itemView.findViewById(R.id.tv_no_pic_day);
        tv_no_pic_count_comment=(TextView)itemView.findViewById(R.id.tv_no_pic_count_comment);
        tv_more_pic_title=(TextView)itemView.findViewById(R.id.tv_more_pic_title);
        iv_more_photo_one=(ImageView)itemView.findViewById(R.id.iv_more_photo_one);
        iv_more_photo_two=(ImageView)itemView.findViewById(R.id.iv_more_photo_two);
        ll_no_pic=(LinearLayout)itemView.findViewById(R.id.ll_no_pic);
        iv_more_photo_three=(ImageView)itemView.findViewById(R.id.iv_more_photo_three);
        tv_more_pic_tag=(TextView)itemView.findViewById(R.id.tv_more_pic_tag);
        tv_more_pic_source=(TextView)itemView.findViewById(R.id.tv_more_pic_source);
        tv_more_pic_day=(TextView)itemView.findViewById(R.id.tv_more_pic_day);
        tv_more_pic_count_comment=(TextView)itemView.findViewById(R.id.tv_more_pic_count_comment);
        ll_more_pic=(LinearLayout)itemView.findViewById(R.id.ll_more_pic);
        tv_icon=(TextView)itemView.findViewById(R.id.tv_icon);
        tv_no_icon=(TextView)itemView.findViewById(R.id.tv_no_icon);
    }

    /**
     * Same lookups as the one-argument constructor plus the style that setContent tests. Nothing
     * else assigns the style, so it is fixed for the holder's lifetime.
     */
    public SzNewsViewHolder(View itemView,int templateStyle) {
        super(itemView);
        iv_photo=(ImageView)itemView.findViewById(R.id.iv_photo);
        tv_title=(TextView)itemView.findViewById(R.id.tv_title);
        tv_tag=(TextView)itemView.findViewById(R.id.tv_tag);
        tv_source=(TextView)itemView.findViewById(R.id.tv_source);
        tv_day=(TextView)itemView.findViewById(R.id.tv_day);
        tv_count_comment=(TextView)itemView.findViewById(R.id.tv_count_comment);
        ll_has_pic=(LinearLayout)itemView.findViewById(R.id.ll_has_pic);
        tv_no_pic_title=(TextView)itemView.findViewById(R.id.tv_no_pic_title);
        tv_no_pic_tag=(TextView)itemView.findViewById(R.id.tv_no_pic_tag);
        tv_no_pic_source=(TextView)itemView.findViewById(R.id.tv_no_pic_source);
        tv_no_pic_day=(TextView)itemView.findViewById(R.id.tv_no_pic_day);
        tv_no_pic_count_comment=(TextView)itemView.findViewById(R.id.tv_no_pic_count_comment);
        tv_more_pic_title=(TextView)itemView.findViewById(R.id.tv_more_pic_title);
        iv_more_photo_one=(ImageView)itemView.findViewById(R.id.iv_more_photo_one);
        iv_more_photo_two=(ImageView)itemView.findViewById(R.id.iv_more_photo_two);
        ll_no_pic=(LinearLayout)itemView.findViewById(R.id.ll_no_pic);
        iv_more_photo_three=(ImageView)itemView.findViewById(R.id.iv_more_photo_three);
        tv_more_pic_tag=(TextView)itemView.findViewById(R.id.tv_more_pic_tag);
        tv_more_pic_source=(TextView)itemView.findViewById(R.id.tv_more_pic_source);
        tv_more_pic_day=(TextView)itemView.findViewById(R.id.tv_more_pic_day);
        tv_more_pic_count_comment=(TextView)itemView.findViewById(R.id.tv_more_pic_count_comment);
        ll_more_pic=(LinearLayout)itemView.findViewById(R.id.ll_more_pic);
        tv_icon=(TextView)itemView.findViewById(R.id.tv_icon);
        tv_no_icon=(TextView)itemView.findViewById(R.id.tv_no_icon);
        this.templateStyle=templateStyle;
    }

    /**
     * Chooses one layout, fills its title, date, source and tag, then sets its corner label by
     * type. Each branch sets the visibility of all three containers, because a recycled holder may
     * have shown a different layout for its previous item.
     */
    public void setContent(Content content, Context context){
        String publish_time ="";
        String title= "";
        Content.Type type=null;

        // A null type skips the label block entirely, so in that bind the label's visibility, text
        // and background are not touched.
        type = content.getType();
        publish_time = content.getPublishTime();
        title = content.getTitle();
        // Example: a holder built with style 154 shows the text-only layout even when the item has
        // an image URL.
        if(templateStyle==154){
            //无图样式
            ll_has_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.GONE);
            ll_no_pic.setVisibility(View.VISIBLE);
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setText.
            tv_no_pic_title.setText(""+title);
            ViewUtils.listAreadyRed(content,tv_no_pic_title);
            tv_no_pic_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content,tv_no_pic_source);
            ViewUtils.showTAG(content,tv_no_pic_tag);
            if(type!=null)
            {
                // Label rules for the text-only layout: AD shows 推广, EXPLICIKLINK shows 外链, NEWS
                // hides the label, and any other type shows its label() text. Every visible label
                // gets white text on the theme background from setIonTypeBg.
                if (type == Content.Type.AD) {
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText("推广");
                }
                else if(type== Content.Type.EXPLICIKLINK)
                {
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText("外链");
                }
                else if((type== Content.Type.NEWS)){
                    // The label is hidden explicitly so a NEWS item bound to a holder that last
                    // showed an ad label shows no label.
                    tv_no_icon.setVisibility(View.GONE);
                } else {
                    // This branch shows the type text as the corner label.
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText(type.label());
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                }
            }

        }
        else if(templateStyle==152){
            //文章三图
            ll_has_pic.setVisibility(View.GONE);
            ll_no_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.VISIBLE);
            // The three-image layout sets only title, date and source. listAreadyRed and showTAG
            // are not called here, and no corner label is set.
            tv_more_pic_title.setText(title);
            tv_more_pic_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content,tv_more_pic_source);
            String iv_one = "";
            String iv_two = "";
            String iv_tree = "";
            // Fills URLs in list order. A size of 1 fills only the first slot, 2 fills the first
            // two, and 3 or more fills the first three and ignores the rest. A null or empty list
            // leaves all three as empty strings.
            if(content.getImageTextPictureList()!=null&&content.getImageTextPictureList().size()>0){
                if(content.getImageTextPictureList().size()>2){
                    iv_one = content.getImgTextPicture(0);
                    iv_two = content.getImgTextPicture(1);
                    iv_tree = content.getImgTextPicture(2);
                }else if(content.getImageTextPictureList().size()>1){
                    iv_one = content.getImgTextPicture(0);
                    iv_two = content.getImgTextPicture(1);
                }else{
                    iv_one = content.getImgTextPicture(0);
                }
            }

            // The gray filter is applied to all three image views before loading, including slots
            // whose URL stayed empty, so every slot follows the current theme.
            GrayUitls.setGray(iv_more_photo_one);
            GrayUitls.setGray(iv_more_photo_two);
            GrayUitls.setGray(iv_more_photo_three);
            // Every slot is loaded, even with an empty URL, so what a missing picture shows is
            // decided by loaderHanldeRoundImage.
            GlideUtils.loaderHanldeRoundImage(context,iv_one,iv_more_photo_one);
            GlideUtils.loaderHanldeRoundImage(context,iv_two,iv_more_photo_two);
            GlideUtils.loaderHanldeRoundImage(context,iv_tree,iv_more_photo_three);
        }
        else{

            // Default path for style 0 and any style other than 152 or 154. An image URL that
            // TextUtils.isEmpty reports as null or empty sends the item to the text-only layout.
            String image = content.getImgUrl();
            int comment_count=content.getCommentCount();

            if(!TextUtils.isEmpty(image)){
                //有标题图
                ll_has_pic.setVisibility(View.VISIBLE);
                ll_no_pic.setVisibility(View.GONE);
                ll_more_pic.setVisibility(View.GONE);
                // The gray filter is set on the view before the image load starts.
                GrayUitls.setGray(iv_photo);
                GlideUtils.loaderHanldeRoundImage(context,image,iv_photo);
                tv_title.setText(""+title);
                ViewUtils.listAreadyRed(content,tv_title);
                tv_day.setText(Utils.cutDate(content.getPublishTime()));
                ViewUtils.ShowSource(content,tv_source);
                ViewUtils.showTAG(content,tv_tag);
                if(type!=null){
                    // The image layout labels ads 推广 and links "H5", where the text-only layout
                    // uses 外链 for links. Every other type, NEWS included, hides the label here.
                    if (type == Content.Type.AD) {
                        setIonTypeBg();
                        tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_icon.setVisibility(View.VISIBLE);
                        tv_icon.setText("推广");
                    }
                    else if(type== Content.Type.EXPLICIKLINK)
                    {
                        setIonTypeBg();
                        tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_icon.setVisibility(View.VISIBLE);
                        tv_icon.setText("H5");
                    }
                    else {
                        tv_icon.setVisibility(View.GONE);
                    }
                }

            }else{
                //只有文章有标题

                ll_has_pic.setVisibility(View.GONE);
                // Same text-only binding and label rules as the style 154 branch, including
                // showing label() for types other than AD, EXPLICIKLINK and NEWS.
                ll_more_pic.setVisibility(View.GONE);
                ll_no_pic.setVisibility(View.VISIBLE);
                tv_no_pic_title.setText(""+title);
                ViewUtils.listAreadyRed(content,tv_no_pic_title);
                tv_no_pic_day.setText(Utils.cutDate(content.getPublishTime()));
                ViewUtils.ShowSource(content,tv_no_pic_source);
                ViewUtils.showTAG(content,tv_no_pic_tag);
                if(type!=null){
                    if (type == Content.Type.AD) {
                        setIonTypeBg();
                        tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_no_icon.setVisibility(View.VISIBLE);
                        tv_no_icon.setText("推广");
                    }
                    else if(type== Content.Type.EXPLICIKLINK)
                    {
                        setIonTypeBg();
                        tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_no_icon.setVisibility(View.VISIBLE);
                        tv_no_icon.setText("外链");
                    }
                    else if(type== Content.Type.NEWS){
                        tv_no_icon.setVisibility(View.GONE);
                    } else {
                        tv_no_icon.setVisibility(View.VISIBLE);
                        tv_no_icon.setText(type.label());
                        setIonTypeBg();
                        tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    }
                }


            }
        }

    }

    /**
     * Picks the gray or red rounded background by the current theme, for the labels of both the
     * title-image layout (tv_icon) and the text-only layout (tv_no_icon).
     */
    private void setIonTypeBg(){
        // isThemeGrey is read on every call, so a theme change shows up on labels at their next
        // bind.
        if(GrayUitls.isThemeGrey()){
            tv_icon.setBackgroundResource(R.drawable.shape_round_corner_gery);
            tv_no_icon.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }else{
            tv_icon.setBackgroundResource(R.drawable.shape_round_corner_red);
            tv_no_icon.setBackgroundResource(R.drawable.shape_round_corner_red);
        }
    }

    /**
     * Variant bind with a tag switch. Unlike the three-argument overload, types other than AD and
     * EXPLICIKLINK always hide the text-only label. The three-image branch also returns early, and
     * the isHideTag step runs only after the other two branches.
     */
    public void setContent(Content content, Context context,boolean isHideTag){


        String publish_time ="";
        String title= "";
        Content.Type type=null;

        type = content.getType();
        publish_time = content.getPublishTime();
        title = content.getTitle();
        if(templateStyle==154){
            ll_has_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.GONE);
            ll_no_pic.setVisibility(View.VISIBLE);
            tv_no_pic_title.setText(""+title);
            ViewUtils.listAreadyRed(content,tv_no_pic_title);
            tv_no_pic_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content,tv_no_pic_source);
            ViewUtils.showTAG(content,tv_no_pic_tag);
            if(type!=null)
            {
                // Only AD and EXPLICIKLINK get a label here. Their texts and
                // white-on-themed-background styling match the three-argument overload.
                if (type == Content.Type.AD) {
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText("推广");
                }
                else if(type== Content.Type.EXPLICIKLINK)
                {
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText("外链");
                }
                else
                {
                    // Unlike the three-argument overload, NEWS and every other type hide the label
                    // here.
                    tv_no_icon.setVisibility(View.GONE);
                }
            }

        }
        else if(templateStyle==152){
            // Binds the same views as the three-argument three-image branch, with the source set
            // after the image loads.
            ll_has_pic.setVisibility(View.GONE);
            ll_no_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.VISIBLE);
            tv_more_pic_title.setText(title);
            tv_more_pic_day.setText(Utils.cutDate(content.getPublishTime()));
            String iv_one = "";
            String iv_two = "";
            String iv_tree = "";
            if(content.getImageTextPictureList()!=null&&content.getImageTextPictureList().size()>0){
                if(content.getImageTextPictureList().size()>2){
                    iv_one = content.getImgTextPicture(0);
                    iv_two = content.getImgTextPicture(1);
                    iv_tree = content.getImgTextPicture(2);
                }else if(content.getImageTextPictureList().size()>1){
                    iv_one = content.getImgTextPicture(0);
                    iv_two = content.getImgTextPicture(1);
                }else{
                    iv_one = content.getImgTextPicture(0);
                }
            }

            GrayUitls.setGray(iv_more_photo_one);
            GrayUitls.setGray(iv_more_photo_two);
            GrayUitls.setGray(iv_more_photo_three);
            GlideUtils.loaderHanldeRoundImage(context,iv_one,iv_more_photo_one);
            GlideUtils.loaderHanldeRoundImage(context,iv_two,iv_more_photo_two);
            GlideUtils.loaderHanldeRoundImage(context,iv_tree,iv_more_photo_three);
            // Returning here means isHideTag has no effect for style 152.
            ViewUtils.ShowSource(content,tv_more_pic_source);
            return;

        }
        else{

            String image = content.getImgUrl();
            int comment_count=content.getCommentCount();

            if(!TextUtils.isEmpty(image)){
                // Image-layout binding with the same label rules as the three-argument overload:
                // 推广 for AD, "H5" for links, hidden otherwise.
                ll_has_pic.setVisibility(View.VISIBLE);
                ll_no_pic.setVisibility(View.GONE);
                ll_more_pic.setVisibility(View.GONE);
                GlideUtils.loaderHanldeRoundImage(context,image,iv_photo);
                GrayUitls.setGray(iv_photo);
                tv_title.setText(""+title);
                ViewUtils.listAreadyRed(content,tv_title);
                tv_day.setText(Utils.cutDate(content.getPublishTime()));
                ViewUtils.ShowSource(content,tv_source);
                ViewUtils.showTAG(content,tv_tag);
                if(type!=null){
                    if (type == Content.Type.AD) {
                        setIonTypeBg();
                        tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_icon.setVisibility(View.VISIBLE);
                        tv_icon.setText("推广");
                    }
                    else if(type== Content.Type.EXPLICIKLINK)
                    {
                        setIonTypeBg();
                        tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_icon.setVisibility(View.VISIBLE);
                        tv_icon.setText("H5");
                    }
                    else{
                        tv_icon.setVisibility(View.GONE);
                    }
                }

            }else{
                //只有文章有标题

                ll_has_pic.setVisibility(View.GONE);
                // Text-only binding for items without an image URL, using this overload's stricter
                // label rule.
                ll_more_pic.setVisibility(View.GONE);
                ll_no_pic.setVisibility(View.VISIBLE);
                tv_no_pic_title.setText(""+title);
                ViewUtils.listAreadyRed(content,tv_no_pic_title);
                tv_no_pic_day.setText(Utils.cutDate(content.getPublishTime()));
                ViewUtils.ShowSource(content,tv_no_pic_source);
                ViewUtils.showTAG(content,tv_no_pic_tag);
                if(type!=null){
                    if (type == Content.Type.AD) {
                        setIonTypeBg();
                        tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_no_icon.setVisibility(View.VISIBLE);
                        tv_no_icon.setText("推广");
                    }
                    else if(type== Content.Type.EXPLICIKLINK)
                    {
                        setIonTypeBg();
                        tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                        tv_no_icon.setVisibility(View.VISIBLE);
                        tv_no_icon.setText("外链");
                    }
                    else
                    {
                        tv_no_icon.setVisibility(View.GONE);
                    }
                }


            }
        }

        // Runs after showTAG, so the hide wins over whatever that call set. Only tv_tag is
        // touched, not tv_no_pic_tag, so text-only rows keep their tag.
        if(isHideTag){
            tv_tag.setVisibility(View.GONE);
        }

    }

}
