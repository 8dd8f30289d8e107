/*
 * Drives the party exam screens end to end against the stub server. papers() opens the paper list
 * and waits for a known title, and start() taps a paper's status control. confirmRules() checks
 * and dismisses the rules dialog that opens over the answer page. Each test then follows the
 * screens that were started, answers questions, and checks both what the screens show and what the
 * server stored. The config qualifier gives every test here a 360dp by 1600dp window.
 */
package com.tj.shz.ui.anwser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tj.shz.R;
import com.tj.shz.ui.politicsservice.CityServicesTestCase;
import com.tj.shz.ui.user.UserLoginActivity2;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The party exam from the paper list through member info, answering and the server's score, to the analysis. */
@org.robolectric.annotation.Config(qualifiers = "w360dp-h1600dp")
public class PartyExamJobsTest extends CityServicesTestCase {

    private PartyBuildAnswerListActivity papers() {
        PartyBuildAnswerListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), PartyBuildAnswerListActivity.class));
        // Waiting for this title means the first answer of the paper list has arrived before any
        // row is looked up.
        waitForText(list.getWindow().getDecorView(), "党章党规知识竞赛（往期）");
        return list;
    }

    private static void start(PartyBuildAnswerListActivity list, String paper) {
        // The paper is found by its visible title, and the tap goes to that row's status view
        // rather than to the row itself.
        tapGuarded(row(list.getWindow().getDecorView(), paper).findViewById(R.id.tv_text_status));
    }

    /** Confirms the rules dialog the answer page opens with, after checking what it says. */
    private static void confirmRules(String expected) {
        // This reads the most recently shown AlertDialog. It must run right after the answer page
        // has opened its rules and before any other dialog appears.
        AlertDialog rules = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's full text is used as the failure message, so a failed check shows what the
        // rules actually said.
        assertTrue(texts(rules.getWindow().getDecorView()), texts(rules.getWindow().getDecorView()).contains(expected));
        tap(rules.getWindow().getDecorView().findViewById(R.id.btn_submit));
    }

    @Test
    public void memberInfoThenAnswersScoredByTheServer() {
        login("13800000001", "123456");
        PartyBuildAnswerListActivity list = papers();
        // A paper that has not started yet is refused with a toast instead of opening the info
        // form.
        start(list, "党史学习教育答题（下期）");
        assertEquals("未开始，无法答题", toast());
        start(list, "党的基本知识测试");
        SubmitExamInfoActivity info = open(next(list, SubmitExamInfoActivity.class));
        // With the name left empty, submitting is refused before anything is sent.
        tapGuarded(info.findViewById(R.id.btn_submit));
        assertEquals("请输入姓名", toast());

        tapGuarded(info.findViewById(R.id.ll_depart));
        ChooseDepartActivity departs = open(next(info, ChooseDepartActivity.class));
        View page = departs.getWindow().getDecorView();
        // A unit is chosen first and then a department inside it. The info screen shows the two
        // joined with a slash, as the assertion below checks.
        click(page, "沙洲市级机关");
        click(page, "组织部");
        tap(departs.findViewById(R.id.tv_determine));
        assertEquals("沙洲市级机关/组织部", texts(info.findViewById(R.id.tv_depart)));
        ((EditText) info.findViewById(R.id.et_name)).setText("张三");
        ((RadioButton) info.findViewById(R.id.rb_man)).setChecked(true);
        tapGuarded(info.findViewById(R.id.btn_submit));
        Intent answer = next(info, AnswerPageListActivity.class);
        // The member is stored with the chosen department when the info form is submitted, before
        // the answer page is opened.
        assertEquals(12145, server.store().find("examMembers", "memberId", 10001).get("departId").getAsInt());

        AnswerPageListActivity exam = open(answer);
        View paper = exam.getWindow().getDecorView();
        waitForText(paper, "A、实现共产主义");
        confirmRules("3. 总共3题，总分100分。");
        // One second of app clock must take the thirty-minute countdown down to 29:59.
        advance(1000);
        assertEquals("倒计时29:59", texts(exam.findViewById(R.id.tv_daoji)));
        // Five clicks answer three questions: one option for the first, A, B and C for the
        // multiple-choice second, and the false choice for the third. The stored answers below
        // record these as A, ABC and 0.
        for (String option : new String[]{"A、实现共产主义", "A、一切从实际出发", "B、理论联系实际", "C、实事求是", "错误"}) {
            click(paper, option);
        }
        tapGuarded(exam.findViewById(R.id.btn_submit));
        ExamResultsAnalysisActivity result = open(next(exam, ExamResultsAnalysisActivity.class));
        JsonObject stored = server.store().find("examAnswers", "memberId", 10001);
        // The score of 70 is the one the server computed from the stored answers.
        assertEquals(70, stored.get("score").getAsInt());
        assertEquals("[{\"id\":12111,\"answer\":\"A\"},{\"id\":12112,\"answer\":\"ABC\"},{\"id\":12113,\"answer\":\"0\"}]",
                stored.get("answers").toString());

        View analysis = result.getWindow().getDecorView();
        waitForText(analysis, "70");
        // texts joins the visible texts with " | ", so contains checks that the score, its unit
        // and the name appear next to each other in that order.
        assertTrue(texts(analysis), texts(analysis).contains("70 | 分 | 张三，"));
        assertTrue(texts(analysis), texts(analysis).contains("答对 | 2 | /3 | 答错 | 1 | /3"));
        tapGuarded(find(analysis, "查看解析"));
        waitForText(analysis, "回答错误");
        // The analysis of the third question shows the wrong choice, the correct answer and zero
        // points.
        assertTrue(texts(analysis), texts(analysis).contains("3.（判断）党员必须履行党员义务，享有党员权利。 | 正确 | 错误 | 回答错误 | 正确答案：正确 | +0分"));
    }

    /** With more than two pages of papers, each scroll to the end loads the next page, the third one too. */
    @Test
    public void paperListPagesOn() {
        // Forty more published papers, sorted 101 to 140, are added to the papers already in the
        // store before the list opens.
        for (int i = 1; i <= 40; i++) {
            JsonObject paper = new JsonObject();
            paper.addProperty("id", 12300 + i);
            paper.addProperty("title", "往期测试" + i);
            paper.addProperty("nodeCode", "shz");
            paper.addProperty("publishFlag", 1);
            paper.addProperty("startTime", "2024-01-01 00:00");
            paper.addProperty("endTime", "2024-12-31 23:59");
            paper.addProperty("sort", 100 + i);
            server.store().add("examPapers", paper);
        }
        RecyclerView rows = papers().findViewById(R.id.recyclerView);
        // Each scroll to the last row must grow the list to the next expected count: 40 after the
        // first scroll and 43 after the second.
        for (int count : new int[]{40, 43}) {
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            waitUntil(() -> rows.getAdapter().getItemCount() == count);
        }
    }

    @Test
    public void loginNeededAndTheTimerSubmitsWhenTimeIsUp() {
        PartyBuildAnswerListActivity list = papers();
        start(list, "党的基本知识测试");
        // Without a login, the paper opens the login screen instead of the exam.
        next(list, UserLoginActivity2.class);

        // A member record stored in advance lets the logged-in user skip the info form and go
        // straight to the answer page.
        JsonObject member = new JsonObject();
        member.addProperty("memberId", 10001);
        member.addProperty("realName", "李四");
        member.addProperty("sex", 2);
        member.addProperty("departId", 12146);
        server.store().add("examMembers", member);
        login("13800000001", "123456");
        start(list, "党的基本知识测试");
        AnswerPageListActivity exam = open(next(list, AnswerPageListActivity.class));
        View paper = exam.getWindow().getDecorView();
        waitForText(paper, "A、实现共产主义");
        confirmRules("2. 答题时长为30分钟,超时自动提交。");
        click(paper, "A、实现共产主义");
        // Thirty minutes of app clock run out the countdown, and the page then submits by itself.
        advance(30 * 60 * 1000);
        waitUntil(() -> server.store().find("examAnswers", "memberId", 10001) != null);
        // With only the first question answered, the server scores the timed-out submission at 30.
        assertEquals(30, server.store().find("examAnswers", "memberId", 10001).get("score").getAsInt());
        // The answer page closes and opens the analysis screen only after the submission.
        waitUntil(exam::isFinishing);
        next(exam, ExamResultsAnalysisActivity.class);
    }
}
