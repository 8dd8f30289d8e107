/*
 * Sends a POST request through OkHttpUtil, optionally with a file, and turns the result into one
 * call on the caller's NetWorkCallBackBase. Every outcome from the HTTP layer is posted as a
 * Message to MyHandler, so the callback and any progress-dialog change run on the thread that
 * built this object. The JSON body is sorted by its "suc" and "message" fields into success, a
 * failure reported by the server, or a bad response. Each final outcome is followed by a
 * REQUEST_END message, which hides the shared progress dialog and calls onServerResultEnd.
 * onDestory must be the last call: it dismisses the dialog, drops queued messages and clears the
 * handler.
 */
package com.tj.shz.ui.colorfulbar.net;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;

import com.tj.shz.ui.colorfulbar.LogApp;
import com.tj.shz.ui.colorfulbar.StringUtil;
import com.tj.shz.ui.colorfulbar.dialog.RequestProgressDialogWrap;
import com.tj.shz.ui.colorfulbar.interfaceurl.InterfaceResultParser;
import com.tj.shz.ui.colorfulbar.vo.CommonResultBody;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

import okhttp3.Response;

import org.json.JSONObject;

/**
 * 功能:网络请求
 */
public class NetWorkUtil {
    /**
     * Message what codes that handleMessage switches on: negative values are failure kinds,
     * RESULT_SUCCESS is a parsed success, and REQUEST_START and REQUEST_END drive the progress
     * dialog.
     */
    private static final int NET_FAIL = -1;
    private static final int REQUEST_FAIL = -2;
    private static final int SERVER_FAIL = -3;
    private static final int SERVER_RESPONSE_FAIL = -4;
    private static final int SERVER_RESULT_FAIL = -5;
    private static final int RESULT_SUCCESS = 1;
    private static final int REQUEST_START = 1001;
    private static final int REQUEST_END = 1010;

    private Activity mActivity;
    /**
     * One dialog per instance, built by the first loadData call that has a non-empty description;
     * later calls reuse it, so its text stays that first description.
     */
    private ProgressDialog progressDialog;
    /**
     * Description from the latest loadData call; REQUEST_START shows the dialog only when this is
     * non-empty.
     */
    private String mProgressDes;
    /**
     * The callback of the request whose message is being handled: each message carries its own
     * request's callback, so requests that overlap on one instance each reach their own.
     */
    private NetWorkCallBackBase netWorkCallBack;
    /**
     * onDestory sets this to null, and the HTTP callbacks check it before posting, so results that
     * arrive late are dropped.
     */
    private MyHandler handler;

    public NetWorkUtil(Activity activity) {
        this.mActivity = activity;
        // A Handler built with no arguments binds to the current thread's Looper, so this object
        // must be built on a thread that has one, and every callback runs there.
        handler = new MyHandler(this);
    }



    public void loadData(final String url, Map<String, String> bodyParams, File file,String des, final NetWorkCallBackBase callBack) {
        mProgressDes = des;
        if (!StringUtil.isEmpty(mProgressDes) && progressDialog == null) {
            progressDialog = RequestProgressDialogWrap.createProgressDialog(mActivity, mProgressDes,false);
        }
        // Concatenation turns a null url into the string "null", which is why url itself is also
        // checked below.
        String requestUrl = ""+url;
        LogApp.i("NetWorkUtil", "请求地址：" +requestUrl  + "?" + bodyParams.toString());
        if (StringUtil.isEmpty(requestUrl) || StringUtil.isEmpty(url)) {
            // An empty url fails at once as NET_FAIL with no REQUEST_START, so the dialog is never
            // shown, but a REQUEST_END still follows.
            handler.obtainMessage(NET_FAIL, callBack).sendToTarget();
            return;
        }
        // Each callback forwards to the handler instead of calling callBack directly, and tags the
        // message with this request's callBack.
        OkHttpUtil.getInstance().postRequest(mActivity,requestUrl, bodyParams,file, new OkHttpCallBack() {
            @Override
            public void onStart() {
                if (handler != null) {
                    handler.sendEmptyMessage(REQUEST_START);
                }
            }

            @Override
            public void onServerFailure() {
                if (handler != null) {
                    handler.obtainMessage(SERVER_FAIL, callBack).sendToTarget();
                }
            }

            @Override
            public void onNetFailure() {
                if (handler != null) {
                    handler.obtainMessage(NET_FAIL, callBack).sendToTarget();
                }
            }

            @Override
            public void onFailure() {
                if (handler != null) {
                    handler.obtainMessage(REQUEST_FAIL, callBack).sendToTarget();
                }
            }

            @Override
            public void onResponse(Response response) {

                LogApp.i("response", "=====response=====" +response.toString());
                if (response.isSuccessful()) {
                    try {
                        String json = response.body().string();
                        LogApp.i("response", "java接口url==" + url +"==请求参数=="+  bodyParams.toString() +"=====response=====" + json);
                        JSONObject jobj = new JSONObject(json);
                        // getString throws when "suc" is absent, and that exception reaches the
                        // catch below, so a missing "suc" and an empty one both end as
                        // SERVER_RESPONSE_FAIL.
                        if (StringUtil.isEmpty(jobj.getString("suc"))) {
                            handler.obtainMessage(SERVER_RESPONSE_FAIL, callBack).sendToTarget();
                            return;
                        }
                        if(jobj.getString("suc").equals(CommonResultBody.RESULT_CODE_SUCCESS)){
                            // The body and the callback travel together in one array, which
                            // handleMessage unpacks as request[0] and request[1].
                            CommonResultBody body = InterfaceResultParser.getResultBody(url, json);
                            if (body == null) {
                                handler.obtainMessage(SERVER_RESPONSE_FAIL, callBack).sendToTarget();
                            } else {
                                Message msg = new Message();
                                msg.what = RESULT_SUCCESS;
                                msg.obj = new Object[]{callBack, body};
                                handler.sendMessage(msg);
                            }
                            return;
                        }
                        // Any "suc" other than the success code is a failure reported by the
                        // server, and it needs a non-empty "message" to pass on; for example, a
                        // body with a non-success "suc" and "message":"busy" reaches
                        // onServerResultFail with "busy".
                        if (StringUtil.isEmpty(jobj.getString("message"))) {
                            handler.obtainMessage(SERVER_RESPONSE_FAIL, callBack).sendToTarget();
                            return;
                        }
                        Message msg = new Message();
                        msg.what = SERVER_RESULT_FAIL;
                        msg.obj = new Object[]{callBack, jobj.getString("message")};
                        handler.sendMessage(msg);
                    } catch (Exception e) {
                        // This also catches parse errors and the exception raised when onDestory
                        // has cleared the handler; in that case the null check sends nothing.
                        if (handler != null) {
                            handler.obtainMessage(SERVER_RESPONSE_FAIL, callBack).sendToTarget();
                        }
                        e.printStackTrace();
                    }
                } else {
                    // The body of a non-successful response is never read, so the response is
                    // closed here before SERVER_FAIL is reported.
                    response.close();
                    handler.obtainMessage(SERVER_FAIL, callBack).sendToTarget();
                }
            }
        });
    }


