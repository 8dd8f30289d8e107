/*
 * Renders an exam as flat rows: a title row, then an option-list row that holds its own nested
 * RecyclerView. Both rows read the same DataExamQustion. Taps on the nested options flip check
 * flags on the shared QuestionListEntity objects and refresh the nested list. QuestionItemAdapter
 * then draws the selection from those flags. Multiple-choice questions toggle single options,
 * while other questions keep exactly the tapped option checked.
 */
package com.tj.shz.ui.anwser.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.DataExamQustion;
import com.tj.shz.ui.anwser.bean.ExamQustionEntity;
import com.tj.shz.ui.anwser.bean.QuestionListEntity;
import com.tj.shz.ui.anwser.interf.OnExamResultUpClick;

import java.util.List;

public class ExamQustionListAdapter extends BaseMultiItemQuickAdapter<ExamQustionEntity, BaseViewHolder> {

    private OnExamResultUpClick onExamResultUpClick;
    public void setOnExamResultUpClick(OnExamResultUpClick onExamResultUpClick) {
        this.onExamResultUpClick = onExamResultUpClick;
    }

    public ExamQustionListAdapter(List<ExamQustionEntity> data) {
        super(data);

        addItemType(ExamQustionEntity.ITEM_TYPE_TITLE, R.layout.tjanswer_question_item_title);
        addItemType(ExamQustionEntity.ITEM_TYPE_LIST, R.layout.tjanswer_question_item_list);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final ExamQustionEntity item) {

        DataExamQustion dataQustionAnalysis = item.getDataExamQustion();

        switch (helper.getItemViewType()) {
            case ExamQustionEntity.ITEM_TYPE_LIST:
                RecyclerView listViewQus = helper.getView(R.id.listview_anwser);
                // A new layout manager and a new nested adapter are built on every bind. A
                // recycled row therefore never shows the options of the question it held before.
                listViewQus.setLayoutManager(new LinearLayoutManager(mContext));

                final List<QuestionListEntity> dataListEntity = dataQustionAnalysis.getQuestionListEntityView();

                if (dataListEntity != null) {

                    // The nested adapter gets the same list object. Flags changed in the click
                    // handler below are the ones its convert reads back through isCheckView.
                    final QuestionItemAdapter answerAdapter = new QuestionItemAdapter(dataListEntity);
                    listViewQus.setAdapter(answerAdapter);

                    answerAdapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                            if (dataListEntity != null && !dataListEntity.isEmpty()) {

                                // The position comes from the nested adapter, which shows this
                                // same list. It is therefore a valid index into dataListEntity.
                                QuestionListEntity questionListEntity = dataListEntity.get(position);

                                // Multiple choice flips only the tapped option, so options A and C
                                // can both stay checked. The whole nested list is redrawn
                                // afterwards.
                                if (dataQustionAnalysis.isIYPEMultiple()) {
                                    questionListEntity.setCheckView(!questionListEntity.isCheckView());
                                    adapter.notifyDataSetChanged();
                                } else {
                                    //单选
                                    for (int i = 0; i < dataListEntity.size(); i++) {

                                        QuestionListEntity questionItemEntity = dataListEntity.get(i);

                                        if (questionListEntity.getDataQuestionList().equals(questionItemEntity.getDataQuestionList())) {
                                            questionItemEntity.setCheckView(true);
                                        } else {
                                            questionItemEntity.setCheckView(false);
                                        }
                                    }

                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }

                break;
            case ExamQustionEntity.ITEM_TYPE_TITLE:

                // The title is the sort number, a dot, the type text and the title, joined with no
                // spaces, as in "3." followed by the type and title.
                helper.setText(R.id.tv_ques_title, item.getItemSortNum() + "." + dataQustionAnalysis.getTypeString() + dataQustionAnalysis.getTitle());

                break;
            default:
                break;
        }
    }

    private void handleSingle() {

    }
}
