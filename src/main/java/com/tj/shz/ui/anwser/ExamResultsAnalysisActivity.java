/*
 * Shows an exam result and, on request, a per-question answer analysis in one RecyclerView.
 * initView reads the DataExamAnswer extra and addTopData shows only a header row. The adapter's
 * callbacks drive the rest. The "down" action fetches the analysis from the server, and loadList
 * rebuilds the list as the header plus three rows per question. The "up" action collapses the list
 * back to the header. Each rebuild creates a new dataExamResultsList and hands it to the adapter,
 * while qustionEntityTop stays the same header object across rebuilds.
 */
package com.tj.shz.ui.anwser;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.anwser.adapter.QustionAnalysisListAdapter;
import com.tj.shz.ui.anwser.bean.DataAnswerAnalysis;
import com.tj.shz.ui.anwser.bean.DataExamAnswer;
import com.tj.shz.ui.anwser.bean.DataQuestionList;
import com.tj.shz.ui.anwser.bean.DataQustionAnalysis;
import com.tj.shz.ui.anwser.bean.QuestionListEntity;
import com.tj.shz.ui.anwser.bean.QustionAnalusisEntity;
import com.tj.shz.ui.anwser.https.TjAnswerApi;
import com.tj.shz.ui.anwser.https.TjAnswerJsonParser;
import com.tj.shz.ui.anwser.interf.OnExamResultUpClick;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.GrayUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName ExamResultsAnalysisActivity
 * @Description 答题结果解析界面
 */
public class ExamResultsAnalysisActivity extends BaseActivityByDust {
    /**
     * Intent extra key under which the caller passes the serialized DataExamAnswer.
     */
    public static final String CONTENT = "data";
    private DataExamAnswer dataExamAnswer;
    /**
     * Stays 0 when the extra is missing; it is sent as answerId when the analysis is requested.
     */
    private int answerId;
    /**
     * Last analysis list from the server, kept so loadList can build the rows from it.
     */
    private List<DataQustionAnalysis> dataList;
    private QustionAnalusisEntity qustionEntityTop;
    /**
     * Row models for the adapter. The instance is replaced on each rebuild, so the adapter only
     * sees the new list through setNewData.
     */
    private List<QustionAnalusisEntity> dataExamResultsList = new ArrayList<>();
    private QustionAnalysisListAdapter adapter;
    @ViewInject(R.id.tv_bar_title)
    private TextView tv_bar_title;//标题
    @ViewInject(R.id.include_top_rel)
    private RelativeLayout top_bar_rel;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;//内容面板


    @Override
    protected int getLayout() {
        return R.layout.tjanswer_exam_result_activity;
    }

    @Override
    protected void initEventAndData() {
        initView();
        initClick();
    }

