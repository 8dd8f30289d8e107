/*
 * Turns raw reply strings from the TjAnswerApi calls into bean objects with GsonTool. Most methods
 * take the data object through filterData and map it, or its list array, to a bean. The department
 * list instead reads list from the top level of the reply. Every method returns null when the
 * needed object or array is absent or parsing throws, printing the stack trace, so callers must
 * check for null.
 */
package com.tj.shz.ui.anwser.https;

import com.tj.shz.ui.anwser.bean.ChooseDepartEntity;
import com.tj.shz.ui.anwser.bean.DataAnswerAnalysis;
import com.tj.shz.ui.anwser.bean.DataAnswerPage;
import com.tj.shz.ui.anwser.bean.DataExamAnswer;
import com.tj.shz.ui.anwser.bean.PbAnswersEntity;
import com.tj.shz.utils.GsonTool;
import com.tj.shz.utils.JSONObject;

import java.util.List;

import org.json.JSONArray;

/**
 * 网络返回
 */
public class TjAnswerJsonParser extends BaseJsonParser {
    //网络获取问卷调查
    public static List<PbAnswersEntity> listExamPaperByCode(String json) {
        List<PbAnswersEntity> list = null;
        try {
            JSONObject jsonObject = filterData(json);
            // A data object without list yields null, not an empty list; if data itself is absent
            // the catch also leaves the result null.
            JSONArray array = jsonObject.has("list") ? jsonObject.getJSONArray("list") : null;
            if (array != null)
                list = GsonTool.fromJsonList(array.toString(), PbAnswersEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //网络获取考试结果反馈
    public static DataAnswerAnalysis getAnswerAnalysis(String json) {
        DataAnswerAnalysis entity = null;
        try {
            JSONObject object = filterData(json);
            if (object != null)
                entity = GsonTool.fromJson(object.toString(), DataAnswerAnalysis.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    //网络获取问答部门列表
    public static List<ChooseDepartEntity> listDepartmentByClient(String json) {
        List<ChooseDepartEntity> list = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            // The list array is looked up at the top level of the reply, not inside data as in
            // listExamPaperByCode.
            JSONArray array = jsonObject.has("list") ? jsonObject.getJSONArray("list") : null;
            if (array != null)
                list = GsonTool.fromJsonList(array.toString(), ChooseDepartEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    //获取提交答案返回的结果
    public static DataExamAnswer getSubmitExamAnswer(String json) {
        DataExamAnswer entity = null;
        try {
            JSONObject object = filterData(json);
            // A reply without data gives null here, so callers cannot tell an empty result from a
            // parse failure.
            if (object != null)
             entity =  GsonTool.fromJson(object.toString(), DataExamAnswer.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }

    //获取考试内容
    public static DataAnswerPage getExamPaperInfo(String json){
        DataAnswerPage entity= null;
        try {
            JSONObject object = filterData(json);
            if (object != null)
                entity =  GsonTool.fromJson(object.toString(), DataAnswerPage.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return entity;
    }
}
