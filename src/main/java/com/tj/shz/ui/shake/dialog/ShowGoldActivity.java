/*
 * Plays a full-screen gold animation from a raw resource, then after a delay closes itself and
 * opens the matching result dialog. The extras are kept in fields so the timer task can pass them
 * on. raffleType 1 opens DialogAwardWinActivity with the name, and raffleType 2 opens
 * DialogWinActivity with awardNum passed under the goldnum key.
 */
package com.tj.shz.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.tj.shz.R;
import com.tj.shz.ui.shake.view.GifView;

import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_show_gold)
public class ShowGoldActivity extends Activity {
    @ViewInject(R.id.gifview_shake_gold)
    private GifView goldGifView;
    private String avName;
    private int goldNum;
    private int raffleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.shakeDialogStyle);
        if(getResources().getBoolean(R.bool.can_screen)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The fullscreen and no-title settings come before injection sets the content view,
        // because requestWindowFeature must be called before content is added.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        goldNum=getIntent().getIntExtra("awardNum",0);
        raffleType=getIntent().getIntExtra("raffleType",0);
        avName=getIntent().getStringExtra("avName");
        goldGifView.setMovieResource(R.raw.shake_gold_show);

        timer.schedule(task,3000);//3秒后关闭动画并显示中奖结果
    }

    private void showWinning(){
        // Other raffleType values, including the default 0, start no dialog, so the flow ends when
        // this activity finishes.
        if(raffleType == 1){
            Intent intent=new Intent(this,DialogAwardWinActivity.class);
            intent.putExtra("raffleType",raffleType);
            intent.putExtra("avName",avName);
            startActivity(intent);
        }else if(raffleType == 2){
            Intent intent=new Intent(this,DialogWinActivity.class);
            intent.putExtra("goldnum",goldNum);
            startActivity(intent);
        }
    }
    /**
     * Both are field initializers, so they exist before onCreate schedules the task. The task runs
     * on the Timer's background thread.
     */
    Timer timer= new Timer();
    TimerTask task = new TimerTask() {

        @Override
        public void run() {
            finish();
            showWinning();
        }
    };



}
