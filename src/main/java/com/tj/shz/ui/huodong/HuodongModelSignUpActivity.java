/*
 * Builds and submits a sign-up form for one activity. The activity id, raffle id and theme come
 * from the launching intent. The base fields are name, phone and SMS code; custom fields are
 * fetched from the server and added as views at runtime. initData loads the field definitions, and
 * initFormModel inflates one block per definition while filling customData3 and customIdList in
 * lockstep. On submit, onSignupClicked validates the base and required custom fields, and
 * upLoadToJoinData reads each field back by index into a JSON list and posts it. Getting a code
 * first checks whether the phone has already applied, then starts a 90-second countdown driven by
 * handlerTime.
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
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Screen for the sign-up form, with the layout bound through the xUtils ContentView annotation.
 * Views are injected into the annotated fields, and the Event methods below receive clicks.
 */
@ContentView(R.layout.activity_huodongsignup_model)
public class HuodongModelSignUpActivity extends BaseActivityByDust {
    /**
     * Container that each initSingleText, initMultiLineText, initRadioButton and initCheckbox call
     * appends its inflated block to, in sorted field order.
     */
    @ViewInject(R.id.layout_zidingyi)
    private ViewGroup customLayout;
    @ViewInject(R.id.huodong_signup_username)
    private TextView huodong_signup_username;
    @ViewInject(R.id.huodong_signup_userphone)
    private EditText huodong_signup_userphone;
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;
    @ViewInject(R.id.huodong_signup_inputphonecode)
    private EditText huodong_signup_inputphonecode;
    @ViewInject(R.id.huodong_username_notice)
    private TextView huodong_username_notice;
    @ViewInject(R.id.huodong_phone_notice)
    private TextView huodong_phone_notice;
    @ViewInject(R.id.huodong_code_notice)
    private TextView huodong_code_notice;
    @ViewInject(R.id.lin_sign_rm_top)
    private LinearLayout rm_top;
    @ViewInject(R.id.huodong_signup_btn)
    private TextView huodong_signup_btn;
    @ViewInject(R.id.huodong_signup_getphonecode)
    private TextView huodong_signup_getphonecode;
    @ViewInject(R.id.btn_reload_huodong)
    private TextView btn_reload;
    @ViewInject(R.id.lin_sign_bm_top)
    private LinearLayout bm_top;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    /**
     * Both ids default to 0 when the intent lacks them. A signUpRaffleId above 0 is what turns on
     * the raffle-chance step after a successful sign-up.
     */
    private int activityId, signUpRaffleId;

    /**
     * The first three values are captured from the inputs when a button is clicked. useremail is
     * set to an empty string by the constructor and no other line here changes it, so that is what
     * every submission sends.
     */
    private String username, userphone, userphonecode, useremail;
    private User user;
    private BaomingBean.ValueListItem valueItem;
    /**
     * Rebuilt just before each upload; holds one ValueListItem per entry of customData3, in the
     * same order.
     */
    private List<BaomingBean.ValueListItem> valueList;
    private GetBaomingFormData baomingForm;
    /**
     * Field definitions as parsed from the server, sorted in place by initFormModel.
     */
    private List<GetBaomingFormData.CustomItem> customData;
    /**
     * Definitions in the order their views were built. Entry i here pairs with entry i of
     * customIdList, which is how submit code finds the view for each definition.
     */
    private List<GetBaomingFormData.CustomItem> customData3 = new ArrayList<GetBaomingFormData.CustomItem>();
    private List<Integer> customIdList = new ArrayList<Integer>();
    Gson gson = new Gson();
    /**
     * Base for runtime view ids. A field at sorted index t gets id 15000 + 100 + t, so index 2
     * gets 15102, while an unknown type at index 3 only records 15003.
     */
    int idNumber = 15000;
    private int themeStyle;

    /**
     * Starting useremail as an empty string keeps the value passed to the sign-up call non-null.
     */
    public HuodongModelSignUpActivity() {
        useremail = "";
    }

    @Override
    protected void initEventAndData() {

        initView();

        initData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_huodongsignup_model;
    }


