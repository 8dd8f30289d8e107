/*
 * Extends the exam question type with result fields for one answer, exposed through getters only,
 * so a question and its outcome travel as one object.
 */
package com.tj.shz.ui.anwser.bean;

/**
 * 一题的答题解析：试题内容之外，还有提交的答案、正确答案、得分和是否答对
 */
public class DataQustionAnalysis extends DataExamQustion {
    private String answer;
    private String rightAnswers;
    private int score;
    private boolean sucResult;

    public String getAnswer() {
        return answer;
    }

    public String getRightAnswers() {
        return rightAnswers;
    }

    public int getScore() {
        return score;
    }

    public boolean isSucResult() {
        return sucResult;
    }
}
