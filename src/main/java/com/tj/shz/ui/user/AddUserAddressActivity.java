/*
 * Lets the user create a delivery address or edit an existing one, chosen by the "comeFrom" intent
 * extra. In edit mode initEventAndData prefills the fields from a serialized UserReceiveAddress. A
 * bottom dialog supplies province, city and county through a listener, and the listener stores
 * them in shared fields. On save the inputs are validated in a fixed order, and the first failure
 * stops with a toast. After that the add or edit request is sent, and the activity closes only
 * when the server replies with suc "1".
 */
package com.tj.shz.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.bean.SharedUser;
import com.tj.shz.bean.UserReceiveAddress;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.user.listeners.OnAreaPickedListener;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 此Activity用于 添加或编辑收货地址
 */

public class AddUserAddressActivity extends BaseActivityByDust {
    /**
     * Read from the saved user in initEventAndData and sent with both the add and the edit
     * request.
     */
    private String userId;

    @ViewInject(R.id.userAddressAdd)
    private TextView userAddressAdd;//保存
    @ViewInject(R.id.userHeaderText)
    private TextView userHeaderText;//标题
    @ViewInject(R.id.user_address_receivername)
    private EditText user_receivername;//收货人姓名
    @ViewInject(R.id.user_address_receiverphone)
    private EditText user_receiverphone;//收货人手机号码
    @ViewInject(R.id.user_address_receiver_detailaddress)
    private EditText user_detailaddress;//收货人详细地址
    @ViewInject(R.id.text_belongarea)
    private TextView text_belongarea;//已经选择的地址
    @ViewInject(R.id.useraddress_belongArea)
    private LinearLayout useraddress_belongArea;//请选择所在地区（点击弹出一个选择的对话框）


    private String receiverName;//用户输入的收货人姓名
    private String receiverPhone;//用户输入的收货人手机号码
    private String receiverDetailAddress;//用户输入的收货人详细地址
    /**
     * Province, city and county are kept apart for the request. belongArea is their concatenation,
     * used for display and for the "area chosen" check.
     */
    private String belongProvince,belongCity,belongCounty,belongArea;

    private int comeFrom;//0：默认此Activity用于添加地址，1：默认此Activity用于编辑收货人的地址
    /**
     * Set only in edit mode; editUserAddress reads its address id.
     */
    private UserReceiveAddress userReceiveAddress ;

    @Override
    protected int getLayout() {
        return R.layout.activity_add_useraddress;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // When no saved user info exists, userId stays null and any later request carries null as
        // the user id.
        if (new SharedUser(this).readUserInfo() != null) {
            userId = new SharedUser(this).readUserInfo().getUserId() + "";
        }
        Intent intent = getIntent();
        // A missing extra defaults to 0 (add mode). A value other than 0 or 1 leaves the header
        // text unset, and saving then sends no request.
        comeFrom = intent.getIntExtra("comeFrom",0);
        userAddressAdd.setTextColor(getResources().getColor(R.color.base_title_color));
        if(comeFrom == 0){
            userHeaderText.setText("新增地址");
        }else if( 1 == comeFrom){
            userHeaderText.setText("编辑地址");
            // Edit mode requires the "userReceiveAddress" serializable extra; without it the
            // getter calls below throw a NullPointerException.
            userReceiveAddress = (UserReceiveAddress) intent.getSerializableExtra("userReceiveAddress");
            user_receivername.setText(userReceiveAddress.getReceiverName());//收货人姓名
            user_receiverphone.setText(userReceiveAddress.getPhone());//收货人联系电话
            belongProvince = userReceiveAddress.getProvince();//省
            belongCity = userReceiveAddress.getCity();//市
            belongCounty = userReceiveAddress.getCounty();//县
            // Concatenated with no separator, so province "A", city "B" and county "C" show as
            // "ABC".
            belongArea = belongProvince + belongCity + belongCounty; // 归属地址
            text_belongarea.setText(belongArea);//所在地区
            user_detailaddress.setText(userReceiveAddress.getDetailAddress());//详细地址
        }
        userAddressAdd.setText("保存");
    }

