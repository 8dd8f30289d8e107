/*
 * Binds one survey answer row for a RecyclerView: xUtils injection fills the title view from the
 * item layout, and setContent copies the content's main body name into it.
 */
package com.tj.shz.ui.survey.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SurveyAnwserSlListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.tv_ques_single_title)
    private TextView title;

    private Resources resources ;
    public SurveyAnwserSlListHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }
    public SurveyAnwserSlListHolder(View itemView, Context context) {
        super(itemView);
        x.view().inject(this,itemView);
        resources = context.getResources();
    }
    /**
     * Call only after a constructor has run injection, because title stays null until
     * x.view().inject has filled it.
     */
    public void setContent(Content content){
        title.setText(content.getMainbodyName());//所有答案

    }
}
