/*
 * Collects comment text in a dialog and posts it to one of three server endpoints, picked by flags
 * set before publish is tapped. If setBaoliao was called it uses MMSApi.saveComment with
 * baoliao_id; otherwise, if setIsChanel(true) was set, it uses MMSApi.addLiveComment with the
 * channel id; otherwise it uses Api.addCommentData with fields from the Content given to
 * setContent. xUtils injects the EditText and binds the close and publish handlers during
 * construction. A shared ProgressDialog is shown while a request runs and is dismissed in each
 * callback. Leaving with text typed requires a second close within 2800 ms.
 */
package com.tj.shz.ui.comment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.api.MMSApi;
import com.tj.shz.bean.Channel;
import com.tj.shz.bean.Content;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

import org.json.JSONException;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CommentPublishDialog extends Dialog {

    @ViewInject(R.id.comment_edit)
    private EditText edit;

    private ProgressDialog dialog;
    private Content content;
    private Channel channel;
    private Context context;

    /**
     * Copied from the content in setContent; a value above zero triggers a raffle chance request
     * after a successful default-path comment.
     */
    private int relatedRaffleId;
    private int relatedRaffleChance;
    private int baoliao_id;

    private boolean isBaoliao;
    private boolean isChanel;

    /**
     * Time in milliseconds of the last discard warning; starting at 0 makes the first close with
     * text always warn, since the current time minus 0 exceeds 2800.
     */
    private long lastTime = 0;

    /**
     * The content is dereferenced at once, so it must be non-null, and it must be set before
     * publishing on the default path.
     */
    public void setContent(Content content) {
        this.content = content;
        relatedRaffleId = content.getRelatedRaffleId();
        relatedRaffleChance = content.getRelatedRaffleChance();
    }

    public void setBaoliao_id(int baoliao_id) {
        this.baoliao_id = baoliao_id;
    }

    /**
     * There is no way to clear this flag, and onClickPublish checks it before isChanel, so it
     * overrides the channel path.
     */
    public void setBaoliao() {
        this.isBaoliao = true;
    }

    public CommentPublishDialog(Context context) {
        super(context);
        init(context);
    }

    public CommentPublishDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected CommentPublishDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Shared by all constructors; the layout must be inflated and injected before requestFocus,
     * because edit stays null until x.view().inject fills it.
     */
    private void init(Context context) {
        this.context = context;
        // 无标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps a tap outside the dialog from closing it without the discard check in onClose.
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_comment_publish, null);
        setContentView(contentView);
        x.view().inject(this, contentView);

        edit.requestFocus();
    }

    @Event(R.id.close)
    private void onClickClose(View view) {
        // onClose returning true means a warning was just shown, so the dialog stays open.
        if (!onClose()) {
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back event here keeps the dialog open after the warning; other keys go
            // straight to the superclass.
            if (onClose()) {
                return true;
            } else {
                super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true to block closing. Example with text typed: first press at 10000 ms with
     * lastTime 0 gives 10000 > 2800, so it warns, stores 10000 and returns true. A press at 11500
     * gives 1500, so it returns false and the dialog closes. A press at 13000 instead gives 3000,
     * so it warns again. Empty text always returns false.
     */
    private boolean onClose() {
        String tet = edit.getText().toString();
        if (!TextUtils.isEmpty(tet)) {
            if (System.currentTimeMillis() - lastTime > 2800) {
                ToastUtils.showToast("再按一次舍弃评论内容");
                lastTime = System.currentTimeMillis();
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    protected void showProgressDialog(String message) {
        // Uses an empty title.
        showProgressDialog("", message);
    }

    /**
     * A dialog already on screen is reused by updating its title and message; otherwise a new one
     * is created and replaces the stored reference.
     */
    protected void showProgressDialog(String title, String message) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setTitle(title);
            dialog.setMessage(message);
        } else {
            dialog = ProgressDialog.show(getContext(), title, message);
        }
    }

    /**
     * Does nothing if no progress dialog was ever shown or it is already gone.
     */
    protected void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Event(R.id.publish)
    private void onClickPublish(View view) {
        final String comment = edit.getText().toString();
        // Empty text stops here, before any progress dialog appears.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast("请填写评论内容");
            return;
        }
        showProgressDialog("正在发表评论...");
        if (isBaoliao) {
            try {
                // Success is read from the boolean "success" field. An empty response counts as
                // failure, and the dialog closes only on success.
                MMSApi.saveComment(0, baoliao_id, comment, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // Dismissed before parsing, so a JSONException still leaves the
                            // progress dialog closed.
                            dismissProgressDialog();
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jb = new JSONObject(result);
                                boolean resultSave = jb.getBoolean("success");
                                if (resultSave) {
                                    ToastUtils.showToast("评论成功,审核通过后显示");
                                    dismiss();
                                } else {
                                    ToastUtils.showToast("评论失败");
                                }
                            } else {
                                ToastUtils.showToast("评论失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("评论失败");
                        dismissProgressDialog();
                    }
                });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else if (isChanel) {
            try {
                // Requires setChannel with a non-null channel; success means the "result" field
                // equals the string "1".
                MMSApi.addLiveComment(channel.getChannel_id(), comment, new CallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            dismissProgressDialog();
                            if (!TextUtils.isEmpty(result)) {
                                JSONObject jb = new JSONObject(result);
                                String resultSave = jb.getString("result");
                                if (resultSave.equals("1")) {
                                    ToastUtils.showToast("评论成功,审核通过后显示");
                                    dismiss();
                                } else {
                                    ToastUtils.showToast("评论失败");
                                }
                            } else {
                                ToastUtils.showToast("评论失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastUtils.showToast("评论失败");
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtils.showToast("评论失败");
                        dismissProgressDialog();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {

            try {
                // Passes the content's type, real id, content id, title and code, with an empty
                // string as the sixth argument.
                Api.addCommentData(content.getContentType(), content.getRealId(), content.getContentId(), comment, content.getTitle(),
                        "", content.getCode(), new CallBack<String>() {
                            @Override
                            public void onSuccess(String result) {
                                try {
                                    dismissProgressDialog();
                                    JSONObject jb = new JSONObject(result);
                                    // Success means "suc" equals 1; the server's "message" is
                                    // shown as the toast on both success and failure.
                                    int success = jb.getInt("suc");
                                    String result_info = jb.getString("message");
                                    if (success == 1) {
                                        // The raw response is passed on before the success toast
                                        // and dismissal.
                                        JsonParser.filterData(result);

                                        ToastUtils.showToast(result_info);
                                        dismiss();
                                        // Runs only when the content carried a positive raffle id,
                                        // after the dialog is dismissed, using the stored context,
                                        // the content's real id, the constant 6 and a null
                                        // callback.
                                        if (relatedRaffleId > 0) {
                                            ShakeChanceHandler.getDrawRaffleChance(context, relatedRaffleId, content.getRealId(), 6, null);
                                        }
                                    } else {
                                        ToastUtils.showToast("" + result_info);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    ToastUtils.showToast("评论失败");
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                ToastUtils.showToast("评论失败");
                                dismissProgressDialog();
                            }
                        });
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * Has no effect once setBaoliao has been called, because the baoliao branch is checked first.
     */
    public void setIsChanel(boolean isChanel) {
        this.isChanel = isChanel;
    }
}
