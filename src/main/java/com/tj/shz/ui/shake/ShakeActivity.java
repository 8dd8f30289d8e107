/*
 * Runs a shake-to-draw lottery screen. At start it reads the draw id, count id, title, rules text
 * and lottery type from the Intent, then loads the draw details and, for a logged-in user, the
 * remaining draw count. A shake reported by ShakeHandler starts the GIF and a sound and sends the
 * draw request. A runnable posted for three seconds later stops the animation and opens a result
 * screen or a toast based on whatever reply has arrived by then. The GIF's paused state acts as
 * the in-progress flag, and surplusTimes, suc and mContentResult are shared between the network
 * callbacks and that runnable.
 */
package com.tj.shz.ui.shake;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.shake.dialog.DialogAwardWinActivity;
import com.tj.shz.ui.shake.dialog.DialogNoWinActivity;
import com.tj.shz.ui.shake.dialog.DialogWinActivity;
import com.tj.shz.ui.shake.dialog.ShowGoldActivity;
import com.tj.shz.ui.shake.listener.ShakeHandler;
import com.tj.shz.ui.shake.view.GifView;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 摇一摇
 */
public class ShakeActivity extends BaseActivityByDust {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_COUNTID = "countID";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_DTEAIl = "detail";
    public static final String EXTRA_LOTTERY_TYPE = "lotteyr_type";

    @ViewInject(R.id.tv_shake_rule)
    private TextView tvRule;
    @ViewInject(R.id.tv_shake_num)
    private TextView tvNum;
    @ViewInject(R.id.gifview_shake)
    private GifView mGifView;
    private int drawRaffleId;
    private int raffleType;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    /**
     * Starts as true so the GIF is shown paused; a paused GIF later means no draw is running.
     */
    private boolean flagPaused = true;
    private SoundPool sp;
    private Handler handleryao = new Handler();
    private Vibrator mVibrator;
    /**
     * Remaining draws, where 0 blocks shaking. It is set from the times reply, from each draw
     * reply, or to 1 for a free lottery once the details load.
     */
    private int surplusTimes;
    private int music;
    private int musicgold;
    private Content mContentResult;
    private Content mGetRaffleResult;
    private ShakeHandler shakeHandler;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout progress;
    User user = null;
    private int countId;
    /**
     * True only when the latest draw reply reported success; otherwise the result runnable shows
     * just a toast.
     */
    private boolean suc = false;
    private String message = "";
    private String detail = "";
    private String title = "";
    private int lotteyr_type;
    @ViewInject(R.id.rel_shake_num)
    private LinearLayout showNumLayout;
    private boolean isFreeShakeUsed = false; //免费摇奖是否已经摇过了
    private boolean isFreeShakeUsedNotShowState = false; //免费摇奖的结果是否已经展示过了

    @Override
    protected int getLayout() {
        return R.layout.activity_shake;
    }

    @Override
    protected void initEventAndData() {
        // findview must run first so that title is read from the Intent before initview shows it.
        findview();
        initview();
    }


    /**
     * 查找控件
     */
    private void findview() {
        user = User.getInstance();
        drawRaffleId = getIntent().getIntExtra(EXTRA_ID, 0);
        title = getIntent().getStringExtra(EXTRA_TITLE);
        countId = getIntent().getIntExtra(EXTRA_COUNTID, 0);
        detail = getIntent().getStringExtra(EXTRA_DTEAIl);
        // Defaults to 1 when the extra is absent, and is compared with Content.LOTTERY_FREE to
        // choose the free flow.
        lotteyr_type = getIntent().getIntExtra(EXTRA_LOTTERY_TYPE, 1);

        mGifView.setMovieResource(R.raw.shake_yaoyao);
        // Passing true shows the first frame without playing the animation.
        mGifView.setPaused(flagPaused);

        // Allows up to 10 simultaneous streams on the system stream; both sounds are loaded here
        // so they are ready before the first shake.
        sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        music = sp.load(this, R.raw.shake_sound_male, 1);
        musicgold = sp.load(this, R.raw.shake_sound_gold, 1);
        loadGetDetail();

        // A free lottery hides the remaining-count row from the start.
        if (Content.LOTTERY_FREE == lotteyr_type) {  //免费摇奖

            showNumLayout.setVisibility(View.GONE);

        }

    }


