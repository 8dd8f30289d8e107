/*
 * Shows one flash-sale product's details tab: an image banner, title, prices, return policy, store
 * info and a list of spec groups the user picks from. The host sets contentDetail, the preselected
 * specs, stock and the selection listener before the view is created, because init reads them
 * once. Each spec tap updates listAddSelect and listSelectgroupId and turns the picks into JSON.
 * It then asks FlashSaleApi for the matching style id and stock, refreshes the adapter's
 * highlighting and hands both values to the listener.
 */
package com.tj.shz.ui.flashsale.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.tj.shz.R;
import com.tj.shz.listener.SimplePageChangeListener;
import com.tj.shz.ui.base.BaseFragment;
import com.tj.shz.ui.flashsale.FlashSaleDetailActivity;
import com.tj.shz.ui.flashsale.adapter.StyleGridViewItemAdapter;
import com.tj.shz.ui.flashsale.adapter.StyleListViewItemAdapter;
import com.tj.shz.ui.flashsale.api.FlashSaleApi;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.MyListView;
import com.tj.shz.view.RatioImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情TAB件
 */

@ContentView(R.layout.fragment_flash_sale_detailstore_layout)
public class FlashStoreFragment extends BaseFragment {

    /**
     * Container of the banner; it is hidden when the product has no images.
     */
    @ViewInject(R.id.item_View)
    public RelativeLayout item_View;
    @ViewInject(R.id.convenientBanner)
    public ConvenientBanner convenientBanner;
    @ViewInject(R.id.tv_fixed_price)
    private TextView tvFixdPrice;
    @ViewInject(R.id.tv_fixed_info)
    private TextView tvFixedInfo;
    @ViewInject(R.id.tv_sale_name)
    private TextView tvTitle;
    @ViewInject(R.id.tv_price)
    private TextView tvPrice;
    @ViewInject(R.id.spec_value_listview)
    private MyListView myListView;
    @ViewInject(R.id.tv_store_info_return)
    private TextView tvReturnQi;
    @ViewInject(R.id.tv_store_name)
    private TextView tvStoreName;
    @ViewInject(R.id.tv_store_alisa)
    private TextView tvStoreAlise;
    @ViewInject(R.id.rel_in_store_home)
    private RelativeLayout tvInStoreHome;
    private StyleListViewItemAdapter styleListViewItemAdapter;
    /**
     * Product shown by this tab; set through setContentDetail before onViewCreated, and read again
     * by the image click handler, the store button and the style lookup.
     */
    private FlashSaleContent contentDetail;
    /**
     * Current selection as a JSON object mapping spec value id to name, rebuilt on each spec tap
     * and sent to the style lookup.
     */
    private String styleAttributeExtra = "";
    private String goods_style_id = "";
    /**
     * listAddSelect holds the chosen spec entries and listSelectgroupId the group ids already
     * picked; the tap handler reads both to decide between replacing an entry and appending one.
     */
    private List<FlashSaleContent> listAddSelect = new ArrayList<FlashSaleContent>();//被选中的商品规格
    private List<Integer> listSelectgroupId = new ArrayList<Integer>();
    /**
     * Stock string from the host or from the last lookup, passed to the adapter alongside the
     * selection.
     */
    private String goods_storage = "";
    /**
     * Receives the style id and stock after every successful lookup; it is called without a null
     * check, so it must be set before the user can tap a spec.
     */
    private FlashSaleDetailActivity.SelectSaleStyleListener getSaleStyleDatalistener;//获取选择的规格的数据 和库存

    public void setGoods_storage(String goods_storage) {
        this.goods_storage = goods_storage;
    }

    public void setContentDetail(FlashSaleContent contentDetail) {
        this.contentDetail = contentDetail;
    }

    /**
     * Takes the preset selection and records each entry's group id, so later taps in those groups
     * replace rather than append; group ids are added to listSelectgroupId, not replacing what it
     * holds.
     */
    public void setListAddSelect(List<FlashSaleContent> listAddSelect) {
        this.listAddSelect = listAddSelect;
        if (!FlashSaleContent.isEmptyFlashSale(listAddSelect)) {
            for (int i = 0; i < listAddSelect.size(); i++) {
                Integer group_id = listAddSelect.get(i).getGroupId();
                listSelectgroupId.add(group_id);
            }
        }
    }

    public void setGetSaleStyleDatalistener(FlashSaleDetailActivity.SelectSaleStyleListener getSaleStyleDatalistener) {
        this.getSaleStyleDatalistener = getSaleStyleDatalistener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
    }

