/*
 * Shows one group-buy deal, loaded by the "group_id" intent extra, and lets the user collect,
 * share, call the store, see it on a map or go on to buy it. init sets the collect icon from the
 * local collection kept by HistoryDao, then calls getTuanDetail. When the reply's code is "200",
 * it is parsed into the shared order field, drawn by setOrder and saved through addHistory. Each
 * button handler reads that order field and does nothing, or shows a toast, while it is still
 * null, so no action runs before the detail has loaded.
 */
package com.tj.shz.ui.o2o.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.UserHistory;
import com.tj.shz.db.HistoryDao;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.api.JsonParser;
import com.tj.shz.ui.o2o.api.O2oApi;
import com.tj.shz.ui.o2o.bean.Order;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ViewUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 团购详情
 */
@ContentView(R.layout.activity_tuan_detail)
public class TuanDetailActivity extends BaseActivity implements ImageLoaderInterface {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.progress_bar)
    private RelativeLayout progressbar;
    @ViewInject(R.id.tuan_img)
    private ImageView tuan_img;
    @ViewInject(R.id.group_name)
    private TextView group_name;
    @ViewInject(R.id.show_number)
    private TextView show_number;
    @ViewInject(R.id.is_refund)
    private LinearLayout is_refund;
    @ViewInject(R.id.store_name_top)
    private TextView store_name_top;
    @ViewInject(R.id.store_name)
    private TextView store_name;
    @ViewInject(R.id.store_grade)
    private TextView store_grade;
    @ViewInject(R.id.address)
    private TextView address;
    @ViewInject(R.id.group_price)
    private TextView group_price;
    @ViewInject(R.id.original_price)
    private TextView original_price;
    @ViewInject(R.id.group_intro)
    private TextView group_intro;
    @ViewInject(R.id.group_help)
    private TextView group_help;
    @ViewInject(R.id.ratingBar)
    private RatingBar ratingBar;
    @ViewInject(R.id.tuan_detail)
    private LinearLayout tuan_detail;
    @ViewInject(R.id.tuan_collect)
    private ImageView tuan_collect;
    /**
     * Deal id from the launching intent, or 0 when absent. It is used for the detail request and
     * to look up and delete the collection entry.
     */
    private int group_id = 0;
    private HistoryDao historyDao;
    /**
     * Parsed deal, null until a "200" reply parses; every click handler tests it before use.
     */
    private Order order;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        title.setText("团购详情");
        historyDao = new HistoryDao();
        tuan_detail.setVisibility(View.VISIBLE);
        group_id = getIntent().getIntExtra("group_id", 0);
        ViewUtils.setViewRate(tuan_img, 16, 9);
        // A non-null stored entry for this id means the deal is already collected, so the icon
        // starts in its collected state.
        UserHistory userHistory = historyDao.getOneUserCollection(group_id);
        initCollectState(userHistory != null);
        getTuanDetail();
    }

    /**
     * Draws the collect button: the yellow image when the deal is collected, the white one
     * otherwise.
     */
    private void initCollectState(boolean isExist) {
        if (isExist) {
            tuan_collect.setBackgroundResource(R.mipmap.tuan_collect_yellow);
        } else {
            tuan_collect.setBackgroundResource(R.mipmap.tuan_collect_white);
        }
    }


    private void getTuanDetail() {
        // The progress overlay is hidden on success, on error and on cancel, and again in
        // onFinished, so it goes away whichever way the request ends.
        try {
            O2oApi.groupbuydetail(group_id, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String json) {
                    progressbar.setVisibility(View.GONE);
                    try {
                        if (!TextUtils.isEmpty(json)) {
                            JSONObject jsonObject = new JSONObject(json);
                            // The status arrives as a string. Any value other than "200" is
                            // treated as a failure, and the "datas" field is shown as the message.
                            if (jsonObject.getString("code").equals("200")) {
                                order = JsonParser.groupbuydetail(json);
                                if (order != null)
                                    setOrder();
                                // addHistory is reached even when parsing yields null, but it
                                // returns at once in that case.
                                addHistory();
                            } else {
                                showToast(jsonObject.getString("datas"));
                            }
                        }
                    } catch (Exception e) {
                        // A parse exception is printed and dropped, which leaves the views with
                        // their layout defaults and order possibly unset.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    progressbar.setVisibility(View.GONE);
                    showToast("团购详情获取失败");
                }

                @Override
                public void onCancelled(CancelledException cex) {
                    progressbar.setVisibility(View.GONE);
                }

                @Override
                public void onFinished() {
                    progressbar.setVisibility(View.GONE);
                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Saves the loaded deal through a new HistoryDao, passing true as the first argument where the
     * collect button passes false. Any exception is printed, not thrown.
     */
    private void addHistory() {
        try {
            if (order == null) {
                return;
            }
            new HistoryDao().saveTuan(true, order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills every detail view from order, so callers must make sure order is non-null first.
     */
    private void setOrder() {
        if (!TextUtils.isEmpty(order.getGroup_pic())) {
            imageLoader.displayImage(order.getGroup_pic(), tuan_img, options);
        }
        store_name_top.setText(order.getStore_name());
        group_name.setText(order.getGroup_name());
        show_number.setText("已售" + order.getBuyer_num());
        // Only an is_refund value of 1 shows the refund badge; any other value hides it.
        if (order.getIs_refund() == 1) {
            is_refund.setVisibility(View.VISIBLE);
        } else {
            is_refund.setVisibility(View.GONE);
        }
        store_name.setText(order.getStore_name());
        // The same store score is shown as text with a "分" suffix and fed to ratingBar, so one
        // number drives both.
        store_grade.setText(order.getStore_score() + "分");
        ratingBar.setRating(order.getStore_score());
        address.setText(order.getAddress());
        // Empty help text hides its view rather than leaving a blank block. Non-empty help text is
        // rendered as HTML, as is the intro below.
        if (TextUtils.isEmpty(order.getGroup_help())) {
            group_help.setVisibility(View.GONE);
        } else {
            group_help.setVisibility(View.VISIBLE);
            group_help.setText(Html.fromHtml(order.getGroup_help()));
        }
        group_intro.setText(Html.fromHtml(order.getGroup_intro()));
        original_price.setText(order.getOriginal_price());
        // Strikes through the original price so it reads as the price before the group discount;
        // the other paint flags, such as anti-aliasing, are kept.
        original_price.setPaintFlags(original_price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        group_price.setText(order.getGroup_price());
    }

    @Event(value = {R.id.back})
    private void backOnclick(View v) {
        finish();
    }

    /**
     * Toggles collection. It looks up the entry again at click time rather than trusting the icon,
     * deletes the entry if present and saves the order otherwise, then redraws the icon. Nothing
     * happens before the detail has loaded.
     */
    @Event(R.id.tuan_collect)
    private void collectClick(View v) {
        if (order != null) {
            UserHistory userHistory = historyDao.getOneUserCollection(group_id);
            if (userHistory != null) {
                historyDao.deleteCollection(group_id);
                initCollectState(false);
                showToast("取消收藏");
            } else {
                UserHistory myHistory = new UserHistory();
                historyDao.saveTuan(false, order);
                initCollectState(true);
                showToast("收藏成功");
            }
        }
    }

    @Event(R.id.share)
    private void shareClick(View v) {
        if (order == null)
            return;
        // The share dialog gets this activity, the loaded order and 0.
        OpenHandler.openShareDialog(this, order, 0);
    }

    /**
     * Answers true to BaseActivity's getScreenCapture hook.
     */
    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    /**
     * 拨打电话（打开拨号界面）
     */
    @Event(R.id.phone)
    private void phoneClick(View view) {
        if (order != null) {
            // ACTION_DIAL only opens the dialer with "tel:" plus the store's number filled in; the
            // user still places the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + order.getTelephone());
            intent.setData(data);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * 打开地图查看店铺地址
     */
    @Event(R.id.address)
    private void addressClick(View view) {
        if (order != null) {
            // Both coordinates must be non-empty. They are parsed to Double and passed with the
            // store's name, phone and address to the map screen. A missing order shows the same
            // toast.
            if (TextUtils.isEmpty(order.getLng()) || TextUtils.isEmpty(order.getLat()))
                showToast("经纬度不明确");
            else {
                Intent intent = new Intent(this, EcBusinessMapActivity.class);
                intent.putExtra(EcBusinessMapActivity.LONGITUDE, Double.valueOf(order.getLng()));
                intent.putExtra(EcBusinessMapActivity.LATITUDE, Double.valueOf(order.getLat()));
                intent.putExtra(EcBusinessMapActivity.BUSINESS_TITLE, order.getStore_name());
                intent.putExtra(EcBusinessMapActivity.BUSINESS_TELEPHONE, order.getTelephone());
                intent.putExtra(EcBusinessMapActivity.BUSINESS_ADDRESS, order.getAddress());
                startActivity(intent);
            }
        } else {
            showToast("经纬度不明确");
        }
    }

    /**
     * 立即购买
     */
    @Event(R.id.go)
    private void goClick(View view) {
        // Buying needs a loaded order with a non-empty group price. The whole order is passed as
        // the "order" extra with type 1.
        if (order != null && !TextUtils.isEmpty(order.getGroup_price())) {
            Intent intent = new Intent(this, OrderCommitActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("order", order);
            startActivity(intent);
        } else {
            showToast("未成功获取团购详情信息，价格不明");
        }
    }
}