    /**
     * freeFlag 1 asks for the free draw, 0 for a normal draw. suc is cleared when a shake starts
     * the draw, so after a cancel or error the runnable shows no earlier result.
     */
    private void loadDate(final int freeFlag) {               //请求数据
        try {
            // surplusTimes, the draw id, the user id and freeFlag go to the draw request. The
            // empty cancel and error handlers leave suc false, so the runnable falls to the toast
            // branch.
            Api.doDrawRaffle(surplusTimes, drawRaffleId, user.getUserId(), freeFlag, new Callback.CommonCallback<String>() {
                @Override
                public void onCancelled(CancelledException arg0) {
                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {
                }

                @Override
                public void onFinished() {
                }

                @Override
                public void onSuccess(String json) {
                    // Read by the delayed runnable. If the reply arrives after 3 s, the runnable
                    // has already run with suc cleared and shown the message.
                    suc = JsonParser.isSuccess(json);
                    Result result = JsonParser.getResult(json);
                    if (result.isSuccess()) {
                        mContentResult = JsonParser.doDrawRaffle(json);
                        // The server's remaining count replaces the local one, so it decides
                        // whether the next shake is allowed.
                        surplusTimes = mContentResult.getSurplusTimes();
                        tvNum.setText(mContentResult.getSurplusTimes() + "");

                        // A free draw hides the count row and marks the free draw as spent; the
                        // runnable later turns this into isFreeShakeUsedNotShowState.
                        if (1 == freeFlag) {
                            isFreeShakeUsed = true;
                            showNumLayout.setVisibility(View.GONE);
                        } else {
                            showNumLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void loadDateTime(final int freeFlag) {               //请求数据
        try {
            // Reads the user again so the id reflects a login made since findview.
            user = User.getInstance();
            Api.getDrawRaffleTimes(drawRaffleId, user.getUserId(), freeFlag, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onFinished() {
                    // Hides the loading layout after both success and failure.
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(String json) {
                    try {
                        Result result = JsonParser.getResult(json);
                        if (result.isSuccess()) {
                            JSONObject data = JsonParser.filterData(json);
                            // Any JSONException from reading the data is caught below, and
                            // surplusTimes keeps whatever value was assigned before the exception.
                            surplusTimes = data.getInt("surplusTimes");
                            String message = data.getString("message");

                            if (tvNum != null) {
                                tvNum.setText(surplusTimes + "");
                            }
                            // A count of 0 shows the server's explanation, because shaking will be
                            // refused.
                            if (surplusTimes == 0) {
                                showToast(message);
                            }
                        } else {
                            ToastUtils.showToast(result.getMsg());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }


    private void initview() {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setText("摇一摇");
        } else {
            tvTitle.setText(title);
        }
        ivBack.setVisibility(View.VISIBLE);
        tvRule.setVisibility(View.VISIBLE);

        // Used only to cancel vibration when a shake arrives during a running draw.
        mVibrator = (Vibrator) getApplication().getSystemService(Context.VIBRATOR_SERVICE);

        shakeHandler = new ShakeHandler(context);
        shakeHandler.setOnShakeListener(new ShakeHandler.OnShakeListener() {

            @Override
            public void onShake() {
                // A logged-out user is sent to the login screen and no draw starts.
                boolean isAlreadyLogined = User.isAlreadyLogined();
                if (!isAlreadyLogined) {
                    ToastUtils.showToast("请先登录");
                    Intent loginIntent = new Intent(context, UserLoginActivity2.class);
                    startActivity(loginIntent);

                } else {
                    // Once the free draw's result has been shown, further shakes are refused with
                    // a toast.
                    if (isFreeShakeUsedNotShowState) {
                        showToast("赠送摇奖次数已用完哦");
                        return;
                    }
                    if (surplusTimes != 0) {
                        // A paused GIF means no draw is running. Unpausing it marks the draw as
                        // started, so any shake within the next 3 s takes the else branch.
                        if (mGifView.isPaused()) {
                            mGifView.setPaused(!mGifView.isPaused()); // 第一次
                            sp.play(music, 1, 1, 0, 0, 1);
                            suc = false;
                            // The free flag is sent only for a free lottery whose free draw has
                            // not yet succeeded; after that, draws are sent as normal ones.
                            if (lotteyr_type == Content.LOTTERY_FREE && !isFreeShakeUsed) {  //免费抽奖

                                loadDate(1);
                            } else {
                                loadDate(0);
                            }
                            // 延迟3秒后停止动画并显示结果
                            handleryao.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Toggles the GIF back to paused, which ends the in-progress
                                    // state.
                                    mGifView.setPaused(!mGifView.isPaused()); //第2次
                                    // mContentResult keeps the last successful reply, so suc is
                                    // what stops an earlier result from being shown again.
                                    if (mContentResult == null || !suc) {
                                        showToast(message);
                                    } else {
                                        // Result codes: 0 is no win; 1 is a win, where awardType 1
                                        // opens the award dialog and any other type opens the gold
                                        // screen; 2 is outside the draw period; 3 means no draws
                                        // are left. Any other code shows nothing.
                                        int result = mContentResult.getResult();
                                        switch (result) {
                                            case 0:
                                                showNoWinning();
                                                break;
                                            case 1:
                                                if (mContentResult.getAwardType() == 1) {
                                                    showAward();

                                                } else {
                                                    showGold();
                                                }
                                                break;
                                            case 2:
                                                showToast("未到摇奖时段");
                                                break;
                                            case 3:
                                                showToast("摇奖次数已用完");
                                                break;
                                            default:
                                                break;
                                        }

                                    }

                                    // This is set only after the result is shown, so the check at
                                    // the top of onShake blocks the next shake rather than this
                                    // one.
                                    if (lotteyr_type == Content.LOTTERY_FREE && isFreeShakeUsed) {
                                        isFreeShakeUsedNotShowState = true;
                                    }

                                }

                            }, 3000);

                        } else {
                            // A shake during a running draw only shows a wait message.
                            showToast("正在摇奖中，请稍等。。。");
                            mVibrator.cancel();
                        }
                    } else {
                        // With no draws left, the shake only produces a toast.
                        showToast("暂无摇奖次数,暂不能摇奖!");
                    }
                }
            }
        });
    }


    /**
     * xUtils binds both views to this method, and the clicked view decides the action.
     */
    @Event(value = {R.id.base_iv_back, R.id.tv_shake_rule}, type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == tvRule) {
            // detail holds the rules text, taken from the Intent at first and replaced by the
            // server's details once they load.
            OpenHandler.openWebBox(context, "活动规则", detail);
        }
    }


    private void showNoWinning() {
        Intent noint = new Intent(context, DialogNoWinActivity.class);
        startActivity(noint);
    }

    /**
     * Passes the raffle type, award amount and award name as extras for the gold screen.
     */
    private void showGold() {
        Intent intent = new Intent(context, ShowGoldActivity.class);
        intent.putExtra("raffleType", mContentResult.getRaffleType());
        intent.putExtra("awardNum", mContentResult.getAwardNum());
        intent.putExtra("avName", mContentResult.getAwardName());
        startActivity(intent);
    }


    /**
     * Same as showGold but without the award amount.
     */
    private void showAward() {
        Intent awardint = new Intent(context, DialogAwardWinActivity.class);
        awardint.putExtra("raffleType", mContentResult.getRaffleType());
        awardint.putExtra("avName", mContentResult.getAwardName());
        startActivity(awardint);
    }


    private void showWinning() {
        Intent winint = new Intent(context, DialogWinActivity.class);
        startActivity(winint);
    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops shake detection so no further draws start after the screen is destroyed.
        if (null != shakeHandler)
            shakeHandler.stop();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads the draw's title and rules. Only after this reply does a logged-in user get a count: 1
     * for a free lottery, or the server's figure from loadDateTime(0).
     */
    private void loadGetDetail() {
        try {
            Api.findOneDrawRaffleById(drawRaffleId, countId, new Callback.CommonCallback<String>() {

                @Override
                public void onCancelled(CancelledException arg0) {

                }

                @Override
                public void onError(Throwable arg0, boolean arg1) {

                }

                @Override
                public void onFinished() {
                    progress.setVisibility(View.GONE);
                    // Reads the points from the json field stored by onSuccess and shows them in a
                    // custom toast.
                    ToastUtils.showToastCustom(context.getString(R.string.look_content), JsonParser.getPoints(json));
                }

                @Override
                public void onSuccess(String json) {
                    // Stored on the activity so that onFinished, which runs after onSuccess, can
                    // read the same reply.
                    ShakeActivity.this.json = json;
                    Result result = JsonParser.getResult(json);
                    if (result.isSuccess()) {
                        mGetRaffleResult = JsonParser.getDrawRaffleItem(json);
                        title = (mGetRaffleResult.getTitle());
                        detail = mGetRaffleResult.getDetails();
                        // surplusTimes is still 0 unless a reply has already set it, so the count
                        // shows 0 until the times request answers.
                        if (surplusTimes == 0) {
                            tvNum.setText("0");
                        }
                        if (TextUtils.isEmpty(title)) {
                            tvTitle.setText("摇一摇");
                        } else {
                            tvTitle.setText(title);
                        }

                        boolean isAlreadyLogined = User.isAlreadyLogined();
                        if (isAlreadyLogined) {
                            // The free count is set locally without a request, and the draw reply
                            // later replaces it.
                            if (lotteyr_type == Content.LOTTERY_FREE) {
                                surplusTimes = 1;
                            } else {
                                loadDateTime(0);
                            }

                        }
                    } else {
                        ToastUtils.showToast(result.getMsg());
                    }

                }

            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