    /**
     * Call this when the activity goes away; afterwards handler stays null, so the instance cannot
     * be used again.
     */
    public void onDestory() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        OkHttpUtil.getInstance().cancel(mActivity);
        // Dropping queued messages before clearing the field means no pending result or
        // REQUEST_END reaches a callback after teardown.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep NetWorkUtil and its
     * activity alive; once it has been collected, messages are ignored.
     */
    private static class MyHandler extends Handler {
        private WeakReference<NetWorkUtil> instance;

        public MyHandler(NetWorkUtil netWorkUtil) {
            if (netWorkUtil != null) {
                instance = new WeakReference<NetWorkUtil>(netWorkUtil);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            NetWorkUtil netWorkUtil = instance == null ? null : instance.get();
            if (netWorkUtil == null) {
                return;
            }
            // obj is the request's callback, or {callback, result} for a result or a server message.
            Object[] request = msg.obj instanceof Object[] ? (Object[]) msg.obj : new Object[]{msg.obj, null};
            // For example, NET_FAIL carries just callBack, which is wrapped as {callBack, null};
            // REQUEST_START carries null, so netWorkCallBack becomes null for that message.
            netWorkUtil.netWorkCallBack = (NetWorkCallBackBase) request[0];

            switch (msg.what) {
                case RESULT_SUCCESS:
                    // REQUEST_END is queued behind this message, so the result callback runs first
                    // and onServerResultEnd runs after it.
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onResponseSuccess((CommonResultBody) request[1]);
                    }
                    break;
                case REQUEST_END:
                    // Every outcome branch posts exactly one REQUEST_END, so each finished request
                    // dismisses the dialog and calls onServerResultEnd once.
                    RequestProgressDialogWrap.dismissProgressDialog(netWorkUtil.progressDialog);
                    // 服务器处理结束
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onServerResultEnd();
                    }
                    break;
                case NET_FAIL:
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onNetFail(netWorkUtil.mActivity);
                    }
                    break;
                case REQUEST_FAIL:
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onRequestFail(netWorkUtil.mActivity);
                    }
                    break;
                case SERVER_FAIL:
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onServerFail(netWorkUtil.mActivity);
                    }
                    break;
                case SERVER_RESPONSE_FAIL:
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        netWorkUtil.netWorkCallBack.onServerResponseFail(netWorkUtil.mActivity);
                    }
                    break;
                case SERVER_RESULT_FAIL:
                    netWorkUtil.handler.obtainMessage(REQUEST_END, netWorkUtil.netWorkCallBack).sendToTarget();
                    if(netWorkUtil.netWorkCallBack != null) {
                        // request[1] holds the server's "message" string that onResponse placed
                        // there.
                        String message = (String) request[1];
                        netWorkUtil.netWorkCallBack.onServerResultFail(netWorkUtil.mActivity, message);
                    }
                    break;
                case REQUEST_START:
                    // mProgressDes is read when the message is handled, so it reflects the latest
                    // loadData call.
                    if (!StringUtil.isEmpty(netWorkUtil.mProgressDes)) {
                        RequestProgressDialogWrap.showProgressDialog(netWorkUtil.progressDialog);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
