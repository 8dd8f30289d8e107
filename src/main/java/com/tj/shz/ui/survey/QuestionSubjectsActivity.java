/*
 * Builds a questionnaire screen at runtime from subjects fetched over the network, inflating one
 * view per subject according to its content type: 1 for single choice (a list, or a grid when
 * pictures are supported), 2 for multiple choice, 3 for fill-in-the-blank with a WebView showing
 * rich text, 4 for a free-text answer, and any other value for true/false. Answers gather in maps
 * keyed by subject id: choice and judge maps hold SubjectValue entries that click listeners
 * replace, while the fill and answer maps hold generated EditText ids that are read back only on
 * submit. onSubmitClicked validates those maps in a fixed order and serialises the answers with
 * getJsonValue. It then posts them to one of two endpoints depending on question-bank mode. On
 * success it opens a result activity with request code 1, whose return either finishes this screen
 * or, when daily attempts remain, offers to clear every map and reload.
 */
package com.tj.shz.ui.survey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.dialog.ShowTimesContinueDialog;
import com.tj.shz.ui.survey.adapter.SurveyAnwserCheckBoxAdapter;
import com.tj.shz.ui.survey.adapter.SurveyAnwserSingleGridAdapter;
import com.tj.shz.ui.survey.adapter.SurveyAnwserSingleListAdapter;
import com.tj.shz.ui.survey.bean.SubjectValue;
import com.tj.shz.ui.survey.bean.Value;
import com.tj.shz.ui.survey.dialog.DialogSurveyAwardActivity;
import com.tj.shz.ui.survey.dialog.DialogSurveyScoreActivity;
import com.tj.shz.ui.survey.dialog.DialogSurveyScoreAwardActivity;
import com.tj.shz.ui.survey.dialog.DialogSurveyThanksActivity;
import com.tj.shz.utils.JSONArray;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.JSTool;
import com.tj.shz.view.MyGridView;
import com.tj.shz.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Every answer-holding map lives on this activity, so a reload must clear all of them before
 * loadDate builds views again, as showTimes does.
 */
public class QuestionSubjectsActivity extends BaseActivityByDust {

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    private int questionnaireId;
    private User user = null;
    private List<Content> mlist;
    @ViewInject(R.id.layout_anwser)
    private ViewGroup customLayout;
    private LayoutInflater inflater;
    /**
     * Choice answers keyed by subject id. Each entry is seeded with zero selections when its view
     * is built and replaced whole by the item click listeners. Insertion order is kept, so submit
     * checks questions in display order.
     */
    Map<Integer, SubjectValue> mapValue = new LinkedHashMap<>();
    Gson gson = new Gson();

    @ViewInject(R.id.tv_submit_anwser)
    private TextView tv_submit_anwser;
    private int contentId;
    private boolean isQuestionBank;
    /**
     * Attempts left today, taken from the question-bank submit response and read in
     * onActivityResult to decide between offering another round and finishing.
     */
    private int leftDayTimes =0;

    char firstE = 'A', lastE = 'Z';
    /**
     * Holds 65, the code of 'A', so getUpperChar can turn a zero-based position into a letter.
     */
    int firstEnglish = (int) firstE;

    @ViewInject(R.id.loading_layout)
    private RelativeLayout progerss;
    private String memberInfo;

    @Override
    protected int getLayout() {
        return R.layout.activity_question_subjects;
    }

    /**
     * init must run first, because loadDate reads questionnaireId and isQuestionBank from the
     * intent and the builders need the inflater.
     */
    @Override
    protected void initEventAndData() {
        init();
        loadDate();
    }

