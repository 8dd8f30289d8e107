/*
 * Builds an exam result screen from one flat list holding four row types. The result header reads
 * a DataExamAnswer to show the score, the correct and wrong counts and a remark, and routes its
 * three buttons to OnExamResultUpClick. The other three row types read a DataQustionAnalysis. Per
 * question, a title row, a read-only list of options from QuestionAnalysisItemAdapter and a
 * verdict row show the right answer and the points. The caller orders the rows in the list, and
 * this adapter only renders each one by its type.
 */
package com.tj.shz.ui.anwser.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.tj.shz.R;
import com.tj.shz.ui.anwser.bean.DataExamAnswer;
import com.tj.shz.ui.anwser.bean.DataQustionAnalysis;
import com.tj.shz.ui.anwser.bean.QuestionListEntity;
import com.tj.shz.ui.anwser.bean.QustionAnalusisEntity;
import com.tj.shz.ui.anwser.interf.OnExamResultUpClick;

import java.util.List;

public class QustionAnalysisListAdapter extends BaseMultiItemQuickAdapter<QustionAnalusisEntity, BaseViewHolder> {

    private OnExamResultUpClick onExamResultUpClick;

    public void setOnExamResultUpClick(OnExamResultUpClick onExamResultUpClick) {
        this.onExamResultUpClick = onExamResultUpClick;
    }

    public QustionAnalysisListAdapter(List<QustionAnalusisEntity> data) {
        super(data);

        // Four view types are each mapped to their own layout. A type not listed here falls to the
        // empty default branch in convert.
        addItemType(QustionAnalusisEntity.ITEM_TYPE_TITLE, R.layout.tjanswer_question_item_title);//固定头
        addItemType(QustionAnalusisEntity.ITEM_TYPE_LIST, R.layout.tjanswer_question_item_list);//子内容
        addItemType(QustionAnalusisEntity.ITEM_TYPE_ANALYSIS, R.layout.tjanswer_question_item_analysis);//分析固定头
        addItemType(QustionAnalusisEntity.ITEM_TYPE_ANALYSIS_TOP, R.layout.tjanswer_exam_resultdes_top);//回答结果

    }

