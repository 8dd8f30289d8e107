/*
 * Loads an exam paper by the id passed in the intent, shows its rules dialog, and lists every
 * question as a title row followed by an options row. When the rules are confirmed and the paper
 * has a duration, a countdown runs; when it ends, it submits automatically. On submit, the checked
 * option labels are read back from each question's option entities and posted as JSON, and a
 * successful reply opens the results screen. The adapter, `mDataList` and `dataAnswerPage` are
 * shared between loading and submitting, so `initView` must run before the paper is fetched.
 */
package com.tj.shz.ui.anwser;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tj.shz.R;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.anwser.adapter.ExamQustionListAdapter;
import com.tj.shz.ui.anwser.bean.DataAnswer;
import com.tj.shz.ui.anwser.bean.DataAnswerPage;
import com.tj.shz.ui.anwser.bean.DataExamAnswer;
import com.tj.shz.ui.anwser.bean.DataExamQustion;
import com.tj.shz.ui.anwser.bean.DataQuestionList;
import com.tj.shz.ui.anwser.bean.ExamQustionEntity;
import com.tj.shz.ui.anwser.bean.QuestionListEntity;
import com.tj.shz.ui.anwser.dialog.DialogRemindSubContent;
import com.tj.shz.ui.anwser.dialog.DialogRuleContent;
import com.tj.shz.ui.anwser.https.TjAnswerApi;
import com.tj.shz.ui.anwser.https.TjAnswerJsonParser;
import com.tj.shz.ui.anwser.utils.TimesUtils;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.NetworkUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AnswerPageListActivity extends BaseActivityByDust {
    /**
     * Intent extra key for the paper id; a missing extra reads as 0, which is still sent to the
     * server.
     */
    public static final String EXAMPAPER_ID = "paper_id";
    @ViewInject(R.id.include_top_rel)
    private RelativeLayout top_bar_rel;
    @ViewInject(R.id.tv_bar_title)
    private TextView userHeaderText;
    @ViewInject(R.id.recyclerView)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.btn_submit)
    private TextView btn_submit;
    @ViewInject(R.id.refreshLayout)
    private RefreshLayout mRefreshLayout;
    @ViewInject(R.id.tv_daoji)
    private TextView tv_remaining_time;
    @ViewInject(R.id.tr_daoji)
    private TableRow tr_daoji;

    private ExamQustionListAdapter answersPaperListAdapter;
    private int paperId;
    /**
     * Flat adapter data holding two entries per question, title first and options second, so three
     * questions give six entries.
     */
    private List<ExamQustionEntity> mDataList = new ArrayList<>();
    private String jsonSubAnswerValue = "";
    /**
     * Set only when a load parses to non-null; later read for the timer duration and for the title
     * passed to the results screen.
     */
    private DataAnswerPage dataAnswerPage;
    /**
     * Stays null until the rules dialog is confirmed for a paper with a positive duration.
     */
    private CountDownTimer timer ;

    @Override
    protected void initEventAndData() {
        // `initView` must come first because the request uses `paperId`, and `loadList` feeds the
        // adapter that `initView` creates.
        initView();
        getExamPaperInfo();
    }

    private void initView() {
        userHeaderText.setText("答题页");
        GrayUitls.setViewGray(top_bar_rel, context);
        GrayUitls.setViewBtnGray(btn_submit, context);
        paperId = getIntent().getIntExtra(EXAMPAPER_ID, 0);

        // Refresh and paging are both off because the whole paper arrives in one request.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        answersPaperListAdapter = new ExamQustionListAdapter(mDataList);
        mRecyclerView.setAdapter(answersPaperListAdapter);
    }


    @Override
    protected int getLayout() {
        return R.layout.tjanswer_answerpage_activity;
    }

    private void getExamPaperInfo() {
        // When offline, only a toast appears, and the list stays empty with no retry.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast("网络异常，请检查网络！");
            return;
        }
        TjAnswerApi.getExamPaperInfo(paperId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The error callbacks are empty, so a failed request or a null parse leaves the
                // screen without rules or questions.
                dataAnswerPage = TjAnswerJsonParser.getExamPaperInfo(result);
                if (dataAnswerPage != null){
                    // The rules dialog is shown before the list is filled, but the timer waits for
                    // the dialog's submit button.
                    showDialogRule(dataAnswerPage);
                    List<DataExamQustion> mList = dataAnswerPage.getList();
                    loadList(mList);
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

    private void showDialogRule(DataAnswerPage dataAnswerPage) {
        //默认倒计时不显示，当且仅当调接口返回duration>0的值  则显示
        tr_daoji.setVisibility(dataAnswerPage.getDuration() > 0 ? View.VISIBLE : View.GONE);
        if (dataAnswerPage != null && dataAnswerPage.getDuration() > 0){
            // The duration is in minutes and is converted to milliseconds for the preview text;
            // for example, 30 minutes becomes 1,800,000 ms.
            int totalTime = dataAnswerPage.getDuration() * 60 * 1000;
            tv_remaining_time.setText(getResources().getString(R.string.tjanwer_str_daojishi) + TimesUtils.formatTime(totalTime));
        }
        DialogRuleContent dialog = new DialogRuleContent(this, new DialogRuleContent.CallBackDialogRuleSubmit() {
            @Override
            public void btnSubmit() {
                if (dataAnswerPage != null && dataAnswerPage.getDuration() > 0){
                    // `timerStart` takes seconds, so 30 minutes is passed as 1800 and multiplied
                    // back to milliseconds there.
                    int totalTime = dataAnswerPage.getDuration() * 60;
                    timerStart(totalTime);
                }
            }
        });
        dialog.showDialog(dataAnswerPage);
    }

    private void submitExamAnswer(List<DataAnswer> dataAnswerList){
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast("网络异常，请检查网络！");
            return;
        }
        // The progress dialog is dismissed in `onFinished` as well as in `onError` and
        // `onCancelled`, so it closes on every outcome.
        showDialog("正在上传，请稍等...");
        jsonSubAnswerValue = getJsonAnswerValue(dataAnswerList);
        HashMap<String, Object> map = new HashMap<>();
        User user = User.getInstance();
        // When no user instance exists, `memberId` is left out of the request.
        if (user != null){
            map.put("memberId", user.getUserId());
        }
        map.put("examPaperId", paperId);
        map.put("data", jsonSubAnswerValue);
        TjAnswerApi.submitExamAnswer(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success, the paper title is attached for display, the results screen is
                // opened, and this screen finishes, so the user cannot return to change answers;
                // `onDestroy` then stops any running timer.
                if (TjAnswerJsonParser.isSuccess(result)){
                    DataExamAnswer dataExamAnswer = TjAnswerJsonParser.getSubmitExamAnswer(result);
                    Intent intent = new Intent(context,ExamResultsAnalysisActivity.class);
                    if (dataAnswerPage != null) {
                        dataExamAnswer.setQuTopTitleView(dataAnswerPage.getTitle());
                    }
                    intent.putExtra("data", dataExamAnswer);
                    startActivity(intent);
                    finish();
                }else{
                    // Shows the server's message when one is present, and falls back to a generic
                    // failure text otherwise.
                    Result mResult = TjAnswerJsonParser.getResult(result);
                    ToastUtils.showToast(mResult != null && !TextUtils.isEmpty(mResult.getMsg())?mResult.getMsg():"提交失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissDialog();
                ToastUtils.showToast("提交失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
                dismissDialog();
            }

            @Override
            public void onFinished() {
                dismissDialog();
            }
        });
    }

    /**
     * Numbers questions from 1 on their title rows and builds option entities for each content
     * row; questions arrive in list order.
     */
    private void loadList(List<DataExamQustion> mList) {
        if (mList !=null && !mList.isEmpty()){
            for (int i=0;i<mList.size();i++){
                // 1000: title item, 2000: content item
                ExamQustionEntity entityTitle = new ExamQustionEntity(ExamQustionEntity.ITEM_TYPE_TITLE);
                DataExamQustion dataExamQustion = mList.get(i);
                entityTitle.setItemSortNum(i + 1);
                entityTitle.setDataExamQustion(dataExamQustion);
                mDataList.add(entityTitle);

                ExamQustionEntity entityContent = new ExamQustionEntity(ExamQustionEntity.ITEM_TYPE_LIST);

                List<QuestionListEntity> mChoiceQuestionList = new ArrayList<>();

                List<DataQuestionList> list = dataExamQustion.getQuestionList();
                // A judge question with no options gets two synthesized options labelled "1"
                // (correct) and "0" (wrong), so its answer is collected like any choice.
                if (dataExamQustion.isIYPEJudge() &&  (list == null || list.isEmpty()) ){
                    //判断题封装成选项List
                    list = new ArrayList<>();
                    DataQuestionList dataQuestionListT = new DataQuestionList();
                    dataQuestionListT.setLabel("1");
                    dataQuestionListT.setText("正确");
                    DataQuestionList dataQuestionListF = new DataQuestionList();
                    dataQuestionListF.setLabel("0");
                    dataQuestionListF.setText("错误");
                    list.add(dataQuestionListT);
                    list.add(dataQuestionListF);
                }

                if (list != null && !list.isEmpty()){
                    for (int j = 0; j < list.size(); j++) {
                        // 0: first option, 1: last option, 2: middle option
                        int itemViewType = QuestionListEntity.ITEM_TYPE_BOTTEM_BG;
                        if ((j + 1) == 1){
                            itemViewType = QuestionListEntity.ITEM_TYPE_TOP_BG;
                        }else if ((j + 1) == list.size()){
                            itemViewType = QuestionListEntity.ITEM_TYPE_BOTTEM_BG;
                        }else{
                            itemViewType = QuestionListEntity.ITEM_TYPE_CENTER_BG;
                        }
                        QuestionListEntity questionListEntity = new QuestionListEntity(itemViewType);
                        questionListEntity.setDataQuestionList(list.get(j));
                        mChoiceQuestionList.add(questionListEntity);
                    }
                }
                // The option entities are stored on the question object itself;
                // `getListSubmitList` later reads the checked state back from them.
                dataExamQustion.setQuestionListEntityView(mChoiceQuestionList);

                entityContent.setDataExamQustion(dataExamQustion);
                mDataList.add(entityContent);
            }
        }
        if (mDataList!=null && !mDataList.isEmpty()){
            answersPaperListAdapter.setNewData(mDataList);
        }
    }

    @Event(R.id.tv_bar_left)
    private void onBackClicked(View v) {
        finish();
    }


    @Event(R.id.btn_submit)
    private void onSubmitClicked(View v) {
        // Ignores rapid repeated taps.
        if (BizUtils.isDoubleClick()) {
            return;
        }
        List<DataAnswer> listSubmitList = getListSubmitList();
        if (listSubmitList != null && !listSubmitList.isEmpty()){
            for (int k=0;k<listSubmitList.size();k++){
                // If any question's answer is empty, a reminder dialog opens and still allows
                // submitting. If all are answered, submission goes straight ahead. An empty list
                // does nothing.
                if (TextUtils.isEmpty(listSubmitList.get(k).getAnswer())){
                    showDialogRemindSubContent(listSubmitList);
                    return;
                }
            }
            submitExamAnswer(listSubmitList);
        }

    }

    private void showDialogRemindSubContent(List<DataAnswer> dataAnswersList) {
        DialogRemindSubContent dialog = new DialogRemindSubContent(this, new DialogRemindSubContent.CallBackDialogRemindSubmit() {
            @Override
            public void btnSubmit() {
                // Confirming submits the list collected before the dialog opened.
                if (BizUtils.isDoubleClick()) {
                    return;
                }
                submitExamAnswer(dataAnswersList);
            }
            @Override
            public void btnCancel() {

            }
        });
        dialog.showDialog();
    }

    /**
     * Returns an empty string for a null list; otherwise it returns the Gson JSON array of
     * id/answer pairs.
     */
    private String getJsonAnswerValue(List<DataAnswer> dataAnswersList) {
        String data = "";
        if (dataAnswersList == null) {
            return data;
        }
        data = GsonUtils.toJson(dataAnswersList);
        return data;
    }

    /**
     * Walks the adapter data, skips title rows, and builds one answer per options row. The answer
     * is the question id plus the labels of its checked options, concatenated in option order with
     * no separator; for example, checked options labelled A and C give "AC".
     */
    private List<DataAnswer> getListSubmitList(){
        List<DataAnswer> dataAnswersList = new ArrayList<>();

        if (answersPaperListAdapter == null) {
            return dataAnswersList;
        }
        List<ExamQustionEntity> values = answersPaperListAdapter.getData();
        if (values != null && !values.isEmpty()){
            for (int i=0; i<values.size(); i++){
                DataAnswer dataAnswer = new DataAnswer();
                ExamQustionEntity entity = values.get(i);
                if (entity.getItemType() == ExamQustionEntity.ITEM_TYPE_LIST){
                    DataExamQustion dataExamQustion = entity.getDataExamQustion();
                    if (dataExamQustion != null){
                        dataAnswer.setId(dataExamQustion.getExamQuestionId());
                        List<QuestionListEntity> mData = dataExamQustion.getQuestionListEntityView();
                        // A question without option entities gets no answer set, so the submit
                        // check treats it as unanswered.
                        if (mData!=null && !mData.isEmpty()){
                            //收集答案
                            String str = "";
                            for (int j=0;j<mData.size();j++){
                                QuestionListEntity item = mData.get(j);
                                if (item.isCheckView()){
                                    str += item.getDataQuestionList().getLabel();
                                }
                            }
                            dataAnswer.setAnswer(str);
                        }
                    }
                    dataAnswersList.add(dataAnswer);
                }
            }
        }
        return  dataAnswersList;
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarColor(GrayUitls.getStatusBarColor())
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)//使用该属性,必须指定状态栏颜色
                .init();
    }

    /**
     * 取消倒计时
     */
    public void timerCancel() {
        // Assumes the timer exists; it is called only from the timer's own `onFinish`.
        timer.cancel();
    }

    /**
     * 开始倒计时,秒为单位
     * @param second
     */
    public void timerStart(int second) {
        // The `long` multiplication keeps the milliseconds from overflowing `int`; ticks arrive
        // once per second and update the label.
        timer = new CountDownTimer(second * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                tv_remaining_time.setText(getResources().getString(R.string.tjanwer_str_daojishi) + TimesUtils.formatTime(millisUntilFinished));
            }

            @Override
            public void onFinish() {
                // When time runs out, the label shows 00:00 and whatever is checked is submitted
                // without the unanswered reminder.
                timerCancel();
                tv_remaining_time.setText(getResources().getString(R.string.tjanwer_str_daojishi)+" 00:00");
                submitExamAnswer(getListSubmitList());
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps `onFinish` from submitting after the screen is gone.
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
