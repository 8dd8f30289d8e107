/*
 * Draws one answer option in the exam list. It shows the label rule's text and marks the option
 * selected when isCheckView is set. ExamQustionListAdapter's click handler changes that flag and
 * then redraws. The background comes from the entity's top, bottom or middle marker. Entities
 * without a DataQuestionList leave the row unbound.
 */
package com.tj.shz.ui.anwser.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.DataQuestionList;
import com.tj.shz.ui.anwser.bean.QuestionListEntity;

import java.util.List;

public class QuestionItemAdapter extends BaseMultiItemQuickAdapter<QuestionListEntity, BaseViewHolder> {

    public QuestionItemAdapter(List<QuestionListEntity> data) {
        super(data);

        addItemType(QuestionListEntity.ITEM_TYPE_NORMAL, R.layout.tjanswer_item_answer_single);

    }

    @Override
    protected void convert(BaseViewHolder helper, QuestionListEntity item) {

        DataQuestionList answerEntity = item.getDataQuestionList();

        if (answerEntity != null) {

            TextView rb_ques = helper.getView(R.id.rb_ques);

            // Labels "0" and "1" show the text alone. Other labels become a prefix, so "B" with
            // text "No" shows "B、No".
            if (answerEntity.getLabel().equals("0") || answerEntity.getLabel().equals("1")) {
                helper.setText(R.id.rb_ques, answerEntity.getText());
            } else {
                helper.setText(R.id.rb_ques, answerEntity.getLabel() + "、" + answerEntity.getText());
            }

            // This reads the flag that ExamQustionListAdapter toggles. After notifyDataSetChanged
            // the selection follows the latest tap.
            rb_ques.setSelected(item.isCheckView());

            // The top and bottom markers choose their own drawables. Every other value uses the
            // middle-line background.
            switch (item.getItemTypeBg()) {
                case QuestionListEntity.ITEM_TYPE_TOP_BG:
                    helper.itemView.setBackgroundResource(R.drawable.tjanswer_topline_bg);
                    break;
                case QuestionListEntity.ITEM_TYPE_BOTTEM_BG:
                    helper.itemView.setBackgroundResource(R.drawable.tjanswer_bottemline_bg);
                    break;
                default:
                    helper.itemView.setBackgroundResource(R.drawable.tjanswer_centerline_bg);
                    break;
            }

        }
    }
}
