/*
 * Collects a card number, account holder name and address for the bill type passed in the "type"
 * extra, and stores them as a PaymentQuery through PaymentCardHistoryDao. The add button runs
 * initTextInfo, which reads each field in turn, stops at the first empty one with a toast, and
 * calls addCard only once all three are filled. addCard rejects a number the DAO already reports;
 * otherwise it saves the card and closes the screen.
 */
package com.tj.shz.ui.payment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.db.PaymentCardHistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.payment.bean.PaymentQuery;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File Description: 缴费添加卡界面
 */
@ContentView(R.layout.activity_payment_add_card)
public class PaymentAddCardActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.card_num_edit)
    private EditText numView;
    @ViewInject(R.id.card_address_edit)
    private EditText addressView;
    @ViewInject(R.id.card_name_edit)
    private EditText nameView;
    private String number;
    // 卡号
    private String name;
    // 户名
    private String address;
    // 地址
    private int type;
    private PaymentCardHistoryDao dao;
    private int uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        dao = new PaymentCardHistoryDao();
        // A missing extra gives 0, which matches no case in setTitleTxt, so the title keeps its
        // layout text.
        type = getIntent().getIntExtra("type", 0);
        uid = User.getInstance().getUserId();
        setTitleTxt();
    }

    private void setTitleTxt() {
        // Types 1 to 4 are electricity, water, gas and cable TV; any other value falls through
        // without setting a title.
        switch (type) {
            case 1:// 电
                titleView.setText("电卡绑定");
                break;
            case 2:// 水
                titleView.setText("水卡绑定");
                break;
            case 3:// 燃气
                titleView.setText("燃气卡绑定");
                break;
            case 4:// 有线电视
                titleView.setText("有线电视卡绑定");
                break;
        }
    }

    @Event(value = R.id.back_btn)
    private void OnclickBack(View v) {
        finish();
    }

    @Event(value = R.id.add_btn)
    private void OnclickOk(View v) {
        // 判断必填项
        initTextInfo();
    }

    private void backListActivity() {
        Intent i = new Intent(this, PaymentCardListActivity.class);
        i.putExtra("type", type);
        startActivity(i);
    }

    private void addCard() {
        // Any exception from the DAO is only printed, so the screen stays open and the user gets
        // no message.
        try {
            if (dao != null) {
                PaymentQuery pQuery = new PaymentQuery();
                pQuery.setType(type);
                pQuery.setUserId(uid);
                pQuery.setAddress(address);
                pQuery.setFeeUserNo(number);
                pQuery.setFeeUserName(name);
                // The duplicate check passes only the card number, not the type or user id.
                PaymentQuery paymentQuery = dao.exist(number);
                if (paymentQuery != null) {
                    showToast("该卡号已存在，请更换卡号!");
                } else {
                    dao.addPaymentCard(pQuery);
                    // When opened from PaymentCardListActivity, closing returns there, and its
                    // onResume reload shows the new card.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * TextUtils.isEmpty is true only for null or zero length, so a field of spaces counts as
     * filled. The name is read only after the number passes, and the address only after the name
     * passes.
     */
    private void initTextInfo() {
        number = numView.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToast("请填写卡号");
            return;
        } else {
            name = nameView.getText().toString();
            if (TextUtils.isEmpty(name)) {
                showToast("请填写户名");
                return;
            } else {
                address = addressView.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    showToast("请填写地址");
                    return;
                } else {
                    addCard();
                }
            }
        }
    }
}
