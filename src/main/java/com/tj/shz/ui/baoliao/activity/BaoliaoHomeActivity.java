/*
 * A full-screen dialog with two themed image buttons that fly in from near the bottom center
 * toward the middle of the screen. One button opens the tip list. The other opens the publish
 * screen if the user is logged in, or the login screen if not. Any click dismisses the dialog.
 */
package com.tj.shz.ui.baoliao.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.L;
import com.tj.shz.utils.ViewUtils;

/**
 * Although named an activity, this is a Dialog the caller must show, and the constructor runs
 * init, so both entry animations start as soon as it is built.
 */
public class BaoliaoHomeActivity extends Dialog implements View.OnClickListener {

    private Context context;
    private ImageView baoliaoBtn;
    private ImageView lookbaoliaoBtn;

    private AnimatorSet mAnimatorSet;//查看报料按钮入场动画
    private AnimatorSet blAniimationSet;//报料按钮入场动画

    public BaoliaoHomeActivity(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
        init();
    }


    private void init() {
        // Android requires requesting window features before content is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.baoliao_home_dialog);

        setCancelable(true);
        setCanceledOnTouchOutside(true);

        lookbaoliaoBtn = (ImageView) findViewById(R.id.home_lookbaoliao_btn);
        baoliaoBtn = (ImageView) findViewById(R.id.home_baoliao_btn);

        lookbaoliaoBtn.setOnClickListener(this);
        baoliaoBtn.setOnClickListener(this);

        // Button images are looked up by name for the current theme rather than fixed in the
        // layout.
        lookbaoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context, "btn_baoliao_list"));
        baoliaoBtn.setImageResource(ViewUtils.getThemeImgResId(context, "btn_baoliao_publish"));

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        float widthPixels = dm.widthPixels;  //宽
        float heightPixels = dm.heightPixels;   //高

        L.i("BaoliaoHomeActivity", "widthPixels:" + widthPixels + " heightPixels:" + heightPixels);

        //动画

        ObjectAnimator show_X = ObjectAnimator.ofFloat(lookbaoliaoBtn, "X", widthPixels / 2f - 88f, widthPixels / 5f - 44f);
        show_X.setRepeatMode(ValueAnimator.RESTART);
        show_X.setRepeatCount(0);

        ObjectAnimator show_Y = ObjectAnimator.ofFloat(lookbaoliaoBtn, "Y", heightPixels - 176f, heightPixels / 2f - 176f);
        show_Y.setRepeatMode(ValueAnimator.RESTART);
        show_Y.setRepeatCount(0);

        // The list button moves along X and Y together for 200 ms: on a 1080×1920 screen, X goes
        // from 452 to 172 and Y from 1744 to 784.
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.setDuration(200);
        mAnimatorSet.play(show_X).with(show_Y);
        mAnimatorSet.start();

        // The publish button starts at the same point but ends to the right, at three fifths of
        // the width: 648 on a 1080-pixel-wide screen.
        ObjectAnimator show_X_Bl = ObjectAnimator.ofFloat(baoliaoBtn, "X", widthPixels / 2f - 88f, widthPixels / 5f * 3f);
        show_X.setRepeatMode(ValueAnimator.RESTART);
        show_X.setRepeatCount(0);

        ObjectAnimator show_Y_Bl = ObjectAnimator.ofFloat(baoliaoBtn, "Y", heightPixels - 176f, heightPixels / 2f - 176f);
        show_Y.setRepeatMode(ValueAnimator.RESTART);
        show_Y.setRepeatCount(0);

        blAniimationSet = new AnimatorSet();
        blAniimationSet.setDuration(200);
        blAniimationSet.play(show_X_Bl).with(show_Y_Bl);
        blAniimationSet.start();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_lookbaoliao_btn:
                Intent i = new Intent(context, BaoliaoMainListActivity.class);
                context.startActivity(i);
                break;
            case R.id.home_baoliao_btn:
                // Publishing needs a logged-in user, so others go to the login screen instead.
                if (User.isAlreadyLogined()) {
                    Intent intent = new Intent(context, BaoliaoActivity.class);
                    context.startActivity(intent);
                } else {
                    OpenHandler.openUserLoginActivity(context);
                }
                break;
        }
        // Runs after the switch, so the dialog closes on every click, including after the login
        // redirect.
        dismiss();
    }
}