    @Override
    protected void convert(final BaseViewHolder helper, final QustionAnalusisEntity item) {

        // The title, list and analysis branches call this object without a null check. Their
        // entities need a DataQustionAnalysis.
        DataQustionAnalysis dataQustionAnalysis = item.getDataQustionAnalysis();

        switch (helper.getItemViewType()) {
            case QustionAnalusisEntity.ITEM_TYPE_ANALYSIS_TOP:

                DataExamAnswer dataExamAnswer = item.getDataExamAnswer();

                // A header entity without a DataExamAnswer is left unbound.
                if (dataExamAnswer != null) {

                    helper.setText(R.id.tv_title, dataExamAnswer.getQuTopTitleView());

                    TextView tv_back_list = helper.getView(R.id.tv_back_list);
                    TextView tv_look_result = helper.getView(R.id.tv_look_result);
                    TextView tv_up_result = helper.getView(R.id.tv_up_result);

                    // The flag makes the look and up buttons exclusive: when it is true only the
                    // up button shows, otherwise only the look button shows.
                    tv_look_result.setVisibility(dataExamAnswer.isUpShowViewBtn() ? View.GONE : View.VISIBLE);
                    tv_up_result.setVisibility(dataExamAnswer.isUpShowViewBtn() ? View.VISIBLE : View.GONE);

                    // Wrong answers are derived as total minus correct. With 10 questions and 7
                    // correct, the row shows "7", "/10", "3", "/10".
                    int allQus = dataExamAnswer.getTotalNum();
                    int allQusSuc = dataExamAnswer.getCorrectNum();

                    helper.setText(R.id.tv_score, dataExamAnswer.getScore() + "");

                    helper.setText(R.id.tv_num_suc, allQusSuc + "");
                    helper.setText(R.id.tv_num_suc_all, "/" + allQus);

                    helper.setText(R.id.tv_num_err, (allQus - allQusSuc) + "");
                    helper.setText(R.id.tv_num_err_all, "/" + allQus);

                    int score = dataExamAnswer.getScore();
                    // The score picks the remark: 60 or below gets the first remark, 61 to 80 the
                    // last, and 81 and above the middle one. The remark is appended to the real
                    // name after a full-width comma.
                    String resultDesc = score < 61 ? "要加油哦！" : score > 80 ? "您真棒！！！" : "再努力哦！！";
                    helper.setText(R.id.tv_result_des, dataExamAnswer.getRealName() + "，" + resultDesc);

                    //返回
                    tv_back_list.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onExamResultUpClick != null) {
                                onExamResultUpClick.OnExamBackList();
                            }
                        }
                    });

                    tv_look_result.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onExamResultUpClick != null) {
                                onExamResultUpClick.OnExamDownList();
                            }
                        }
                    });

                    tv_up_result.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onExamResultUpClick != null) {
                                onExamResultUpClick.OnExamUpList();
                            }
                        }
                    });
                }
                break;
            case QustionAnalusisEntity.ITEM_TYPE_ANALYSIS:

                ImageView iv_answer_icon = helper.getView(R.id.iv_answer_icon);//图标
                // isSucResult alone drives the icon, the verdict text, both text colors and
                // whether the right answer is shown.
                iv_answer_icon.setImageResource(dataQustionAnalysis.isSucResult() ? R.mipmap.tjanswer_correct_icon : R.mipmap.tjanswer_icon_error);

                TextView tv_answer_result = helper.getView(R.id.tv_answer_result);//回答结果
                helper.setText(R.id.tv_answer_result, dataQustionAnalysis.isSucResult() ? "回答正确" : "回答错误");
                tv_answer_result.setTextColor(dataQustionAnalysis.isSucResult() ? mContext.getResources().getColor(R.color.tjanwer_11AA66) : mContext.getResources().getColor(R.color.tjanwer_F41B1B));

                TextView tv_correct_answer = helper.getView(R.id.tv_correct_answer);
                // The right-answer line is visible and filled in only when the answer was wrong. A
                // correct answer hides the view without changing its text.
                tv_correct_answer.setVisibility(dataQustionAnalysis.isSucResult() ? View.GONE : View.VISIBLE);
                if (!dataQustionAnalysis.isSucResult()) {
                    //正确答案：
                    String rightAnswers = dataQustionAnalysis.getRightAnswers();

                    // For judge questions the stored answer "1" becomes the word for correct, and
                    // any other value becomes the word for wrong. Other types show the stored
                    // string as is.
                    if (dataQustionAnalysis.isIYPEJudge()) {

                        rightAnswers = rightAnswers.equals("1") ? "正确" : "错误";
                    }

                    tv_correct_answer.setText("正确答案：" + rightAnswers);
                }

                TextView tv_answer_fraction = helper.getView(R.id.tv_answer_fraction);
                // The points always get a plus sign and a unit, so a score of 5 shows "+5分",
                // colored by the verdict.
                tv_answer_fraction.setText("+" + dataQustionAnalysis.getScore() + "分");
                tv_answer_fraction.setTextColor(dataQustionAnalysis.isSucResult() ? mContext.getResources().getColor(R.color.tjanwer_11AA66) : mContext.getResources().getColor(R.color.tjanwer_F41B1B));

                break;
            case QustionAnalusisEntity.ITEM_TYPE_TITLE:

                // The tv_xing view is hidden on this screen while the layout is shared with the
                // exam list.
                helper.getView(R.id.tv_xing).setVisibility(View.GONE);
                helper.setText(R.id.tv_ques_title, item.getItemSortNum() + "." + dataQustionAnalysis.getTypeString() + dataQustionAnalysis.getTitle());

                break;
            case QustionAnalusisEntity.ITEM_TYPE_LIST:

                // A new layout manager is set on each bind. The options are listed through
                // QuestionAnalysisItemAdapter, which disables them, so they cannot be tapped here.
                RecyclerView listViewQus = helper.getView(R.id.listview_anwser);
                listViewQus.setLayoutManager(new LinearLayoutManager(mContext));

                List<QuestionListEntity> dataListEntity = dataQustionAnalysis.getQuestionListEntityView();

                if (dataListEntity != null) {

                    QuestionAnalysisItemAdapter questionAnalysisItemAdapter = new QuestionAnalysisItemAdapter(dataListEntity);
                    listViewQus.setAdapter(questionAnalysisItemAdapter);
                }

                break;
            default:
                break;
        }
    }
}
