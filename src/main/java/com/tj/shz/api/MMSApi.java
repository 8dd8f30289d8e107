/*
 * Wraps the media-management service: channel lists and details, schedules, replay and live-stream
 * lookups, comments, tip-off and topic categories, programs, publishing, and the upload-server
 * lookup. Each public method builds parameters through getReqParams and adds its own fields. It
 * sends them with Api.get, or with Api.post for the four calls that submit data, and callers
 * receive a cancel handle and parse the raw string themselves. Paged lists share setPage, and
 * comment and publishing calls read the current user from User. getFileUploadInfo is the one
 * blocking call and returns the body directly.
 */
package com.tj.shz.api;

import com.tj.shz.api.Api.ReqParams;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.bean.UploadTask;

import org.xutils.common.Callback;

/**
 * 媒资管理（MMS）接口：爆料节目、分类、关键字、评论，电视/广播频道、节目单、直播地址，文件上传服务器。
 * 返回内容由调用方用 JsonParser（listChannel、getChannelInfo、listApprovedProgramByCategoryId 等）
 * 或 ui.xml 下的 SAX 解析类解析，大多不带 {"suc":..,"data":..} 外壳。
 */
public class MMSApi {

    public static final String BASE_URL = "http://mms.example:8080/mms/client/";

    /** 爆料分类的父分类（顶级）与分类类型 */
    private static final int BAOLIAO_PARENT_ID = 0;
    private static final int BAOLIAO_CATEGORY_TYPE = 0;

    /**
     * Common setup: base URL plus endpoint name, retry count 0 and the shared Api.TIMEOUT connect
     * timeout.
     */
    private static ReqParams getReqParams(String path) {
        ReqParams params = new ReqParams(BASE_URL + path);
        params.setMaxRetryCount(0);
        params.setConnectTimeout(Api.TIMEOUT);
        return params;
    }

    /**
     * Sends the page number and page size as the caller's Page reports them, with no bounds
     * checks. A null page throws here.
     */
    private static void setPage(ReqParams params, Page page) {
        params.addQueryStringParameter("pageNo", page.getCurrentPage());
        params.addQueryStringParameter("pageSize", page.getPageSize());
    }

    // ============================== 电视 / 广播 ==============================

    /**
     * 频道列表，返回 {"videoList":[..],"audioList":[..]}
     *
     * @param type 0 全部，1 电视，2 广播
     */
    public static Callback.Cancelable listChannel(int type, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listChannel");
        // type is passed through unchecked, so values other than 0, 1 or 2 reach the server as
        // they are.
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }

    /**
     * 本地台（张家港）频道列表，返回格式同 listChannel
     */
    public static Callback.Cancelable listChannelZJG(int type, Callback.CommonCallback<String> callback) {
        // Same parameter as listChannel, sent to a separate endpoint.
        ReqParams params = getReqParams("listChannelZJG");
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }

    /**
     * 频道详情（当前节目、码流列表）
     */
    public static Callback.Cancelable getChannelInfo(int channelId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getChannelInfo");
        params.addQueryStringParameter("channelId", channelId);
        return Api.get(params, callback);
    }

    /**
     * 某频道某天的节目单
     *
     * @param date yyyyMMdd
     */
    public static Callback.Cancelable getOneDayScheduleByChannelid(int channelId, String date, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getOneDayScheduleByChannelid");
        params.addQueryStringParameter("channelId", channelId);
        // The date string is sent as given, so the caller must already format it as yyyyMMdd.
        params.addQueryStringParameter("date", date);
        return Api.get(params, callback);
    }

    /**
     * 回看节目详情（名称、回看码流）
     *
     * @param programId 节目单中的 localProgramID
     */
    public static Callback.Cancelable getProgramInfo(String programId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getProgramInfo");
        // programId is a string taken from the schedule, unlike the int program ids of the tip-off
        // calls.
        params.addQueryStringParameter("programId", programId);
        return Api.get(params, callback);
    }

    /**
     * 直播播放地址，返回 xml（stream / displayName / streamURL / isdefault）
     *
     * @param terminalId 终端编号
     */
    public static Callback.Cancelable CISGetLiveBroadcastPlayURL(int channelId, String terminalId, Callback.CommonCallback<String> callback) {
        // The endpoint name is used verbatim as the path, so its capitalisation must match the
        // server.
        ReqParams params = getReqParams("CISGetLiveBroadcastPlayURL");
        params.addQueryStringParameter("channelId", channelId);
        params.addQueryStringParameter("terminalId", terminalId);
        return Api.get(params, callback);
    }

    /**
     * 直播频道评论列表
     */
    public static Callback.Cancelable listCommentOfLiveChannel(int channelId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listCommentOfLiveChannel");
        params.addQueryStringParameter("channelId", channelId);
        setPage(params, page);
        return Api.get(params, callback);
    }

