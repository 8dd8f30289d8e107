/*
 * Main bill-payment menu: a banner of ads loaded from the server, tiles that open
 * PaymentQueryActivity for electricity (type 1) or water (type 2), notice toasts for gas and cable
 * TV, and an order-list button that needs a login. loadAdData fetches the ad list, CisJsonParser
 * turns it into Content items, and initBottomAd configures the ConvenientBanner, whose pages are
 * built by BottomItemHolder. Each banner image keeps its Content as a view tag, so a tap passes
 * that item's link to OpenHandler.openWeb.
 */
package com.tj.shz.ui.payment.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.User;
import com.tj.shz.cisapi.CisApi;
import com.tj.shz.cisapi.CisJsonParser;
import com.tj.shz.listener.CallBack;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * File Description: 缴费主界面.
 */
@ContentView(R.layout.activity_payment_main)
public class PaymentMainActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView titleView;
    @ViewInject(R.id.ad_convenientBanner)
    private ConvenientBanner ad_convenientBanner;
    @ViewInject(R.id.list_btn)
    private ImageView indentBtn;           // 订单列表
    /**
     * Replaced by each ad response; null or empty means no banner is set up.
     */
    private ArrayList<Content> contentlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        titleView.setText("缴费");
        indentBtn.setVisibility(View.VISIBLE);
        loadAdData();
    }

    private void loadAdData() {
        CisApi.getADLists(new CallBack<String>(){
            @Override
            public void onSuccess(String result){
                super.onSuccess(result);
                // Parsing and banner setup both run in the callback, after the response arrives.
                contentlist = CisJsonParser.getADLists(result);
                initBottomAd();
            }
        });
    }

    private void initBottomAd() {
        if ((contentlist == null) || (contentlist.size() <= 0)) {
            return;
        }

        // With two or more ads the banner turns every 3000 ms, shows page dots and loops. A single
        // ad gets transparent indicator images and no looping, since there is nothing to turn to.
        if (contentlist.size() > 1) {
            ad_convenientBanner.startTurning(3000);
            ad_convenientBanner.setPageIndicator(new int[]{
                    R.mipmap.ic_page_indicator,
                    R.mipmap.ic_page_indicator_focused});
            ad_convenientBanner.setCanLoop(true);
        } else {
            ad_convenientBanner.setPageIndicator(new int[]{
                    R.color.transparent,
                    R.color.transparent});
            ad_convenientBanner.setCanLoop(false);
        }
        // Pages are set after the turning mode is configured; the creator supplies a
        // BottomItemHolder per page.
        ad_convenientBanner.setPages(cbViewHolderCreator, contentlist);
        ad_convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    }

    private CBViewHolderCreator<BottomItemHolder> cbViewHolderCreator = new CBViewHolderCreator<BottomItemHolder>() {
        @Override
        public BottomItemHolder createHolder() {
            return new BottomItemHolder();
        }
    };

    class BottomItemHolder implements Holder<Content>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(3);
            image.setVerticalWeight(1);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is set in UpdateUI, so a tap reads whichever Content the view
                    // currently shows. An unset tag gives null, and the tap is ignored.
                    Content content = (Content) v.getTag(R.id.indexTag);
                    if (content != null) {
                        OpenHandler.openWeb(PaymentMainActivity.this, content.getLinkUrl());
                    }
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, Content data) {
            image.setTag(R.id.indexTag, data);
            // Loads the large image URL into the view through GlideUtils.
            GlideUtils.loaderImage(context, data.getImgUrlBig(), image);
        }
    }

    @Event(value = R.id.building_dian_rl)
    private void onClickDianFei(View v) {
        Intent i = new Intent(this, PaymentQueryActivity.class);
        // Type 1 selects electricity, matching the numbering used by the card screens.
        i.putExtra("type", 1);
        startActivity(i);
    }

    @Event(value = R.id.building_shui_rl)
    private void onClickShuiFei(View v) {
        Intent i = new Intent(this, PaymentQueryActivity.class);
        // Type 2 selects water.
        i.putExtra("type", 2);
        startActivity(i);
    }

    /**
     * The gas and cable TV tiles only show a "coming soon" toast and open nothing.
     */
    @Event(value = R.id.building_ranqi_rl)
    private void onClickRanQiFei(View v) {
        showToast("敬请期待");
    }

    @Event(value = R.id.building_wangluo_rl)
    private void onClickYouXianDianShiFei(View v) {
        showToast("敬请期待");
    }

    @Event(value = R.id.back_btn)
    private void backOnClick(View v) {
        finish();
    }

    @Event(value = R.id.list_btn)
    private void listOnClick(View v) {
        // Orders belong to the logged-in user, so without a login the user is sent to
        // UserLoginActivity2 instead of the order list.
        if (!User.getInstance().isLogined()) {//没有登录
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity2.class);
            context.startActivity(intent);
        } else {
            startActivity(new Intent(this, PaymentIndentListActivity.class));
        }
    }
}
