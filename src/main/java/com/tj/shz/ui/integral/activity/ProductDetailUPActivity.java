/*
 * Shows one points-mall product: it reads the commodity id from the launching Intent, fetches the
 * detail JSON, fills the text views and the image banner, and decides whether the exchange button
 * appears. When the request ends, whether it succeeded or not, the WebView is configured and loads
 * a bundled HTML template. Once that page finishes loading, the product's detail markup is pushed
 * into it by building a javascript: URL that calls the page's setContent function. The product
 * field is shared by the network callback, the WebView callbacks and the exchange click handler,
 * and each of them checks it for null before use.
 */
package com.tj.shz.ui.integral.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.api.Api;
import com.tj.shz.api.JsonParser;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivityByDust;
import com.tj.shz.ui.colorfulbar.DeviceInfoUtil;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ToastUtils;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.RatioImageView;

import org.xutils.common.Callback;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 积分商品详情界面
 */
public class ProductDetailUPActivity extends BaseActivityByDust {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.convenientBanner)
    private ConvenientBanner convenientBanner;
    @ViewInject(R.id.product_name)
    private TextView product_name;
    @ViewInject(R.id.integral_aa)
    private TextView integralAA;
    @ViewInject(R.id.remain)
    private TextView remain;
    @ViewInject(R.id.merchantName)
    private TextView merchantName;
    @ViewInject(R.id.deliveryType)
    private TextView deliveryType;
    @ViewInject(R.id.qh_address)
    private TextView qhAddress;
    @ViewInject(R.id.go_change)
    private TextView go_change;
    @ViewInject(R.id.tv_qg_excnumber)
    private TextView tv_qg_excnumber;
    /**
     * Copy of the product's detail markup, taken when the request succeeds.
     */
    private String contentText;
    @ViewInject(R.id.web_detail)
    private WebView web_detail;
    @ViewInject(R.id.tv_qg_time)
    private TextView tv_qg_time;
    /**
     * Stays null until a request succeeds and the parser returns a product; every reader checks
     * for null.
     */
    private Product product;
    /**
     * Read from the "commodityId" Intent extra in initView, and 0 when the extra is absent.
     */
    private int commodityId;

    /**
     * Local asset page loaded into web_detail; invokeJs calls a script function named setContent,
     * so that function is expected to live in this page.
     */
    public static final String huodong_template_uri = "file:///android_asset/activityContent.html";

    @Override
    protected int getLayout() {
        return R.layout.activity_integral_product_oderdetail;
    }

    @Override
    protected void initEventAndData() {
        // initView has to run first because it reads commodityId, which getCommodityDetailed sends
        // to the server.
        initView();
        getCommodityDetailed();
    }


    @Event(R.id.backBtn)
    private void backClick(View view) {
        finish();
    }

    private void getCommodityDetailed() {
        // Errors and cancellation leave the views as they are, but onFinished still runs and loads
        // the template.
        Api.getCommodityDetailed(commodityId, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onSuccess(String json) {
                // A null result skips all view updates, so the screen keeps its layout defaults.
                product = JsonParser.getCommodityDetailed(json);
                if (product != null) {
                    //当抢购标识为false时商品总是可兑换
                    if (product.IsPanicBuyingFlag()) {
                        //抢购商品只有达到抢购时间点才让兑换
                        if (product.IsSnapUp()) {
                            go_change.setVisibility(View.VISIBLE);
                        } else {
                            go_change.setVisibility(View.GONE);
                        }
                    } else {
                        //非抢购商品可兑换
                        go_change.setVisibility(View.VISIBLE);
                    }
                    contentText = product.getDetail();
                    // Forces the id to the requested one, so the Product handed to
                    // OrderCommitActivity carries the id that was asked for.
                    product.setId(commodityId);
                    int exchangeNumber = product.getExchangeNumber();
                    // A value of 0 hides the limit line; for example 2 shows "每位会员只能兑换2个".
                    if (exchangeNumber != 0) {
                        tv_qg_excnumber.setVisibility(View.VISIBLE);
                        tv_qg_excnumber.setText("每位会员只能兑换" + exchangeNumber + "个");
                    } else {
                        tv_qg_excnumber.setVisibility(View.GONE);
                    }
                    setCommodityDetailed();
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the template always loads;
                // with no product, setContent then sends nothing.
                initViewView();
            }
        });
    }

    private void initView() {
        title.setText("商品详情");
        //动态设置轮播图的高度
        RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) convenientBanner.getLayoutParams(); //取轮播图当前的布局参数
        // Integer 16:9 height from the screen width; for example a width of 1080 gives 1080 * 9 /
        // 16 = 607.
        linearParams.height = DeviceInfoUtil.getScreenWidth(context) * 9 / 16;
        convenientBanner.setLayoutParams(linearParams);

        View bottom_shade = convenientBanner.findViewById(R.id.bottom_shade);
        bottom_shade.setVisibility(View.GONE);

        // Must be set before getCommodityDetailed runs.
        commodityId = getIntent().getIntExtra("commodityId", 0);
    }

    /**
     * 兑换
     *
     * @param view
     */
    @Event(R.id.go_change)
    private void goChange(View view) {
        // When the user is logged in but the product has not loaded, the click does nothing.
        if (User.getInstance().isLogined()) {
            if (product != null) {
                Intent intent = new Intent(this, OrderCommitActivity.class);
                intent.putExtra("product", product);
                startActivity(intent);
            }
        } else {
            ToastUtils.showToast("请先登录");
            Intent intent = new Intent(context, UserLoginActivity2.class);
            context.startActivity(intent);
        }
    }


    private void initViewView() {

        // Runs inside the request's onFinished, so the settings are applied before the template
        // load that follows.
        WebSettings webSettings = web_detail.getSettings();
        //设置Javascript可用
        webSettings.setJavaScriptEnabled(true);
        //设置不保存密码
        webSettings.setSavePassword(false);
        //设置超链接
        web_detail.setWebViewClient(new MyWebViewClient());

        //设置可以放大到最大和最小
        webSettings.setSupportZoom(true);
        //显示缩放控件，false隐藏
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        //适应屏幕大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);

        // Loading the template leads to MyWebViewClient.onPageFinished, which injects the detail.
        web_detail.loadUrl(huodong_template_uri);
    }

    /**
     * Pushes the product detail once the template finishes loading and blocks navigation away from
     * it.
     */
    class MyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onPageFinished(WebView webView, String s) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(500);
            // The detail is injected only after the template has loaded, so the page's setContent
            // function is defined when the javascript: URL runs.
            setContent();
            super.onPageFinished(webView, s);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true means link taps inside the detail content never navigate, and the
            // template stays on screen.
            return true;
        }
    }

    /**
     * 设置内容
     */
    public void setContent() {
        if (product != null) {
            invokeJs("setContent", product.getDetail());
        }
    }

    @JavascriptInterface
    public String getContent() {
        if (product != null) {
            return product.getDetail();
        } else {
            return "";
        }
    }

    /**
     * Builds a javascript: URL of the form action('p1','p2') and loads it in web_detail; for
     * example action "setContent" with "it's" gives javascript:setContent('it\'s'). It posts to
     * the UI thread because the WebView must be used from that thread. An empty action does
     * nothing, and a null parameter becomes the text 'null' through String.valueOf.
     */
    public void invokeJs(final String action, final Object... params) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(action)) {
                    return;
                }
                StringBuffer builder = new StringBuffer();
                builder.append("javascript:").append(action).append("(");
                StringBuffer paramsbuffer = new StringBuffer("");
                if (params != null) {
                    for (int i = 0; i < params.length; i++) {
                        paramsbuffer.append("'" + escapeJs(String.valueOf(params[i])) + "',");
                    }
                }
                // Drops the trailing comma left after the last parameter; with no parameters
                // nothing is added, which gives action().
                if (!TextUtils.isEmpty(paramsbuffer.toString())) {
                    builder.append(paramsbuffer.deleteCharAt(paramsbuffer.length() - 1));
                }
                builder.append(")");
                if (web_detail != null) {
                    String newUrl = builder.toString();
                    web_detail.loadUrl(newUrl);
                }
            }
        });

    }

    /**
     * 转义参数，使其可安全放入单引号包围的JS字符串中
     */
    private static String escapeJs(String value) {
        // Backslashes are doubled first, so the backslashes added later before quotes and newlines
        // are not doubled again; for example a\b'c becomes a\\b\'c.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    /**
     * Copies the product fields into the views; it is called only after the button visibility and
     * the limit line are set.
     */
    private void setCommodityDetailed() {
        if (product != null) {
            initTopPics();
            product_name.setText(product.getName());
            integralAA.setText(product.getPrice() + "");
            remain.setText("剩余：" + product.getRemain() + "个");
            merchantName.setText("由" + product.getMerchantName() + "提供");
            int type = product.getDeliveryType();
            // deliveryType 1 means self-pickup, and any other value shows express delivery.
            deliveryType.setText(type == 1 ? "自提" : "快递");
            qhAddress.setText(product.getDeliveryAddress());
            // The time range is shown only for panic-buying products, the same flag that gates the
            // exchange button.
            if (product.IsPanicBuyingFlag()) {
                tv_qg_time.setText("抢购时间：" + product.getStartDate() + "至" + product.getEndDate());
                tv_qg_time.setVisibility(View.VISIBLE);
            } else {
                tv_qg_time.setVisibility(View.GONE);
            }
        }
    }

    private void initTopPics() {
        // A null or empty picture list hides the banner completely.
        if (product.getPics() != null && product.getPics().size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);
            ViewUtils.setViewRate(convenientBanner, 16, 9);
            // More than one picture turns the page every 3000 ms, with indicator dots and looping;
            // a single picture gets transparent indicators and no looping.
            if (product.getPics().size() > 1) {
                convenientBanner.startTurning(3000);
                // 设置指示器图标
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);

            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }

            // Each picture URL becomes one page, built by a TopItemHolder from
            // cbViewHolderCreator.
            convenientBanner.setPages(cbViewHolderCreator, product.getPics());
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    /**
     * Banner page holder: createView builds a centre-cropped image view with a 16:9 ratio, and
     * UpdateUI loads the page's URL into it through imageLoader with options.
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
        public void UpdateUI(Context context, int position, String data) {
            imageLoader.displayImage(data, image, options);
        }
    }
}
