/*
 * Shows one flash-sale product and lets the user add it to the cart or buy it. It reads a goods id
 * from the intent, requests the goods contents, parses them into contentDetail, and only then
 * builds a three-tab pager whose fragments are filled from that content. contentDetail,
 * goods_style_id, goods_storage and iSBuyFlag are shared between the load callback, the store
 * fragment's style listener and the click handler. An empty storage string blocks both buttons,
 * and a successful add sends a local "car_change" broadcast.
 */
package com.tj.shz.ui.flashsale;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.tj.shz.R;
import com.tj.shz.bean.User;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.fragment.FlashCommentFragment;
import com.tj.shz.ui.flashsale.fragment.FlashStoreFragment;
import com.tj.shz.ui.flashsale.fragment.FlashdetailFragment;
import com.tj.shz.ui.flashsale.widge.ShowCartCountLayout;
import com.tj.shz.ui.user.UserLoginActivity2;
import com.tj.shz.utils.ToastUtils;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_detail)
public class FlashSaleDetailActivity extends BaseActivity {

    @ViewInject(R.id.flashsale_detail_view_pager)
    private ViewPager viewPager;
    @ViewInject(R.id.flashsale_detail_tab_layout)
    private TabLayout tabLayout;
    /**
     * The pager's tab count comes from this array; getItem maps positions 0, 1 and 2 to the store,
     * detail and comment fragments in this order.
     */
    private static final String[] tabTitles = new String[]{"商品", "详情", "评价"};
    private FlashDetailPagerAdapter tabPageadapter;
    @ViewInject(R.id.base_title)
    private TextView tvTitle;
    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;
    /**
     * Goods id from the "id" extra, or 0 when the extra is absent; it is the only key passed to
     * goodsContents.
     */
    private int id;

    @ViewInject(R.id.carCount)
    private ShowCartCountLayout showCartCount;

    @ViewInject(R.id.flashsale_add_shopcar)
    private TextView tvAddShopCart;
    @ViewInject(R.id.flashsale_shop_buy)
    private TextView tvBuy;
    private FlashStoreFragment flashStoreFragment;

    private FlashSaleContent contentDetail;
    //是否购买标记
    private boolean iSBuyFlag = true;

