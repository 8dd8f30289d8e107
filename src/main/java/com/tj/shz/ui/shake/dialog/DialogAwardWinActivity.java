/*
 * Shows a prize dialog whose button background and info text depend on the raffleType extra, and
 * whose marquee headline is built from the avName extra. xUtils injection in onCreate wires the
 * views and the click handler. Tapping the button closes the dialog and, for raffleType 2 only,
 * opens DialogShowLookAwardActivity.
 */
package com.tj.shz.ui.shake.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.shake.view.AlwaysMarqueeTextView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_dialog_win_award)
public class DialogAwardWinActivity extends Activity {
    @ViewInject(R.id.rel_winning_btn)
    private RelativeLayout relBut;
    @ViewInject(R.id.tv_shake_info)
    private TextView tv_shake_info;
    @ViewInject(R.id.tv_get_goldnum_top)
    private AlwaysMarqueeTextView atvGetName;
    private String atvName;
    private int raffleType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        // When the can_screen resource is true, the window is marked secure, which blocks
        // screenshots and screen recording.
        if(getResources().getBoolean(R.bool.can_screen)){
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // Injection must run before relBut, tv_shake_info and atvGetName are used below, or they
        // are still null.
        x.view().inject(this);
        setFinishOnTouchOutside(false);

        atvName=getIntent().getStringExtra("avName");
        raffleType=getIntent().getIntExtra("raffleType",0);
        // Any other raffleType, including the default 0 when the extra is absent, keeps the
        // layout's own background and text.
        if (raffleType==1){
            relBut.setBackgroundResource(R.drawable.icon_shake_btn_yellow);
            tv_shake_info.setText(getResources().getString(R.string.str_shake_ds_indo));
        }else if (raffleType==2){
            relBut.setBackgroundResource(R.drawable.icon_shake_btn_red);
            tv_shake_info.setText(getResources().getString(R.string.str_shake_js_indo));
        }

        // A missing or empty name keeps the layout's default headline.
        if (!TextUtils.isEmpty(atvName)){
            atvGetName.setText("摇到"+atvName+"!");
        }

    }

    @Event(type = View.OnClickListener.class, value = {R.id.rel_winning_btn})
    private void onClick(View view) {
        finish();
        if (raffleType==2){
            Intent intent=new Intent(this,DialogShowLookAwardActivity.class);
            startActivity(intent);
        }
    }
}
