/*
 * Asks the server whether the user earns a raffle chance from a given source, then reports the
 * answer. With a listener, the outcome goes to it as a success flag plus the raffle form. Without
 * one, a won chance opens a dialog whose confirm button opens the lottery content.
 */
package com.tj.shz.ui.handler;

import android.content.Context;
import android.text.TextUtils;

import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;

import org.xutils.common.Callback;

public class ShakeChanceHandler {

    /**
     * Each failure path reports (false, 0) to a non-null listener; with a null listener, nothing
     * at all happens on failure.
     */
    public static void getDrawRaffleChance(final Context context, final int drawRaffleId, final int source_type, final int extra, final CallbackInterface1 callbackInterface){
        try {
            Api.getDrawRaffleChance(drawRaffleId, source_type, extra, User.getInstance().getUserId(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    //获取返回结果码和抽奖类型
                    String resultCode = JsonParser.getResultCode(result);
                    final String daffleForm = JsonParser.getResultDaffleForm(result);
                    // Only the exact code "1" counts as a chance; an empty code or any other value
                    // takes the failure branch.
                    if(!TextUtils.isEmpty(resultCode) && resultCode.equals("1")){
                        if (null != callbackInterface) {
                            // daffleForm must be numeric here, because parseInt throws on anything
                            // else.
                            callbackInterface.onComplete(true, Integer.parseInt(daffleForm));
                        } else {
                            OpenHandler.openObtainRaffleDialog(context, new ObtainRaffleDialog.OnClickPositiveListener() {
                                @Override
                                public void onClickPositive() {
                                    //跳转抽奖页面
                                    Content content = new Content();
                                    // Builds a lottery Content from the raffle id and form, with
                                    // lottery type 2, so that openContent can route it to the
                                    // raffle page.
                                    content.setRaffleForm(Integer.parseInt(daffleForm));
                                    content.setType(Content.Type.LOTTERY);
                                    content.setLottery_type(2);
                                    content.setId(drawRaffleId);
                                    OpenHandler.openContent(context, content);
                                }
                            });
                        }

                    }else{
                        if (null != callbackInterface) {
                            callbackInterface.onComplete(false, 0);
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (null != callbackInterface) {
                        callbackInterface.onComplete(false, 0);
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    if (null != callbackInterface) {
                        callbackInterface.onComplete(false, 0);
                    }
                }

                @Override
                public void onFinished() {
                }
            });

        }catch (Throwable e){
            e.printStackTrace();
        }
    }
}
