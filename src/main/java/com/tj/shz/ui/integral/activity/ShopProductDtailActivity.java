/*
 * Shows one shop item's detail screen: a picture banner, the price for its exchange mode, stock,
 * delivery, an optional flash-sale countdown and an HTML description. The flow runs as a chain.
 * initEventAndData reads the item id, then initDataGetIntegral fetches the user's total points.
 * Its onFinished always calls getCommodityDetailed, which parses a Product, fills the views
 * through setCommodityDetailed, and then loads a local HTML template whose finished load pushes
 * the description in through invokeJs. The countdown fields are shared by setCommodityDetailed,
 * runnable and computeTime, and reaching zero restarts the whole chain.
 */
package com.tj.shz.ui.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.Content;
import com.tj.shz.bean.Page;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.JSONObject;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.Utils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能：商品详情
 */
public class ShopProductDtailActivity extends BaseActivityByDust {
    //商品详情
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;
    @ViewInject(R.id.product_name)
    private TextView product_name;
    @ViewInject(R.id.tv_integral_jf)
    private TextView tv_integral_jf;
    @ViewInject(R.id.tv_add_tag)
    private TextView tv_add_tag;
    @ViewInject(R.id.integral_aa)
    private TextView integralAA;
    @ViewInject(R.id.integral_money)
    private TextView integral_money;
    @ViewInject(R.id.remain)
    private TextView remain;//剩余数量
    @ViewInject(R.id.merchantName)
    private TextView merchantName;//商户名称
    @ViewInject(R.id.deliveryType)
    private TextView deliveryType;//配送方式  1 自提  其他快递
    @ViewInject(R.id.qh_address)
    private TextView qhAddress;//取货地址
    @ViewInject(R.id.tv_qg_time)
    private TextView tv_qg_time;//抢购时间
    @ViewInject(R.id.tv_qg_excnumber)
    private TextView tv_qg_excnumber;//每位会员只能购买多少份

