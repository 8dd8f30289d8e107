/*
 * Shows a sign-in dialog from a layout. The sign-in area is either clickable or disabled depending
 * on whether today is already signed, while the calendar link is always clickable. Both clicks
 * forward the clicked view to one listener, which tells them apart.
 */
package com.tj.shz.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tj.shz.R;

/**
 * 签到对话框：今天未签到时显示“签到”，点击交给 MyUserBookInListener（由调用者请求签到）；
 * 今天已签到时显示“今日已签到”，不能再点。“查看签到日历”两种情况都可以点。
 */
public class UserBookInDialog extends Dialog implements View.OnClickListener {

    /**
     * May be null; clicks are then ignored.
     */
    private final MyUserBookInListener listener;

    public UserBookInDialog(Context context, int theme, boolean isTodaySigned, MyUserBookInListener listener) {
        super(context, theme);
        this.listener = listener;
        // Must come before setContentView, since window features cannot be requested after content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(context, R.layout.dialog_userbookin, null);
        setContentView(view);
        View bookin = view.findViewById(R.id.dialog_userbookin_text_rl);
        TextView bookinText = (TextView) view.findViewById(R.id.dialog_userbookin_text);
        // Once signed, the area is disabled and gets no click listener.
        if (isTodaySigned) {
            bookinText.setText("今日已签到");
            bookin.setEnabled(false);
        } else {
            bookinText.setText("签到");
            bookin.setOnClickListener(this);
        }
        // The calendar link is wired in both cases.
        view.findViewById(R.id.dialog_userbookin_looktable).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The clicked view is passed on so the listener can check its id.
            listener.onClick(v);
        }
    }

    public interface MyUserBookInListener {
        void onClick(View v);
    }
}
