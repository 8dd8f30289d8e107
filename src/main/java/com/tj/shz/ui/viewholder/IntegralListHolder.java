/*
 * Shows one points record: the score, its description and its creation time. The score text
 * decides the colours. A score containing "+" makes the description top_title_text_color and the
 * score color_e60012, and any other score makes both black. A null integral leaves the row
 * unchanged.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Integral;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 积分列表
 */
public class IntegralListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    /**
     * 得分
     */
    @ViewInject(R.id.integral_getscore)
    TextView integral_getscore;
    /**
     * 详情
     */
    @ViewInject(R.id.integral_content)
    TextView integral_content;
    /**
     * 创建时间
     */
    @ViewInject(R.id.integral_createtime)
    TextView integral_createtime;

    /**
     * Fills the package-private annotated fields from itemView.
     */
    public IntegralListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setData(Integral integral, Context context) {
        if (integral != null) {
            String score = integral.getScore();
            // For example, "+10" takes the coloured branch and "-5" takes the black one. Both
            // branches set both colours, so a recycled row never keeps colours from an earlier
            // record. A null score would throw here.
            if (score.contains("+")){
                integral_content.setTextColor(context.getResources().getColor(R.color.top_title_text_color));
                integral_getscore.setTextColor(context.getResources().getColor(R.color.color_e60012));
            }else {
                integral_content.setTextColor(context.getResources().getColor(R.color.black));
                integral_getscore.setTextColor(context.getResources().getColor(R.color.black));
            }

            // The score string is shown exactly as received, including its sign.
            integral_getscore.setText(score);
            integral_content.setText(integral.getContent());
            integral_createtime.setText(integral.getCreation_time());
        }
    }
}