    /**
     * 所在地区的点击事件，弹出地区选择对话框
     *
     * @param view
     */
    @Event(R.id.useraddress_belongArea)
    private void onAreaClicked(View view){
        // Each pick overwrites all three parts and rebuilds belongArea, so the latest choice
        // replaces any prefilled edit-mode area.
        UserAddressPickerDialog dialog = new UserAddressPickerDialog(AddUserAddressActivity.this, new OnAreaPickedListener() {
            @Override
            public void getPickedArea(String province, String city, String county) {
                ToastUtils.showToast("当前选中："+province+city+county);
                belongProvince = province;
                belongCity = city;
                belongCounty = county;
                belongArea = belongProvince + belongCity + belongCounty;
                text_belongarea.setText(belongArea);
            }
        });
        // The dialog is anchored to the bottom. After show(), the decor padding is zeroed and the
        // width is set to MATCH_PARENT, so the sheet spans the full screen width.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialog.show();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 返回图标的点击事件
     * @param view
     */
    @Event(R.id.userHeaderBackIcon)
    private void onBackIconClick(View view){
        AddUserAddressActivity.this.finish();
    }

    /**
     * 收货地址 保存的点击事件
     * @param view
     */
    @Event(R.id.userAddressAdd)
    private void OnSaveClick(View view){
        //获取用户输入的 收货人姓名，联系方式，详细地址，所在地区
        receiverName = user_receivername.getText().toString().trim();
        // Trimmed, so input made only of spaces counts as empty in the checks below.
        receiverPhone = user_receiverphone.getText().toString().trim();
        receiverDetailAddress = user_detailaddress.getText().toString().trim();
        if(TextUtils.isEmpty(receiverName)){
            showToast("请输入收货人姓名");
            return;
        }
        if(TextUtils.isEmpty(receiverPhone)){
            showToast("请输入收货人手机号码");
            return;
        }
        // This runs only after the empty check has passed, so an empty phone gets the "enter
        // phone" message rather than the format message.
        if(!Utils.isAllMobileNumber(receiverPhone)){
            showToast("输入的手机号码格式不正确");
            return;
        }
        // In add mode belongArea stays null until an area has been picked in the dialog, so this
        // check blocks saving until then.
        if(TextUtils.isEmpty(belongArea)){
            showToast("请选择所在地区");
            return;
        }
        if(TextUtils.isEmpty(receiverDetailAddress)){
            showToast("请输入收货人详细地址");
            return;
        }
        //满足条件，可向服务端发送添加到该用户下的收货地址的请求
        if(comeFrom == 0){
            sendAddAddressToServer();
        }else if(1 == comeFrom){//编辑收货人地址
            editUserAddress();
        }
    }
    /**
     * 编辑用户的收获人地址
     */
    private void editUserAddress() {
        // The address id comes from the address passed in for editing, so this must run only in
        // edit mode.
        Api.editUserAddress(userId,userReceiveAddress.getAddressId(),receiverName,
                receiverPhone,belongProvince,belongCity,belongCounty,
                receiverDetailAddress,new Callback.CommonCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // The reply must be JSON holding "suc" and "message". suc "1" toasts
                            // success and closes the screen; any other value toasts the server
                            // message and keeps the form open.
                            JSONObject jsonObject = new JSONObject(result);
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            if("1".equals(suc)){//修改成功
                                showToast("修改成功");
                                AddUserAddressActivity.this.finish();
                            }else{
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            // On a JSONException the stack trace is only printed: no toast appears
                            // and the screen stays open.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        // Network errors and cancellations both show the same failure toast and
                        // leave the form filled in, so the user can retry.
                        showToast("编辑失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        showToast("编辑失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }

    /**
     * 向服务端添加收货人地址
     */
    private void sendAddAddressToServer() {
        // Same reply handling as editUserAddress, but no address id is sent, so the server creates
        // a new entry.
        Api.addUserAddress(userId,receiverName,receiverPhone,belongProvince,
                belongCity,belongCounty,receiverDetailAddress,new Callback.CommonCallback<String>(){
                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            String suc = jsonObject.getString("suc");
                            String message = jsonObject.getString("message");
                            if("1".equals(suc)){//添加成功
                                showToast("添加成功");
                                AddUserAddressActivity.this.finish();
                            }else{
                                showToast(message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        showToast("添加失败");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                        showToast("添加失败");
                    }

                    @Override
                    public void onFinished() {

                    }
                });
    }
}
