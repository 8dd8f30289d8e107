/*
 * Shows one store's goods in a two-column list that reloads on swipe and grows page by page on
 * load-more, under a header with the store's name, alias, image, a banner of recommended items and
 * a grid of further goods. onCreate wires the views in init, then calls loadData. Refresh resets
 * pageOne to the first page and load-more advances it, and both reload. Each reply is parsed into
 * flashSaleContent, which refills the header through addTopCommed, replaces or extends
 * contentList, and supplies the contact-seller click. A failed request rolls the page back, and
 * onFinished stops the refresh spinner.
 */
package com.tj.shz.ui.flashsale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.flashsale.adapter.SortDetailTopItemGalleryAdapter;
import com.tj.shz.ui.flashsale.adapter.StoreDetailFlashSaleAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.api.FlashSaleJsonParser;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.o2o.bean.PageOne;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.LoadMoreRecyclerView;
import com.tj.shz.view.MyGridLayoutManager;
import com.tj.shz.view.MyGridView;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_flash_sale_store_detail)
public class FlashSaleStoreDetailActivity extends BaseActivity {

    @ViewInject(R.id.base_title)
    private TextView tvTitle;

    @ViewInject(R.id.base_iv_back)
    private ImageView ivBack;

    @ViewInject(R.id.flashsale_store_detail_listView)
    private LoadMoreRecyclerView recyclerView;

    @ViewInject(R.id.swipe_refresh_layout)
    private SwipeRefreshLayout swipeRefreshLayout;

    //查看分类
    @ViewInject(R.id.rel_flashsale_store_colum)
    private RelativeLayout tvColunm;

    @ViewInject(R.id.rel_flashsale_shop_buy)
    private RelativeLayout tvTelphone;

    private StoreDetailFlashSaleAdapter adapter;
    /**
     * Sent unchanged as the second argument of every storeGoodLists request.
     */
    private int commend = 3;
    /**
     * Read from the "id" intent extra. The category click parses it with Integer.valueOf, so a
     * missing or non-numeric id throws there.
     */
    private String storeId;
    private View headView;
    private TextView tvStoreName;
    private TextView tvStoreinfo;

    private ImageView ivStoreImage;


    private SortDetailTopItemGalleryAdapter topItemGalleryAdapter;
    private MyGridView myGridViewStyle;

    /**
     * The page to request, shared by the refresh and load-more listeners and by the request
     * callbacks, which decide from it whether to replace or append.
     */
    private PageOne pageOne = new PageOne();

    /**
     * The last parsed reply. It stays null until a reply parses, and becomes null again whenever
     * parsing returns null; the contact-seller click does nothing while it is null.
     */
    private FlashSaleContent flashSaleContent;
    // The goods shown: the first page, with each later page added under it.
    private List<FlashSaleContent> contentList;

