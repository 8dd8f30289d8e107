/*
 * Binds one news Content into a RecyclerView row that holds three alternative layouts: a
 * three-picture strip, a text-only row and a single-thumbnail row. The constructor looks up every
 * child view once. setContent then picks exactly one layout from the picture list and the image
 * URL, hides the other two, and fills in the title, date and source. For the text-only and
 * thumbnail layouts it also shows a type badge, whose background setIonTypeBg picks from the
 * GrayUitls theme check.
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

public class SzNewsNormalViewHolder extends RecyclerView.ViewHolder{
    private ImageView iv_photo;
    private TextView tv_title;
    private TextView tv_source;
    private TextView tv_day;
    private LinearLayout ll_has_pic;
    private TextView tv_no_pic_title;
    private TextView tv_no_pic_tag;
    private TextView tv_no_pic_source;
    private TextView tv_no_pic_day;
    private TextView tv_no_pic_count_comment;

    private TextView tv_more_pic_title;
    private TextView tv_more_pic_tag;
    private TextView tv_more_pic_source;
    private TextView tv_more_pic_day;
    private TextView tv_more_pic_count_comment;
    private ImageView iv_more_photo_one;
    private ImageView iv_more_photo_two;
    private ImageView iv_more_photo_three;
    private LinearLayout ll_more_pic;
    private LinearLayout ll_no_pic;
    private TextView tv_icon;
    private TextView tv_no_icon;

    private  int templateStyle = 0;

    /**
     * The item layout must contain every id looked up here, because findViewById returns null for
     * a missing id and setContent would then throw when it touches that view.
     */
    public SzNewsNormalViewHolder(View itemView) {
        super(itemView);
        iv_photo = (ImageView)itemView.findViewById( R.id.iv_photo);
        tv_title = (TextView)itemView.findViewById( R.id.tv_title);
        tv_source = (TextView)itemView.findViewById( R.id.tv_source);
        tv_day = (TextView)itemView.findViewById( R.id.tv_day);
        ll_has_pic = (LinearLayout) itemView.findViewById(R.id.ll_has_pic);

        tv_no_pic_title = (TextView) itemView.findViewById(R.id.tv_no_pic_title);
        tv_no_pic_tag = (TextView) itemView.findViewById(R.id.tv_no_pic_tag);
        tv_no_pic_source = (TextView) itemView.findViewById(R.id.tv_no_pic_source);
        tv_no_pic_day = (TextView) itemView.findViewById(R.id.tv_no_pic_day);
        tv_no_pic_count_comment = (TextView) itemView.findViewById(R.id.tv_no_pic_count_comment);


        tv_more_pic_title = (TextView) itemView.findViewById(R.id.tv_more_pic_title);
        iv_more_photo_one = (ImageView) itemView.findViewById(R.id.iv_more_photo_one);
        iv_more_photo_two = (ImageView) itemView.findViewById(R.id.iv_more_photo_two);
        ll_no_pic = (LinearLayout) itemView.findViewById(R.id.ll_no_pic);
        iv_more_photo_three = (ImageView)itemView.findViewById(R.id.iv_more_photo_three);
        tv_more_pic_tag = (TextView)itemView.findViewById(R.id.tv_more_pic_tag);
        tv_more_pic_source = (TextView) itemView.findViewById(R.id.tv_more_pic_source);
        tv_more_pic_day = (TextView) itemView.findViewById(R.id.tv_more_pic_day);
        tv_more_pic_count_comment = (TextView) itemView.findViewById(R.id.tv_more_pic_count_comment);
        ll_more_pic = (LinearLayout) itemView.findViewById(R.id.ll_more_pic);
        tv_icon = (TextView) itemView.findViewById(R.id.tv_icon);
        tv_no_icon = (TextView) itemView.findViewById(R.id.tv_no_icon);
    }

    /**
     * A recycled holder keeps whatever the previous item left on it, so each branch sets the
     * visibility of all three containers explicitly. The content argument must be non-null.
     */
    public void setContent(Content content, Context context) {
        Content.Type type = content.getType();
        content.getPublishTime();
        String title = content.getTitle();
        // 判断是否是多图模板
        if(content.getImageTextPictureList()!=null &&content.getImageTextPictureList().size()>0){
            // The strip is used only with at least three pictures. With one or two pictures the
            // code falls through to the getImgUrl path below, so a list of size 2 is shown as a
            // thumbnail or text-only row.
            if(content.getImageTextPictureList().size()>2){
                ll_has_pic.setVisibility(View.GONE);
                ll_no_pic.setVisibility(View.GONE);
                ll_more_pic.setVisibility(View.VISIBLE);
                tv_more_pic_title.setText(title);
                tv_more_pic_day.setText(Utils.cutDate(content.getPublishTime()));
                // Only indices 0 to 2 are loaded, so a list of five pictures shows its first
                // three.
                GlideUtils.loaderHanldeRoundImage(context,content.getImgTextPicture(0),iv_more_photo_one);
                GlideUtils.loaderHanldeRoundImage(context,content.getImgTextPicture(1),iv_more_photo_two);
                GlideUtils.loaderHanldeRoundImage(context,content.getImgTextPicture(2),iv_more_photo_three);
                ViewUtils.ShowSource(content,tv_more_pic_source);
                // Returning here skips the badge and the listAreadyRed call, and tv_more_pic_tag
                // and tv_more_pic_count_comment are never filled in this layout.
                return;
            }
        }
        String imgUrl = content.getImgUrl();
        content.getCommentCount();
        // TextUtils.isEmpty is true for both null and "", so either one selects the text-only
        // layout.
        if(TextUtils.isEmpty(imgUrl)){
            ll_has_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.GONE);
            ll_no_pic.setVisibility(View.VISIBLE);
            // Concatenating with "" turns a null title into the text "null" instead of passing
            // null to setText.
            tv_no_pic_title.setText(title+"");
            ViewUtils.listAreadyRed(content,tv_no_pic_title);
            tv_no_pic_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content,tv_no_pic_source);
            // When type is null, neither branch touches the badge, so it keeps whatever visibility
            // and text the holder last had.
            if (type != null) {
                if(type == Content.Type.AD){
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    // The text-only row labels explicit links "外链", while the thumbnail row below
                    // uses "H5" for the same type.
                    tv_no_icon.setText("推广");
                }else if(type == Content.Type.EXPLICIKLINK){
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText("外链");
                }else if(type == Content.Type.VOTE||type == Content.Type.SPECIAL
                        ||type == Content.Type.LIVEROOM||type == Content.Type.ACTIVITY){
                    setIonTypeBg();
                    tv_no_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_no_icon.setVisibility(View.VISIBLE);
                    tv_no_icon.setText(type.label());
                }else{
                    // Any other non-null type hides the badge, which clears a badge left over from
                    // an earlier binding.
                    tv_no_icon.setVisibility(View.GONE);
                }
            }

        }else{
            ll_has_pic.setVisibility(View.VISIBLE);
            ll_no_pic.setVisibility(View.GONE);
            ll_more_pic.setVisibility(View.GONE);
            // The thumbnail is drawn through the same rounded loader that the strip uses.
            GlideUtils.loaderHanldeRoundImage(context,imgUrl,iv_photo);
            tv_title.setText(title+"");
            ViewUtils.listAreadyRed(content,tv_title);
            tv_day.setText(Utils.cutDate(content.getPublishTime()));
            ViewUtils.ShowSource(content,tv_source);
            if (type != null) {
                if(type == Content.Type.AD){
                    setIonTypeBg();
                    tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_icon.setVisibility(View.VISIBLE);
                    tv_icon.setText("推广");
                }else if(type == Content.Type.EXPLICIKLINK){
                    setIonTypeBg();
                    tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_icon.setVisibility(View.VISIBLE);
                    tv_icon.setText("H5");
                }else if(type == Content.Type.VOTE||type == Content.Type.SPECIAL
                        ||type == Content.Type.LIVEROOM||type == Content.Type.ACTIVITY){
                    setIonTypeBg();
                    tv_icon.setTextColor(context.getResources().getColor(R.color.white));
                    tv_icon.setVisibility(View.VISIBLE);
                    tv_icon.setText(type.label());
                }else{
                    tv_icon.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     *  设置icon类型背景色
     */
    private void setIonTypeBg() {
        // A true result selects the grey rounded shape, otherwise the red one. Either way the
        // badge text is set to white by the caller.
        if (GrayUitls.isThemeGrey()) {
            tv_icon.setBackgroundResource(R.drawable.shape_round_corner_gery);
            tv_no_icon.setBackgroundResource(R.drawable.shape_round_corner_gery);
        }else{
            tv_icon.setBackgroundResource(R.drawable.shape_round_corner_red);
            tv_no_icon.setBackgroundResource(R.drawable.shape_round_corner_red);
        }
    }
}
