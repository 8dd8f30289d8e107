/*
 * Collects a member's name, sex and department before an exam, submits them, then opens the
 * answering screen for the paper id it was given. The department comes in as a ChooseDepartEvent
 * through EventBus, so the activity registers in initEventAndData and unregisters in onDestroy.
 * Sex is tracked by the radio group listener and the name is read from the text field.
 * submitExamMemberInfo checks all three before sending.
 */
package com.tj.shz.ui.anwser;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.tj.shz.R;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.ui.anwser.event.ChooseDepartEvent;
import com.tj.shz.ui.anwser.https.TjAnswerApi;
import com.tj.shz.ui.anwser.https.TjAnswerJsonParser;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.utils.BizUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.NetworkUtils;
import com.tj.shz.utils.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName SubmitExamInfoActivity
 * @Description 信息填报页面
 */
public class SubmitExamInfoActivity extends BaseActivityByDust {
    /**
     * Intent extra key for the exam paper id; it is read with a default of 0.
     */
    public static final String EXAMPAPER_ID = "ex_id";
    /**
     * 0 means nothing has been selected yet, and that blocks submission.
     */
    private int sexValue = 0;//1为男2为女

    @ViewInject(R.id.tv_bar_title)
    private TextView userHeaderText;//标题
    @ViewInject(R.id.include_top_rel)
    private RelativeLayout top_bar_rel;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.rb_man)
    private RadioButton rb_man;
    @ViewInject(R.id.rb_woman)
    private RadioButton rb_woman;
    @ViewInject(R.id.rg_sex)
    private RadioGroup rg_sex;
    @ViewInject(R.id.tv_depart)
    private TextView tv_depart;
    @ViewInject(R.id.btn_submit)
    private TextView btn_submit;

    private int examPaperId;
    /**
     * 0 means no department has been chosen; submission is refused until an event sets a non-zero
     * id.
     */
    private int mChoosedepartId = 0;

    @Override
    protected int getLayout() {
        return R.layout.tjanswer_sub_examinfo_activity;
    }

    @Override
    protected void initEventAndData() {
        // Registered before the views are set up, so a department chosen later is delivered to
        // this activity.
        EventBus.getDefault().register(this);
        initView();
        initClick();
    }

    private void initView() {
        Intent intent = getIntent();
        examPaperId = intent.getIntExtra(EXAMPAPER_ID, 0);
        userHeaderText.setText("信息填入");
        GrayUitls.setViewGray(top_bar_rel, context);
        GrayUitls.setViewBtnGray(btn_submit, context);
    }

    private void initClick() {
        rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves sexValue unchanged.
                if (checkedId == R.id.rb_woman) {
                    sexValue = 2;
                } else if (checkedId == R.id.rb_man) {
                    sexValue = 1;
                }
            }
        });
    }

    @Event({R.id.ll_depart})
    private void onDepartClicked(View view) {
        if (BizUtils.isDoubleClick()) {
            return;
        }
        // Opens the department picker; the result arrives through onEventChooseDepartThread, not
        // as an activity result.
        Intent intent = new Intent(context, ChooseDepartActivity.class);
        startActivity(intent);
    }

    @Event({R.id.btn_submit})
    private void onSubmitClicked(View view) {
        if (BizUtils.isDoubleClick()) {
            return;
        }
        submitExamMemberInfo();
    }

    private void submitExamMemberInfo() {
        // Checks run in order: network, name, sex, department. The first failure shows its toast
        // and stops the submission. memberId is added only when a User instance exists.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.showToast("网络异常，请检查网络！");
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        User user = User.getInstance();
        if (user != null) {
            map.put("memberId", user.getUserId());
        }
        String realName = et_name.getText().toString().trim();
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        if (sexValue == 0) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        if (mChoosedepartId == 0) {
            ToastUtils.showToast("请选择单位/部门");
            return;
        }
        map.put("realName", realName);
        map.put("departId", mChoosedepartId);
        map.put("sex", sexValue);
        TjAnswerApi.submitExamMemberInfo(map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On success the answering screen opens for the same paper and this form finishes,
                // so back does not return to it. On failure the server's message is shown, or 提交失败
                // when it has none.
                if (TjAnswerJsonParser.isSuccess(result)) {
                    Intent intent = new Intent(context, AnswerPageListActivity.class);
                    intent.putExtra("paper_id", examPaperId);
                    startActivity(intent);
                    finish();
                } else {
                    Result result1 = TjAnswerJsonParser.getResult(result);
                    String tips = "提交失败";
                    if (result1 != null) {
                        if (!TextUtils.isEmpty(result1.getMsg())) {
                            tips = result1.getMsg();
                        }
                    }
                    ToastUtils.showToast(tips);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event({R.id.iv_back_btn})
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 处理选择单位/部门的回调event
     */
    @Subscribe()
    public void onEventChooseDepartThread(ChooseDepartEvent pubEvent) {
        // The department id is stored even when the name is empty; the label changes only for a
        // non-empty name. An event carrying id 0 leaves the form unable to submit.
        if (pubEvent != null) {
            mChoosedepartId = pubEvent.getDepartId();
            if (!TextUtils.isEmpty(pubEvent.getName())) {
                tv_depart.setText(pubEvent.getName());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering balances the registration in initEventAndData, so events stop reaching the
        // destroyed activity.
        EventBus.getDefault().unregister(this);

    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarColor(GrayUitls.getStatusBarColor())
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .init();
    }
}
