/*
 * Shows a sign-up form for an event and submits it. The form has fixed fields (name, phone, SMS
 * code) and custom fields that are loaded from the server and built into views at run time.
 * initFormModel fills two parallel lists, customData3 with field definitions and customIdList with
 * the ids of their input views, in the same order. Submit-time checks and the upload both walk
 * these lists by index, so index i in one always matches index i in the other. Asking for an SMS
 * code first checks whether the phone has already signed up, and only if it has not does it start
 * a 90-second countdown and send the code. After a successful sign-up, a positive raffle id can
 * lead to a raffle-chance dialog before the screen closes.
 */
package com.tj.shz.ui.huodong;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.dialog.ObtainRaffleDialog;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.handler.ShakeChanceHandler;
import com.tj.shz.ui.huodong.bean.BaomingBean;
import com.tj.shz.ui.huodong.bean.GetBaomingFormData;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HuodongSignUpActivity extends BaseActivityByDust {
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.huodong_signup_btn)
    private TextView huodong_signup_btn;
    @ViewInject(R.id.huodong_signup_username)
    private TextView huodong_signup_username;
    @ViewInject(R.id.huodong_signup_userphone)
    private EditText huodong_signup_userphone;
    @ViewInject(R.id.huodong_signup_useremail)
    private EditText huodong_signup_useremail;
    @ViewInject(R.id.huodong_signup_inputphonecode)
    private EditText huodong_signup_inputphonecode;
    @ViewInject(R.id.huodong_signup_getphonecode)
    private TextView huodong_signup_getphonecode;
    @ViewInject(R.id.layout_zidingyi)
    private ViewGroup customLayout;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.btn_reload_huodong)
    private TextView btn_reload;

    /**
     * Passed unchanged as the email argument of the sign-up request; nothing in this class assigns
     * it another value.
     */
    private String useremail = "";

    /**
     * Read from the intent in initView and defaults to 0 when the extra is absent. It keys the
     * form request, the apply-status check and the sign-up request.
     */
    private int activityId;
    /**
     * Only a value above 0 triggers the raffle-chance step after a successful sign-up.
     */
    private int signUpRaffleId;
    private User user;

    private GetBaomingFormData baomingForm;
    Gson gson = new Gson();
    /**
     * Custom field definitions as parsed from the server. initFormModel sorts this list in place,
     * using the ordering the items define themselves.
     */
    private List<GetBaomingFormData.CustomItem> customData;
    /**
     * Input view ids, filled in step with customData3. Entry i holds the id of the view for
     * customData3.get(i).
     */
    private List<Integer> customIdList;
    private List<GetBaomingFormData.CustomItem> customData3;

    /**
     * Created fresh on each submit, just before upLoadToJoinData, so values from an earlier
     * attempt do not build up.
     */
    private List<BaomingBean.ValueListItem> valueList;
    private BaomingBean.ValueListItem valueItem;

    private String userphonecode;
    private String username;
    private String userphone;
    /**
     * Base for generated view ids. A field that gets a view receives idNumber + 100 + i, so a
     * field at sorted index 3 gets 15103. Other field types record idNumber + i, which is 15003
     * for index 3.
     */
    int idNumber = 15000;

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_huodongsignup;
    }

    @Override
    protected void initEventAndData() {
        // initView runs first so that activityId is read from the intent before initData uses it
        // in the form request.
        initView();
        initData();
    }

    private void initView() {
        userHeaderText.setText("马上报名");
        userAddressAdd.setVisibility(View.GONE);
        // When a user is present, their name and phone prefill the fixed fields, which the user
        // can still edit before submitting.
        user = User.getInstance();
        activityId = getIntent().getIntExtra("activityId", 0);
        signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);
        ViewUtils.setColorToCurrentTheme(huodong_signup_btn);

        if (user != null) {
            huodong_signup_username.setText(user.getUsername());
            huodong_signup_userphone.setText(user.getPhone());
        }
    }

    private void initData() {
        // Shows the loading overlay and hides the reload button. onError shows the button again,
        // and onFinished hides the overlay whether the request succeeded or failed.
        loading_layout.setVisibility(View.VISIBLE);
        btn_reload.setVisibility(View.GONE);
        baomingForm = new GetBaomingFormData();
        Api.getApplyMemberModelByActivityId(activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String sucStr = mJSONObject.getString("suc");
                    // The form is only parsed when "suc" equals the string "1". Any other value
                    // shows the server's message, and a parse exception is only printed, so no
                    // fields are built.
                    if (sucStr.equals("1")) {
                        // JsonParser.filterData extracts the payload part of the response before
                        // Gson maps it onto GetBaomingFormData.
                        baomingForm = gson.fromJson(JsonParser.filterData(result).toString(), GetBaomingFormData.class);
                        customData = baomingForm.getCustom();
                        initFormModel();
                    } else {
                        showToast(mJSONObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                btn_reload.setVisibility(View.VISIBLE);

            }

            @Override
            public void onFinished() {
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void initFormModel() {
        customIdList = new ArrayList<>();
        customIdList.clear();
        customData3 = new ArrayList<>();

        // The sort runs before any view is built, so field order on screen, view ids and upload
        // order all follow the sorted order.
        Collections.sort(customData);
        // Each field is routed by getCustomType: 1 is single-line text, 2 multi-line text, 3
        // single choice, 4 multiple choice. Each handler appends exactly one entry to customIdList
        // and one to customData3, which keeps the two lists aligned.
        for (int i = 0; i < customData.size(); i++) {
            if (customData.get(i).getCustomType() == 1) {//单行文本
                initSingleText(i);
            } else if (customData.get(i).getCustomType() == 2) {//多行文本
                initMultiLineText(i);
            } else if (customData.get(i).getCustomType() == 3) {//单选
                initRadioButton(i);
            } else if (customData.get(i).getCustomType() == 4) {//多选
                initCheckbox(i);
            } else {
                // A type other than 1 to 4 reserves an id at this index and is added to customData3,
                // but it builds no view.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));
            }
        }
    }

    //单行文本
    private void initSingleText(int i) {
        View customView = View.inflate(context, R.layout.huodong_singletext, null);
        // Tags the row with the current time; nothing in this class reads the tag back.
        customView.setTag(System.currentTimeMillis());
        TextView titleView = customView.findViewById(R.id.tv_title_huodong_custom);
        TextView tvRequired = customView.findViewById(R.id.tv_required);
        EditText contentView = customView.findViewById(R.id.tv_content_huodong_custom);
        // The input gets a unique id so that submit and upload can find it again with
        // findViewById(customIdList.get(i)).
        contentView.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        // The required marker only changes what is shown. The actual check happens on submit,
        // through getRequired() == 1.
        if (customData.get(i).IsRequired()) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }

        titleView.setText(customData.get(i).getDisplayName());
        contentView.setHint(customData.get(i).getHelp());
        customLayout.addView(customView);
        customData3.add(customData.get(i));
    }

    //多行文本
    private void initMultiLineText(int i) {
        View customView = View.inflate(context, R.layout.huodong_multiline_text, null);
        customView.setTag(System.currentTimeMillis());
        TextView titleView = customView.findViewById(R.id.tv_title_huodong_custom);
        TextView tvRequired = customView.findViewById(R.id.tv_required);
        EditText contentView = customView.findViewById(R.id.tv_content_huodong_custom);
        // Same id scheme as single-line text, so types 1 and 2 are read back the same way, as an
        // EditText.
        contentView.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        if (customData.get(i).IsRequired()) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }

        titleView.setText(customData.get(i).getDisplayName());
        contentView.setHint(customData.get(i).getHelp());
        customLayout.addView(customView);
        customData3.add(customData.get(i));
    }

    //单选
    private void initRadioButton(int i) {
        View customView = View.inflate(context, R.layout.huodong_radiogroup, null);
        customView.setTag(System.currentTimeMillis());
        TextView titleView = customView.findViewById(R.id.tv_title_huodong_custom_rg);
        TextView tvRequired = customView.findViewById(R.id.tv_required);
        RadioGroup contentView = customView.findViewById(R.id.tv_content_huodong_custom_rg);
        // The id goes on the RadioGroup itself, not on its buttons. Submit reads the selection
        // through getCheckedRadioButtonId on this group.
        contentView.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        if (customData.get(i).IsRequired()) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }

        titleView.setText(customData.get(i).getDisplayName());
        List<GetBaomingFormData.OptionItem> optionList = customData.get(i).getOptions();
        if (optionList != null) {
            for (GetBaomingFormData.OptionItem temp : optionList) {
                RadioButton rb = new RadioButton(this);
                int isDefault = temp.getIsDefault();
                rb.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
                rb.setPadding(80, 0, 0, 0);
                rb.setText(temp.getLabel());
                // addView must come before check, because RadioGroup gives a child without an id a
                // generated id when it is added. Calling rb.getId() before that would return no
                // usable id.
                contentView.addView(rb, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Only options with isDefault 1 start selected. If more than one is marked, each
                // check call replaces the one before, so the last default wins.
                if (isDefault == 1) {
                    contentView.check(rb.getId());
                }
            }
        }
        customLayout.addView(customView);
        customData3.add(customData.get(i));
    }

    //多选
    private void initCheckbox(int i) {
        View customView = View.inflate(context, R.layout.huodong_checkbox, null);
        customView.setTag(System.currentTimeMillis());
        TextView titleView = customView.findViewById(R.id.tv_title_huodong_custom);
        TextView tvRequired = customView.findViewById(R.id.tv_required);
        ViewGroup contentView = customView.findViewById(R.id.layout_zidingyi_checkbox);
        // The id goes on the container of the checkboxes. Submit and upload iterate its children
        // to find the checked ones.
        contentView.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);
        if (customData.get(i).IsRequired()) {
            tvRequired.setVisibility(View.VISIBLE);
        } else {
            tvRequired.setVisibility(View.GONE);
        }

        titleView.setText(customData.get(i).getDisplayName());
        List<GetBaomingFormData.OptionItem> optionList = customData.get(i).getOptions();
        if (optionList != null) {
            for (GetBaomingFormData.OptionItem temp : optionList) {
                CheckBox rb = new CheckBox(this);
                int isDefault = temp.getIsDefault();
                rb.setButtonDrawable(R.drawable.huodong_checkbox_selector);
                rb.setPadding(80, 0, 0, 0);
                rb.setText(temp.getLabel());
                contentView.addView(rb, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // The checked state is set for every option, so the defaults from the server
                // decide the initial state of each box.
                if (isDefault == 1) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }
        }
        customLayout.addView(customView);
        customData3.add(customData.get(i));
    }

    /**
     * One handler serves the submit, get-code and reload buttons, and chooses the action by the id
     * of the clicked view.
     */
    @Event(value = {R.id.huodong_signup_btn, R.id.huodong_signup_getphonecode, R.id.btn_reload_huodong})
    private void onSignupClicked(View v) {
        switch (v.getId()) {
            case R.id.huodong_signup_btn://点击提交按钮
                // The fixed fields are checked in order: name, phone present, phone format, code
                // present. Only the first failure is shown, and none of the custom fields are
                // checked until all four pass.
                username = huodong_signup_username.getText().toString().trim();
                userphone = huodong_signup_userphone.getText().toString().trim();
                userphonecode = huodong_signup_inputphonecode.getText().toString().trim();
                if (TextUtils.isEmpty(username)) {
                    showToast("请填写姓名");
                } else if (TextUtils.isEmpty(userphone)) {
                    showToast("请填写联系电话");
                } else if (!Utils.isAllMobileNumber(userphone)) {
                    showToast("联系电话格式不正确");
                } else if (TextUtils.isEmpty(userphonecode)) {
                    showToast("请填写验证码");
                } else {
                    // Custom fields are checked in sorted order. The first required field that is
                    // empty returns from the handler after a toast, so nothing is uploaded.
                    for (int i = 0; i < customData3.size(); i++) {
                        if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {
                            EditText et = findViewById(customIdList.get(i));
                            // A trimmed value is checked, so a field holding only spaces counts as
                            // empty.
                            String etStr = et.getText().toString().trim();
                            if (customData3.get(i).getRequired() == 1 && TextUtils.isEmpty(etStr)) {
                                showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
                                return;
                            }
                        } else if (customData3.get(i).getCustomType() == 3) {//单选
                            if (customData3.get(i).getRequired() == 1) {
                                RadioGroup rg = findViewById(customIdList.get(i));
                                // getCheckedRadioButtonId returns -1 when nothing is selected.
                                // findViewById(-1) then gives null, which is what the null test
                                // below catches.
                                int rdo = rg.getCheckedRadioButtonId();
                                RadioButton radioButton = findViewById(rdo);

                                if (radioButton == null) {
                                    showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                                    return;
                                }
                            }
                        } else if (customData3.get(i).getCustomType() == 4) {//多选
                            ViewGroup vpg = findViewById(customIdList.get(i));
                            boolean ischecked = false;
                            if (customData3.get(i).getRequired() == 1) {
                                // A required multiple-choice field passes if at least one child
                                // checkbox is checked. The loop casts every child of the group to
                                // CheckBox.
                                for (int ii = 0; ii < vpg.getChildCount(); ii++) {
                                    CheckBox cb = (CheckBox) vpg.getChildAt(ii);
                                    if (cb.isChecked()) {
                                        ischecked = true;
                                    }
                                }
                                if (!ischecked) {
                                    showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                                    return;
                                }
                            }
                        }
                    }

                    valueList = new ArrayList<>();
                    upLoadToJoinData();

                }
                break;
            case R.id.huodong_signup_getphonecode://点击获取验证码
                userphone = huodong_signup_userphone.getText().toString().trim();
                if (TextUtils.isEmpty(userphone)) {
                    showToast("手机号码不能为空");
                } else if (!Utils.isAllMobileNumber(userphone)) {
                    showToast("手机号码格式不正确");
                } else {
                    getApplyStatusByActivityIdAndPhone();
                }
                break;
            case R.id.btn_reload_huodong:
                // Reloading runs the whole form request again. The button is only shown after a
                // failed load.
                initData();
        }
    }

    //倒计时
    private int recLen;
    /**
     * Length of the SMS countdown in seconds. recLen counts down from it and is set back to it
     * when the countdown ends.
     */
    private int recLen_num = 90;
    /**
     * Each message with what == 1 takes one second off the count and schedules the next message
     * one second later. At 0 it resets recLen and makes the get-code button clickable again.
     * Starting from 90, the first tick shows 89 and the button is re-enabled about 90 seconds
     * after the start.
     */
    final Handler handlerTime = new Handler() {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 1) {
                recLen--;
                if (recLen > 0) {
                    huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
                    Message msg2 = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(msg2, 1000);
                } else {
                    recLen = recLen_num;
                    huodong_signup_getphonecode.setText("重新获取验证码");
                    huodong_signup_getphonecode.setClickable(true);
                }
            }
            super.handleMessage(message);
        }
    };

    private void upLoadToJoinData() {
        // Builds one ValueListItem for each entry of customData3, in the same order, so the upload
        // contains every custom field, including optional empty ones.
        for (int i = 0; i < customData3.size(); i++) {
            valueItem = new BaomingBean(). new ValueListItem();
            if (customData3.get(i).getCustomType() == 1 || customData3.get(i).getCustomType() == 2) {//单行文本&多行文本
                // The UUID and type are turned into strings by concatenating them with an empty
                // string.
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");

                EditText et = findViewById(customIdList.get(i));
                String etStr = et.getText().toString().trim();
                // Text fields send their trimmed text, which may be empty when the field is
                // optional.
                valueItem.setValue(etStr);
            } else if (customData3.get(i).getCustomType() == 3) {//单选
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                RadioGroup rg = findViewById(customIdList.get(i));
                int rdo = rg.getCheckedRadioButtonId();
                RadioButton radioButton = findViewById(rdo);
                // an optional choice may be left unselected
                valueItem.setValue(radioButton != null ? radioButton.getText().toString().trim() : "");
            } else if (customData3.get(i).getCustomType() == 4) {//多选
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                ViewGroup vpg = findViewById(customIdList.get(i));
                List<String> checkData = new ArrayList<>();
                for (int ii = 0; ii < vpg.getChildCount(); ii++) {
                    CheckBox cb = (CheckBox) vpg.getChildAt(ii);
                    if (cb.isChecked()) {
                        // Multiple-choice fields send a list of the labels of the checked boxes,
                        // for example ["A", "C"]. The list is empty when none are checked.
                        checkData.add(cb.getText().toString());
                    }
                }
                valueItem.setValue(checkData);
            } else {
                valueItem.setCustomUUID(customData3.get(i).getCustomUUID() + "");
                valueItem.setType(customData3.get(i).getCustomType() + "");
                valueItem.setValue("");
            }
            valueList.add(valueItem);
        }

        // All values go to the server as one JSON array string, together with the fixed fields and
        // the user id.
        String valueListJson = gson.toJson(valueList);
        showDialog("请稍后...");
        Api.sendHuodongSignupData(activityId, username, userphone, userphonecode,
                useremail, user.getUserId() + "", valueListJson, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // If the response cannot be parsed, suc stays 0, so the failure branch
                        // runs and the toast shows whatever message was read.
                        int suc = 0;
                        String message = null;
                        try {
                            JSONObject mJSONObject = new JSONObject(result);
                            suc = mJSONObject.getInt("suc");
                            message = mJSONObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (1 == suc) {
                            // With a raffle id set, the server is asked whether this sign-up earns
                            // a raffle chance (type argument 2). The activity only closes after
                            // that answer arrives.
                            if (signUpRaffleId > 0) {
                                ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId, activityId, 2, new CallbackInterface1() {
                                    @Override
                                    public void onComplete(boolean hasChance, final int daffleForm) {
                                        if (hasChance) {
                                            // The cancel, positive and close listeners all finish
                                            // the activity. Only the positive one first opens the
                                            // lottery content for the raffle id and form returned
                                            // by the chance check.
                                            OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, "报名成功,恭喜您获得一次抽奖机会~", new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    finish();
                                                }
                                            }, new ObtainRaffleDialog.OnClickPositiveListener() {
                                                @Override
                                                public void onClickPositive() {
                                                    Content content = new Content();
                                                    content.setType(Content.Type.LOTTERY);
                                                    content.setId(signUpRaffleId);
                                                    content.setRaffleForm(daffleForm);
                                                    content.setLottery_type(2);
                                                    OpenHandler.openContent(context, content);
                                                    finish();
                                                }
                                            }, new ObtainRaffleDialog.OnClickCloseListener() {
                                                @Override
                                                public void onClickClose() {
                                                    finish();
                                                }
                                            });
                                        } else {
                                            showToast("报名成功");
                                            // Closing is delayed by 800 ms so the success toast
                                            // can appear before the activity finishes.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 800);
                                        }
                                    }
                                });
                            } else {
                                showToast("报名成功");
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 800);
                            }
                        } else {
                            showToast(message);
                        }
                    }

                    // Cancellation and network errors only show a short toast. The activity stays
                    // open and the entered data is kept.
                    @Override
                    public void onCancelled(Callback.CancelledException arg0) {
                        showToast("onCancelled");
                    }

                    @Override
                    public void onError(Throwable arg0, boolean arg1) {
                        showToast("onError");
                    }

                    @Override
                    public void onFinished() {
                        // The progress dialog opened before the request is always dismissed here,
                        // whatever the outcome.
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取手机验证码
     */
    private void getVerificationCode() {
        // The code request sends the phone together with a node code taken from ConfigKeep.
        String code = ConfigKeep.getNodeCode();
        Api.getAuthCode(userphone, code, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String sucStr = mJSONObject.getString("suc");
                    String message = mJSONObject.getString("message");
                    // The server's message is shown whatever "suc" is, so the same toast reports
                    // both success and failure to send.
                    showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Event(value = {R.id.icon_back})
    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes the activity. Repeated events from a held key go
        // on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据参会手机号和活动id判断是否已经参会
     */
    private void getApplyStatusByActivityIdAndPhone() {
        Api.getApplyStatusByActivityIdAndPhone(activityId, userphone, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject mJSONObject = new JSONObject(result);
                    String sucStr = mJSONObject.getString("suc");
                    String message = mJSONObject.getString("message");
                    // Only when "suc" is "1" is the data object read. Its isApply flag decides
                    // whether the phone has already signed up for this event.
                    if(sucStr.equals("1")){
                        JSONObject msgObject = mJSONObject.getJSONObject("data");
                        boolean status = msgObject.getBoolean("isApply");
                        String msg = msgObject.getString("message");
                        // A phone that has already signed up only gets the server's message. No
                        // countdown starts and no code is sent.
                        if(status){
                            showToast(msg);
                        }else{
                            // The counter is reset and the button text set to the full 90 seconds
                            // right away. The first handler tick one second later then shows 89.
                            recLen = recLen_num;
                            Message mmsg = handlerTime.obtainMessage(1);
                            handlerTime.sendMessageDelayed(mmsg, 1000);
                            huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
                            // The button stays unclickable until the countdown handler reaches 0,
                            // which blocks repeated code requests during the countdown.
                            huodong_signup_getphonecode.setClickable(false);
                            // The code is requested only after the countdown has started, so the
                            // button is disabled whether or not the code request succeeds.
                            getVerificationCode();
                        }
                    }else{
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
