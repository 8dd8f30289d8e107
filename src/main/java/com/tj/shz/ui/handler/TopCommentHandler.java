/*
 * Handles likes on comments and live-room speeches. A local TopCommentDao record blocks a repeat
 * like; otherwise the matching Api like request is sent. Only when the server answers with suc
 * equal to 1 is the TopComment stored locally, and the result is then passed back through the
 * caller's callback. handleTop and liveRoomhandleTop are the entry points: they build the record
 * from a Comment and hand it to the addTop... methods, whose results arrive later on xUtils
 * callbacks. handleISTop and gethandleTopList only read the local table, and each method opens its
 * own TopCommentDao, so no state is kept between calls.
 */
package com.tj.shz.ui.handler;

import android.text.TextUtils;

import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Comment;
import com.tj.shz.bean.TopComment;
import com.tj.shz.db.TopCommentDao;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.base.ZanCallbackInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;

public class TopCommentHandler {

    /**
     * 处理点赞(判断是否点过赞，把点赞记录保存到本地)
     */
    public static void handleTop(Comment comment, ZanCallbackInterface ci) {
        // A null comment is dropped with no toast and no callback, so the caller never gets
        // onComplete for it.
        if (comment == null) {
            return;
        }

        // An exception from the conversion or the DAO lookup is only printed, and the callback is
        // not called in that case either.
        try {
            TopCommentDao dao = new TopCommentDao();
            TopComment top = comment.toTopComment();
            // The local table is the only guard against duplicates: if a matching record exists,
            // no request is sent and the callback is not invoked.
            if (dao.exist(top)) {
                ToastUtils.showToast("已经点过点赞");
            } else {
                // Passes comment.isColoFulFlag() as isSub, so the request goes through the
                // overload below rather than the one without isSub.
                addTopDateByContent(comment.isColoFulFlag(), top, ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //直播室的点赞接口
    public static void liveRoomhandleTop(Comment comment, CallbackInterface ci) {
        if (comment == null) {
            return;
        }

        try {
            TopCommentDao dao = new TopCommentDao();
            // Live-room likes use toLiveRoomTopComment: the record's comment id is the speech id.
            TopComment top = comment.toLiveRoomTopComment();
            // Same rule as in handleTop: an existing record means a toast only, with no request
            // and no callback.
            if (dao.exist(top)) {
                ToastUtils.showToast("已经点过点赞");
            } else {
                // This path's callback receives only a success boolean, never a like count.
                addLiveRoomTopDateByContent(top, ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加一条点赞本地记录，在本地数据中保存点赞记录
     */
    public static void addTopDateByContent(final TopComment top, final ZanCallbackInterface callback) {
        try {
            // Sends the like keyed only by the record's commentId; the reply is handled in
            // onSuccess or onError on the xUtils callback.
            Api.addTopDataComment(top.getCommentId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("suc");
                        // topCount is read before suc is checked; if filtering or reading it
                        // throws, the catch below skips both the local save and the callback and
                        // shows only the failure toast.
                        com.tj.shz.utils.JSONObject topData = JsonParser.filterData(result);
                        int topCount = topData.getInt("topCount");
                        if (code == 1) {
                            TopCommentDao dao = new TopCommentDao();
                            // The record is written only after a confirmed success, so a failed
                            // request leaves no record and the comment can be liked again later.
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast("点赞失败");
                        }

                        if (callback != null) {
                            // Example: suc 1 with topCount 12 gives onComplete(true, 12); suc 0
                            // with topCount 12 gives onComplete(false, 12), passing on whatever
                            // count the server returned.
                            callback.onComplete(code == 1, topCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("点赞失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("点赞失败");
                    if (callback != null) {
                        // A network error reports -1 as the count, since no count was received.
                        callback.onComplete(false, -1);
                    }
                }

                // Cancellation does nothing here: no toast and no callback.
                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            // Exceptions thrown while starting the request are only printed, and the callback is
            // not invoked.
            e.printStackTrace();
        }
    }


    //缤纷用
    public static void addTopDateByContent(boolean isSub,final TopComment top, final ZanCallbackInterface callback) {
        try {
            // Same flow as the overload above, except that isSub is forwarded to
            // Api.addTopDataComment.
            Api.addTopDataComment(isSub,top.getCommentId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("suc");
                        com.tj.shz.utils.JSONObject topData = JsonParser.filterData(result);
                        // As above, if reading topCount throws, neither the local save nor the
                        // callback happens.
                        int topCount = topData.getInt("topCount");
                        if (code == 1) {
                            TopCommentDao dao = new TopCommentDao();
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast("点赞失败");
                        }

                        if (callback != null) {
                            callback.onComplete(code == 1, topCount);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("点赞失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("点赞失败");
                    if (callback != null) {
                        callback.onComplete(false, -1);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //直播的点赞接口，在本地的数据库保存一个点赞记录
    public static void addLiveRoomTopDateByContent(final TopComment top, final CallbackInterface callback) {
        try {
            // The live-room request uses Api.topGuestSpeech with the id held in the record's
            // commentId.
            Api.topGuestSpeech(top.getCommentId(), new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only suc is read, so a reply without count data can still be saved and
                        // reported.
                        int code = jsonObject.getInt("suc");
                        if (code == 1) {
                            TopCommentDao dao = new TopCommentDao();
                            dao.addTop(top);
                            ToastUtils.showToast("点赞成功");
                        } else {
                            ToastUtils.showToast("点赞失败");
                        }

                        if (callback != null) {
                            callback.onComplete(code == 1);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast("点赞失败");
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtils.showToast("点赞失败");
                    if (callback != null) {
                        // No count exists on this path, so a network error reports only false.
                        callback.onComplete(false);
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when a stored record matches the id; an empty id, no match or any
     * exception gives false.
     */
    public static boolean handleISTop(String commentID) {
        try {
            // An empty or null id returns false before any DAO is opened.
            if (TextUtils.isEmpty(commentID))
                return false;
            TopCommentDao dao = new TopCommentDao();
            if (dao.existById(commentID, 1)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Collects the commentId of every stored like record in query order; no records or an
     * exception yields an empty list, never null.
     */
    public static List<String> gethandleTopList() {

        List<String> list = new ArrayList<>();
        try {
            TopCommentDao dao = new TopCommentDao();
            List<TopComment> queryAll = dao.queryAll();
            if (queryAll != null && queryAll.size() > 0) {
                // This toast is shown once whenever at least one record exists, before the ids are
                // copied.
                ToastUtils.showToast("已经点过点赞");
                for (int i = 0; i < queryAll.size(); i++) {
                    list.add(queryAll.get(i).getCommentId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;

    }
}
