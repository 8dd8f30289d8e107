/*
 * Shows quiz entries with a title, a start-end time and a status, and guards the entry button.
 * Status 0, 1 and 2 each choose a dot drawable and a status text color. Only status 1 gets the
 * highlighted button background. A button tap passes the double-click check, rejects statuses 0
 * and 2 with a toast, and otherwise hands the entry id to the OnExamInfoOnClick callback, if one
 * is set.
 */
package com.tj.shz.ui.anwser.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.PbAnswersEntity;
import com.tj.shz.ui.anwser.interf.OnExamInfoOnClick;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.List;

public class PbAnswersListAdapter extends BaseMultiItemQuickAdapter<PbAnswersEntity, BaseViewHolder> {

    private OnExamInfoOnClick onExamInfoOnClick;

    public void setOnExamInfoOnClick(OnExamInfoOnClick onExamInfoOnClick) {
        this.onExamInfoOnClick = onExamInfoOnClick;
    }

    public PbAnswersListAdapter(List<PbAnswersEntity> data) {
        super(data);

        // Only view type 1 has a layout registered here, so the entities need to report that type.
        addItemType(1, R.layout.tjanswer_list_text_item_start);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final PbAnswersEntity bean) {

        helper.setText(R.id.tv_title, bean.getTitle());
        // The time reads start, a hyphen, then end, for example "08:00-10:00" when the bean
        // returns those two strings.
        helper.setText(R.id.tv_time, bean.getStartTime()+"-"+bean.getEndTime());
        helper.setText(R.id.tv_title, bean.getTitle());

        View tv_left_dian = helper.getView(R.id.tv_left_dian);
        TextView tv_status = helper.getView(R.id.tv_status);

        TextView tv_text_status = helper.getView(R.id.tv_text_status);

        // Held in a final local so the click listener below judges the status of the bean bound at
        // this moment.
        final int status = bean.getStatus();
        // Status 1 gets the start background. Every other value, including 0 and 2, gets the grey
        // one.
        tv_text_status.setBackground(status==1 ? mContext.getResources().getDrawable(R.drawable.tjanswer_layer_linebg_start):mContext.getResources().getDrawable(R.drawable.tjanswer_layer_linebg_gery));

        switch (status){
            case 0://未开始
                tv_left_dian.setBackground(mContext.getResources().getDrawable(R.drawable.tjanswer_oval_yd_notstart));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.tjanwer_notstart_color));
                break;
            case 1://正在进行
                tv_left_dian.setBackground(mContext.getResources().getDrawable(R.drawable.tjanswer_oval_yd_start));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.tjanwer_start_color));
                break;
            case 2://已结束
                tv_left_dian.setBackground(mContext.getResources().getDrawable(R.drawable.tjanswer_oval_yd_grey));
                tv_status.setTextColor(mContext.getResources().getColor(R.color.tjanwer_999999));
                break;
        }

        // A new listener is set on each bind. A recycled row therefore acts on its current bean,
        // not the bean it showed before.
        helper.getView(R.id.tv_text_status).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that BizUtils.isDoubleClick reports as a repeat are dropped before any
                // toast or callback.
                if(BizUtils.isDoubleClick()){
                    return;
                }

                if(status == 0){
                    //未开始
                    ToastUtils.showToast("未开始，无法答题");
                    return;
                }

                if(status == 2){
                    //已结束
                    ToastUtils.showToast("答题已结束");
                    return;
                }

                // Status 1, or any value other than 0 and 2, reaches this point. Without a
                // listener the tap does nothing.
                if(onExamInfoOnClick != null){
                    onExamInfoOnClick.OnExamInfo(bean.getId());
                }
            }
        });
    }

}
