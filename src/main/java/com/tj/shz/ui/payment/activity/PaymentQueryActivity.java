/*
 * Looks up what is owed on a utility account and hands payment off to an external mobile-banking
 * app. The fee type from the launching intent sets the title and the sub-business code that every
 * server call uses. A query parses the XML reply into a PaymentQuery, shows it, and keeps the
 * confirmed account number in mFeeUserNo, which the pay button needs. Paying needs a logged-in
 * user and the banking app: an order is created on the server, its XML reply fills merchantSeqNo
 * through CreateOrderXmlHandler, and the raw reply is URL-encoded and passed to the banking app.
 * The app's result comes back in onActivityResult and is reported to the server with that sequence
 * number, while saved card numbers from the local DAO can be listed and tapped to query.
 */
package com.tj.shz.ui.payment.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Result;
import com.tj.shz.bean.User;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.db.PaymentCardHistoryDao;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.payment.bean.PaymentQuery;
import com.tj.shz.ui.payment.xml.PaymentQueryXmlHandler;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.ui.xml.BaseXmlDetailHandler;
import com.tj.shz.ui.xml.SAXParserUtils;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.XEditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONException;
import org.xml.sax.SAXException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 欠费查询页面: 水电气等
 */
@ContentView(R.layout.activity_payment_query)
public class PaymentQueryActivity extends BaseActivity {
    /** 用于判断是否安装此包 */
    public static final String BANK_APP_PACKAGE_NAME = "com.yitong.mbank";
    /**
     * Made visible in init; a tap opens the card-list screen only for a logged-in user.
     */
    @ViewInject(value = R.id.add_card_btn)
    private ImageView add_card_btn;
    @ViewInject(value = R.id.title)
    private TextView title;
    /** 缴费卡号列表 */
    @ViewInject(value = R.id.card_list_query)
    private ListView cardlist;
    /**
     * Created once in init, but bound to cardlist only after the DAO returns at least one card.
     */
    private Myadapter adapter;
    // 卡号
    @ViewInject(value = R.id.edit)
    private XEditText edit;
    /**
     * True means the next tap on the edit box's right drawable loads and shows saved cards; false
     * means that tap hides the list.
     */
    private boolean isShowlist = true;
    /** 缴费对象数据库 */
    private PaymentCardHistoryDao dao;
    /** 缴费对象列表 */
    private List<PaymentQuery> plist;
    /** 查询结果 */
    @ViewInject(value = R.id.query_result_layout)
    private ViewGroup queryResultLayout;
    @ViewInject(value = R.id.feeUserNo)
    private TextView tv_feeUserNo;
    @ViewInject(value = R.id.feeUserName)
    private TextView tv_feeUserName;
    @ViewInject(value = R.id.address)
    private TextView tv_address;
    @ViewInject(value = R.id.payFeeSum)
    private TextView tv_payFeeSum;
    @ViewInject(value = R.id.months)
    private TextView tv_months;
    @ViewInject(value = R.id.qryDate)
    private TextView tv_qryDate;
    @ViewInject(value = R.id.qrySeq)
    private TextView tv_qrySeq;
    /** 欠费查询返回实体 */
    private PaymentQuery paymentQuery;
    /** 欠费查询返回result */
    private Result queryResult;
    /**
     * Account number from the latest successful query. It is reset to null before each new query,
     * so onClickPay does nothing while a query is pending or after one fails.
     */
    private String mFeeUserNo;
    /** 商户流水号 */
    private String merchantSeqNo;
    /** 商户交易日期时间 */
    private String merchantDateTime;
    /** 子业务种类 电费001 水费003 燃气费008 有线电视费004 */
    private String subBusiType;
    /** 1=电费 2=水费 3=燃气费 4=有线电视费 */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    public void init() {
        dao = new PaymentCardHistoryDao();
        add_card_btn.setVisibility(View.VISIBLE);
        queryResultLayout.setVisibility(View.GONE);
        // A missing or unexpected type, such as the default 0 or 5, matches no case. The title
        // then stays unchanged and subBusiType stays null, and that null goes into the query and
        // order calls.
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            // 1=电费 2=水费 3=燃气费 4=有线电视费
            case 1:
                title.setText("电费");
                subBusiType = "001";
                break;
            case 2:
                title.setText("水费");
                subBusiType = "003";
                break;
            case 3:
                title.setText("燃气费");
                subBusiType = "008";
                break;
            case 4:
                title.setText("有线电视费");
                subBusiType = "004";
                break;
        }
        adapter = new Myadapter();
        cardlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's getItem, which is the card's fee user
                // number string, so the cast holds. For example, tapping row 0 fills the box with
                // the first saved number and starts a query at once.
                String num = (String) parent.getItemAtPosition(position);
                edit.setText(num);
                arrearageQuery();
            }
        });
        edit.setDrawableRightListener(new XEditText.DrawableRightListener() {
            @Override
            public void onDrawableRightClick(View view) {
                if (isShowlist) {
                    // When logged out the tap is ignored and isShowlist stays true, so the list
                    // can still be opened after logging in.
                    if (!User.getInstance().isLogined()) {
                        return;
                    }
                    // Flipped before loading. If no cards exist the list stays hidden, yet the
                    // next tap takes the hide branch, so it takes a second tap before loading is
                    // tried again.
                    isShowlist = false;
                    getMyCard();
                } else {
                    isShowlist = true;
                    cardlist.setVisibility(View.GONE);
                }
            }
        });
    }

    /** 欠费查询 */
    private void arrearageQuery() {
        // Sent as typed, without trimming, so input of only spaces passes the empty check.
        String feeUserNo = edit.getText().toString();
        if (TextUtils.isEmpty(feeUserNo)) {
            showToast("请填写卡号");
            return;
        }
        mFeeUserNo = null;
        // Hides the previous result so it is not shown beside the new account number while the
        // reply is pending.
        queryResultLayout.setVisibility(View.GONE);
        CisApi.arrearageQuery(feeUserNo, subBusiType, new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    PaymentQueryXmlHandler xmlHandler = new PaymentQueryXmlHandler();
                    // parser fills the handler, then getQuery and getResult give the parsed entity
                    // and status. Any exception here is only printed, so the user gets no message
                    // and the result area stays hidden.
                    SAXParserUtils.parser(xmlHandler, response);
                    paymentQuery = xmlHandler.getQuery();
                    queryResult = xmlHandler.getResult();
                    setInfo();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void setInfo() {
        // A parsed query wins; failing that, the server's message is shown; otherwise a generic
        // failure text.
        if (paymentQuery != null) {
            mFeeUserNo = paymentQuery.getFeeUserNo();
            tv_feeUserNo.setText(paymentQuery.getFeeUserNo());
            tv_feeUserName.setText(paymentQuery.getFeeUserName());
            tv_address.setText(paymentQuery.getAddress());
            tv_payFeeSum.setText(paymentQuery.getPayFeeSum());
            tv_months.setText(paymentQuery.getMonths());
            tv_qryDate.setText(paymentQuery.getQryDate());
            tv_qrySeq.setText(paymentQuery.getQrySeq());
            queryResultLayout.setVisibility(View.VISIBLE);
        } else if (queryResult != null) {
            // Concatenating with "" turns a null message into the text "null" instead of throwing.
            showToast("" + queryResult.getMsg());
        } else {
            showToast("查询失败");
        }
    }

    /**
     * 搜索
     */
    @Event(value = R.id.query_btn)
    private void onClickQuery(View v) {
        // 查询欠费记录
        arrearageQuery();
    }

    /**
     * 返回
     */
    @Event(value = R.id.iv_back)
    private void backClick(View v) {
        finish();
    }

    /**
     * 跳转到手机银行进行缴费
     */
    @Event(value = R.id.pay_btn)
    private void onClickPay(View v) {
        // Payment is possible only after a successful query on this screen, since only setInfo
        // sets mFeeUserNo.
        if (TextUtils.isEmpty(mFeeUserNo)) {
            return;
        }
        if (!User.getInstance().isLogined()) {
            gotoLogin();
            return;
        }
        // 判断是否安装此app
        if (Utils.isAppInstalled(this, BANK_APP_PACKAGE_NAME)) {
            createOrder();
        } else {
            // 去应用市场下载
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse("market://details?id=" + BANK_APP_PACKAGE_NAME);
                intent.setData(uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                showToast("请先安装江苏农信手机银行客户端");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 生成订单 */
    private void createOrder() {
        // Dismissed in the callback's onFinished, so the early returns inside onSuccess do not
        // leave it open.
        showDialog("正在加载...");
        CisApi.createOrder(mFeeUserNo, subBusiType, User.getInstance().getUserId(), new CallBack<String>() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                try {
                    if (TextUtils.isEmpty(response)) {
                        return;
                    }
                    // Parsed only for its side effect: the handler writes merchantSeqNo and
                    // merchantDateTime into this activity, and informMessage later sends
                    // merchantSeqNo.
                    CreateOrderXmlHandler xmlHandler = new CreateOrderXmlHandler();
                    SAXParserUtils.parser(xmlHandler, response.toString());
                    String reason = "";
                    try {
                        // 先url转码
                        reason = URLEncoder.encode(response.toString(), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // If encoding failed, reason is still empty and the banking app is not
                    // launched.
                    if (TextUtils.isEmpty(reason)) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.yitong.mbank",
                            "com.yitong.mbank.activity.game.AY01Activity"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("baowen", reason);
                    intent.putExtra("shop", true);
                    intent.putExtra("fromApp", true);
                    intent.putExtra("TransId", "AgentBusiness");// 缴费TransId
                    intent.putExtra("packageName", getPackageName());// APP包名
                    // Request code 1 is the only code onActivityResult handles; results for any
                    // other code are ignored.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinished() {
                super.onFinished();
                dismissDialog();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every failure path (cancelled, no data, empty result, bad JSON or a non-success code)
        // both shows a toast and reports false, so the server hears an outcome whenever the
        // banking app returns for this request.
        if (requestCode == 1) {
            if (resultCode != RESULT_OK) {
                showToast("支付失败");
                informMessage(false);
                return;
            }
            if (data == null) {
                showToast("支付失败");
                informMessage(false);
                return;
            }
            String result = data.getStringExtra("result");
            if (TextUtils.isEmpty(result)) {
                showToast("支付失败");
                informMessage(false);
                return;
            }
            try {
                // The result is JSON text such as {"resultCode":"000000","resultMsg":"..."}. Only
                // code "000000" counts as success, and a JSONException from parsing is handled as
                // a failure below.
                JSONObject jsonObject = new JSONObject(result);
                // 结果代码,000000= 成功
                String resultCode2 = jsonObject.getString("resultCode");
                // 返回信息
                String resultMsg = jsonObject.getString("resultMsg");
                showToast(resultMsg);
                if ("000000".equals(resultCode2)) {
                    // The result screen is started before the report, and finish then removes this
                    // screen so back does not return to it.
                    startActivity(new Intent(PaymentQueryActivity.this, PaymentResultActivity.class));
                    // 通知服务器缴费成功
                    informMessage(true);
                    finish();
                } else {
                    showToast("支付失败");
                    informMessage(false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("支付失败");
                informMessage(false);
            }
        }
    }

    /**
     * 通知服务器缴费结果: 成功或者失败
     */
    private void informMessage(boolean payResult) {
        // Sends merchantSeqNo from the most recent order reply. The empty callback means the
        // server's answer is ignored.
        CisApi.informMessage(merchantSeqNo, payResult, new CallBack<String>() {

        });
    }

    /** 当用户未登录时,跳转到登录页面 */
    private void gotoLogin() {
        ToastUtils.showToast("请先登录");
        Intent mIntent = new Intent(context, UserLoginActivity2.class);
        context.startActivity(mIntent);
    }

    /** 跳转到缴费卡列表页面 */
    @Event(value = R.id.add_card_btn)
    private void addCardActivity(View v) {
        if (!User.getInstance().isLogined()) {
            gotoLogin();
            return;
        }
        Intent intent = new Intent(PaymentQueryActivity.this, PaymentCardListActivity.class);
        // Passes the same type on, so the card list works with cards of this fee kind.
        intent.putExtra("type", type);
        startActivity(intent);
    }

    /**
     * 返回
     */
    @Event(value = R.id.back_btn)
    private void backOnclick(View j) {
        PaymentQueryActivity.this.finish();
    }

    /**
     * 获得我的缴费列表
     */
    private void getMyCard() {
        try {
            if (dao != null) {
                // Cards are filtered by the current user id and the fee type. With none returned,
                // nothing is shown and the adapter keeps any list it held before.
                plist = dao.getPaymentCard(User.getInstance().getUserId(), type);
                if (plist != null && plist.size() > 0) {
                    cardlist.setVisibility(View.VISIBLE);
                    cardlist.setAdapter(adapter);
                    adapter.setList();
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row shows only the fee user number, and getItem returns that string rather than the
     * PaymentQuery.
     */
    class Myadapter extends BaseAdapter {
        private List<PaymentQuery> list;

        public Myadapter() {
        }

        public void setList() {
            // Holds the activity's plist reference; rows reflect it only after
            // notifyDataSetChanged.
            list = plist;
        }

        @Override
        public int getCount() {
            // Before the first setList the list is null and counts as zero rows.
            if (list != null) {
                return list.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            return list.get(position).getFeeUserNo();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String num = (String) getItem(position);
            // Inflates a new row on every call; convertView is not reused.
            View view = getLayoutInflater().inflate(R.layout.only_text, null);
            TextView feeText = (TextView) view.findViewById(R.id.payment_card_num_item);
            feeText.setText(num);
            return view;
        }
    }

    /**
     * SAX handler for the order reply. It keeps only the merchant sequence number and date-time,
     * storing them straight into the activity's fields.
     */
    class CreateOrderXmlHandler extends BaseXmlDetailHandler {
        @Override
        public void endElement(String uri, String localName, String name) throws SAXException {
            try {
                // buffer and tag come from BaseXmlDetailHandler. The text of the element that just
                // ended is trimmed and stored according to the tag name.
                String string = buffer.toString();
                if (string != null) {
                    string = string.trim();
                    if ("MerchantSeqNo".equals(tag)) {
                        merchantSeqNo = string;
                    } else if ("MerchantDateTime".equals(tag)) {
                        merchantDateTime = string;
                    }
                }
                // Called only after buffer and tag are read, so the base handling of this element
                // runs after the values are taken.
                super.endElement(uri, localName, name);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
