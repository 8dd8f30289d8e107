/*
 * Offers two choices after a prize: the wait text just closes the dialog, and the look text closes
 * it and opens MyLotteryRecordActivity. Both taps reach one onClick, which tells them apart by the
 * clicked view.
 */
package com.tj.shz.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.user.MyLotteryRecordActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dialog_look_award)
public class DialogShowLookAwardActivity extends Activity {

    @ViewInject(R.id.tv_shake_award_wait)
    private TextView tvWaite;
    @ViewInject(R.id.tv_shake_award_go)
    private TextView tvLook;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.shakeDialogStyle);
        if(getResources().getBoolean(R.bool.can_screen)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        x.view().inject(this);
        setFinishOnTouchOutside(false);
    }
    @Event(type = View.OnClickListener.class, value = {R.id.tv_shake_award_wait,R.id.tv_shake_award_go})
    private void onClick(View view) {
        // The identity check works because injection stores the same view objects that receive the
        // clicks.
        if(view == tvWaite){
            finish();
        }else if(view == tvLook){
            finish();
            startActivity(new Intent(this, MyLotteryRecordActivity.class));
        }
    }
}
