/*
 * Binds one survey list card for a RecyclerView. Each constructor injects the annotated views from
 * the item layout with xUtils, and the Context constructor also keeps the Resources that
 * setContent uses for colours. setContent fills the title, the image, the time range, a
 * status-dependent colour scheme and label, and the award badge from one Content. Every branch
 * sets its views explicitly so that a reused holder does not show values from an earlier bind.
 */
package com.tj.shz.ui.survey.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SurveyListItemViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.ron_image)
    private RatioImageView image;
    @ViewInject(R.id.tv_ques_title)
    private TextView title;
    @ViewInject(R.id.tv_ques_time)
    private TextView tvTime;
    @ViewInject(R.id.tv_ques_state)
    private TextView tvState;
    @ViewInject(R.id.que_has_state)
    private TextView tvHasAward;//是否有奖
    @ViewInject(R.id.linear_ques_state_bg)
    private LinearLayout linear_ques_state_bg;
    private Resources resources;
    /**
     * This constructor leaves resources null, and setContent reads resources for statuses 1, 2 and
     * 3, so use the Context constructor when those statuses can occur.
     */
    public SurveyListItemViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
    public SurveyListItemViewHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this,itemView);
        resources = context.getResources();
    }
    public void setContent(Content content){
        title.setText(content.getTitle());
        // A null or empty URL takes the placeholder path. Clearing the drawable first removes any
        // image left on this reused view, so the round default background shows through.
        if(!TextUtils.isEmpty(content.getImgUrl())){
            imageLoader.displayImage(content.getImgUrl(),image,optionsXCRex);
        }else{
            image.setImageDrawable(null);
            image.setBackgroundResource(R.mipmap.common_default_round_bg);
        }
        StringBuilder builder = new StringBuilder();
        // Start and end are joined with a hyphen, so for example "08:00" and "18:00" become
        // "08:00-18:00"; a null getter result appears as the text "null".
        builder.append(content.getStartTime()+"-"+content.getEndTime());
        tvTime.setText(builder.toString());
        // Statuses 1, 2 and 3 each set the frame tint, the label tint, the time colour and the
        // label text. Any other value changes none of these, so a recycled holder keeps whatever
        // its previous bind set.
        int ques_state = content.getStatus();
        if( 1 == ques_state){//待调查
            ViewUtils.setDrawableBgColor(linear_ques_state_bg,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_red),0);
            ViewUtils.setDrawableBgColor(tvState,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_red_star),0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_red_time));
            tvState.setText("即将开始");
        }else if(2 == ques_state ){//调查中
            // Same call pattern as status 1, with the green colour set swapped in.
            ViewUtils.setDrawableBgColor(linear_ques_state_bg,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_gree),0);
            ViewUtils.setDrawableBgColor(tvState,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_gree_star),0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_gree_time));
            tvState.setText("正在进行");
        }else if(3 == ques_state){
            // Same call pattern again, with the yellow colour set, for the ended state.
            ViewUtils.setDrawableBgColor(linear_ques_state_bg,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_yellow),0);
            ViewUtils.setDrawableBgColor(tvState,resources.getColor(R.color.no_color),1,
                    resources.getColor(R.color.color_ques_state_bg_yellow_star),0);
            tvTime.setTextColor(resources.getColor(R.color.color_ques_yellow_time));
            tvState.setText("已经结束");
        }
        // Visibility is set in both branches, so a badge shown for an earlier item cannot stay
        // visible on a reused row.
        if(content.isDraw()){//是否有奖
            tvHasAward.setVisibility(View.VISIBLE);
        }else{
            tvHasAward.setVisibility(View.GONE);
        }
    }
}
