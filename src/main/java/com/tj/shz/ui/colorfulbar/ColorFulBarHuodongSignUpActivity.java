/*
 * Shows a sign-up form for an activity and posts the result to the server; the form has fixed
 * name, phone and SMS code fields, plus extra fields built at startup from the activity's
 * applyMemberExtList. initView reads the intent extras and the current user, initData builds the
 * extra fields, and onSignupClicked handles both the code request, with its 90-second countdown,
 * and the submit. The extra fields live in two parallel lists, customData3 and customIdList, which
 * are appended together so that index i in one matches index i in the other. Validation and
 * upLoadToJoinData both walk these lists by index and look up each widget by its stored id. After
 * a successful submit, the activity may offer a raffle chance before it closes.
 */
package com.tj.shz.ui.colorfulbar;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.common.ConfigKeep;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.base.CallbackInterface1;
import com.tj.shz.ui.colorfulbar.vo.ApplyMemberExtListVo;
import com.tj.shz.ui.colorfulbar.vo.StationActivityVo;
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
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ColorFulBarHuodongSignUpActivity extends BaseActivityByDust {

    /**
     * These values are read from the inputs on each submit tap; userphone is also set when a code
     * is requested, and it is the number the code is sent to.
     */
    private String username;
    private String userphone;
    private String userphonecode;

    @ViewInject(R.id.huodong_signup_username)
    private TextView huodong_signup_username;
    @ViewInject(R.id.huodong_signup_userphone)
    private EditText huodong_signup_userphone;
    @ViewInject(R.id.huodong_signup_inputphonecode)
    private EditText huodong_signup_inputphonecode;
    @ViewInject(R.id.huodong_signup_useremail)
    private EditText huodong_signup_useremail;

    @ViewInject(R.id.huodong_signup_getphonecode)
    private TextView huodong_signup_getphonecode;

    @ViewInject(R.id.huodong_signup_btn)
    private TextView huodong_signup_btn;

    private String useremail = "";

    /**
     * The current user, from User.getInstance(); its name and phone prefill the form, and its
     * username, photo URL and id are sent with the submission and the code request.
     */
    private User user;

    private StationActivityVo stationActivityVo;

    /**
     * Both ids are read from intent extras and default to 0; a signUpRaffleId above 0 makes a
     * successful sign-up ask for a raffle chance.
     */
    private int activityId;
    private int signUpRaffleId;

    private List<ApplyMemberExtListVo> applyMemberExtList;

    /**
     * A scratch item and the list of per-field answers that upLoadToJoinData fills; valueList is
     * recreated before each submit.
     */
    private BaomingBean.ValueListItem valueItem;
    private List<BaomingBean.ValueListItem> valueList;

    Gson gson = new Gson();

    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;
    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;

    /**
     * Receives one inflated row per extra field of a known type, in sorted order.
     */
    @ViewInject(R.id.layout_zidingyi)
    private ViewGroup customLayout;

    /** 自定义表单数据 */
    private List<ApplyMemberExtListVo> customData;
    /**
     * 已添加到界面上的自定义表单字段
     */
    private List<ApplyMemberExtListVo> customData3;

    /**
     * Base for generated widget ids: a field of a known type gets idNumber + 100 + i, and any
     * other field gets idNumber + i, where i is the field's index in the sorted customData. For
     * example, a text field at i = 2 gets 15102.
     */
    int idNumber = 15000;
    /**
     * Holds the widget id for each entry of customData3, in the same order.
     */
    private List<Integer> customIdList;

    @ViewInject(R.id.btn_reload_huodong)
    private TextView btn_reload;

    /** 倒计时剩余秒数 */
    private int recLen;

    /**
     * Countdown length in seconds; recLen is reset to this value when a code is requested and
     * again when the countdown ends.
     */
    private int recLen_num = 90;

    @Override
    protected int getLayout() {
        return R.layout.activity_huodongsignup;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        initView();

        initData();
    }

    private void initView() {
        userHeaderText.setText("马上报名");
        userAddressAdd.setVisibility(View.GONE);
        user = User.getInstance();

        // The station_activity_vo extra is required, because its field list is read here before
        // any null check.
        stationActivityVo = (StationActivityVo) getIntent().getSerializableExtra("station_activity_vo");
        customData = stationActivityVo.getApplyMemberExtList();
        activityId = getIntent().getIntExtra("activityId", 0);
        signUpRaffleId = getIntent().getIntExtra("signUpRaffleId", 0);

        ViewUtils.setColorToCurrentTheme(huodong_signup_btn);

        if (user != null) {
            huodong_signup_username.setText(user.getUsername());
            huodong_signup_userphone.setText(user.getPhone());
        }

    }

    private void initData() {
        btn_reload.setVisibility(View.GONE);

        // Without the activity object no extra fields are built and customData3 stays null, so
        // both validation and upload skip the extra-field loop.
        if (stationActivityVo != null) {
            initFormModel();
        }
    }

    @Event({ R.id.huodong_signup_getphonecode, R.id.huodong_signup_btn ,R.id.btn_reload_huodong})
    @SuppressWarnings("unchecked")
    private void onSignupClicked(View view) {
        switch (view.getId()) {
        case R.id.huodong_signup_getphonecode:

            // The phone is checked for emptiness and format before the countdown starts, so a bad
            // number neither locks the button nor sends a request.
            userphone = huodong_signup_userphone.getText().toString().trim();

            if (TextUtils.isEmpty(userphone)) {
                showToast("手机号码不能为空");
                return;
            }

            if (!Utils.isAllMobileNumber(userphone)) {
                showToast("手机号码格式不正确");
                return;
            }

            // Starts the countdown: the label shows 90 at once, the first tick is posted one
            // second ahead, and the button ignores taps until handlerTime makes it clickable
            // again.
            recLen = recLen_num;
            Message message = handlerTime.obtainMessage(1);
            handlerTime.sendMessageDelayed(message, 1000);
            huodong_signup_getphonecode.setText("(" + recLen + ")" + "秒后重新获取");
            huodong_signup_getphonecode.setClickable(false);

            // The code is requested right after the countdown starts; the reply only shows the
            // server's message, and the countdown keeps running whatever that reply says.
            getVerificationCode();

            break;

        case R.id.huodong_signup_btn:
            // The fixed fields are checked in this order: name, phone presence, phone format,
            // code. The first failure shows a toast and stops the submit.
            username = huodong_signup_username.getText().toString().trim();
            userphone = huodong_signup_userphone.getText().toString().trim();
            userphonecode = huodong_signup_inputphonecode.getText().toString().trim();

            if (TextUtils.isEmpty(username)) {
                showToast("请填写姓名");
                return;
            }

            if (TextUtils.isEmpty(userphone)) {
                showToast("请填写联系电话");
                return;
            }

            if (!Utils.isAllMobileNumber(userphone)) {
                showToast("联系电话格式不正确");
                return;
            }

            if (TextUtils.isEmpty(userphonecode)) {
                showToast("请填写验证码");
                return;
            }

            // Extra fields are checked in display order; customIdList.get(i) is the widget id
            // built for customData3.get(i), and the first empty required field stops the submit
            // with its display name in the toast.
            if (customData3 != null && customData3.size() > 0) {
                for(int i = 0;i < customData3.size(); i++){
                    if(customData3.get(i).getType() == 1 || customData3.get(i).getType() == 2){// 单行文本 多行文本
                        EditText editText = (EditText) findViewById(customIdList.get(i));
                        String text = editText.getText().toString().trim();
                        // The text is trimmed first, so a value made only of spaces counts as
                        // empty.
                        if(customData3.get(i).isRequired() && TextUtils.isEmpty(text)){
                            showToast(customData3.get(i).getDisplayName() + "是必填选项，不能为空");
                            return;
                        }

                    } else if(customData3.get(i).getType() == 3){// 单选按钮
                        if(customData3.get(i).isRequired()){
                            RadioGroup group = (RadioGroup) findViewById(customIdList.get(i));
                            // getCheckedRadioButtonId returns -1 when nothing is checked, so
                            // findViewById gives null, and that is how an unanswered required
                            // group is detected.
                            int radioButtonId = group.getCheckedRadioButtonId();
                            RadioButton rb = (RadioButton) findViewById(radioButtonId);
                            if(rb == null){
                                showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                                return;
                            }
                        }

                    } else if(customData3.get(i).getType() == 4) {// 多选按钮
                        // Each child of this container is cast to CheckBox, so the container must
                        // hold only the boxes that initCheckbox adds.
                        ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
                        if(customData3.get(i).isRequired()){
                            int childCount = viewGroup.getChildCount();
                            boolean isBool = false;
                            for(int j = 0; j < childCount; j++){
                                CheckBox childAt = (CheckBox) viewGroup.getChildAt(j);
                                if(childAt.isChecked()){// 至少有一个选项被选中，就可以了
                                    isBool = true;
                                }
                            }

                            if(!isBool){
                                showToast(customData3.get(i).getDisplayName() + "是必选选项，不能为空");
                                return;
                            }
                        }
                    }
                }

            }



            // A fresh list on every submit, so a submit that failed earlier leaves no answers in
            // the next payload.
            valueList = new ArrayList<BaomingBean.ValueListItem>();
            upLoadToJoinData();

            break;

        case R.id.btn_reload_huodong:
            initData();
            break;

        }
    }

    private void upLoadToJoinData() {
        // Stays empty when there are no extra fields, and is sent that way.
        String Json = "";// 提交给服务器的JSON串

        // Builds one item per entry of customData3, in the same order, each holding the field's
        // UUID and type as strings plus the answer; Gson then turns valueList into a JSON array.
        if (customData3 != null && customData3.size() > 0) {
            for (int i = 0; i < customData3.size(); i++) {
                // ValueListItem is an inner class, so a BaomingBean instance is needed to create
                // one.
                valueItem = new BaomingBean().new ValueListItem();
                if (customData3.get(i).getType() == 1 || customData3.get(i).getType() == 2) {// 单行文本多行文本
                    valueItem.setCustomUUID("" + customData3.get(i).getCustomUUID());
                    valueItem.setType("" + customData3.get(i).getType());
                    EditText editText = (EditText) findViewById(customIdList.get(i));
                    // Text answers are trimmed, matching the check in onSignupClicked.
                    String text = editText.getText().toString().trim();
                    valueItem.setValue(text);

                } else if(customData3.get(i).getType() == 3)   {// 单选按钮

                    valueItem.setCustomUUID("" + customData3.get(i).getCustomUUID());
                    valueItem.setType("" + customData3.get(i).getType());
                    RadioGroup group = (RadioGroup) findViewById(customIdList.get(i));
                    int radioButtonId = group.getCheckedRadioButtonId();
                    RadioButton rb = (RadioButton) findViewById(radioButtonId);

                    // An unanswered optional radio field is sent as an empty string.
                    valueItem.setValue(rb == null ? "" : rb.getText().toString().trim());
                } else if(customData3.get(i).getType() == 4){// 多选按钮
                    valueItem.setCustomUUID("" + customData3.get(i).getCustomUUID());
                    valueItem.setType("" + customData3.get(i).getType());
                    ViewGroup viewGroup = (ViewGroup) findViewById(customIdList.get(i));
                    // Checkbox answers are the labels of the checked boxes in display order. For
                    // example, with options A, B and C, and with B and C checked, the value is the
                    // list [B, C], which Gson writes as a JSON array rather than a string; with
                    // nothing checked it is an empty list.
                    List<String> cblist = new ArrayList<String>();
                    int childCount = viewGroup.getChildCount();
                    for(int j = 0; j < childCount; j++){
                        CheckBox childAt = (CheckBox) viewGroup.getChildAt(j);
                        boolean checked = childAt.isChecked();
                        if(checked)
                            cblist.add(childAt.getText().toString());
                    }
                    valueItem.setValue(cblist);
                }else{
                    valueItem.setCustomUUID("" + customData3.get(i).getCustomUUID());
                    valueItem.setType("" + customData3.get(i).getType());
                    valueItem.setValue("");
                }

                valueList.add(valueItem);
            }

            Json = gson.toJson(valueList);
        }

        // 直接提交表单
        showDialog("请稍后...");

        // Sends the account's username and photo URL from user together with the name and phone
        // typed in the form, the code, and the user id as a string.
        Api.sendColorFulHuodongSignupData(activityId, user.getUsername(), user.getPhotoUrl(), username, userphone,
                userphonecode, user.getUserId() + "", Json, new CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // If the reply cannot be parsed, suc stays 0, and the reply is handled as a
                // failure with message still null.
                int suc = 0;
                String message = null;

                try {
                    JSONObject jsonObj = new JSONObject(result);
                    suc = jsonObj.getInt("suc");
                    message = jsonObj.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (1 == suc) {

                    // When a raffle is attached, the chance is requested first with draw type 2,
                    // and the callback's isSuccess chooses between the prize dialog and the plain
                    // success toast.
                    if (signUpRaffleId > 0) {
                        ShakeChanceHandler.getDrawRaffleChance(context, signUpRaffleId, activityId, 2, new CallbackInterface1() {
                            @Override
                            public void onComplete(boolean isSuccess, final int raffleForm) {
                                if (isSuccess) {
                                    // Cancel, confirm and close all finish the activity; confirm
                                    // first opens the raffle as LOTTERY content with lottery type
                                    // 2 and the raffleForm passed back by the chance callback.
                                    OpenHandler.openObtainRaffleDialogFromHuodongSignup(context, "报名成功,恭喜您获得一次抽奖机会~", new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface arg0) {
                                            finish();
                                        }

                                    }, new ObtainRaffleDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClickPositive() {
                                            Content content = new Content();
                                            content.setType(Content.Type.LOTTERY);
                                            content.setId(signUpRaffleId);
                                            content.setRaffleForm(raffleForm);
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
                                    // The same ending as the path without a raffle: the toast,
                                    // then finish 800 ms later.
                                    showToast("报名成功");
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
                    // On failure the activity stays open and shows the server's message, so the
                    // form can be corrected and submitted again.
                    showToast(message);
                }
            }

            @Override
            public void onFinished() {
                // Closes the wait dialog that was opened just before the request.
                dismissDialog();
            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {

            }

            @Override
            public void onCancelled(CancelledException arg0) {

            }
        });

    }

    private void getVerificationCode() {
        ConfigKeep.getNodeCode();

        // userphone must already hold the checked number; the server's message is shown whatever
        // suc says.
        Api.getColorFulBarAuthCode(userphone, String.valueOf(user.getUserId()), new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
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
                    JSONObject jsonObj = new JSONObject(result);
                    jsonObj.getString("suc");
                    String message = jsonObj.getString("message");

                    showToast(message);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Event({ R.id.ll_back })
    private void onBackClicked(View view) {
        finish();
    }

    /**
     * 监听 点击手机的返回键，activity直接finish();
     *
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity; repeat events from a held key go to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** 倒计时 */
    final Handler handlerTime = new Handler() {
        // Each message 1 is one tick: recLen drops by one, the label updates and the next tick is
        // posted a second later. When recLen reaches 0, the retry text and clickability come back
        // and recLen is reset. Starting from 90, this takes 90 ticks, and the last one shows the
        // retry text.
        public void handleMessage(Message msg) {

            switch (msg.what) {
            case 1:
                recLen--;
                if (recLen > 0) {
                    huodong_signup_getphonecode.setText("(" + recLen + ")" + "秒后重新获取");

                    Message message = handlerTime.obtainMessage(1);
                    handlerTime.sendMessageDelayed(message, 1000);

                } else {
                    recLen = recLen_num;
                    huodong_signup_getphonecode.setText("重新获取验证码");
                    huodong_signup_getphonecode.setClickable(true);
                    break;
                }

                break;

            default:
                break;

            }
            super.handleMessage(msg);
        }

    };

    /** 通过活动id和手机号查询某个用户是否有报名信息 */
    private void getApplyStatusByActivityIdAndPhone() {
        // 发送短信验证码之前,先验证该号码,是否已经在报名之列
        Api.getApplyStatusByActivityIdAndPhone(activityId, userphone, new CommonCallback<String>() {

            @Override
            public void onCancelled(CancelledException arg0) {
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
                    JSONObject jsonObj = new JSONObject(result);
                    String suc = jsonObj.getString("suc");
                    String message = jsonObj.getString("message");
                    // A query that succeeds with isApply true means this number has already signed
                    // up, so only the server's message is shown. Otherwise the same countdown as a
                    // code tap starts and a code is requested.
                    if (suc.equals("1")) {
                        JSONObject jsonData = jsonObj.getJSONObject("data");
                        boolean isApply = jsonData.getBoolean("isApply");
                        String mess = jsonData.getString("message");
                        if (isApply) {
                            showToast(mess);
                        } else {
                            recLen = recLen_num;
                            Message timerMessage = handlerTime.obtainMessage(1);
                            handlerTime.sendMessageDelayed(timerMessage, 1000);
                            huodong_signup_getphonecode.setText("(" + recLen + ")" + "秒后重新获取");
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

    /**
     * 初始化表单模型
     */
    private void initFormModel(){
        // Both lists are reset before any field is built, so every call starts them empty; if
        // customData is null, they stay empty and no extra field appears.
        customIdList = new ArrayList<Integer>();
        customIdList.clear();
        customData3 = new ArrayList<ApplyMemberExtListVo>();

        if(customData == null)return;

        // The sort uses the order that ApplyMemberExtListVo defines and reorders customData
        // itself, so the i used for ids below is the index after sorting.
        Collections.sort(customData);// 先排序

        for(int i = 0;i < customData.size(); i++){
            if(customData.get(i).getType() == 1){// 单行文本
                initSingleText(i);

            }else if(customData.get(i).getType() == 2){// 多行文本
                initMultiLineText(i);

            }else if(customData.get(i).getType() == 3){// 单选按钮
                initRadioButton(i);

            }else if(customData.get(i).getType() == 4){// 多选按钮
                initCheckbox(i);

            }else{
                // Unknown types get an id that no view uses and are still added to customData3, so
                // the two lists stay in step and later lookups by index skip them by type.
                customIdList.add(idNumber + i);
                customData3.add(customData.get(i));

            }
        }

    }

    /**
     * 单行文本
     * @param i
     */
    private void initSingleText(int i){
        View singleText = View.inflate(context, R.layout.huodong_singletext, null);
        singleText.setTag(System.currentTimeMillis());
        TextView tv_ttile = (TextView) singleText.findViewById(R.id.tv_title_huodong_custom);
        TextView tv_required = (TextView) singleText.findViewById(R.id.tv_required);
        EditText tv_content = (EditText) singleText.findViewById(R.id.tv_content_huodong_custom);

        // The input gets its id before the row is added, so the activity's findViewById can reach
        // it later; i differs on each call, so the ids of extra fields do not repeat.
        tv_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);

        if(customData.get(i).isRequired())// 是否必填
            tv_required.setVisibility(View.VISIBLE);
        else
            tv_required.setVisibility(View.GONE);

        tv_ttile.setText(customData.get(i).getDisplayName());// 设置文本
        tv_content.setHint(customData.get(i).getDescription());// 设置提示文本

        customLayout.addView(singleText);

        // 保存有效的字段
        customData3.add(customData.get(i));
    }

    /**
     * 多行文本
     * @param i
     */
    private void initMultiLineText(int i){
        // Builds the row like initSingleText does, except that it inflates the multi-line layout.
        View multiLineText = View.inflate(context, R.layout.huodong_multiline_text, null);
        multiLineText.setTag(System.currentTimeMillis());
        TextView tv_ttile = (TextView) multiLineText.findViewById(R.id.tv_title_huodong_custom);
        TextView tv_required = (TextView) multiLineText.findViewById(R.id.tv_required);
        EditText tv_content = (EditText) multiLineText.findViewById(R.id.tv_content_huodong_custom);

        tv_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);

        if(customData.get(i).isRequired())// 是否必填
            tv_required.setVisibility(View.VISIBLE);
        else
            tv_required.setVisibility(View.GONE);

        tv_ttile.setText(customData.get(i).getDisplayName());// 设置文本
        tv_content.setHint(customData.get(i).getDescription());// 设置提示文本

        customLayout.addView(multiLineText);

        // 保存有效的字段
        customData3.add(customData.get(i));
    }

    /**
     * 单选按钮
     * @param i
     */
    private void initRadioButton(int i){
        View radioGroup = View.inflate(context, R.layout.huodong_radiogroup, null);
        radioGroup.setTag(System.currentTimeMillis());
        TextView tv_ttile = (TextView) radioGroup.findViewById(R.id.tv_title_huodong_custom_rg);
        TextView tv_required = (TextView) radioGroup.findViewById(R.id.tv_required);
        RadioGroup rg_content = (RadioGroup) radioGroup.findViewById(R.id.tv_content_huodong_custom_rg);

        // The id goes on the RadioGroup itself, so validation and upload read the checked button
        // through the group.
        rg_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);

        if(customData.get(i).isRequired())// 是否必填
            tv_required.setVisibility(View.VISIBLE);
        else
            tv_required.setVisibility(View.GONE);

        tv_ttile.setText(customData.get(i).getDisplayName());// 设置文本

        List<GetBaomingFormData.OptionItem> options = customData.get(i).getOptions();
        if(options != null){
            for(GetBaomingFormData.OptionItem item : options){
                // Buttons are created in code from options, in list order, each with its own
                // drawable and 80 pixels of left padding.
                RadioButton radioButton = new RadioButton(this);
                int isDefault = item.getIsDefault();

                radioButton.setButtonDrawable(R.drawable.huodong_radiobutton_bg_selector);
                radioButton.setPadding(80, 0, 0, 0);
                radioButton.setText(item.getLabel());
                rg_content.addView(radioButton, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // check runs after addView, when the group has already given the button an id; if
                // several options are marked default, the last one stays checked, because a group
                // keeps only one choice.
                if(isDefault == 1)
                    rg_content.check(radioButton.getId());// 默认选中
            }
        }

        // With null options the group is shown empty, yet the field is still stored. If it is
        // required, validation can never pass.
        customLayout.addView(radioGroup);

        // 保存有效的字段
        customData3.add(customData.get(i));
    }

    /**
     * 复选按钮
     * @param i
     */
    private void initCheckbox(int i){
        View checkbox = View.inflate(context, R.layout.huodong_checkbox, null);
        checkbox.setTag(System.currentTimeMillis());
        TextView tv_ttile = (TextView) checkbox.findViewById(R.id.tv_title_huodong_custom);
        TextView tv_required = (TextView) checkbox.findViewById(R.id.tv_required);
        ViewGroup rg_content = (ViewGroup) checkbox.findViewById(R.id.layout_zidingyi_checkbox);

        // The tracked id goes on the container; validation and upload then reach each CheckBox
        // inside by its child position, not by id.
        rg_content.setId(idNumber + 100 + i);
        customIdList.add(idNumber + 100 + i);

        if(customData.get(i).isRequired())// 是否必填
            tv_required.setVisibility(View.VISIBLE);
        else
            tv_required.setVisibility(View.GONE);

        tv_ttile.setText(customData.get(i).getDisplayName());// 设置文本

        List<GetBaomingFormData.OptionItem> options = customData.get(i).getOptions();
        if(options != null){
            for(GetBaomingFormData.OptionItem item : options){
                CheckBox cb1 = new CheckBox(this);
                int isDefault = item.getIsDefault();

                cb1.setButtonDrawable(R.drawable.huodong_checkbox_selector);
                cb1.setPadding(80, 0, 0, 0);
                cb1.setText(item.getLabel());
                rg_content.addView(cb1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                // Unlike radio options, any number of boxes can start checked.
                if(isDefault == 1)
                    cb1.setChecked(true);
                else
                    cb1.setChecked(false);
            }
        }

        // As with radio fields, null options leave the field empty but still listed in
        // customData3.
        customLayout.addView(checkbox);

        // 保存有效的字段
        customData3.add(customData.get(i));
    }
}