    /**
     * 发表直播频道评论，返回 {"result":"1"} 为成功
     */
    public static Callback.Cancelable addLiveComment(int channelId, String content, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addLiveComment");
        // Calls that submit data put their fields in the POST body instead of the query string.
        params.addBodyParameter("channelId", channelId);
        params.addBodyParameter("commentContent", content);
        // The member id is read from the current User at call time, not when the screen opened.
        params.addBodyParameter("memberId", User.getInstance().getUserId());
        return Api.post(params, callback);
    }

    // ============================== 爆料 / 话题 ==============================

    /**
     * 爆料标签，返回 {"keywords":[..]}
     */
    public static Callback.Cancelable listKeyword(Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listKeyword");
        return Api.get(params, callback);
    }

    /**
     * 爆料分类，返回 {"category":[{id,name}]}
     */
    public static Callback.Cancelable listCategoryByParentId(Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listCategoryByParentId");
        // Sends the fixed top-level parent and category type, so only the root tip-off categories
        // are listed.
        params.addQueryStringParameter("parentId", BAOLIAO_PARENT_ID);
        params.addQueryStringParameter("type", BAOLIAO_CATEGORY_TYPE);
        return Api.get(params, callback);
    }

    /**
     * 某类型的分类（话题版块），返回 [{id,name}]
     */
    public static Callback.Cancelable listCategoryByType(int type, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listCategoryByType");
        params.addQueryStringParameter("type", type);
        return Api.get(params, callback);
    }

    /**
     * 某分类下已审核的节目，返回 {"programList":[..],"pageInfo":{"total":..}}
     */
    public static Callback.Cancelable listApprovedProgramByCategoryId(int categoryId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listApprovedProgramByCategoryId");
        params.addQueryStringParameter("categoryId", categoryId);
        setPage(params, page);
        return Api.get(params, callback);
    }

    /**
     * 某用户（手机号）发布的节目，返回格式同 listApprovedProgramByCategoryId
     */
    public static Callback.Cancelable listProgramByUser(String phone, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("listProgramByUser");
        // Programs are looked up by phone number rather than by user id.
        params.addQueryStringParameter("phone", phone);
        setPage(params, page);
        return Api.get(params, callback);
    }

    /**
     * 节目详情
     */
    public static Callback.Cancelable getProgram(int programId, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getProgram");
        params.addQueryStringParameter("programId", programId);
        return Api.get(params, callback);
    }

    /**
     * 节目的评论，返回 {"commentList":[..],"pageInfo":{"total":..}}
     */
    public static Callback.Cancelable getComments(int programId, Page page, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("getComments");
        params.addQueryStringParameter("programId", programId);
        setPage(params, page);
        return Api.get(params, callback);
    }

    /**
     * 发表节目评论，返回 {"success":true}
     *
     * @param parentId 回复的评论 id，0 为直接评论节目
     */
    public static Callback.Cancelable saveComment(int parentId, int programId, String content, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("saveComment");
        // A parentId of 0 posts a top-level comment on the program. A non-zero value makes it a
        // reply to that comment.
        params.addBodyParameter("parentId", parentId);
        params.addBodyParameter("programId", programId);
        params.addBodyParameter("commentContent", content);
        params.addBodyParameter("memberId", User.getInstance().getUserId());
        return Api.post(params, callback);
    }

    /**
     * 爆料归档：文件上传完成后提交节目，返回 {"result":"1"} 为成功
     *
     * @param xml UploadTask.toArchiveXml()
     */
    public static Callback.Cancelable addProgram(UploadTask task, String xml, Callback.CommonCallback<String> callback) {
        ReqParams params = getReqParams("addProgram");
        // Tip-off archiving shares the content and user fields with topic publishing, then adds
        // the phone number that only this endpoint takes.
        addProgramParams(params, task, xml);
        params.addBodyParameter("phone", task.getPhone());
        return Api.post(params, callback);
    }

    /**
     * 话题发布（同城 fcAddProgram、招聘 zhaoPinAddProgram、二手 secHandAddProgram），返回 {"result":"1"} 为成功
     *
     * @param method 接口名
     * @param xml    UploadTask.toArchiveInssueXml()
     */
    public static Callback.Cancelable InssueAddProgram(String method, UploadTask task, String xml, Callback.CommonCallback<String> callback) {
        // The method name becomes the endpoint path, so one helper serves several publishing
        // endpoints. Any other name is sent to that path unchanged.
        ReqParams params = getReqParams(method);
        addProgramParams(params, task, xml);
        return Api.post(params, callback);
    }

    /**
     * Puts the archive XML in the content field, plus the user id and name from the upload task. A
     * null task throws here.
     */
    private static void addProgramParams(ReqParams params, UploadTask task, String xml) {
        params.addBodyParameter("content", xml);
        params.addBodyParameter("userId", task.getUserid());
        params.addBodyParameter("userName", task.getUsername());
    }

    /**
     * 文件上传（socket）服务器地址，同步请求，返回 json 原文，失败返回 null
     */
    public static String getFileUploadInfo() {
        ReqParams params = getReqParams("getFileUploadInfo");
        // Unlike the other calls, this waits for the answer on the calling thread, so it belongs
        // on a background thread.
        return Api.syncHttp(params);
    }
}
