/*
 * Builds the requests for the exam and survey screens. Each method gets parameters keyed by a
 * method name, adds its own values and sends them with get or post. The raw reply string goes to
 * the caller's callback, for the JSON parsers to decode. Lookups go as query parameters, while
 * submissions and the analysis request send the caller's map as the body. The node code and member
 * id come from stored configuration and the current user when present, and are left out otherwise.
 */
package com.tj.shz.ui.anwser.https;

import com.tj.shz.api.Api;
import com.tj.shz.bean.Node;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;

import java.util.HashMap;

import org.xutils.common.Callback;

public class TjAnswerApi extends Api {

    //设置结点
    protected static void setNodeCode(ReqParams params) {
        Node node = ConfigKeep.getNode();
        // With no node stored, the request goes out without nodeCode instead of failing.
        if (node != null)
            params.addQueryStringParameter("nodeCode", node.getNodeCode());
    }

    //设置用户ID
    protected static void setUserInfo(ReqParams params) {
        User user = User.getInstance();
        if (user != null)
            params.addQueryStringParameter("memberId", user.getUserId());
    }

    //网络获取问卷答题列表
    public static void listExamPaperByCode(Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listExamPaperByCode");
        setPageParams(params, page);
        setNodeCode(params);
        // Limits the listing to papers whose publish flag is 1; paging values come from page.
        params.addQueryStringParameter("publishFlag", 1);
        get(params, callback);
    }

    //网络获取考试详情
    public static void getExamPaperInfo(int  paperId,Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getExamPaperInfo");
        params.addQueryStringParameter("paperId",paperId);
        setUserInfo(params);
        get(params, callback);
    }
    //提交答题人员信息
    public static void submitExamMemberInfo(HashMap<String, Object> params, Callback.CommonCallback<String> callback) {
        // The caller's map supplies every body field; nothing such as member id or node code is
        // added here.
        ReqParams reqParams = getReqParams("submitExamMemberInfo");
        reqParams.addBodyMap(params);
        post(reqParams, callback);
    }

    //提交答案
    public static void submitExamAnswer(HashMap<String, Object> params, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("submitExamAnswer");
        reqParams.addBodyMap(params);
        post(reqParams, callback);
    }
    //获取答题部门
    public static void listDepartmentByClient(HashMap<String, Object> params,Callback.CommonCallback<String> callback){
        ReqParams reqParams = getReqParams("listDepartmentByClient");
        // Unlike the submit calls, this map goes into the query string and the request is a GET.
        reqParams.addQueryMap(params);
        get(reqParams, callback);
    }

    //网络获取获取考试结果
    public static void getExamPaperAnalysis(HashMap<String, Object> params, Callback.CommonCallback<String> callback) {
        ReqParams reqParams = getReqParams("getExamPaperAnalysis");
        reqParams.addBodyMap(params);
        post(reqParams, callback);
    }
}