    /**
     * "0" is what addCart sends when neither the loaded content nor a selected style supplied a
     * style id.
     */
    private String goods_style_id = "0";
    /**
     * A non-empty value is treated as in stock and an empty one as out of stock, both here and in
     * the style listener.
     */
    private String goods_storage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init must run before loadData because it reads the id that the request uses.
        init();
        loadData();
    }

    private void init() {
        tvTitle.setText("详细");
        ivBack.setVisibility(View.VISIBLE);
        id = getIntent().getIntExtra("id", 0);
        showCartCount.setVisibility(View.VISIBLE);
        showCartCount.startRegisterLayout();
        // When logged in, the same "car_change" action that a successful addCart sends is
        // broadcast once on open.
        if (User.getInstance().isLogined()) {
            Intent send = new Intent("car_change");
            LocalBroadcastManager.getInstance(context).sendBroadcast(send);
        }
    }

    private void initBottomTab() {
        // Called only from the load callbacks, so each getItem runs after contentDetail has been
        // set or the request has failed.
        tabPageadapter = new FlashSaleDetailActivity.FlashDetailPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabPageadapter);
        tabLayout.setupWithViewPager(viewPager);
    }

    @Event(value = {R.id.base_iv_back, R.id.flashsale_add_shopcar, R.id.flashsale_shop_buy}, type = View.OnClickListener.class)
    private void onClick(View view) {
        // Clicks are matched by comparing the view with the injected fields, not by id.
        if (view == ivBack) {
            finish();
        } else {
            if (view == tvAddShopCart) {
                // The stock check comes before the login check, so an out-of-stock item only shows
                // a toast even when logged out.
                if (!iSBuyFlag) {
                    showToast("暂无库存");
                    return;
                }
                addCart();
            } else if (view == tvBuy) {
                if (!iSBuyFlag) {
                    showToast("暂无库存");
                    return;
                }
                if (User.getInstance().isLogined()) {
                    // If the content has not loaded yet, tapping buy while logged in does nothing.
                    if (contentDetail != null) {
                        Intent intent = new Intent(FlashSaleDetailActivity.this, FlashSaleCommitActivity.class);
                        intent.putExtra("content", contentDetail);
                        startActivity(intent);
                    }
                } else {
                    ToastUtils.showToast("请先登录");
                    Intent intent = new Intent(context, UserLoginActivity2.class);
                    context.startActivity(intent);
                }
            }
        }
    }

    //添加到购物车中
    public void addCart() {
        try {
            if (User.getInstance().isLogined()) {
                if (contentDetail != null) {
                    // Adds quantity 1 with the current goods_style_id, which is the loaded style,
                    // the last style reported by the store fragment, or "0".
                    FlashSaleApi.addCart(contentDetail.getStore_id(),
                            contentDetail.getStore_name(),
                            contentDetail.getId(), 1,
                            contentDetail.getSupplier_id(),
                            goods_style_id,
                            new Callback.CommonCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // The parser decides success from the response body, and only
                                    // success broadcasts "car_change" so listeners can refresh the
                                    // count.
                                    if (FlashSaleJsonParser.addCart(result)) {
                                        showToast("添加购物车成功");
                                        Intent send = new Intent("car_change");
                                        LocalBroadcastManager.getInstance(context).sendBroadcast(send);
                                    } else {
                                        showToast("添加购物车失败");
                                    }
                                }

                                @Override
                                public void onError(Throwable ex, boolean isOnCallback) {
                                    showToast("添加购物车失败");
                                }

                                @Override
                                public void onCancelled(CancelledException cex) {

                                }

                                @Override
                                public void onFinished() {

                                }
                            }
                    );
                }
            } else {
                ToastUtils.showToast("请先登录");
                Intent intent = new Intent(context, UserLoginActivity2.class);
                context.startActivity(intent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void loadData() {
        try {
            FlashSaleApi.goodsContents(id, new Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    contentDetail = FlashSaleJsonParser.goodsContents(result);
                    if (contentDetail != null) {
                        // An empty style id leaves goods_style_id at its previous value, "0" on
                        // first load.
                        if (!TextUtils.isEmpty(contentDetail.getGoodsStyleId())) {
                            goods_style_id = contentDetail.getGoodsStyleId();
                        }
                        // Storage decides both the buy flag and the buy button's background; for
                        // example, an empty storage gives iSBuyFlag false and the store_tv_no_bg
                        // colour.
                        if (!TextUtils.isEmpty(contentDetail.getGoodsStorage())) {
                            goods_storage = contentDetail.getGoodsStorage();
                            iSBuyFlag = true;
                            tvBuy.setBackgroundResource(R.color.red_workdeny);
                        } else {
                            iSBuyFlag = false;
                            tvBuy.setBackgroundResource(R.color.store_tv_no_bg);
                        }
                        // The tabs are built only when parsing returns non-null; a null parse
                        // creates no pager at all, since neither this branch nor onError runs.
                        initBottomTab();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a failed request the tabs are still built, but every fragment is created
                    // without content.
                    initBottomTab();
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    /**
     * 描述：菜单项的填充适配器 ViewPagerFragmentAdapter
     */
    class FlashDetailPagerAdapter extends FragmentStatePagerAdapter {

        //tab标签是显示为文字时的构造
        public FlashDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        //获取当前Page页的个数
        @Override
        public int getCount() {
            return tabTitles.length;
        }

        //获取当前Page页的标题
        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        // 获取当前Page页--的视图填充 Item实例化
        @Override
        public Fragment getItem(int i) {
            if (i == 0) {
                // The field is reassigned each time the adapter creates page 0, so it points to
                // the latest store fragment instance.
                flashStoreFragment = new FlashStoreFragment();
                if (contentDetail != null) {
                    flashStoreFragment.setListAddSelect(contentDetail.getValuelistDefultItem());
                    // The listener lets the store fragment push the chosen style and its storage
                    // back into this activity's state.
                    flashStoreFragment.setGetSaleStyleDatalistener(new GetDefultSelectList());
                    // Storage is handed over only when non-empty, so the fragment keeps its own
                    // default otherwise.
                    if (!TextUtils.isEmpty(goods_storage))
                        flashStoreFragment.setGoods_storage(goods_storage);
                    flashStoreFragment.setContentDetail(contentDetail);
                }
                return flashStoreFragment;
            } else {
                if (i == 1) {
                    FlashdetailFragment fragment = new FlashdetailFragment();
                    if (contentDetail != null) {
                        fragment.setIntroduce(contentDetail.getIntroduce());
                    }
                    return fragment;
                } else {
                    FlashCommentFragment commentFragment = new FlashCommentFragment();
                    // Comments are wired up only when the content has a comment store; otherwise
                    // the fragment gets neither id nor store.
                    if (contentDetail != null && contentDetail.getCommentStore() != null) {
                        commentFragment.setId(contentDetail.getId());
                        commentFragment.setCommentStore(contentDetail.getCommentStore());
                    }
                    return commentFragment;
                }
            }
        }
    }

    //Activity  ->Fragment   Fragment传递到-》Activity
    public interface SelectSaleStyleListener {
        /**
         * Implemented by GetDefultSelectList and handed to FlashStoreFragment so the fragment can
         * report a selected style id and its storage.
         */
        void getStyleData(String styleId, String storage);
    }


    private class GetDefultSelectList implements SelectSaleStyleListener {

        @Override
        public void getStyleData(String styleId, String storage) {
            // Unlike loadData, this assigns the reported style id and storage as given, even when
            // empty.
            goods_style_id = styleId;
            goods_storage = storage;
            if (!TextUtils.isEmpty(goods_storage)) {
                iSBuyFlag = true;
                tvBuy.setBackgroundColor(getColor(R.color.red_workdeny));
            } else {
                iSBuyFlag = false;
                tvBuy.setBackgroundColor(getColor(R.color.store_tv_no_bg));
            }
        }

    }

}
