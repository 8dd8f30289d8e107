/*
 * Binds one lottery record row. It shows the award name, the title, the formatted start time, the
 * award, an optional rule text, a status label with an exchange button, and an image loaded
 * through the ImageLoaderInterface loader. setData reads the exchange listener field at bind time,
 * so setExchangeClickListener must be called before setData. Only status 0 attaches both the
 * record and that listener to the exchange button.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.user.MyLotteryRecordActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LottrryListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.mylottery_tv_title)
    public TextView tvTitle;
    @ViewInject(R.id.mylottery_tv_subName)
    public TextView tvSubname;
    @ViewInject(R.id.mylottery_tv_info)
    public TextView tvinfo;
    @ViewInject(R.id.mylottery_tv_state)
    public TextView tvstate;
    @ViewInject(R.id.mylottery_tv_time)
    public TextView tvtime;
    @ViewInject(R.id.mylottery_image)
    public ImageView image;

    @ViewInject(R.id.exchange_status)
    private TextView exchange_status;

    @ViewInject(R.id.rule_show)
    private ImageView rule_show;

    @ViewInject(R.id.awardrule)
    private TextView tv_awardrule;
    /**
     * Click handler for the exchange button. It stays null until setExchangeClickListener is
     * called, and setData attaches whatever value it holds at that moment.
     */
    private MyLotteryRecordActivity.ExchangeClickListener  exchangeClickListener;


    public LottrryListHolder(View itemView) {
        super(itemView);
        // xUtils fills every @ViewInject field from itemView here, so no field may be used before
        // this call.
        x.view().inject(this,itemView);
    }
    public void setData(Content data, Context mContext){
        tvTitle.setText(data.getAwardName());
        tvinfo.setText(data.getTitle());
        // With an empty start time the time view is not touched, so a recycled row keeps the text
        // from its previous binding.
        if(!TextUtils.isEmpty(data.getStartTime())){
            tvtime.setText(Utils.transferFormat(data.getStartTime()));
        }

        tvSubname.setText(data.getAward());

        // The rule text appears only when non-empty; it is hidden otherwise so an old rule from a
        // recycled row never shows.
        if (!TextUtils.isEmpty(data.getAwardRule())) {
            tv_awardrule.setVisibility(View.VISIBLE);
            tv_awardrule.setText(data.getAwardRule());
        } else {
            tv_awardrule.setVisibility(View.GONE);
        }

        // status: -1 no state shown, 0 not exchanged, 1 exchanged, 2 forfeited
        switch (data.getStatus()){
            // -1 hides the label, the exchange button and the rule icon. The other cases never set
            // the rule icon visible.
            case -1:
                tvstate.setVisibility(View.GONE);
                exchange_status.setVisibility(View.GONE);
                rule_show.setVisibility(View.GONE);
                break;
            case 0:
                tvstate.setVisibility(View.VISIBLE);
                tvstate.setTextColor(mContext.getResources().getColor(R.color.ec_catege_name_red));
                tvstate.setText("未兑换");
                exchange_status.setVisibility(View.VISIBLE);
                exchange_status.setBackgroundResource(R.drawable.common_round_shape_order_red_coner);
                // Padding is 28 px left and right and 6 px top and bottom. It is reapplied after
                // setBackgroundResource because setting a background can replace the view's
                // padding with the drawable's own.
                exchange_status.setPadding(28,6,28,6);
                // The record is stored as the tag so the shared listener can tell which row's
                // button was clicked.
                exchange_status.setTag(data);
                exchange_status.setOnClickListener(exchangeClickListener);
                break;

            case 1:
                tvstate.setVisibility(View.VISIBLE);
                tvstate.setTextColor(mContext.getResources().getColor(R.color.live_state_gray_color));
                tvstate.setText("已兑换");
                exchange_status.setVisibility(View.VISIBLE);
                exchange_status.setBackgroundResource(R.drawable.common_round_shape_store_order_state_gray);
                exchange_status.setPadding(28,6,28,6);
                // Clearing the listener keeps a holder recycled from a status 0 row from still
                // opening an exchange.
                exchange_status.setOnClickListener(null);
                break;
            case 2:
                tvstate.setVisibility(View.VISIBLE);
                tvstate.setTextColor(mContext.getResources().getColor(R.color.live_state_gray_color));
                tvstate.setText("弃权");
                // The button's listener and tag are left as they were, but the button is hidden.
                exchange_status.setVisibility(View.GONE);
                break;
            // Any other status changes nothing, so the status views keep whatever the previous
            // binding set.
            default:
                break;
        }
        imageLoader.displayImage(data.getResourceUrl(), image, optionsEmpty);
        ViewUtils.setViewRate(image, 4, 3);
    }

    public void setExchangeClickListener(MyLotteryRecordActivity.ExchangeClickListener exchangeClickListener) {
        this.exchangeClickListener = exchangeClickListener;
    }
}
