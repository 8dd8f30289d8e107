/*
 * Renders a shop section for one product category: a header with a title, an optional hot tag and
 * a fixed icon, followed by a horizontal RecyclerView of that category's products and a "more"
 * button. setProduct measures the screen width, sets up a horizontal layout manager, stores the
 * category's product list in productList and attaches a new inner adapter. The inner adapter and
 * its row holder read productList, context and screenW from the outer holder, so setProduct must
 * run before the list binds. Tapping a row opens the product detail screen through OpenHandler,
 * and the more button carries the category as its tag.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopMainBuyingViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.iv_photo_select)
    private RatioImageView iv_photo_select;
    @ViewInject(R.id.tv_tag_select)
    private ImageView tv_tag_select;
    @ViewInject(R.id.tv_title_select)
    private TypefaceTextView tv_title_select;

    @ViewInject(R.id.horizontallistview)
    private RecyclerView mRecyclerView;

    /**
     * Recreated only when a non-empty product list arrives. It is kept between calls so that an
     * empty list can refresh the old adapter.
     */
    private RewardReListAdapter adapter;
    @ViewInject(R.id.tv_more)
    private TextView tv_more;

    /**
     * Must be set before setProduct. It is attached to tv_more only during that call, so setting
     * it later has no effect until the next bind.
     */
    private View.OnClickListener onClickListenerMore;

    /**
     * Shared with RewardReListAdapter, which reads it on every count and bind. Replacing it here
     * changes what the adapter shows.
     */
    private List<Product> productList;
    private Context context;
    /**
     * Full display width in pixels, read on each setProduct call. It is zero until the first call,
     * and ViewHolderResh skips resizing the image while it is zero.
     */
    private int screenW;

    public void setOnClickListenerMore(View.OnClickListener onClickListenerMore) {
        this.onClickListenerMore = onClickListenerMore;
    }

    public ShopMainBuyingViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setProduct(Context context, Product product) {
        this.context = context;
        // Reads the default display's metrics so that product cards can be sized as a share of the
        // screen width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics screensub = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(screensub);
        screenW = screensub.widthPixels;
        // A new layout manager is built on every bind, so a recycled holder replaces its previous
        // one.
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (product != null) {
            Category category = product.getCategory();
            // Category may be null here; the title is then left empty and the hot tag hidden.
            tv_title_select.setText(category != null ? category.getName() : null);
            if (category != null && category.isHotFlag()) {
                tv_tag_select.setVisibility(View.VISIBLE);
            } else {
                tv_tag_select.setVisibility(View.GONE);
            }
            iv_photo_select.setImageResource(R.mipmap.icon_shop_time);

            if (category != null) {
                productList = category.getProductList();
                // With an empty or null list no new adapter is set; the earlier adapter is
                // refreshed so it shows no rows.
                if (productList != null && productList.size() > 0) {
                    adapter = new RewardReListAdapter(context);
                    mRecyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            if (onClickListenerMore != null) {
                // The category travels as the view tag so that the listener can read which section
                // was tapped. The tag may be null.
                tv_more.setTag(category);
                tv_more.setOnClickListener(onClickListenerMore);
            }
        }
    }

    /**
     * Reads the outer productList on each call instead of holding a list of its own, so its rows
     * follow the holder's current list.
     */
    class RewardReListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater inflater;

        public RewardReListAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates against the parent without attaching, so that RecyclerView can add the view
            // itself.
            final View view = inflater.inflate(R.layout.shopping_image_text_item_hot, viewGroup, false);
            return new ViewHolderResh(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            final Product product = getItem(i);
            if (viewHolder instanceof ViewHolderResh) {
                ((ViewHolderResh) viewHolder).setProduct(product, context);
            }
            // Each bind sets a fresh listener that captures this position's product, so a recycled
            // row opens the right item.
            if (viewHolder != null)
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OpenHandler.openShopProductDtailActivity(context, product.getId());
                    }
                });
        }

        @Override
        public int getItemCount() {
            return productList == null ? 0 : productList.size();
        }

        public Product getItem(int position) {
            // Returns null when no list is set. Because getItemCount is then zero, binding does
            // not reach this path.
            return productList != null ? productList.get(position) : null;
        }
    }


    /**
     * Row holder for one product card. It is an inner class so that it can read screenW from the
     * outer holder.
     */
    class ViewHolderResh extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_title)
        private TextView columnName;
        @ViewInject(R.id.iv_photo)
        private RatioImageView columnImg;
        @ViewInject(R.id.tv_add)
        private TextView tv_add;
        @ViewInject(R.id.tv_shopping_integer)
        private TextView tv_shopping_integer;
        @ViewInject(R.id.tv_shopping_money)
        private TextView tv_shopping_money;
        @ViewInject(R.id.tv_state)
        private TextView tv_state;

        public ViewHolderResh(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);

        }

        public void setProduct(Product product, Context context) {
            if(screenW != 0){
                ViewGroup.LayoutParams params = columnImg.getLayoutParams();
                if (params != null) {
                    // Card width is 80% of half the screen. On a 1080-pixel screen, 1080 / 2 = 540
                    // by integer division, and 540 × 0.8 gives 432 pixels, so about two and a half
                    // cards fit across.
                    params.width =(int) (((double) (screenW / 2)) * 0.8);
                    columnImg.setLayoutParams(params);
                }
            }
            columnName.setText(product.getName());
            GlideUtils.loaderHanldeRoundImage(context, product.getPicUrl(), columnImg);
            // The state label appears only for panic-buying products. Among those, the snap-up
            // flags are tested in order and the first true one picks the text.
            if(product.IsPanicBuyingFlag()){
                tv_state.setVisibility(View.VISIBLE);
                String s = "正在抢购";
                if(product.IsSnapUp()){
                    s = "正在抢购";
                }else if(product.IstoSnapUp()){
                    s = "即将开始";
                }else if(product.IsSnapUpEnd()){
                    s = "已结束";
                }else {
                    tv_state.setVisibility(View.GONE);
                }
                tv_state.setText(s);
            }else {
                tv_state.setVisibility(View.GONE);
            }
            // Mode 1 shows points, mode 2 shows money and mode 3 shows both joined by a plus sign.
            // In each case the number or amount is drawn 1.5 times larger than the suffix or
            // currency sign.
            if (product.getExchangeMode() == 1) {
                String ss = product.getPrice() + "积分";
                Spannable spannable = new SpannableString(ss);
                spannable.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_shopping_integer.setText(spannable);
                tv_shopping_integer.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                tv_shopping_money.setVisibility(View.GONE);
            } else if (product.getExchangeMode() == 2) {
                tv_shopping_money.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.GONE);
                tv_shopping_integer.setVisibility(View.GONE);
                String price = "￥" + product.getMoneyStr();
                Spannable spannable = new SpannableString(price);
                spannable.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_shopping_money.setText(spannable);
            } else if (product.getExchangeMode() == 3) {
                String ss = product.getPrice() + "积分";
                Spannable spannable = new SpannableString(ss);
                spannable.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_shopping_integer.setText(spannable);

                String price = "￥" + product.getMoneyStr();
                Spannable spannable1 = new SpannableString(price);
                spannable1.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_shopping_money.setText(spannable1);
                tv_shopping_money.setVisibility(View.VISIBLE);
                tv_add.setVisibility(View.VISIBLE);
                tv_shopping_integer.setVisibility(View.VISIBLE);
                tv_add.setText("+");
            }

        }

    }
}