    //内容填充
    @ViewInject(R.id.web_detail)
    private WebView web_detail;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.go_change)
    private TextView go_change;
    @ViewInject(R.id.tb_shop_go)
    private TableRow tb_shop_go;
    @ViewInject(R.id.loading_layout)
    private RelativeLayout loading_layout;
    @ViewInject(R.id.rel_buying_time)
    private RelativeLayout rel_buying_time;
    @ViewInject(R.id.tv_date_djs)
    private TextView tv_date_djs;
    @ViewInject(R.id.tv_hours)
    private TextView tv_hours;
    @ViewInject(R.id.tv_minutes)
    private TextView tv_minutes;
    @ViewInject(R.id.tv_seconds)
    private TextView tv_seconds;
    @ViewInject(R.id.iv_share)
    private ImageView iv_share;//分享
    @ViewInject(R.id.linear_qh)
    private LinearLayout linear_qh;//取货

    /**
     * Prefix for the countdown label; the upcoming-sale branch of setCommodityDetailed replaces it
     * with the before-start wording.
     */
    private String strDjs = "距活动结束剩余";
    /**
     * goChange compares the button text with this label and go_Change_Pay, so only these two texts
     * let a tap start an order.
     */
    private String go_Change_Dh = "立即兑换";
    private String go_Change_Pay = "立即购买";
    /**
     * Item id read from the launching intent, defaulting to 0; it is sent to the detail API and
     * copied into the parsed product.
     */
    private int commodityId;

    private Product product;
    /**
     * Request code for OrderCommitActivity; onActivityResult only reacts to results carrying this
     * code.
     */
    public static final int BULLET_INTENT_TAG = 100;//跳转到订单详情
    /**
     * Local template loaded into web_detail; setContent later calls its JavaScript function named
     * setContent.
     */
    public static final String huodong_template_uri = "file:///android_asset/activityContent.html";
    private String contentText;

    /**
     * User's total points, set by initDataGetIntegral; if that fetch fails it keeps its previous
     * value, 0 at first, so any positive price in modes 1 and 3 shows the not-enough-points state.
     */
    private int scoreAll = 0;
    /**
     * Factory the banner uses to build one TopItemHolder per picture page.
     */
    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };


    @Override
    protected int getLayout() {
        return R.layout.activity_shop_product_dtail;
    }

    @Override
    protected boolean getScreenCapture() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        // initView must run first because it reads commodityId, which the fetch chain started on
        // the next line needs.
        initView();
        initDataGetIntegral();//获取积分

    }

    @Event(R.id.back)
    private void backClick(View v) {
        finish();
    }


    private void getCommodityDetailed() {
        Api.getCommodityDetailed(commodityId, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // If parsing yields null the views keep their layout defaults, but onFinished
                // still loads the template; setContent then sends nothing.
                product = JsonParser.getCommodityDetailed(result);
                if (product != null) {
                    contentText = product.getDetail();//获取图文详情
                    //添加ID值
                    product.setId(commodityId);
                    //设置每位限购
                    int number = product.getExchangeNumber();
                    // A limit of 0 hides the per-member limit line; e.g. 2 shows it with the
                    // number 2.
                    if (number != 0) {
                        tv_qg_excnumber.setVisibility(View.VISIBLE);
                        tv_qg_excnumber.setText("每位会员只能购买" + number + "个");
                    } else {
                        tv_qg_excnumber.setVisibility(View.GONE);
                    }

                    //分享
                    if (!TextUtils.isEmpty(product.getShareUlr())) {
                        iv_share.setVisibility(View.VISIBLE);
                    } else {
                        iv_share.setVisibility(View.GONE);
                    }
                    setCommodityDetailed();//设置界面参数

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                loading_layout.setVisibility(View.GONE);
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel alike, so the template is
                // reloaded on every fetch, including each refresh the countdown triggers.
                initViewView();//加载图文详情
                loading_layout.setVisibility(View.GONE);
            }
        });
    }

    private void initView() {
        title.setText("商品详情");
        //设置图片为16:9比例
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams();
        // Banner height is width × 9 / 16 in integer math, e.g. a 1080 px wide screen gives 9720 /
        // 16 = 607 px.
        lp.height = DeviceInfoUtil.getScreenWidth(context) * 9 / 16;
        convenientBanner.setLayoutParams(lp);
        //取消显示底部阴影
        convenientBanner.findViewById(R.id.bottom_shade).setVisibility(View.GONE);
        Intent it = getIntent();
        // Missing extra yields 0, which is still sent to the API.
        commodityId = it.getIntExtra("commodityId", 0);
    }

    /**
     * Starts an order only when all these gates pass: the product is loaded, the button text is
     * non-empty, stock is non-zero, and the text is one of the two action labels. States like not
     * enough points, ended or upcoming are therefore silent no-ops.
     */
    @Event(R.id.go_change)
    private void goChange(View v) {
        if (product == null) {
            return;
        }
        String text = go_change.getText().toString();
        if (!TextUtils.isEmpty(text)) {

            if (product.getRemain() == 0) {
                return;
            }
            if (!text.equals(go_Change_Pay) && !text.equals(go_Change_Dh)) {
                return;
            }
            // Logged-in users go to OrderCommitActivity for a result; others get a toast and the
            // login screen, started without a result, so this screen does not refresh on return.
            if (User.getInstance().isLogined()) {
                if (product != null) {
                    Intent it = new Intent(ShopProductDtailActivity.this, OrderCommitActivity.class);
                    it.putExtra("product", product);
                    startActivityForResult(it, BULLET_INTENT_TAG);
                }
            } else {
                ToastUtils.showToast("请先登录");
                Intent it = new Intent(context, UserLoginActivity2.class);
                context.startActivity(it);
            }
        }
    }

    /**
     * 初始化webView
     */
    private void initViewView() {
        // Configures the description view each time the template is loaded; JavaScript must be on
        // for the invokeJs calls to run.
        WebSettings ws = web_detail.getSettings();
        ws.setSavePassword(false);
        ws.setJavaScriptEnabled(true);

        // MyWebViewClient pushes the content once the template finishes and blocks link
        // navigation.
        web_detail.setWebViewClient(new MyWebViewClient());
        //设置可以支持缩放
        ws.setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        ws.setBuiltInZoomControls(true);
        //隐藏缩放控件，仍可触摸来放大缩小
        ws.setDisplayZoomControls(false);

        // Single-column layout with overview mode fits the description to the screen width while
        // pinch zoom stays available.
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setLoadWithOverviewMode(true);
        web_detail.loadUrl(huodong_template_uri);
    }

    /**
     * Called from onPageFinished, so the template's setContent function already exists when the
     * description is passed in.
     */
    public void setContent() {
        if (product != null) {
            invokeJs("setContent", product.getDetail());
        }
    }

    //给js返回 商品详情
    @JavascriptInterface
    public String getContent() {
        if (product != null) {
            return product.getDetail();
        } else {
            return "";
        }

    }

    /**
     * 在主线程调用页面中的js方法
     */
    public void invokeJs(final String action, final Object... params) {
        // Builds a "javascript:" URL and loads it on the UI thread, so callers on any thread can
        // use it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(action))
                    return;

                // Example: action "setContent" with param it's gives
                // javascript:setContent('it\'s'); with no params it gives javascript:setContent().
                StringBuffer callFun = new StringBuffer("javascript:" + action + "(");
                StringBuffer paramsText = new StringBuffer("");
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        //转义参数，避免破坏js字符串
                        String param = String.valueOf(params[i]).replace("\\", "\\\\").replace("'", "\\'")
                                .replace("\n", "\\n").replace("\r", "\\r");
                        paramsText.append("'" + param + "',");
                    }
                }
                if (!TextUtils.isEmpty(paramsText.toString())) {
                    // Drops the trailing comma left after the last quoted parameter.
                    callFun.append(paramsText.deleteCharAt(paramsText.length() - 1));
                }

                callFun.append(")");
                if (web_detail != null) {
                    String h5Function = callFun.toString();
                    web_detail.loadUrl(h5Function);
                }
            }
        });
    }

    /**
     * Fills the views from product and picks the button state and countdown. A refresh can call it
     * while a tick is pending, so the pending tick is removed first; otherwise two self-reposting
     * runnables would each take a second off per second.
     */
    private void setCommodityDetailed() {
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
        if (product != null) {
            initTopPics();//设置图片 和 图片右下角的数字指示器
            product_name.setText(product.getName());
            int mode = product.getExchangeMode();
            // Mode 1 shows only points, mode 2 only money, and mode 3 points plus money. Any other
            // mode leaves the price views and button as the layout set them.
            if (mode == 1) {
                integralAA.setText(product.getPrice() + "");
                tv_integral_jf.setVisibility(View.VISIBLE);
                tv_add_tag.setVisibility(View.GONE);
                integral_money.setVisibility(View.GONE);
                integralAA.setVisibility(View.VISIBLE);
                // Too few points turns the button grey with a label that goChange ignores.
                if (product.getPrice() > scoreAll) {
                    go_change.setText("积分不足");
                    go_change.setBackgroundResource(R.drawable.shape_round_corner_gery);
                } else {
                    go_change.setBackgroundResource(R.drawable.shape_round_corner_red_themecolor);
                    go_change.setText(go_Change_Dh);
                }
            } else if (mode == 2) {
                integral_money.setText(product.getMoneyStr() + "元");
                tv_integral_jf.setVisibility(View.GONE);
                tv_add_tag.setVisibility(View.GONE);
                integral_money.setVisibility(View.VISIBLE);
                integralAA.setVisibility(View.GONE);
                go_change.setBackgroundResource(R.drawable.shape_round_corner_red_themecolor);
                go_change.setText(go_Change_Pay);
            } else if (mode == 3) {
                integralAA.setText(product.getPrice() + "");
                integral_money.setText(product.getMoneyStr() + "元");
                tv_integral_jf.setVisibility(View.VISIBLE);
                tv_add_tag.setVisibility(View.VISIBLE);
                integral_money.setVisibility(View.VISIBLE);
                integralAA.setVisibility(View.VISIBLE);
                if (product.getPrice() > scoreAll) {
                    go_change.setText("积分不足");
                    go_change.setBackgroundResource(R.drawable.shape_round_corner_gery);
                } else {

                    go_change.setBackgroundResource(R.drawable.shape_round_corner_red_themecolor);
                    go_change.setText(go_Change_Pay);
                }
            }
            remain.setText("剩余" + product.getRemain() + "个");
            merchantName.setText("由" + product.getMerchantName() + "提供");
            // Delivery type 1 means self pickup; every other value shows express delivery.
            deliveryType.setText(product.getDeliveryType() == 1 ? "自提" : "快递");
            //取货地点
            String qh = product.getDeliveryAddress();
            if (!TextUtils.isEmpty(qh)) {
                linear_qh.setVisibility(View.VISIBLE);
                qhAddress.setText(qh);
            } else {
                linear_qh.setVisibility(View.GONE);
            }
            // Flash-sale items are checked in order: in progress, ended, upcoming. If none of
            // these flags is set, both the button and the countdown are hidden.
            if (product.IsPanicBuyingFlag()) {//抢购商品
                tv_qg_time.setText("抢购时间：" + product.getStartDate() + "至" + product.getEndDate());
                tv_qg_time.setVisibility(View.VISIBLE);
                if (product.IsSnapUp()) {

                    tb_shop_go.setBackgroundResource(R.drawable.shop_time_bg);//设置背景
                    go_change.setVisibility(View.VISIBLE);
                    rel_buying_time.setVisibility(View.VISIBLE);
                    // The four calls split the span from the server's current time to the end date
                    // into day, hour, minute and second parts, as their assignment to mDay through
                    // mSecond shows.
                    int day = Utils.getTimeDJS(0, product.getCurrentTime(), product.getEndDate());
                    int hours = Utils.getTimeDJS(1, product.getCurrentTime(), product.getEndDate());
                    int min = Utils.getTimeDJS(2, product.getCurrentTime(), product.getEndDate());
                    int second = Utils.getTimeDJS(3, product.getCurrentTime(), product.getEndDate());
                    mDay = day;
                    mHour = hours;
                    mMin = min;
                    mSecond = second;
                    // Starts ticking at once; the first run already subtracts one second.
                    startRun();
                } else if (product.IsSnapUpEnd()) {//抢购结束
                    tb_shop_go.setBackgroundResource(R.drawable.shop_end_bg);
                    go_change.setText("已结束");
                    go_change.setBackgroundResource(R.drawable.shape_round_corner_gery);
                    rel_buying_time.setVisibility(View.VISIBLE);
                    tv_date_djs.setText("活动已结束");
                    // Zeroed fields keep any pending tick from reading a leftover countdown on
                    // this ended screen.
                    mDay = 0;
                    mHour = 0;
                    mMin = 0;
                    mSecond = 0;
                    tv_hours.setText(Utils.dataLong(0));
                    tv_minutes.setText(Utils.dataLong(mMin));
                    tv_seconds.setText(Utils.dataLong(mSecond));
                } else if (product.IstoSnapUp()) {
                    tb_shop_go.setBackgroundResource(R.drawable.shop_begin_bg);
                    go_change.setText("即将抢购");
                    go_change.setBackgroundResource(R.drawable.shape_round_corner_gery);
                    strDjs = "距离抢购开始";
                    go_change.setVisibility(View.VISIBLE);
                    rel_buying_time.setVisibility(View.VISIBLE);

                    // Same split as the running case, but measured to the start date.
                    int day = Utils.getTimeDJS(0, product.getCurrentTime(), product.getStartDate());
                    int hours = Utils.getTimeDJS(1, product.getCurrentTime(), product.getStartDate());
                    int min = Utils.getTimeDJS(2, product.getCurrentTime(), product.getStartDate());
                    int second = Utils.getTimeDJS(3, product.getCurrentTime(), product.getStartDate());
                    mDay = day;
                    mHour = hours;
                    mMin = min;
                    mSecond = second;
                    startRun();
                } else {
                    go_change.setVisibility(View.GONE);
                    rel_buying_time.setVisibility(View.GONE);
                }
            } else {//普通商品
                // For ordinary items the button text was already set by the exchange-mode branch
                // above.
                go_change.setVisibility(View.VISIBLE);
                tv_qg_time.setVisibility(View.GONE);
                rel_buying_time.setVisibility(View.GONE);
            }
            //库存等于0
            if (product.getRemain() == 0) {
                go_change.setBackgroundResource(R.drawable.shape_round_corner_gery);
            }
        }
    }

    /**
     * Each banner page is one 16:9 center-cropped image; UpdateUI loads that page's picture URL
     * into it.
     */
    class TopItemHolder implements Holder<String>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return image;
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            imageLoader.displayImage(data, image, options);
        }
    }

    /**
     * 设置顶部轮播图
     */
    private void initTopPics() {
        // Several pictures auto-turn every 3000 ms with dot indicators and looping. A single
        // picture gets transparent indicators and no looping, and an empty or null list hides the
        // banner.
        if (product.getPics() != null && product.getPics().size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            ViewUtils.setViewRate(convenientBanner, 16, 9);
            if (product.getPics().size() > 1) {
                convenientBanner.startTurning(3000);
                //设置小圆点指示图片
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            //设置图片
            convenientBanner.setPages(cbViewHolderCreator, product.getPics());
            //设置指示器的位置（小点点，左：ALIGN_PARENT_LEFT，中：CENTER_HORIZONTAL，右：ALIGN_PARENT_RIGHT）
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    /**
     * Countdown state: set by setCommodityDetailed, decremented by computeTime and rendered by
     * runnable.
     */
    private long mDay = 0, mHour = 0, mMin = 0, mSecond = 0;//天，小时，分钟，秒  
    Handler handler = new Handler();
    /**
     * Each run takes off one second, renders the result, then reposts itself after 1000 ms, so it
     * keeps running until removeCallbacks is called. The day count shows only while mDay is above
     * 0. When every field reaches zero it restarts the points and detail fetch, whose
     * setCommodityDetailed then removes this runnable's pending tick.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            /** 重复执行的代码 */
            computeTime();
            if (mDay > 0) {
                tv_date_djs.setText(strDjs + mDay + "天");
            } else {
                tv_date_djs.setText(strDjs);
            }
            tv_hours.setText(Utils.dataLong(mHour));
            tv_minutes.setText(Utils.dataLong(mMin));
            tv_seconds.setText(Utils.dataLong(mSecond));
            if (mDay == 0 && mHour == 0 && mMin == 0 && mSecond == 0) {
                //倒计时结束 刷新数据
                initDataGetIntegral();
            }
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * Calls run directly instead of posting, so the display updates without waiting one second.
     */
    private void startRun() {
        runnable.run();
    }

    /**
     * Decrements with borrowing, e.g. 1 day 00:00:00 becomes 0 days 23:59:59, and 0:01:00 becomes
     * 0:00:59.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                }
            }
        }
    }



    // 重写onDestroy方法，移除任务  
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the self-reposting runnable stops updating views after the
        // screen is destroyed.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 获取积分
     */
    private void initDataGetIntegral() {
        // The loading layer shown here is hidden only by getCommodityDetailed's callbacks, after
        // the second request.
        loading_layout.setVisibility(View.VISIBLE);
        try {
            Api.getIntegralData(0, new Page(), new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String data) {
                    try {
                        JSONObject jb = JsonParser.filterData(data);
                        // totalScore is read from the filtered response; a parse error leaves
                        // scoreAll unchanged.
                        scoreAll = jb.getInt("totalScore");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                @Override
                public void onFinished() {
                    // Runs whether the points request succeeded, failed or was cancelled, so the
                    // item detail always follows.
                    getCommodityDetailed();//获取商品详情
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with data for this request code opens the order detail, passing orderFormId,
        // or 0 if it is missing.
        if (requestCode == BULLET_INTENT_TAG && data != null) {
            int orderFormId = data.getIntExtra("orderFormId", 0);
            Intent it = new Intent(context, OrderDetailActivity.class);
            it.putExtra("orderFormId", orderFormId);
            startActivity(it);
        }
    }

    @Event(R.id.iv_share)
    private void goShare(View v) {
        // Shares the item name as both title and subtitle. The image is added only when a list
        // resource URL exists, and the link is the share URL that made the icon visible.
        Content m_Shara = new Content();
        m_Shara.setTitle(product.getName());
        if (!TextUtils.isEmpty(product.getListResourceUrl())) {
            m_Shara.setImgUrl(product.getListResourceUrl());
        }
        m_Shara.setSubtitle(product.getName());
        m_Shara.setShareUrl(product.getShareUlr());
        OpenHandler.openShareDialog(ShopProductDtailActivity.this, m_Shara, 0);
    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

            AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
            alpha.setDuration(500);
            // The template has finished loading here, so its setContent function is available to
            // receive the description.
            ShopProductDtailActivity.this.setContent();
            super.onPageFinished(view, url);
        }

        /**
         * 对于链接跳转情况，全部采用屏蔽处理
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops every link tapped inside the description from navigating,
            // keeping the template page loaded.
            return true;
        }
    }
}
