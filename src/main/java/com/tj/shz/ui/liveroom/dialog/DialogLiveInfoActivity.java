/*
 * An activity styled as a dialog that shows a live room's introduction text, taken from the "info"
 * intent extra. Touches outside do not close it; the themed close icon finishes it.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 直播间简介弹窗
 */
@ContentView(R.layout.activity_dialog_liveroom_info_show)
public class DialogLiveInfoActivity extends Activity {

    private String info;
    @ViewInject(R.id.tv_live_room_info_jianjie)
    private TextView tvLiveInfo;
    @ViewInject(R.id.iv_live_room_info_jianjie_close)
    private ImageView ivLiveInfoClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is set before super.onCreate so that it applies when the window is built.
        setTheme(R.style.shakeDialogStyle);
        super.onCreate(savedInstanceState);
        //禁止截屏
        if (getResources().getBoolean(R.bool.can_screen)) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_SECURE,
                    WindowManager.LayoutParams.FLAG_SECURE);
        }
        x.view().inject(this);
        setFinishOnTouchOutside(false);

        // If the extra is missing or empty, the text view keeps the text from the layout.
        info = getIntent().getStringExtra("info");

        //关闭控件处理
        ivLiveInfoClose.setImageResource(ViewUtils.getThemeImgResId(this, "icon_liveroom_info_btn_close"));

        //文本的处理
        if (!TextUtils.isEmpty(info)) {
            tvLiveInfo.setText(info);
        }
    }

    @Event(value = R.id.iv_live_room_info_jianjie_close, type = View.OnClickListener.class)
    private void onClick(View view) {
        finish();
    }
}