    private void initView() {
        tv_bar_title.setText("答题结果解析");
        GrayUitls.setViewGray(top_bar_rel, context);
        Intent intent = getIntent();
        dataExamAnswer = (DataExamAnswer) intent.getSerializableExtra(CONTENT);
        if (dataExamAnswer != null) {
            answerId = dataExamAnswer.getAnswerId();
        }
        // The adapter starts with the empty initial list, and addTopData then replaces it with a
        // header-only list.
        adapter = new QustionAnalysisListAdapter(dataExamResultsList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        addTopData();
    }

    private void addTopData() {
        dataExamResultsList = new ArrayList<>();
        qustionEntityTop = new QustionAnalusisEntity(QustionAnalusisEntity.ITEM_TYPE_ANALYSIS_TOP);
        // The header's show-view flag is false here and true in loadList, so the header reflects
        // whether analysis rows follow it.
        dataExamAnswer.setUpShowViewBtn(false);
        qustionEntityTop.setDataExamAnswer(dataExamAnswer);
        dataExamResultsList.add(qustionEntityTop);
        adapter.setNewData(dataExamResultsList);
    }

    /**
     * 获取试题的答案解析
     */
    private void getExamPaperAnalysis() {
        // memberId is included only when a User instance exists; answerId is always sent.
        HashMap<String, Object> map = new HashMap<>();
        User user = User.getInstance();
        if (user != null) {
            map.put("memberId", user.getUserId());
        }
        map.put("answerId", answerId);
        TjAnswerApi.getExamPaperAnalysis(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                DataAnswerAnalysis dataAnswerAnalysis = TjAnswerJsonParser.getAnswerAnalysis(result);
                // An unparseable response leaves the list as it is, and errors and cancellation
                // are ignored the same way.
                if (dataAnswerAnalysis != null) {
                    dataList = dataAnswerAnalysis.getList();
                    loadList();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Builds the flat row list: the header, then for each question a title row numbered from 1, an
     * option-list row and an analysis row. With two questions the adapter gets 1 + 2 × 3 = 7 rows.
     * If dataList is null or empty, only the header remains.
     */
    private void loadList() {
        dataExamAnswer.setUpShowViewBtn(true);
        qustionEntityTop.setDataExamAnswer(dataExamAnswer);
        dataExamResultsList = new ArrayList<>();
        dataExamResultsList.add(qustionEntityTop);
        if (dataList != null && !dataList.isEmpty()) {
            int temStartNum = 1;
            for (int i = 0; i < dataList.size(); i++) {
                QustionAnalusisEntity qustionAnalusisEntity = new QustionAnalusisEntity(QustionAnalusisEntity.ITEM_TYPE_TITLE);
                DataQustionAnalysis dataQustionAnalysis = dataList.get(i);
                qustionAnalusisEntity.setItemSortNum(temStartNum++);
                qustionAnalusisEntity.setDataQustionAnalysis(dataQustionAnalysis);
                dataExamResultsList.add(qustionAnalusisEntity);

                QustionAnalusisEntity qustionEntity = new QustionAnalusisEntity(QustionAnalusisEntity.ITEM_TYPE_LIST);
                List<QuestionListEntity> questionListEntityView = new ArrayList<>();
                List<DataQuestionList> dataQuestionList = dataQustionAnalysis.getQuestionList();
                boolean isIYPEJudge = dataQustionAnalysis.isIYPEJudge();
                // A judgement question that comes without options gets two generated choices,
                // label "1" shown as 正确 and label "0" shown as 错误, so the stored answer can still
                // be matched against them.
                if (isIYPEJudge) {
                    if (dataQuestionList == null || dataQuestionList.isEmpty()) {
                        dataQuestionList = new ArrayList<>();
                        DataQuestionList trueDataQuestionList = new DataQuestionList();
                        trueDataQuestionList.setLabel("1");
                        trueDataQuestionList.setText("正确");
                        DataQuestionList falseDataQuestionList = new DataQuestionList();
                        falseDataQuestionList.setLabel("0");
                        falseDataQuestionList.setText("错误");
                        dataQuestionList.add(trueDataQuestionList);
                        dataQuestionList.add(falseDataQuestionList);
                    }
                }
                String answer = dataQustionAnalysis.getAnswer();
                if (dataQuestionList != null && !dataQuestionList.isEmpty()) {
                    int qustionSize = dataQuestionList.size();

                    // Picks each option's background by position: the first gets the top style,
                    // the last the bottom style and the rest the center style. Four options give
                    // top, center, center, bottom. A single option gets only the top style because
                    // the first check wins.
                    for (int j = 0; j < dataQuestionList.size(); j++) {
                        int tmpLayout = QuestionListEntity.ITEM_TYPE_CENTER_BG;
                        if ((j + 1) == 1) {
                            tmpLayout = QuestionListEntity.ITEM_TYPE_TOP_BG;
                        } else if ((j + 1) == qustionSize) {
                            tmpLayout = QuestionListEntity.ITEM_TYPE_BOTTEM_BG;
                        }
                        QuestionListEntity questionListEntity = new QuestionListEntity(tmpLayout);

                        DataQuestionList dataQuestionList1 = dataQuestionList.get(j);
                        // When the answer is empty, no option's check state is set.
                        if (!TextUtils.isEmpty(answer)) {//是否包含答案
                            // An answer longer than one character is treated as a set of
                            // single-character labels. For answer "AC" with options A, B and C,
                            // options A and C are marked and B is left untouched. A one-character
                            // answer is compared with the whole label and sets true or false
                            // explicitly.
                            if (answer.length() > 1) {

                                char[] chars = answer.toCharArray();
                                for (int k = 0; k < chars.length; k++) {
                                    if (("" + chars[k]).equals(dataQuestionList1.getLabel())) {
                                        questionListEntity.setAnalysisCheckView(true);
                                    }
                                }
                            } else {
                                if (answer.equals(dataQuestionList1.getLabel())) {
                                    questionListEntity.setAnalysisCheckView(true);
                                } else {
                                    questionListEntity.setAnalysisCheckView(false);
                                }
                            }
                        }
                        questionListEntity.setDataQuestionList(dataQuestionList1);
                        questionListEntityView.add(questionListEntity);
                    }
                }
                // The built option rows are stored on the question model itself, so the list row
                // and the analysis row share that object.
                dataQustionAnalysis.setQuestionListEntityView(questionListEntityView);
                qustionEntity.setDataQustionAnalysis(dataQustionAnalysis);
                dataExamResultsList.add(qustionEntity);

                QustionAnalusisEntity qustionResultEntity = new QustionAnalusisEntity(QustionAnalusisEntity.ITEM_TYPE_ANALYSIS);
                qustionResultEntity.setDataQustionAnalysis(dataQustionAnalysis);
                dataExamResultsList.add(qustionResultEntity);
            }
        }
        // The header was added above, so this check passes on every call and the adapter is always
        // refreshed.
        if (dataExamResultsList != null && !dataExamResultsList.isEmpty()) {
            adapter.setNewData(dataExamResultsList);
        }
    }

    @Event({R.id.iv_back_btn})
    private void onBackClicked(View view) {
        finish();
    }

    private void initClick() {
        // The adapter reports header actions: up collapses the list to the header row, down
        // fetches the analysis, and back closes the screen.
        adapter.setOnExamResultUpClick(new OnExamResultUpClick() {
            @Override
            public void OnExamUpList() {
                addTopData();
            }

            @Override
            public void OnExamDownList() {
                // Repeated taps inside the double-click window are ignored, so a burst of taps
                // sends one analysis request.
                if (BizUtils.isDoubleClick()) {
                    return;
                }
                //获取答案解析
                getExamPaperAnalysis();
            }

            @Override
            public void OnExamBackList() {
                finish();
            }
        });

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The status bar takes its colour from the same gray helper used for the top bar, with
        // light icons and the content fitted inside the system windows.
        ImmersionBar.with(this)
                .statusBarColor(GrayUitls.getStatusBarColor())
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }
}