    /**
     * Lives inside headView; setup fills it or hides it.
     */
    public ConvenientBanner convenientBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
        // init must come first: the request callbacks use the adapter, headView and the views
        // found in it.
        loadData();
    }

    private LayoutInflater inflater;

    private void init() {
        tvTitle.setText("详细");
        ivBack.setVisibility(View.VISIBLE);
        storeId = getIntent().getStringExtra("id");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapter = new StoreDetailFlashSaleAdapter();
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
        recyclerView.setOnLoadMoreListener(onLoadMoreListener);
        recyclerView.setHasFixedSize(false);
        // Two columns per row for the goods list.
        recyclerView.setLayoutManager(new MyGridLayoutManager(context, 2));
        recyclerView.setAdapter(adapter);
        recyclerView.setAutoLoadMore(false);
        // Inflated once with no parent. addTopCommed sets it as the list header after each
        // successful reply and rewrites its views.
        headView = inflater.inflate(R.layout.store_detail_itemflash_sale_top_name, null);
        tvStoreName = (TextView) headView.findViewById(R.id.tv_store_detail_name);
        tvStoreinfo = (TextView) headView.findViewById(R.id.tv_store_detail_info);
        ivStoreImage = (ImageView) headView.findViewById(R.id.iv_store_detail_image);
        convenientBanner = (ConvenientBanner) headView.findViewById(R.id.convenientBanner);
        myGridViewStyle = (MyGridView) headView.findViewById(R.id.my_gridview);
        topItemGalleryAdapter = new SortDetailTopItemGalleryAdapter(context);
        myGridViewStyle.setAdapter(topItemGalleryAdapter);
    }

    SwipeRefreshLayout.OnRefreshListener onRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            p("onRefresh");
            // Back on the first page, the next reply replaces contentList instead of being
            // appended to it.
            pageOne.setFirstPage();
            swipeRefreshLayout.setRefreshing(true);
            loadData();
        }
    };
    LoadMoreRecyclerView.OnLoadMoreListener onLoadMoreListener = new LoadMoreRecyclerView.OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            p("loadMore");
            // The page advances before the request; onError steps it back when the request fails,
            // so the next load-more asks for that page again.
            pageOne.nextPage();
            loadData();
        }
    };

    @Event(value = {R.id.base_iv_back, R.id.rel_flashsale_store_colum, R.id.rel_flashsale_shop_buy}, type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view == ivBack) {
            finish();
        } else if (view == tvColunm) {
            Intent intent = new Intent(context, FlashSaleSortActivity.class);
            // The sort screen takes the store id as an int, so the string id is converted here.
            intent.putExtra("store_id", Integer.valueOf(storeId).intValue());
            startActivity(intent);
        } else if (view == tvTelphone) {
            // No store details exist until a reply has been parsed, so the click is ignored.
            if (flashSaleContent == null) return;
            Intent intent = new Intent(context, FlashSaleContactSellerActivity.class);
            intent.putExtra("name", flashSaleContent.getStore_name());
            intent.putExtra("address", flashSaleContent.getAddress());
            intent.putExtra("phone", flashSaleContent.getTelephone());
            startActivity(intent);
        }
    }

    private void loadData() {
        try {
            FlashSaleApi.storeGoodLists(storeId, commend, pageOne, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    // Returning false means a cached copy is not used in place of the network
                    // reply.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    flashSaleContent = FlashSaleJsonParser.storeGoodLists(result);
                    if (flashSaleContent != null) {
                        addTopCommed();
                        // An empty page leaves contentList and the adapter as they were; load-more
                        // is still told about the empty list below.
                        if (!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItem())) {
                            // Example: a refresh sets page one, so its 10 items become the list; a
                            // following load-more asks for page two and adds its items, giving 20.
                            // The null check covers a later page arriving when no list has been
                            // stored yet, such as after an empty first page. contentList is the
                            // parsed list itself, so addAll grows that list.
                            if (pageOne.isFirstPage() || contentList == null) {
                                contentList = flashSaleContent.getListItem();
                            } else {
                                contentList.addAll(flashSaleContent.getListItem());
                            }
                            adapter.setColumn(contentList);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // A null parse result hands over no list, which ends load-more like an
                    // empty page.
                    if (recyclerView != null) {
                        recyclerView.notifyMoreFinish(flashSaleContent != null ? flashSaleContent.getListItem() : null);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Undoes the nextPage done by load-more, so the failed page is asked for again.
                    pageOne.rollBackPage();
                    // The callback can arrive after the screen is gone, hence the null check.
                    if (recyclerView != null) {
                        recyclerView.notifyLoadFaild();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                    // Runs after success and after error alike, so the spinner started in
                    // onRefresh stops either way.
                    swipeRefreshLayout.setRefreshing(false);
                }

            });
        } catch (Throwable e) {
            // A failure while building the request is only printed.
            e.printStackTrace();
        }
    }

    private void addTopCommed() {
        // Called on every successful reply, load-more pages included, always with the same
        // headView.
        recyclerView.setHeaderView(headView);
        if (flashSaleContent != null) {
            tvStoreName.setText(flashSaleContent.getStore_name());
            tvStoreinfo.setText(flashSaleContent.getAlisa());
            imageLoader.displayImage(flashSaleContent.getImageUrl(), ivStoreImage, optionsEmpty);
            // The banner and the grid are updated only when their lists have items; with an empty
            // list they keep what an earlier reply put there.
            if (!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItemReCommed())) {
                setup(flashSaleContent.getListItemReCommed());
            }
            if (!FlashSaleContent.isEmptyFlashSale(flashSaleContent.getListItemGoods())) {
                topItemGalleryAdapter.setColumn(flashSaleContent.getListItemGoods());
                topItemGalleryAdapter.notifyDataSetChanged();
            }
        }
    }


    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };


    /**
     * With two or more items the banner shows indicator dots and loops. With exactly one, it uses
     * transparent indicators and does not loop. With null or no items it is hidden. Example: 3
     * recommended items give three dots and looping pages.
     */
    public void setup(List<FlashSaleContent> datas) {
        if (datas != null && datas.size() > 0) {
            convenientBanner.setVisibility(View.VISIBLE);

            if (datas.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }

            // Each page is built by cbViewHolderCreator, which makes a new TopItemHolder.
            convenientBanner.setPages(cbViewHolderCreator, datas);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

            convenientBanner.setVisibility(View.VISIBLE);
            FlashSaleContent topItem = datas.get(0);

        } else {
            convenientBanner.setVisibility(View.GONE);
        }
    }

    //内部类，初始化view，渲染数据等
    class TopItemHolder implements Holder<FlashSaleContent>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            // Weights of 16 and 9 keep each banner image at a 16:9 shape.
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item was stored in the tag by UpdateUI, so a click opens whatever item
                    // the view shows at that moment.
                    FlashSaleContent fsc = (FlashSaleContent) v.getTag();
                    OpenHandler.openFlashSales(context, fsc);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, FlashSaleContent data) {
            // Stored so the click listener set up in createView can find this item.
            image.setTag(data);
            imageLoader.displayImage(data.getImageUrl(), image, options);
        }
    }

}