    private void init() {
        user = User.getInstance();
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        userHeaderText.setText("问卷详情");
        // Missing extras give 0 for both ids, null for memberInfo and false for question-bank
        // mode.
        contentId = getIntent().getIntExtra("id", 0);
        questionnaireId = getIntent().getIntExtra("qid", 0);
        memberInfo = getIntent().getStringExtra("memberInfo");
        isQuestionBank = getIntent().getBooleanExtra("isquest",false);
        // The submit button is shown in both modes, even before any subject has loaded.
        tv_submit_anwser.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the loading overlay, then fetches subjects. Question-bank mode asks for a random set
     * for the current user, with userId 0 when there is no user; the other mode is delegated to
     * hasSubjectFor.
     */
    private void loadDate() {
        progerss.setVisibility(View.VISIBLE);
        if(isQuestionBank){
            int userId=0;
            if(user!=null){
                userId= user.getUserId();
            }
            Api.getQuestionnaireRondomSubjects(questionnaireId, userId, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    Result res = JsonParser.getResult(result);
                    if (JsonParser.isSuccess(result)) {
                        // This id is sent back by submitDateFor, so in question-bank mode a submit
                        // must follow a successful load.
                        subjectTemporaryId=JsonParser.getSubjectTemporaryId(result);
                        mlist = JsonParser.getQuestionnaireSubjects(result);
                        if (mlist != null && mlist.size() > 0) {
                            // The list index i is passed to each builder as its position, and
                            // initAnwserText uses it to build the EditText id. Any content type
                            // other than 1 to 4 is treated as true/false.
                            for (int i = 0; i < mlist.size(); i++) {
                                Content mContent = mlist.get(i);
                                if (mContent.getContentType() == 1) {
                                    if(mContent.isSupportPicture())
                                        initSingleSelectPictrue(mContent, i);
                                    else
                                        initSingleSelect(mContent, i);
                                } else if (mContent.getContentType() == 2) {
                                    initCheckbox(mContent, i);
                                } else if (mContent.getContentType() == 3) {
                                    initFillText(mContent, i, mContent.getFillingJson());
                                } else if (mContent.getContentType() == 4) {
                                    initAnwserText(mContent, i);
                                } else {
                                    initJudgeText(mContent, i);
                                }
                            }
                        }
                    } else {
                        // On a failed response the server message is shown and no subject views
                        // are added.
                        String message = res.getMsg();
                        showToast(message);
                    }
                }

                // Errors and cancellations are ignored; onFinished still runs after them and hides
                // the overlay, leaving an empty list.
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {

                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // onFinished runs after success, error or cancel, so the overlay is hidden on
                    // every path.
                    progerss.setVisibility(View.GONE);
                }
            });
        }else {
            hasSubjectFor();
        }

    }

    /**
     * Same type dispatch as the question-bank branch, but the request carries no user id and sets
     * no subjectTemporaryId.
     */
    private void hasSubjectFor() {
        Api.getQuestionnaireSubjects(questionnaireId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                    Result res = JsonParser.getResult(result);
                    if (JsonParser.isSuccess(result)) {
                        mlist = JsonParser.getQuestionnaireSubjects(result);
                        if (mlist != null && mlist.size() > 0) {
                            for (int i = 0; i < mlist.size(); i++) {
                                Content mContent = mlist.get(i);
                                if (mContent.getContentType() == 1) {
                                    if (mContent.isSupportPicture())
                                        initSingleSelectPictrue(mContent, i);
                                    else
                                        initSingleSelect(mContent, i);
                                } else if (mContent.getContentType() == 2) {
                                    initCheckbox(mContent, i);
                                } else if (mContent.getContentType() == 3) {
                                    initFillText(mContent, i, mContent.getFillingJson());
                                } else if (mContent.getContentType() == 4) {
                                    initAnwserText(mContent, i);
                                } else {
                                    initJudgeText(mContent, i);
                                }
                            }
                        }
                    } else {
                        String message = res.getMsg();
                        showToast(message);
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
                progerss.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Seeds mapValue with zero selections, so a required question the user never taps fails the
     * submit check. OnItemClickSingle replaces the entry on each tap.
     */
    private void initSingleSelect(Content mContent, int i) {
        SubjectValue value = new SubjectValue();
        value.setAnwserNum(mContent.getAnwserNum());
        value.setIsAnswer(mContent.isAnswer());
        value.setNum0ptions(0);
        mapValue.put(mContent.getId(), value);
        View view = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
        MyListView listview = (MyListView) view.findViewById(R.id.listview_anwser);
        listview.setVisibility(View.VISIBLE);
        SurveyAnwserSingleListAdapter adapter = new SurveyAnwserSingleListAdapter(context);
        listview.setAdapter(adapter);
        RadioGroup anwserRg_custom_item = (RadioGroup) view.findViewById(R.id.rg_custom_item);
        TextView popTv = (TextView) view.findViewById(R.id.tv_ques_single_title);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);

        String title = "";
        // In question-bank mode the score is hidden and the tag is empty, so getTitleTag gives the
        // whole title the first style and an empty second span.
        if (isQuestionBank) {
            tv_score.setVisibility(View.GONE);
            title = "";
        } else {
            tv_score.setVisibility(View.VISIBLE);
            title = "[单选题]";
        }
        // Example: number 3 and title "Color?" give "3.Color?[单选题]", 13 characters; characters 0
        // to 8 get the title style and 8 to 13 get the tag style.
        popTv.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getTitle() + title, title), TextView.BufferType.SPANNABLE);
        tv_score.setText(mContent.getScore() + "分");
        // Without options no listener is attached, so the seeded entry keeps zero selections.
        if (mContent.getClassifyContents() != null && mContent.getClassifyContents().size() > 0) {
            final OnItemClickSingle singleSelect=new OnItemClickSingle(mContent,adapter);
            listview.setOnItemClickListener(singleSelect);
            adapter.setLists(mContent.getClassifyContents());
            adapter.notifyDataSetChanged();
        }
        customLayout.addView(view);
    }

    /**
     * 带图的单选题
     */
    private void initSingleSelectPictrue(Content mContent, int i) {
        // Same flow as initSingleSelect, but it shows the grid inside the same layout and uses the
        // grid adapter with OnItemClickSinglePictrue.
        SubjectValue value = new SubjectValue();
        value.setAnwserNum(mContent.getAnwserNum());
        value.setIsAnswer(mContent.isAnswer());
        value.setNum0ptions(0);
        mapValue.put(mContent.getId(), value);
        View view = inflater.inflate(R.layout.questionsurvey_item_choise_single, null);
        MyGridView listviewGrid = (MyGridView) view.findViewById(R.id.gridview_anwser);
        listviewGrid.setVisibility(View.VISIBLE);
        SurveyAnwserSingleGridAdapter adapter = new SurveyAnwserSingleGridAdapter(context);
        listviewGrid.setAdapter(adapter);
        RadioGroup anwserRg_custom_item = (RadioGroup) view.findViewById(R.id.rg_custom_item);
        TextView popTv = (TextView) view.findViewById(R.id.tv_ques_single_title);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);

        String title = "";
        if (isQuestionBank) {
            tv_score.setVisibility(View.GONE);
            title = "";
        } else {
            tv_score.setVisibility(View.VISIBLE);
            title = "[单选题]";
        }
        popTv.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getTitle() + title, title), TextView.BufferType.SPANNABLE);
        tv_score.setText(mContent.getScore() + "分");
        if (mContent.getClassifyContents() != null && mContent.getClassifyContents().size() > 0) {
            final OnItemClickSinglePictrue singleSelect=new OnItemClickSinglePictrue(mContent,adapter);
            listviewGrid.setOnItemClickListener(singleSelect);
            adapter.setLists(mContent.getClassifyContents());
            adapter.notifyDataSetChanged();
        }
        customLayout.addView(view);
    }

    /**
     * Maps 0 to "A", 1 to "B" and 2 to "C". Nothing limits the input, so positions above 25 give
     * characters past 'Z'.
     */
    private String getUpperChar(int position) {
        return "" + (char) (position + firstEnglish);
    }


    /**
     * Seeds mapValue with zero selections and no option limit; the limit is only set once
     * OnItemClickCheckBox records the first tap. Unlike single choice, the tag is shown in both
     * modes.
     */
    private void initCheckbox(Content mContent, int position) {
        SubjectValue value = new SubjectValue();
        value.setAnwserNum(mContent.getAnwserNum());
        value.setIsAnswer(mContent.isAnswer());
        value.setNum0ptions(0);
        mapValue.put(mContent.getId(), value);
        View view = View.inflate(context, R.layout.questionsurvey_item_choise_checkbox, null);
        MyListView listviewCheckbox = (MyListView) view.findViewById(R.id.listview_ques_checkbox);
        listviewCheckbox.setVisibility(View.VISIBLE);
        SurveyAnwserCheckBoxAdapter adapter = new SurveyAnwserCheckBoxAdapter(context);
        listviewCheckbox.setAdapter(adapter);

        TextView popTv = (TextView) view.findViewById(R.id.tv_ques_single_title);
        RadioGroup anwserRg_custom_item = (RadioGroup) view.findViewById(R.id.rg_custom_item);
        ViewGroup layout_zidingyi = (ViewGroup) view.findViewById(R.id.layout_zidingyi);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);
        popTv.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getTitle() + "[多选题]", "[多选题]"), TextView.BufferType.SPANNABLE);
        tv_score.setText(mContent.getScore() + "分");
        if (mContent.getClassifyContents() != null && mContent.getClassifyContents().size() > 0) {
            final OnItemClickCheckBox singleSelect=new OnItemClickCheckBox(mContent,adapter);
            listviewCheckbox.setOnItemClickListener(singleSelect);
            adapter.setLists(mContent.getClassifyContents());
            adapter.notifyDataSetChanged();
        }
        customLayout.addView(view);

    }

    //封装初始化填涂题方法,
    private void initFillText(Content mContent, int position, final String blockPath) {
        View view = View.inflate(context, R.layout.questionsurvey_item_fill, null);
        TextView tv_ques_fill_title = (TextView) view.findViewById(R.id.tv_ques_fill_title);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);
        ViewGroup layout_fill_view = (ViewGroup) view.findViewById(R.id.layout_ques_fill);
        tv_ques_fill_title.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getFillingTitle() + "[填空题]", "[填空题]"), TextView.BufferType.SPANNABLE);
        tv_score.setText(mContent.getScore() + "分");

        WebView webView = (WebView) view.findViewById(R.id.web_qus_fill);
        initWebBox(webView, blockPath);

        // Each subject gets its own id range: subject 7 gives base 105000, so its blanks get ids
        // 105100, 105101 and so on. Ranges of neighbouring subjects stay apart while a subject has
        // fewer than 14900 blanks. Subject ids above 143165 overflow int arithmetic.
        int maxId = mContent.getId() * idNumber;
        // 每道填空题使用各自的输入框 id 列表
        customIdListFill = new ArrayList<>();
        // An empty title adds no inputs, but an empty id list is still registered below, so submit
        // sends an empty array for this subject.
        if (TextUtils.isEmpty(mContent.getTitle()))
            ;
        else {
            // There is one input per <BLOCK> separator. "a<BLOCK>b<BLOCK>c" splits into 3 parts
            // and produces 2 inputs. Trailing empty parts are kept, so "a<BLOCK>" yields
            // 2 parts and 1 input.
            String[] arr = mContent.getTitle().split("<BLOCK>", -1);
            for (int i = 0; i < arr.length - 1; i++) {
                View view_Edit = View.inflate(context, R.layout.questionsurvey_fill_edit_item, null);
                TextView tv_qus_fill_num = (TextView) view_Edit.findViewById(R.id.tv_que_fill_num);
                EditText editText = (EditText) view_Edit.findViewById(R.id.et_ques_mutil);
                // The generated id is what onSubmitClicked passes to findViewById to read this
                // input back.
                int etId = maxId + 100 + i;
                tv_qus_fill_num.setText((i + 1) + "、");
                layout_fill_view.addView(view_Edit);
                editText.setId(etId);
                customIdListFill.add(etId);
            }
        }
        // Keyed by subject id in display order. onSubmitClicked turns each list into one array
        // answer.
        mapFillView.put(mContent.getId(), customIdListFill);
        customLayout.addView(view);
    }

    /**
     * Local page from the app's assets; it gets its content through the "java" bridge instead of
     * over the network.
     */
    public static final String web_box_uri = "file:///android_asset/questionnaire_fill_block/fill_block.html";

    /**
     * Does nothing when blockPath is empty, leaving the WebView unloaded. The same bridge object
     * serves as the JavaScript interface and is held by the WebViewClient, so onPageFinished can
     * push the rich text and the page can read it back through getBody.
     */
    private void initWebBox(WebView webView, String blockPath) {
        if (!TextUtils.isEmpty(blockPath)) {
            webView.setInitialScale(100);
            webView.setWebChromeClient(new MyWebChromeClient());
            JSBridgeInterface bridge = new JSBridgeInterface(this, webView);
            webView.setWebViewClient(new MyWebViewClient(blockPath, bridge));

            WebSettings setting = webView.getSettings();
            //密码
            setting.setSavePassword(false);
            //js脚本
            setting.setJavaScriptEnabled(true);
            //支持缩放，前提是wevView已经显示缩放按钮
            setting.setSupportZoom(true);
            //启用内置缩放装置
            setting.setBuiltInZoomControls(true);
            //不显示webview缩放按钮
            setting.setDisplayZoomControls(false);
            //设置webview为手机适应高度
            setting.setUseWideViewPort(true);
            setting.setLoadWithOverviewMode(true);

            // Registered before loadUrl so the page sees window.java while it loads. Only methods
            // marked @JavascriptInterface, here getBody, can be called from script on current
            // Android versions.
            webView.addJavascriptInterface(bridge, "java");
            webView.loadUrl(web_box_uri);
        }
    }

    /**
     * Multiplier that spaces out generated EditText ids by subject id.
     */
    int idNumber = 15000;
    private List<Integer> customIdListFill = new ArrayList<>();
    /**
     * Subject id to the ids of its blank inputs, in display order.
     */
    Map<Integer, List<Integer>> mapFillView = new LinkedHashMap<>();

    /**
     * Collects every answer box id; showTimes clears it before a reload.
     */
    private List<Integer> customIdListAnwser = new ArrayList<>();

    /**
     * setMaxEms and setMinEms set the box width in ems, not a character limit; the real length
     * checks run in onSubmitClicked. The hint takes one of three forms, and the minimum is only
     * mentioned when a maximum is also set.
     */
    private void initAnwserText(Content mContent, int position) {
        View view = View.inflate(context, R.layout.questionsurvey_item_qus_anwser, null);
        TextView tv_ques_anwser_title = (TextView) view.findViewById(R.id.tv_ques_anwser_title);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);
        tv_ques_anwser_title.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getTitle() + "[问答题]", "[问答题]"), TextView.BufferType.SPANNABLE);
        EditText et_ques = (EditText) view.findViewById(R.id.et_ques);
        if (mContent.getMaxWordcount() != 0) {
            et_ques.setMaxEms(mContent.getMaxWordcount());
            if (mContent.getMinWordcount() != 0) {
                et_ques.setMinEms(mContent.getMinWordcount());
                et_ques.setHint("请输入" + mContent.getMaxWordcount() + "字以内,最少输入" + mContent.getMinWordcount() + "字");
            } else {
                et_ques.setHint("请输入" + mContent.getMaxWordcount() + "字以内");
            }
        } else {
            et_ques.setHint("请输入内容");
        }

        int maxId = mContent.getId() * idNumber;
        // Here the offset is the subject's position in the list, not a blank index: subject 7 at
        // position 2 gets id 105102.
        int etId = maxId + 100 + position;
        et_ques.setId(etId);
        customIdListAnwser.add(etId);
        tv_score.setText(mContent.getScore() + "分");
        // Keyed by the Content object in a HashMap, so submit walks answer questions in no fixed
        // order.
        mapAnwserTextView.put(mContent, etId);
        customLayout.addView(view);
    }

    Map<Content, Integer> mapAnwserTextView = new HashMap<>();

    /**
     * @param tag    带红色*的文字
     * @param target 需要变色文字
     */
    private SpannableString getTitleTag(String tag, String target) {
        int start = tag.length();
        int start2 = target.length();
        SpannableString spannableString = new SpannableString(tag);
        TextAppearanceSpan redSpan = new TextAppearanceSpan(this, R.style.item_survey_text_style);

        spannableString.setSpan(redSpan, 0, start - start2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan redSpan1 = new TextAppearanceSpan(this, R.style.item_survey_tag_text_style1);
        spannableString.setSpan(redSpan1, start - start2, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Judge answers keyed by subject id, seeded with zero selections and replaced by
     * MyRbJudgeListener.
     */
    Map<Integer, SubjectValue> mapValueJudge = new LinkedHashMap<>();

    /**
     * 初始化判断题
     */
    private void initJudgeText(Content mContent, int position) {
        SubjectValue value = new SubjectValue();
        value.setAnwserNum(mContent.getAnwserNum());
        value.setIsAnswer(mContent.isAnswer());
        value.setNum0ptions(0);
        mapValueJudge.put(mContent.getId(), value);

        View view = View.inflate(context, R.layout.questionsurvey_item_qus_fields, null);
        TextView tv_ques_anwser_title = (TextView) view.findViewById(R.id.tv_ques_anwser_title);
        TextView tv_score = (TextView) view.findViewById(R.id.tv_ques_score);
        tv_ques_anwser_title.setText(getTitleTag(mContent.getAnwserNum() + "." + mContent.getTitle() + "[判断题]", "[判断题]"), TextView.BufferType.SPANNABLE);
        tv_score.setText(mContent.getScore() + "分");
        RadioGroup rg_survey_field = (RadioGroup) view.findViewById(R.id.rg_survey_field);
        rg_survey_field.setTag(mContent);
        MyRbJudgeListener listener1 = new MyRbJudgeListener();
        rg_survey_field.setOnCheckedChangeListener(listener1);
        //Button中设置多种文字大小显示
        RadioButton rb_field_ok = (RadioButton) view.findViewById(R.id.rb_field_ok);
        RadioButton rb_field_no = (RadioButton) view.findViewById(R.id.rb_field_no);
        // The spans come from getJudgeTag, so the mark after the spaces gets its own style.
        rb_field_ok.setText(getJudgeTag("正确    √"), TextView.BufferType.SPANNABLE);
        rb_field_ok.setId(1);
        rb_field_no.setText(getJudgeTag("错误    ×"), TextView.BufferType.SPANNABLE);
        rb_field_no.setId(0);
        customLayout.addView(view);

    }

    /**
     * Styles all but the last character with one appearance and the last with another; "正确    √"
     * is 7 characters, giving spans 0 to 6 and 6 to 7.
     */
    private SpannableString getJudgeTag(String tag) {
        int start = tag.length();
        SpannableString spannableString = new SpannableString(tag);
        TextAppearanceSpan redSpan = new TextAppearanceSpan(this, R.style.item_survey_rbtext_style);
        spannableString.setSpan(redSpan, 0, start - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextAppearanceSpan redSpan1 = new TextAppearanceSpan(this, R.style.item_survey_rbtag_text_style1);
        spannableString.setSpan(redSpan1, start - 1, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Records a judge answer as a new SubjectValue holding "1" or "0" with one selection,
     * replacing the seeded entry.
     */
    private class MyRbJudgeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            {
                View radio = group.findViewById(checkedId);
                // Skipping changes whose button is not pressed ignores programmatic checks, so
                // only a real tap records an answer.
                if (radio == null || !radio.isPressed()) {
                    return;
                }
                Content mContent = (Content) group.getTag();
                int selection = group.getCheckedRadioButtonId();
                SubjectValue value = new SubjectValue();
                value.setSubtopic_id(mContent.getId());
                value.setAnwserNum(mContent.getAnwserNum());
                value.setIsAnswer(mContent.isAnswer());
                value.setNum0ptions(1);
                value.setValue("" + selection);
                mapValueJudge.put(mContent.getId(), value);
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        //加载状态
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * Holds the subject's rich text until the asset page has loaded, then hands it to the bridge.
     */
    class MyWebViewClient extends WebViewClient {
        private String titleFill = "";

        MyWebViewClient(String titleFill, JSBridgeInterface bridge) {
            this.titleFill = titleFill;
            this.bridge = bridge;
        }

        JSBridgeInterface bridge;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView from loading any link in the content, so it always
            // stays on the asset page.
            return true;//该连接自行处理，不交给WebView处理
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Pushed only after the page finishes, when the setBody script on the page can run.
            bridge.setRichText(titleFill);
        }
    }

    /**
     * setRichText stores the text and then, through JSTool's invokeJs, asks the page to run
     * setBody, which reads the text back by calling getBody.
     */
    class JSBridgeInterface extends JSTool {
        private String richText;

        public void setRichText(String richText) {
            this.richText = richText;
            invokeJs("setBody");//设置富文本内容
        }

        public JSBridgeInterface(Activity context, WebView webView) {
            super(context, webView);
        }

        /**
         * Called from page script on the WebView's binder thread; it returns null until
         * setRichText has run.
         */
        @JavascriptInterface
        public String getBody() {
            return richText;
        }
    }

    @Event(R.id.iv_back)
    private void onBackClicked(View v) {
        finish();
    }

    @Event(R.id.tv_submit_anwser)
    private void onSubmitClicked(View view) {
        List<SubjectValue> listAnwser = new ArrayList<>();
        /**
         * 获取单选列表
         */
        if (mapValue != null && mapValue.size() > 0) {
            Set<Integer> keySetSingle = mapValue.keySet();
            for (Integer num : keySetSingle) {
                SubjectValue value = mapValue.get(num);
                int num0ptions = 0;
                if (value != null) {
                    num0ptions = value.getNum0ptions();
                }

                // A required question still at the seeded zero count stops the submit and names
                // its question number.
                if (num0ptions == 0 && value.isAnswer()) {
                    showToast("第" + value.getAnwserNum() + "题为必答题");
                    return;
                }
                // A mostOptions of 0 means no limit; with a limit of 2 and 3 boxes ticked, the
                // toast reports the limit and the submit stops.
                if (value.getMostOptions() != 0 && value.getMostOptions() < num0ptions) {
                    showToast("第" + value.getAnwserNum() + "题最多选择" + value.getMostOptions() + "个");
                    return;
                }
                // Optional questions with no selection are left out of the payload.
                if (num0ptions != 0) {
                    listAnwser.add(value);
                }
            }
        }
        /**
         * 填空
         */
        if (mapFillView != null && mapFillView.size() > 0) {
            Set<Integer> keySetMul = mapFillView.keySet();
            for (Integer key : keySetMul) {
                if (key != null) {
                    SubjectValue value = new SubjectValue();
                    List<Value> arrvalue = new ArrayList<>();
                    List<Integer> listinter = mapFillView.get(key);
                    for (int integer = 0; integer < listinter.size(); integer++) {
                        Value v = new Value();
                        EditText et = (EditText) findViewById(listinter.get(integer));
                        // Blank inputs are sent as "", and other answers are trimmed.
                        v.setAnswer(!TextUtils.isEmpty(et.getText().toString()) ? et.getText().toString().trim() : "");
                        arrvalue.add(v);
                    }
                    value.setSubtopic_id(key);
                    value.setValueFageIsArray(true);
                    value.setValue(gson.toJson(arrvalue));
                    listAnwser.add(value);
                }

            }
        }
        /**
         * 获取问答答案map
         */
        if (mapAnwserTextView != null && mapAnwserTextView.size() > 0) {
            Set<Content> keyAnwser = mapAnwserTextView.keySet();
            for (Content content : keyAnwser) {
                if (content != null) {
                    SubjectValue value = new SubjectValue();
                    Integer i = mapAnwserTextView.get(content);
                    EditText et = (EditText) findViewById(i);
                    String string = et.getText().toString();
                    int maxWordcount = content.getMaxWordcount();
                    int minWordcount = content.getMinWordcount();
                    int length = string.length();
                    // 是否必答
                    if (content.isAnswer()) {
                        if (length == 0) {
                            showToast("第" + content.getAnwserNum() + "题为必答题");
                            return;
                        }
                        if (minWordcount != 0) {
                            if (length < minWordcount) {
                                showToast("第" + content.getAnwserNum() + "题最少填写" + minWordcount + "个字");
                                return;
                            }
                        }
                    }
                    if (maxWordcount != 0) {
                        if (maxWordcount < length) {
                            showToast("第" + content.getAnwserNum() + "题最多填写" + maxWordcount + "个字");
                            return;
                        }
                    }
                    // Empty optional answers are left out. Unlike choice entries, these carry only
                    // the subject id and the text.
                    if (!TextUtils.isEmpty(string)) {
                        value.setSubtopic_id(content.getId());
                        value.setValue(string);
                        listAnwser.add(value);
                    }
                }
            }
        }
        /**
         * 获取判断题答案列表
         */
        if (mapValueJudge != null && mapValueJudge.size() > 0) {
            // Same required rule as the choice loop, with no option limit.
            Set<Integer> keySetJudge = mapValueJudge.keySet();
            for (Integer key : keySetJudge) {
                SubjectValue value = mapValueJudge.get(key);
                int num0ptions = 0;
                if (value != null) {
                    num0ptions = value.getNum0ptions();
                }
                if (num0ptions == 0 && value.isAnswer()) {
                    showToast("第" + value.getAnwserNum() + "题为必答题");
                    return;
                }
                if (num0ptions != 0) {
                    listAnwser.add(value);
                }
            }
        }
        // The payload goes to the endpoint matching the mode used to load the subjects.
        String json = getJsonValue(listAnwser);
        if (isQuestionBank) {
            submitDateFor(json);
        } else {
            submitDate(json);
        }
    }

    /**
     * Produces an array of objects with "subtopic_id" and "value", and an empty or null list gives
     * "[]". Array-flagged values are parsed back from their JSON string so they nest as real
     * arrays. A JSONException returns null.
     */
    private String getJsonValue(List<SubjectValue> listanwser) {
        try {
            JSONArray jsonArrayValue = new JSONArray();
            if (listanwser != null && listanwser.size() > 0) {
                int size = listanwser.size();
                for (int i = 0; i < size; i++) {
                    JSONObject jo = new JSONObject();
                    jo.put("subtopic_id", listanwser.get(i).getSubtopic_id());
                    if (listanwser.get(i).isValueFageIsArray()) {
                        JSONArray ja = new JSONArray(listanwser.get(i).getValue());
                        jo.put("value", ja);
                    } else {
                        jo.put("value", listanwser.get(i).getValue());
                    }
                    jsonArrayValue.put(jo);
                }
            }
            return jsonArrayValue.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 问卷提交服务器
     */
    private void submitDate(String answer) {
        Api.addQuestionAnswer(questionnaireId, user.getUserId(), contentId, answer.trim(), memberInfo, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result res = JsonParser.getResult(result);
                if (res.getSuc() == 1) {
                    Content content = JsonParser.getAddQuestionAnswer(result);
                    if (content.isGrade()) {
                        //积分
                        if (content.isDrawRaffle()) {
                            //显示抽奖页面
                            showAwardScore(content);
                        } else {
                            showScore(content);
                        }
                    } else {
                        //不显示积分
                        if (content.isDrawRaffle()) {
                            //显示抽奖页面
                            showAward(content);
                        } else {
                            showThanks();
                        }
                    }
                }else{
                    showToast(res.getMsg());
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
     * Set only by the question-bank load; stays null in the other mode.
     */
    private String subjectTemporaryId;
    /**
     * Same as submitDate, but it also sends subjectTemporaryId and saves leftDayTimes before
     * opening the result screen, since onActivityResult reads it.
     */
    private void submitDateFor(String answer) {

        Api.addQuestionAnswerForH5(questionnaireId, user.getUserId(), contentId, answer.trim(), memberInfo, subjectTemporaryId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Result res = JsonParser.getResult(result);
                if (res.getSuc() == 1) {
                    Content content = JsonParser.getAddQuestionAnswer(result);

                    leftDayTimes = content.getLeftDayTimes();
                    if (content.isGrade()) {
                        //积分
                        if (content.isDrawRaffle()) {
                            //显示抽奖页面
                            showAwardScore(content);
                        } else {
                            showScore(content);
                        }
                    } else {
                        //不显示积分
                        if (content.isDrawRaffle()) {
                            //显示抽奖页面
                            showAward(content);
                        } else {
                            showThanks();
                        }
                    }
                }else{
                    showToast(res.getMsg());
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
     * Used when the response has both a score and a raffle; it passes the score and the raffle
     * form and id.
     */
    private void showAwardScore(Content content ){
        Intent intent=new Intent(context, DialogSurveyScoreAwardActivity.class);
        intent.putExtra("score",content.getScore());
        intent.putExtra("raffleForm",content.getRaffleForm());
        intent.putExtra("raffleId",content.getRaffleId());
        startActivityForResult(intent,1);
    }
    /**
     * Score only, no raffle.
     */
    private void showScore(Content content ){
        Intent intent=new Intent(context, DialogSurveyScoreActivity.class);
        intent.putExtra("score",content.getScore());
        startActivityForResult(intent,1);
    }
    /**
     * Raffle without a score.
     */
    private void showAward(Content content ){
        Intent intent=new Intent(context, DialogSurveyAwardActivity.class);
        intent.putExtra("raffleForm",content.getRaffleForm());
        intent.putExtra("raffleId",content.getRaffleId());
        startActivityForResult(intent,1);
    }
    /**
     * Used when there is neither a score nor a raffle.
     */
    private void showThanks(){
        Intent intent=new Intent(context, DialogSurveyThanksActivity.class);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code counts; only the request code matters. In question-bank mode with
        // attempts left the user is offered another round, and in every other case the screen
        // closes.
        if(requestCode==1){
            if(isQuestionBank){
                if(leftDayTimes>0){
                    showTimes();
                }else{
                    finish();
                }
            }else{
                finish();
            }
        }
    }

    /**
     * The positive button clears the views and every answer map before loadDate, so no ids from
     * the last round are read again. leftDayTimes is not reset here; the next submit overwrites
     * it.
     */
    private void showTimes() {
        ShowTimesContinueDialog dialog =new ShowTimesContinueDialog(context);
        dialog.setMessage(""+ leftDayTimes);
        dialog.setOnClickPositiveListener(new ShowTimesContinueDialog.OnClickPositiveListener() {
            @Override
            public void onClickPositive() {
                if (customLayout != null) {
                    customLayout.removeAllViews();
                }
                mapValue.clear();
                mapFillView.clear();
                mapAnwserTextView.clear();
                mapValueJudge.clear();
                customIdListAnwser.clear();
                loadDate();
            }
        });
        dialog.setOnClickCloseListener(new ShowTimesContinueDialog.OnClickCloseListener() {
            @Override
            public void onClickClose() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * Toggles the tapped option by its id, then rebuilds the subject's entry from the adapter's
     * current selection: its count, its ids as a string, and mostOptions so submit can enforce the
     * limit. Unticking the last option puts the count back to zero, making the question unanswered
     * again.
     */
    private class OnItemClickCheckBox implements AdapterView.OnItemClickListener {
        private Content items;
        private SurveyAnwserCheckBoxAdapter adapter;

        OnItemClickCheckBox(Content items, SurveyAnwserCheckBoxAdapter adapter) {
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // An out-of-range position would throw from get; only null lists and null items are
            // guarded.
            if (items.getClassifyContents() == null) return;
            Content mSubContent = items.getClassifyContents().get(position);
            if (mSubContent == null) return;
            if (adapter.isItemChecked(mSubContent.getId())) {
                adapter.setItemChecked(mSubContent.getId(), false);
            } else {
                adapter.setItemChecked(mSubContent.getId(), true);
            }
            adapter.notiaSelect(mSubContent.getId());

            SubjectValue value = new SubjectValue();
            value.setSubtopic_id(items.getId());
            value.setMostOptions(items.getMostOptions());
            value.setNum0ptions(adapter.getSelectedItem().size());
            value.setAnwserNum(items.getAnwserNum());
            value.setIsAnswer(items.isAnswer());
            value.setValue(adapter.getSelectedStrIdItem());
            mapValue.put(items.getId(), value);
        }
    }

    /**
     * Marks the tapped option in the adapter and records its id as the single answer, replacing
     * any earlier choice for the subject.
     */
    private class OnItemClickSingle implements AdapterView.OnItemClickListener{
        private Content items;
        private SurveyAnwserSingleListAdapter adapter;

        OnItemClickSingle(Content items, SurveyAnwserSingleListAdapter adapter) {
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (items.getClassifyContents() == null) return;
            Content mSubContent = items.getClassifyContents().get(position);
            if (mSubContent == null) return;
            adapter.notiaSelect(mSubContent.getId());
            SubjectValue value = new SubjectValue();
            value.setSubtopic_id(items.getId());
            value.setAnwserNum(items.getAnwserNum());
            value.setIsAnswer(items.isAnswer());
            value.setNum0ptions(1);
            value.setValue(mSubContent.getId() + "");
            mapValue.put(items.getId(), value);
        }
    }

    /**
     * Grid version of OnItemClickSingle; it records the answer before telling the adapter which
     * option is selected.
     */
    private class OnItemClickSinglePictrue implements AdapterView.OnItemClickListener{
        private Content items;
        private SurveyAnwserSingleGridAdapter adapter;

        OnItemClickSinglePictrue(Content items, SurveyAnwserSingleGridAdapter adapter) {
            this.items = items;
            this.adapter = adapter;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (items.getClassifyContents() == null) return;
            Content mSubContent = items.getClassifyContents().get(position);
            if (mSubContent == null) return;
            SubjectValue value = new SubjectValue();
            value.setSubtopic_id(items.getId());
            value.setValue(mSubContent.getId() + "");
            value.setAnwserNum(items.getAnwserNum());
            value.setIsAnswer(items.isAnswer());
            value.setNum0ptions(1);
            mapValue.put(items.getId(), value);
            adapter.notiaSelect(mSubContent.getId());
        }
    }
}
