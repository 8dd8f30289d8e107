/*
 * Shows a volunteer-service web page inside this screen. It sets the title, makes the back button
 * close the activity, builds the page address with an appid parameter, and hands that address to a
 * WebVolServiceFragment placed in the fragment container.
 */
package com.tj.shz.ui.web;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;

public class VolServiceActivity extends BaseActivityByDust {

    private ImageView btn_back;
    private TextView web_title;

    @Override
    protected void initEventAndData() {
        btn_back = findViewById(R.id.btn_back);
        web_title = findViewById(R.id.web_title);
        web_title.setText("志愿服务");
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        StringBuilder builder = new StringBuilder("http://www.volunteer-service.example/zyzcloud/#/?");
        // For a logged-in user with id 42 the address ends in "?appid=42"; otherwise it ends in
        // appid followed by two literal quote characters, not an empty value.
        if (User.isAlreadyLogined()) {
            builder.append("appid=" + User.getInstance().getUserId());
        } else {
            builder.append("appid=\"\"");
        }
        String url = builder.toString();
        // A fragment restored with the activity is kept; only a new screen adds one.
        if (!TextUtils.isEmpty(url) && getSupportFragmentManager().findFragmentById(R.id.fragment_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, WebVolServiceFragment.newInstance(url)).commit();
        }
    }

    @Override
    protected int getLayout() {
        // This layout must contain btn_back, web_title and fragment_container, because they are
        // looked up by id when the screen starts.
        return R.layout.activity_vol_service;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }
}
