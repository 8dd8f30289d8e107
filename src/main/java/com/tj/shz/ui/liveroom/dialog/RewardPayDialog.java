/*
 * Shows a payment dialog for an already chosen tip total, where the user picks one of two payment
 * methods and confirms. onCreate inflates the black or the default layout, binds views and
 * handlers through xUtils, then runs init, which shows the total and colours the confirm button by
 * style. payClick swaps the visible check icon and records payType. The confirm handler passes
 * payType to the RewardPayClickListener only when it is not 2, which is also the starting value.
 */
package com.tj.shz.ui.liveroom.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class RewardPayDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int styleType = 1; // 样式选择 1:默认样式  2:黑色样式 3:紫色样式
    private String totalprice;
    private Resources resources;
    @ViewInject(R.id.reward_pay_sure)
    private TextView reward_pay_sure;//确定
    @ViewInject(R.id.pay_amount)
    private TextView pay_amount;
    @ViewInject(R.id.wx_select_icon)
    private ImageView wx_select_icon;
    @ViewInject(R.id.zhi_select_icon)
    private ImageView zhi_select_icon;
    private int cornerRadius;
    /**
     * Starts at 2, so confirming without first choosing method 1 stops at the toast in onClicked.
     */
    private int payType = 2;//1:微信 2:支付宝

    public interface RewardPayClickListener {
        /**
         * @param v 点击的控件
         * @param payType 支付方式 1:微信 2:支付宝
         */
        void onClick(View v, int payType);
    }

    private RewardPayClickListener clickListener;

    /**
     * @param styleType 1:默认样式  2:黑色样式 3:紫色样式
     */
    public RewardPayDialog(Context context, int styleType, String totalprice, RewardPayClickListener clickListener) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        this.styleType = styleType;
        this.clickListener = clickListener;
        this.totalprice = totalprice;
    }

    /**
     * Forwards the current payType; onClicked calls this after its check, while any view
     * registered with this dialog as its click listener reaches it directly.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v, payType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view;
        if (styleType == 2) {
            view = View.inflate(context, R.layout.dialog_reward_pay_black, null);
        } else {
            view = View.inflate(context, R.layout.dialog_reward_pay, null);
        }


        setContentView(view);
        // Must follow setContentView, since init reads the injected views.
        x.view().inject(this, view);

        init();
    }

    private void init() {
        cornerRadius = Utils.dip2px(context, 25);
        // Shown exactly as given; the string is not parsed or formatted.
        pay_amount.setText(totalprice);
        resources = context.getResources();
        // 设置按钮样式
        if (styleType == 1) {
            // A styleType outside 1–3 keeps the button background defined in the layout.
            ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.colorPrimary),
                    3,
                    resources.getColor(R.color.colorPrimary),
                    cornerRadius);
        } else if (styleType == 2) {
            ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.colorPrimary_yellow),
                    3,
                    resources.getColor(R.color.colorPrimary_yellow),
                    cornerRadius);
        } else if (styleType == 3) {
            ViewUtils.setDrawableBgColor(reward_pay_sure, resources.getColor(R.color.live_purple),
                    3,
                    resources.getColor(R.color.live_purple),
                    cornerRadius);
        }
    }

    @Event(value = {R.id.weixin, R.id.pay_zhifub})
    private void payClick(View view) {
        // Exactly one of the two check icons stays visible; INVISIBLE rather than GONE keeps the
        // hidden icon's space in the layout.
        if (view.getId() == R.id.weixin) {
            zhi_select_icon.setVisibility(View.INVISIBLE);
            wx_select_icon.setVisibility(View.VISIBLE);
            payType = 1;
        } else if (view.getId() == R.id.pay_zhifub) {
            zhi_select_icon.setVisibility(View.VISIBLE);
            wx_select_icon.setVisibility(View.INVISIBLE);
            payType = 2;
        }
    }

    @Event(R.id.reward_pay_sure)
    private void onClicked(View view) {
        // payType 2 is refused with a toast and nothing reaches the listener, so only payType 1
        // continues.
        if (this.payType == 2) {
            ToastUtils.showToast("尚未配置打赏支付方式!");
            return;
        }

        onClick(view);
    }
}
