/*
 * Shows a gold-coin win dialog. It reads the goldnum extra, writes it into the marquee headline,
 * and on a tap of the button opens MyLotteryRecordActivity and closes itself.
 */
package com.tj.shz.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tj.shz.R;
import com.tj.shz.ui.shake.view.AlwaysMarqueeTextView;
import com.tj.shz.ui.user.MyLotteryRecordActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dialog_win)
public class DialogWinActivity extends Activity {
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.tv_get_goldnum_top)
    private AlwaysMarqueeTextView tvNum;

    private int goldNum;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        if(getResources().getBoolean(R.bool.can_screen)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        x.view().inject(this);
        setFinishOnTouchOutside(false);
        // Defaults to 0 when the extra is missing, so the headline then shows a count of 0.
        goldNum=getIntent().getIntExtra("goldnum",0);
        tvNum.setText("获得"+goldNum+"金币!");
    }

    @Event(type = View.OnClickListener.class, value = {R.id.rel_winning_btn})
    private void onClick(View view) {
        // The record screen is started before finish here; either order works, because finish only
        // schedules the close.
        Intent intent=new Intent(DialogWinActivity.this, MyLotteryRecordActivity.class);
        startActivity(intent);
        finish();
    }
}