    /**
     * Reads the intent extras and sets the header. The theme extra defaults to 0, which matches
     * neither theme constant, so setdefaultData changes neither top banner in that case.
     */
    private void initView() {
        userHeaderText.setText("马上报名");
        userAddressAdd.setVisibility(View.GONE);
        user = User.getInstance();

        activityId = getIntent().getIntExtra("activityId", 0);

        signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);

        themeStyle = getIntent().getIntExtra("theme", 0);

        ViewUtils.setColorToCurrentTheme(huodong_signup_btn);
    }

    /**
     * Applies the theme and pre-fills name and phone from the logged-in user. Red shows the rm
     * banner and sets its icon on the three labels; blue shows only the bm banner.
     */
    private void setdefaultData() {
        if (themeStyle == HuodongRedModelDetailActivity.Theme_RED) {
            rm_top.setVisibility(View.VISIBLE);

            bm_top.setVisibility(View.GONE);
            huodong_username_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
            huodong_phone_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
            huodong_code_notice.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
        } else if (themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE) {
            bm_top.setVisibility(View.VISIBLE);
            rm_top.setVisibility(View.GONE);
        }
        if (user != null) {
            huodong_signup_username.setText(user.getUsername());
            huodong_signup_userphone.setText(user.getPhone());
        }
    }

    /**
     * Shows the loader, hides the reload button and requests the field definitions. It runs at
     * start and again from the reload button.
     */
    private void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        btn_reload.setVisibility(View.GONE);
        baomingForm = new GetBaomingFormData();
        Api.getApplyMemberModelByActivityId(activityId, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after success and after error alike, so the theme and pre-filled
                // user data are applied even when the form model fails to load.
                loading_layout.setVisibility(View.GONE);
                setdefaultData();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // Showing the reload button lets the user call initData again through
                // onSignupClicked.
                btn_reload.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only a "suc" of "1" parses the payload. Otherwise the server message is
                    // toasted and no custom fields are built, while parse exceptions are only
                    // printed.
                    if (object.getString("suc").equals("1")) {
                        baomingForm = gson.fromJson(JsonParser.filterData(result).toString(), GetBaomingFormData.class);
                        customData = baomingForm.getCustom();
                        initFormModel();
                    } else {
                        showToast(object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sorts the definitions by CustomItem's own ordering and dispatches each by type: 1 single
     * line, 2 multi line, 3 radio, 4 checkbox. Every branch appends exactly one id and one
     * definition, which keeps customIdList and customData3 aligned.
     */
    private void initFormModel() {
        // Both lists are replaced rather than extended, so a repeat load starts the pairing from
        // index 0 again.
        customIdList = new ArrayList<Integer>();
        customIdList.clear();
        customData3 = new ArrayList<GetBaomingFormData.CustomItem>();

        //对json中的数据进行排序

        Collections.sort(customData);

        for (int m = 0; m < customData.size(); m++) {

            // 自定义格式
            if (customData.get(m).getCustomType() == 1) {
                initSingleText(m);
            } else if (customData.get(m).getCustomType() == 2) {
                initMultiLineText(m);
            } else if (customData.get(m).getCustomType() == 3) {
                initRadioButton(m);
            } else if (customData.get(m).getCustomType() == 4) {
                initCheckbox(m);
            } else {
                // An unknown type adds an id and an entry in customData3, but no view.
                customIdList.add(idNumber + m);
                customData3.add(customData.get(m));
            }
        }
    }

    //是不是蓝色模板
    private boolean isBlueMode() {
        // Any theme other than blue, including 0, counts as red and uses the rm layouts.
        if (themeStyle == HuodongBlueModelDetailActivity.Theme_BLUE) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Inflates a single-line text block, titles it with the display name, shows the required
     * marker per IsRequired, and uses the help text as the hint.
     */
    private void initSingleText(int t) {
        View view;
        if (isBlueMode()) {
            view = View.inflate(context, R.layout.huodong_sign_bm_singletext, null);
        } else {
            view = View.inflate(context, R.layout.huodong_sign_rm_singletext, null);
        }


        view.setTag(System.currentTimeMillis());

        TextView tv_title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);

        if (!isBlueMode()) {
            tv_title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
        }

        TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

        EditText editText = (EditText) view.findViewById(R.id.tv_content_huodong_custom);

        // Giving the EditText a unique id is what lets submit code fetch it with
        // findViewById(customIdList.get(y)), since every inflated block shares the same layout id.
        editText.setId(idNumber + 100 + t);

        customIdList.add(idNumber + 100 + t);

        if (customData.get(t).IsRequired()) {
            tv_required.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so titles line up whether or
            // not a field is required.
            tv_required.setVisibility(View.INVISIBLE);
        }
        tv_title_huodong_custom.setText(customData.get(t).getDisplayName());

        editText.setHint(customData.get(t).getHelp());

        customLayout.addView(view);

        customData3.add(customData.get(t));
    }

    /**
     * Same as initSingleText, but with the multi-line layouts. Types 1 and 2 are read back the
     * same way, as EditText.
     */
    private void initMultiLineText(int t) {
        View view;
        if (isBlueMode()) {
            view = View.inflate(context, R.layout.huodong_sign_bm_multilinetext, null);
        } else {
            view = View.inflate(context, R.layout.huodong_sign_rm_multilinetext, null);
        }
        view.setTag(System.currentTimeMillis());

        TextView tv_title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);

        if (!isBlueMode()) {
            tv_title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
        }

        TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

        EditText editText = (EditText) view.findViewById(R.id.tv_content_huodong_custom);

        editText.setId(idNumber + 100 + t);

        customIdList.add(idNumber + 100 + t);

        if (customData.get(t).IsRequired()) {
            tv_required.setVisibility(View.VISIBLE);
        } else {
            tv_required.setVisibility(View.INVISIBLE);
        }
        tv_title_huodong_custom.setText(customData.get(t).getDisplayName());

        editText.setHint(customData.get(t).getHelp());

        customLayout.addView(view);

        customData3.add(customData.get(t));
    }

    /**
     * Builds a radio block with one RadioButton per option. Options marked isDefault == 1 are
     * pre-checked; if several are marked, the last one ends up checked, because RadioGroup keeps a
     * single selection.
     */
    private void initRadioButton(int t) {
        View view;
        if (isBlueMode()) {
            view = View.inflate(context, R.layout.huodong_sign_bm_radiogroup, null);
        } else {
            view = View.inflate(context, R.layout.huodong_sign_rm_radiogroup, null);
        }
        view.setTag(System.currentTimeMillis());

        TextView tv_title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom_rg);

        if (!isBlueMode()) {
            tv_title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
        }

        TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.tv_content_huodong_custom_rg);

        radioGroup.setId(idNumber + 100 + t);

        customIdList.add(idNumber + 100 + t);

        if (customData.get(t).IsRequired()) {
            tv_required.setVisibility(View.VISIBLE);
        } else {
            tv_required.setVisibility(View.INVISIBLE);
        }
        tv_title_huodong_custom.setText(customData.get(t).getDisplayName());

        List<GetBaomingFormData.OptionItem> optionItem = customData.get(t).getOptions();
        // A null option list yields an empty group. A required field with no options can then
        // never pass the required check on submit.
        if (optionItem != null) {
            for (GetBaomingFormData.OptionItem r : optionItem) {
                RadioButton rb = new RadioButton(this);
                int checkStatus = r.getIsDefault();
                rb.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
                rb.setPadding(80, 0, 0, 0);
                rb.setText(r.getLabel());

                // The button has to be added before check(rb.getId()). RadioGroup gives a child
                // without an id a generated one when it is added, and before that getId() is
                // NO_ID.
                radioGroup.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                if (checkStatus == 1) {
                    radioGroup.check(rb.getId());
                }
            }

        }

        // The block is attached to the form whether or not the item has an option list.
        customLayout.addView(view);

        customData3.add(customData.get(t));
    }

    /**
     * Builds a checkbox block. The boxes go into the inner group, which gets the runtime id; the
     * outer view is what gets attached to the form.
     */
    private void initCheckbox(int t) {
        View view;
        if (isBlueMode()) {
            view = View.inflate(context, R.layout.huodong_sign_bm_checkbox, null);
        } else {
            view = View.inflate(context, R.layout.huodong_sign_rm_checkbox, null);
        }

        view.setTag(System.currentTimeMillis());

        TextView tv_title_huodong_custom = (TextView) view.findViewById(R.id.tv_title_huodong_custom);

        if (!isBlueMode()) {
            tv_title_huodong_custom.setBackgroundResource(ViewUtils.getThemeImgResId(context, "activity_rm_sign_left_icon"));
        }

        TextView tv_required = (TextView) view.findViewById(R.id.tv_required);

        ViewGroup viewGroup = (ViewGroup) view.findViewById(R.id.layout_zidingyi_checkbox);

        viewGroup.setId(idNumber + 100 + t);

        customIdList.add(idNumber + 100 + t);

        if (customData.get(t).IsRequired()) {
            tv_required.setVisibility(View.VISIBLE);
        } else {
            tv_required.setVisibility(View.INVISIBLE);
        }
        tv_title_huodong_custom.setText(customData.get(t).getDisplayName());

        List<GetBaomingFormData.OptionItem> optionItem = customData.get(t).getOptions();
        if (optionItem != null) {
            for (GetBaomingFormData.OptionItem r : optionItem) {
                CheckBox rb = new CheckBox(this);
                int checkStatus = r.getIsDefault();
                rb.setButtonDrawable(R.drawable.huodong_checkbox_selector);
                rb.setPadding(80, 0, 0, 0);
                rb.setText(r.getLabel());

                viewGroup.addView(rb, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Each box is set explicitly from isDefault, so only options with value 1 start
                // checked.
                if (checkStatus == 1) {
                    rb.setChecked(true);
                } else {
                    rb.setChecked(false);
                }
            }

        }

        customLayout.addView(view);

        customData3.add(customData.get(t));
    }

    // 马上报名
    @Event({R.id.huodong_signup_btn, R.id.huodong_signup_getphonecode, R.id.btn_reload_huodong})
    private void onSignupClicked(View v) {
        // One handler for three buttons: reload, request code and submit. Submit runs checks in
        // order (name, phone present, phone format, code, then custom fields) and stops at the
        // first failure with a toast.
        switch (v.getId()) {
            case R.id.btn_reload_huodong:
                initData();
                break;
            case R.id.huodong_signup_getphonecode:
                // The trimmed phone is kept in the field because
                // getApplyStatusByActivityIdAndPhone and getVerificationCode both read userphone.
                userphone = huodong_signup_userphone.getText().toString().trim();

                if (TextUtils.isEmpty(userphone)) {
                    showToast("手机号码不能为空");
                } else {
                    // Only a phone that passes Utils.isAllMobileNumber goes on to the apply-status
                    // check, which decides whether a code is sent.
                    if (Utils.isAllMobileNumber(userphone)) {
                        getApplyStatusByActivityIdAndPhone();
                    } else {
                        showToast("手机号码格式不正确");
                    }
                }
                break;
            case R.id.huodong_signup_btn:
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

                    // Walks customData3 by index and uses customIdList.get(y) to find the matching
                    // view. Entries of unknown type match no branch and are never looked up.
                    for (int y = 0; y < customData3.size(); y++) {
                        if (customData3.get(y).getCustomType() == 1 || customData3.get(y).getCustomType() == 2) {
                            EditText editText = (EditText) findViewById(customIdList.get(y));
                            String editVallue = editText.getText().toString().trim();

                            // This check uses getRequired() == 1, while the marker shown in the
                            // init methods uses IsRequired(). The two come from the same
                            // definition.
                            if (customData3.get(y).getRequired() == 1) {
                                if (TextUtils.isEmpty(editVallue)) {
                                    showToast(customData3.get(y).getDisplayName() + "是必填选项，不能为空");
                                    return;
                                }
                            }
                        } else if (customData3.get(y).getCustomType() == 3) {
                            RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(y));
                            if (customData3.get(y).getRequired() == 1) {
                                // With nothing selected, getCheckedRadioButtonId() returns -1 and
                                // findViewById(-1) gives null, so a null here means no choice was
                                // made.
                                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());

                                if (radioButton == null) {
                                    showToast(customData3.get(y).getDisplayName() + "是必选选项，不能为空");
                                    return;
                                }
                            }
                        } else if (customData3.get(y).getCustomType() == 4) {
                            ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(y));
                            if (customData3.get(y).getRequired() == 1) {
                                boolean isSlect = false;
                                // Every child is cast to CheckBox, relying on the group holding
                                // only the boxes added in initCheckbox. A single checked box is
                                // enough to pass.
                                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                                    CheckBox checkBox = (CheckBox) viewGroup.getChildAt(i);
                                    if (checkBox.isChecked()) {
                                        isSlect = true;
                                    }
                                }

                                if (!isSlect) {
                                    showToast(customData3.get(y).getDisplayName() + "是必选选项，不能为空");
                                    return;
                                }
                            }
                        }
                    }

                    // A fresh list each time means a retried submit does not resend the previous
                    // attempt's values.
                    valueList = new ArrayList<BaomingBean.ValueListItem>();

                    upLoadToJoinData();
                }
                break;
        }
    }

    /**
     * Builds one ValueListItem per customData3 entry, in the same order, then posts everything.
     * customUUID and type are stringified with + "". Text fields send their trimmed text, radios
     * send the checked label, checkboxes send the list of checked labels, and unknown types send
     * an empty string.
     */
    private void upLoadToJoinData() {
        for (int z = 0; z < customData3.size(); z++) {
            // ValueListItem is an inner class of BaomingBean, so it needs an enclosing instance,
            // which here is a new throwaway BaomingBean.
            valueItem = new BaomingBean().new ValueListItem();

            if (customData3.get(z).getCustomType() == 1 || customData3.get(z).getCustomType() == 2) {
                EditText editText = (EditText) findViewById(customIdList.get(z));
                String editVallue = editText.getText().toString().trim();

                valueItem.setCustomUUID(customData3.get(z).getCustomUUID() + "");
                valueItem.setType(customData3.get(z).getCustomType() + "");
                valueItem.setValue(editVallue);
            } else if (customData3.get(z).getCustomType() == 3) {
                RadioGroup radioGroup = (RadioGroup) findViewById(customIdList.get(z));
                valueItem.setCustomUUID(customData3.get(z).getCustomUUID() + "");
                valueItem.setType(customData3.get(z).getCustomType() + "");

                RadioButton radioButton = (RadioButton) findViewById(radioGroup.getCheckedRadioButtonId());
                // 非必选且未选择时没有选中项
                String selectStr = radioButton != null ? radioButton.getText().toString().trim() : "";

                valueItem.setValue(selectStr);
            } else if (customData3.get(z).getCustomType() == 4) {
                valueItem.setCustomUUID(customData3.get(z).getCustomUUID() + "");
                valueItem.setType(customData3.get(z).getCustomType() + "");

                ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(z));

                // 多选框选择的数据
                List<String> checkList = new ArrayList<String>();
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    CheckBox checkBox = (CheckBox) viewGroup.getChildAt(i);
                    if (checkBox.isChecked()) {
                        checkList.add(checkBox.getText().toString());
                    }
                }

                // The checkbox value is a List rather than a String, so the Gson output has a JSON
                // array for this entry.
                valueItem.setValue(checkList);
            } else {
                // Unknown types still send their UUID and type with an empty value, so the server
                // gets one entry per definition.
                valueItem.setCustomUUID(customData3.get(z).getCustomUUID() + "");
                valueItem.setType(customData3.get(z).getCustomType() + "");
                valueItem.setValue("");
            }

            valueList.add(valueItem);
        }
        // The whole list is serialized into one JSON array string and sent as a single parameter
        // along with the base fields.
        String param = gson.toJson(valueList);

        showDialog("请稍后...");

        // The user id comes from the instance read in initView. The progress dialog shown just
        // above is dismissed in onFinished, whatever the outcome.
        Api.sendHuodongSignupData(activityId, username, userphone, userphonecode, useremail, user.getUserId() + "", param, new Callback.CommonCallback<String>() {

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
                dismissDialog();
            }

            @Override
            public void onSuccess(String result) {
                String message = null;
                int suc = 0;

                // If parsing fails, suc stays 0, so the response is treated as a failure.
                try {
                    JSONObject json = new JSONObject(result);
                    suc = json.getInt("suc");
                    message = json.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (1 == suc) {
                    // The raffle step runs only when the intent supplied a positive
                    // signUpRaffleId. Otherwise the screen toasts success and closes after 800 ms.
                    if (signUpRaffleId > 0) {
                        // The raffle-chance query passes 2 as its type argument. The callback
                        // reports whether a chance exists and the raffle form to open with.
                        ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId, activityId, 2, new CallbackInterface1() {
                            @Override
                            public void onComplete(boolean isHavaCheck, final int signUpRaffleForm) {
                                // With a chance, a dialog is shown. Cancel, close and positive all
                                // finish this screen; positive also opens the lottery content with
                                // the returned raffle form and lottery type 2.
                                if (isHavaCheck) {
                                    OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, "报名成功,恭喜您获得一次抽奖机会~",
                                            new DialogInterface.OnCancelListener() {
                                                @Override
                                                public void onCancel(DialogInterface dialog) {
                                                    finish();
                                                }
                                            },
                                            new ObtainRaffleDialog.OnClickPositiveListener() {
                                                @Override
                                                public void onClickPositive() {
                                                    Content content = new Content();
                                                    content.setType(Content.Type.LOTTERY);
                                                    content.setId(signUpRaffleId);
                                                    content.setRaffleForm(signUpRaffleForm);
                                                    content.setLottery_type(2);
                                                    OpenHandler.openContent(context, content);
                                                    finish();
                                                }
                                            },
                                            new ObtainRaffleDialog.OnClickCloseListener() {
                                                @Override
                                                public void onClickClose() {
                                                    finish();
                                                }
                                            });
                                } else {
                                    showToast("报名成功");
                                    // The 800 ms delay leaves the success toast on screen before
                                    // the activity closes.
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
        });
    }

    /**
     * Seconds left in the countdown; recLen_num, 90, is both the start value and the value it
     * resets to when the countdown ends.
     */
    private int recLen;
    private int recLen_num = 90;
    /**
     * Drives the code button countdown. Each message 1 lowers recLen and reposts itself 1000 ms
     * later while recLen is above 0, so the label runs from 90 down to 1.
     */
    final Handler handlerTime = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    recLen--;
                    if (recLen > 0) {
                        huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
                        Message message = handlerTime.obtainMessage(1);
                        handlerTime.sendMessageDelayed(message, 1000);
                    } else {
                        // At zero the count resets to 90 and the button becomes clickable again,
                        // ready for the next request to restart it.
                        recLen = recLen_num;
                        huodong_signup_getphonecode.setText("重新获取验证码");
                        huodong_signup_getphonecode.setClickable(true);
                    }
            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * Requests an SMS code for userphone under the configured node code. On a parsed response the
     * server message is toasted whatever "suc" holds.
     */
    private void getVerificationCode() {
        String nodeCode = ConfigKeep.getNodeCode();

        Api.getAuthCode(userphone, nodeCode, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    obj.getString("suc");
                    final String message = obj.getString("message");

                    showToast(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }

    @Event(R.id.userHeaderBackLayout)
    private void onBackClicked(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks whether this phone has already signed up for the activity. If it has, the server tip is
     * shown and no code is sent. If not, the countdown starts, the button is disabled and a code
     * is requested.
     */
    private void getApplyStatusByActivityIdAndPhone() {
        Api.getApplyStatusByActivityIdAndPhone(activityId, userphone, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException arg0) {

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String arg0) {
                try {
                    JSONObject json = new JSONObject(arg0);

                    String suc = json.getString("suc");
                    String message = json.getString("message");

                    if (suc.equals("1")) {
                        JSONObject data = json.getJSONObject("data");

                        boolean isApply = data.getBoolean("isApply");
                        String tip = data.getString("message");

                        if (isApply) {
                            showToast(tip);
                        } else {
                            // The label is set here right away because the first handler message
                            // arrives 1000 ms later. That message lowers the count to 89, so the
                            // user sees 90 during the first second.
                            recLen = recLen_num;
                            Message message1 = handlerTime.obtainMessage(1);
                            handlerTime.sendMessageDelayed(message1, 1000);
                            huodong_signup_getphonecode.setText("(" + recLen + ")秒后重新获取");
                            huodong_signup_getphonecode.setClickable(false);
                            getVerificationCode();
                        }
                    } else {
                        showToast(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
