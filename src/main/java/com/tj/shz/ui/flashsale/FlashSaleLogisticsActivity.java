/*
 * Shows the progress of a return for one order. It reads order_sn from the intent, requests the
 * return progress, keeps returned_sn and a list of step entries from the same response, and
 * renders five steps onto fixed TextViews. Each step's type picks its style, and types 2 and 3
 * reveal the reason link and the send button. Those clicks open a reason dialog or pass
 * returned_sn on to FlashSaleSendActivity.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashReturn;
import com.tj.shz.ui.flashsale.dialog.FlashOrderReasonDialog;
import com.tj.shz.utils.JSONObject;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_logistics)
public class FlashSaleLogisticsActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;

    @ViewInject(R.id.shenqing)
    private TextView shenqing;
    @ViewInject(R.id.isPass)
    private TextView isPass;
    @ViewInject(R.id.look_reason)
    private TextView look_reason;
    @ViewInject(R.id.buyer_send)
    private TextView buyer_send;
    @ViewInject(R.id.buyer_send_btn)
    private TextView buyer_send_btn;
    @ViewInject(R.id.shop_get)
    private TextView shop_get;
    @ViewInject(R.id.return_btn)
    private TextView return_btn;

    /**
     * setInfo reads positions 0 to 4 in this order: apply, review, buyer send, shop receive and
     * return.
     */
    private List<FlashReturn> returnList;
    private String order_sn, returned_sn;

    //理由
    private FlashOrderReasonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        title.setText("退货发货");

        order_sn = getIntent().getStringExtra("order_sn");
        getReturnsProgress();
    }

    private void getReturnsProgress() {
        try {
            FlashSaleApi.getReturnsProgress(order_sn, new CallBack<String>() {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // returned_sn comes from the top level of the same JSON whose step list
                        // the parser reads.
                        returned_sn = object.getString("returned_sn");
                        returnList = FlashSaleJsonParser.getReturnsProgress(result);
                        // Rendering is skipped when the parser yields null or an empty list,
                        // leaving the layout unchanged.
                        if (returnList != null && returnList.size() > 0)
                            setInfo();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void setInfo() {
        setBgColor(shenqing, returnList.get(0).getType());
        setBgColor(isPass, returnList.get(1).getType());
        setBgColor(buyer_send, returnList.get(2).getType());
        setBgColor(shop_get, returnList.get(3).getType());
        setBgColor(return_btn, returnList.get(4).getType());

        shenqing.setText(returnList.get(0).getTitle());
        isPass.setText(returnList.get(1).getTitle());
//        type 按钮状态 0 未申请 1已申请等待处理 2拒绝申请 3同意申请待买家填写物流 4待商家收货 5商家确认收货
        if (returnList.get(1).getType() == 2) {
            look_reason.setText(returnList.get(1).getAlterTitle());
            look_reason.setVisibility(View.VISIBLE);
        } else {
            look_reason.setVisibility(View.GONE);
        }

        buyer_send.setText(returnList.get(2).getTitle());
        // Type 3 on the buyer-send step means the buyer must now enter shipping details, so the
        // button with the alternate title appears.
        if (returnList.get(2).getType() == 3) {
            buyer_send_btn.setText(returnList.get(2).getAlterTitle());
            buyer_send_btn.setVisibility(View.VISIBLE);
        } else {
            buyer_send_btn.setVisibility(View.GONE);
        }

        shop_get.setText(returnList.get(3).getTitle());
        return_btn.setText(returnList.get(4).getTitle());
    }

    private void setBgColor(TextView textView, int type) {
        // Type 0, not applied, gets the first background and text colour, and any other type gets
        // the second.
        if (type == 0) {
            textView.setBackgroundResource(R.drawable.common_shape_xuxian_grey);
            textView.setTextColor(getResources().getColor(R.color.live_title_color));
        } else {
            textView.setBackgroundResource(R.drawable.common_shape_xuxian_orange);
            textView.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
        // Padding is set again after the background because a background drawable can replace the
        // view's padding with its own.
        textView.setPadding(35, 20, 35, 20);
    }

    @Event({R.id.back, R.id.look_reason, R.id.buyer_send_btn})
    private void btnClick(View view) {
        if (view.getId() == R.id.back) {
            finish();
        } else if (view.getId() == R.id.look_reason) {
            // The reason belongs to the review step, whose refusal shows this link; returnList may
            // still be null if the request failed.
            dialog = new FlashOrderReasonDialog(context, returnList.get(1).getAlter());
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (view.getId() == R.id.buyer_send_btn) {
            // Without a returned_sn from the progress response, the send screen is not opened.
            if (TextUtils.isEmpty(returned_sn))
                return;
            Intent intent = new Intent(FlashSaleLogisticsActivity.this, FlashSaleSendActivity.class);
            intent.putExtra("returned_sn", returned_sn);
            startActivity(intent);
        }
    }

}