    /**
     * The adapter is built with the preset selection and stock and wired to the tap listener even
     * without a product; the remaining views are filled only when contentDetail is set.
     */
    private void init() {
        styleListViewItemAdapter = new StyleListViewItemAdapter(context);
        styleListViewItemAdapter.setTagsDefultSale(listAddSelect, goods_storage);
        myListView.setAdapter(styleListViewItemAdapter);
        styleListViewItemAdapter.setOnItemListener(new OnItemClickGridViewListener());
        if (contentDetail != null) {
            tvTitle.setText(contentDetail.getTitle());
            setupTopImages(contentDetail.getImageList());
            tvPrice.setText("¥ " + contentDetail.getPrice());
            tvFixdPrice.setText(contentDetail.getFixedPrice());
            if (!TextUtils.isEmpty(contentDetail.getFixedText())) {
                tvFixedInfo.setVisibility(View.VISIBLE);
                tvFixedInfo.setText(contentDetail.getFixedText());
            } else {
                tvFixedInfo.setVisibility(View.GONE);
            }
            // isReturnIf chooses between the two fixed seven-day return labels.
            if (contentDetail.isReturnIf()) {
                tvReturnQi.setText("7天包退");
            } else {
                tvReturnQi.setText("7天不包退");
            }
            tvStoreName.setText(contentDetail.getStore_name());
            tvStoreAlise.setText(contentDetail.getAlisa());
            //添加商品规格
            if (contentDetail.getListSpecValue() != null && contentDetail.getListSpecValue().size() > 0) {
                styleListViewItemAdapter.setList(contentDetail.getListSpecValue());
                styleListViewItemAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * 初始化顶部图片
     */
    public void setupTopImages(List<String> list) {
        // A null or empty image list hides the whole banner container.
        if (list != null && list.size() > 0) {
            item_View.setVisibility(View.VISIBLE);
            // Example: three images get the page indicator and looping; one image gets transparent
            // indicator dots and no looping.
            if (list.size() > 1) {
                convenientBanner.setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused});
                convenientBanner.setCanLoop(true);
            } else {
                convenientBanner.setPageIndicator(new int[]{R.color.transparent, R.color.transparent});
                convenientBanner.setCanLoop(false);
            }
            // Pages are bound through cbViewHolderCreator, which makes one TopItemHolder per page.
            convenientBanner.setPages(cbViewHolderCreator, list);
            convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            convenientBanner.setOnPageChangeListener(new TopPageChangeListener(list));
            item_View.setVisibility(View.VISIBLE);
            String iamge = list.get(0);
        } else {
            item_View.setVisibility(View.GONE);
            item_View.setVisibility(View.GONE);
        }
    }

    private CBViewHolderCreator<TopItemHolder> cbViewHolderCreator = new CBViewHolderCreator<TopItemHolder>() {
        @Override
        public TopItemHolder createHolder() {
            return new TopItemHolder();
        }
    };

    /**
     * Banner page holding a 16:9 center-cropped image; UpdateUI stores the page URL in the view
     * tag, which the click handler reads back to find its position.
     */
    class TopItemHolder implements Holder<String>, ImageLoaderInterface {
        private RatioImageView image;

        @Override
        public View createView(Context context) {
            image = new RatioImageView(context);
            image.setHorizontalWeight(16);
            image.setVerticalWeight(9);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Finds the tapped URL in the product's image list; the last matching position
                    // wins and an unmatched URL falls back to 0. Example: a tag equal to the third
                    // entry gives index 2, so the image viewer opens on the third picture.
                    String url = (String) view.getTag();
                    int index = 0;
                    List<String> contentLists = contentDetail.getImageList();
                    if (contentLists != null) {
                        for (int i = 0; i < contentDetail.getImageList().size(); i++) {
                            if (url.equals(contentDetail.getImageList().get(i))) {
                                index = i;
                            }
                        }
                    }
                    // The cast requires getImageList to return an ArrayList at runtime.
                    OpenHandler.openImagesActivity(context, (ArrayList<String>) contentDetail.getImageList(), index);
                }
            });
            return image;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The tag must be set before any tap, since the click handler calls equals on it.
            image.setTag(data);
            imageLoader.displayImage(data.toString(), image, options);
        }
    }

    /**
     * 顶部图片滚动事件
     */
    public class TopPageChangeListener extends SimplePageChangeListener {

        private List<String> contents;

        public TopPageChangeListener(List<String> contents) {
            this.contents = contents;
        }

        @Override
        public void onPageSelected(int position) {
        }
    }

    /**
     * xUtils binds this handler to the store-home row; it opens the store page by the product's
     * store id, so contentDetail must already be set.
     */
    @Event(value = {R.id.rel_in_store_home},
            type = View.OnClickListener.class)
    private void onClick(View view) {
        if (view == tvInStoreHome) {
            OpenHandler.openFlashStoreDetail(context, contentDetail.getStore_id());
        }
    }

    /**
     * 获取选择的规格属性方式
     */
    private String getStyleAttributeExtraJson(List<FlashSaleContent> lists) {
        // Maps each selected entry's spec value id to its name; a repeated id keeps the last name.
        // Example: ids 5 and 8 named A and B give an object with keys "5" and "8"; an empty list
        // gives "{}", returned as "". A null list or a JSONException returns null.
        try {
            JSONObject json = new JSONObject();
            if (lists != null) {
                for (int i = 0; i < lists.size(); i++) {
                    json.put(lists.get(i).getIdKeySpecValue() + "", lists.get(i).getNameSpecValue() + "");
                }
                if (!TextUtils.isEmpty(json.toString()) && !json.toString().equals("{}")) {
                    return json.toString();
                } else {
                    return "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据选择的商品规格值id和value 获取商品规格id 和库存量
     */
    public void getGoodsStyleId() {
        // Looks up the style id and stock for this product and styleAttributeExtra; errors,
        // cancellation and finish do nothing, so a failed request leaves the previous
        // goods_style_id and goods_storage in place.
        FlashSaleApi.getGoodsStyleId(contentDetail.getId(), styleAttributeExtra, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Expects a datas object holding goods_style_id and goods_storage; a missing
                    // key throws JSONException, which skips both the adapter and listener updates.
                    JSONObject objDate = new JSONObject(result).getJSONObject("datas");
                    goods_style_id = objDate.getString("goods_style_id");
                    goods_storage = objDate.getString("goods_storage");
                    // Empty stock counts as sold out: a toast is shown and the style id cleared,
                    // so the listener receives an empty id.
                    if (TextUtils.isEmpty(goods_storage)) {
                        showToast("库存不足！");
                        goods_style_id = "";
                    }
                    // Highlighting changes only after the lookup answers, not at the moment of the
                    // tap.
                    styleListViewItemAdapter.setTagsSale(listAddSelect, goods_storage);//选中颜色变化
                    getSaleStyleDatalistener.getStyleData(goods_style_id, goods_storage);//记录选中的商品规格id，和库存
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 选择商品规格的 listener
     */
    public class OnItemClickGridViewListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag is the grid item's ViewHolderGridView, which carries the tapped spec's group
            // id and entry.
            StyleGridViewItemAdapter.ViewHolderGridView holder = (StyleGridViewItemAdapter.ViewHolderGridView) view.getTag();
            Integer group_id = holder.groupId;
            FlashSaleContent saleContent = holder.saleContent;
            //选择的数据
            if (!FlashSaleContent.isEmptyFlashSale(listAddSelect)) {
                // Group already picked: the loop swaps that group's entry when a different spec
                // value is tapped, and tapping the same value leaves the list as is. Example:
                // selection [group 1 value 5], tap group 1 value 6 gives [group 1 value 6];
                // tapping group 2 value 9 then appends it.
                if (listSelectgroupId.contains(group_id)) {//判断集合里面是否已经包含这个组值化id
                    for (int i = 0; i < listAddSelect.size(); i++) {//遍历选择的规格
                        if (listAddSelect.get(i).getGroupId() == saleContent.getGroupId()) {//判断是否是同一组
                            if (!listAddSelect.get(i).getIdKeySpecValue().equals(saleContent.getIdKeySpecValue())) {//判断是否同个属性
                                //撤销之前选择的，并重新添加
                                listAddSelect.remove(i);
                                listAddSelect.add(saleContent);
                            }
                        }
                    }
                } else {
                    listAddSelect.add(saleContent);
                    listSelectgroupId.add(group_id);
                }
            } else {//第一次添加
                // Empty selection: the tap is appended together with its group id.
                listAddSelect.add(saleContent);
                listSelectgroupId.add(group_id);
            }
            // Every tap, even a repeat of the current pick, rebuilds the JSON and starts a new
            // lookup.
            styleAttributeExtra = getStyleAttributeExtraJson(listAddSelect);
            getGoodsStyleId();
        }
    }
}
