/*
 * Shows a small title-less dialog with two entries, one opening the user's own item list and one
 * opening the drafts screen. Both entries send a user who is not logged in to the login screen.
 * The first entry also needs a bound phone number; without one it shows a toast and opens the
 * user-info screen. The dialog dismisses itself after a click, except on that phone redirect.
 */
package com.tj.shz.ui.baoliao.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.baoliao.activity.DraftsActivity;
import com.tj.shz.ui.baoliao.activity.NewMyBaoliaoActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.UserInfoActivity;
import com.tj.shz.utils.ToastUtils;

/**
 * 爆料菜单弹窗
 */
public class MenuDialogFragment extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * Fetched once in init and read again at each click to check the phone number.
     */
    private User user;

    // 我的爆料
    private TextView mybaoliaoBtn;
    // 草稿箱
    private TextView draftsBtn;

    public MenuDialogFragment(Context context) {
        super(context, R.style.CustomDialog);
        this.mContext = context;
        init();
    }

    private void init() {
        // Android requires requestWindowFeature before setContentView, so this call must stay
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 此处相当于布局文件
        setContentView(R.layout.baoliao_menu_dialog);

        setCanceledOnTouchOutside(true);
        user = User.getInstance();
        mybaoliaoBtn = (TextView) findViewById(R.id.mybaoliao_intent_btn);
        draftsBtn = (TextView) findViewById(R.id.drafts_intent_btn);
        mybaoliaoBtn.setOnClickListener(this);
        draftsBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.mybaoliao_intent_btn:
            if(User.isAlreadyLogined()) {
                if (TextUtils.isEmpty(user.getPhone())) {
                    ToastUtils.showToast("请先绑定手机号码");
                    Intent upIntent = new Intent(mContext, UserInfoActivity.class);
                    mContext.startActivity(upIntent);
                    // This return skips the dismiss at the end, so the dialog stays open behind
                    // the user-info screen.
                    return;
                }
                Intent intent = new Intent(mContext, NewMyBaoliaoActivity.class);
                // Opens the list with isUp set to false.
                intent.putExtra("isUp", false);
                mContext.startActivity(intent);
            } else {
                OpenHandler.openUserLoginActivity(mContext);
            }
            break;
        case R.id.drafts_intent_btn:
            if(User.isAlreadyLogined()) {
                Intent intent = new Intent(mContext, DraftsActivity.class);
                mContext.startActivity(intent);
            } else {
                OpenHandler.openUserLoginActivity(mContext);
            }
            break;
        }
        // Reached after either entry, whether it opened the target screen or the login screen.
        dismiss();
    }
}
