/*
 * Handles likes on content items. TopDao keeps one Top record per liked content, and handleTop
 * refuses a second like while that record exists. The addTopDateByContent methods call
 * Api.addTopDataByContent and save the record only when the server answers with suc equal to 1.
 * Results reach the caller as a single success boolean through CallbackInterface, delivered later
 * from the xUtils callback.
 */
package com.tj.shz.ui.handler;

import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Top;
import com.tj.shz.db.TopDao;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.ex.DbException;

public class TopHandler {

    /**
     * Converts the content to a Top and asks TopDao; unlike the other methods, a DbException is
     * passed up to the caller instead of being caught.
     */
    public static boolean exist(Content content) throws DbException {
        return new TopDao().exist(content.toTop());
    }

    /**
     * 处理点赞(判断是否点过赞，把点赞记录保存到本地)
     */
    public static void handleTop(Content content, CallbackInterface ci) {
        // Null content returns at once with no toast and no callback.
        if (content == null) {
            return;
        }

        try {
            TopDao dao = new TopDao();
            Top top = content.toTop();
            // An existing record only raises the already-liked toast; no request is sent and the
            // callback is not called.
            if (dao.exist(top)) {
                ToastUtils.showToast("已经点过点赞");
            } else {
                // Passes content.isColorfurFlag() as isSub, so the overload with isSub makes the
                // request.
                addTopDateByContent(content.isColorfurFlag(), top, ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 调用点赞接口，成功后在本地保存一条点赞记录
     */
    public static void addTopDateByContent(final Top top, final CallbackInterface callback) {
        try {
            // The request is keyed by both the content type and the content id taken from the
            // record.
            Api.addTopDataByContent(top.getContentType(), top.getContentId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("suc");

                        // If filtering or reading topCount throws, the catch below skips both the
                        // local save and the callback.
                        com.tj.shz.utils.JSONObject topData = JsonParser.filterData(result);
                        int topCount = topData.getInt("topCount");
                        if (code == 1) {
                            TopDao dao = new TopDao();
                            // The record is stored only on a confirmed success, so a failed like
                            // can be tried again.
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast("点赞失败");
                        }
                        if (callback != null) {
                            callback.onComplete(code == 1);
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed: there is no toast and no callback, so the
                        // caller is left waiting.
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // A network error reports false without any toast.
                    if (callback != null) {
                        callback.onComplete(false);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //缤纷用
    public static void addTopDateByContent(boolean isSub, final Top top, final CallbackInterface callback) {
        try {
            Api.addTopDataByContent(isSub, top.getContentType(), top.getContentId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("suc");
                        // topCount defaults to 0 and is read inside its own try, so a reply
                        // without count data still reaches the suc check, the save and the
                        // callback.
                        int topCount = 0;
                        try {
                            com.tj.shz.utils.JSONObject topData = JsonParser.filterData(result);
                            topCount = topData.getInt("topCount");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (code == 1) {
                            TopDao dao = new TopDao();
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast("点赞失败");
                        }

                        if (callback != null) {
                            // Example: suc 1 stores the record and gives onComplete(true); any
                            // other suc value gives onComplete(false) with nothing stored.
                            callback.onComplete(code == 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (callback != null) {
                        // A network error reports false with no toast, the same as the overload
                        // above.
                        callback.onComplete(false);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
