/*
 * Renders a "hot" shop section: a header with the category title, an optional hot tag and a fixed
 * icon, above a vertical MyListView of the category's products. setProduct stores the category's
 * product list in productList, and the inner BaseAdapter reads that list directly for counts and
 * rows. When the list has entries, setProduct attaches a new adapter and click listener. Each row
 * shows the name, description, a rounded image and a price layout chosen by exchange mode. Tapping
 * a row opens the product detail screen for that product's id.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.integral.bean.Category;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.MyListView;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopMainHotViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface{
    @ViewInject(R.id.iv_photo_select)
    private RatioImageView iv_photo_select;
    @ViewInject(R.id.tv_tag_select)
    private ImageView tv_tag_select;
    @ViewInject(R.id.tv_title_select)
    private TypefaceTextView tv_title_select;

    @ViewInject(R.id.listview)
    private MyListView mList;

    private RewardListAdapter adapter;

    /**
     * Shared with RewardListAdapter, which reads it on each getCount and getView call, so a new
     * category replaces what the list shows.
     */
    private List<Product> productList;
    private Context context;

    public ShopMainHotViewHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
        // Looks the title view up again from itemView after injection, and this is the value the
        // binds use.
        tv_title_select = (TypefaceTextView) itemView.findViewById(R.id.tv_title_select);
    }

    public void setProduct(Context context, Product product) {
        this.context = context;
        if(product != null){
            Category category = product.getCategory();
            // Category is only dereferenced after the null check below.
            if(category != null){
                tv_title_select.setText(category.getName());
                if(category.isHotFlag()){
                    tv_tag_select.setVisibility(View.VISIBLE);
                }else{
                    tv_tag_select.setVisibility(View.GONE);
                }
                iv_photo_select.setImageResource(R.mipmap.iocn_shophot);
                productList = category.getProductList();
                // An empty list keeps the previous adapter and listener but refreshes it to show no rows.
                if(productList != null && productList.size() > 0){
                    // A new adapter and listener are made on each non-empty bind, so click lookups
                    // go through the same adapter the list displays.
                    adapter = new RewardListAdapter();
                    mList.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    mList.setOnItemClickListener(new GridItemClickListener());
                } else if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
    class RewardListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns every product with no cap, unlike the category grid.
            return productList == null ? 0 : productList.size();
        }

        @Override
        public Object getItem(int position) {
            return productList == null ? null : productList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item root's own layout size attributes are
                // not applied by the list.
                convertView = LayoutInflater.from(context).inflate(R.layout.shopping_image_text_item, null);
                viewHolder.columnName = (TextView) convertView.findViewById(R.id.tv_title);
                viewHolder.tv_subtitle = (TextView) convertView.findViewById(R.id.tv_subtitle);
                viewHolder.tv_shopping_integer = (TextView) convertView.findViewById(R.id.tv_shopping_integer);
                viewHolder.columnImg = (RatioImageView) convertView.findViewById(R.id.iv_photo);
                viewHolder.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
                viewHolder.tv_shopping_money = (TextView) convertView.findViewById(R.id.tv_shopping_money);
                viewHolder.tv_shopping_num = (TextView) convertView.findViewById(R.id.tv_shopping_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Expects a non-null product at each position, since its fields are read directly
            // below.
            final Product product = (Product) getItem(position);
            viewHolder.columnName.setText(product.getName());
            viewHolder.tv_subtitle.setText(product.getDiscription());
            GlideUtils.loaderHanldeRoundImage(context, product.getPicUrl(), viewHolder.columnImg);
            if(product.getExchangeMode() == 1){
                String ss = product.getPrice()+"积分";
                Spannable spannable = new SpannableString(ss);
                // Enlarges the points number but not the two-character suffix. "50积分" has length
                // 4, so indices 0 to 2 are scaled by 1.5.
                spannable.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_shopping_integer.setText(spannable);
                viewHolder.tv_shopping_integer.setVisibility(View.VISIBLE);
                viewHolder.tv_add.setVisibility(View.GONE);
                viewHolder.tv_shopping_money.setVisibility(View.GONE);
            }else if(product.getExchangeMode() == 2){
                viewHolder.tv_shopping_money.setVisibility(View.VISIBLE);
                viewHolder.tv_add.setVisibility(View.GONE);
                viewHolder.tv_shopping_integer.setVisibility(View.GONE);
                String price = "￥"+product.getMoneyStr();
                Spannable spannable = new SpannableString(price);
                // Starting at index 1 keeps the currency sign at normal size and scales only the
                // amount.
                spannable.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_shopping_money.setText(spannable);
            }else if (product.getExchangeMode() == 3) {
                viewHolder.tv_shopping_money.setVisibility(View.VISIBLE);
                viewHolder.tv_add.setVisibility(View.VISIBLE);
                viewHolder.tv_shopping_integer.setVisibility(View.VISIBLE);
                String ss = product.getPrice()+"积分";
                Spannable spannable = new SpannableString(ss);
                spannable.setSpan(new RelativeSizeSpan(1.5f), 0, ss.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_shopping_integer.setText(spannable);

                String price = "￥"+product.getMoneyStr();
                Spannable spannable1 = new SpannableString(price);
                spannable1.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.tv_shopping_money.setText(spannable1);
                viewHolder.tv_add.setText("+");
            }
            return convertView;
        }

        class ViewHolder {

            private TextView columnName;
            private TextView tv_subtitle;
            private TextView tv_shopping_integer;
            private TextView tv_add;
            private TextView tv_shopping_money;
            private TextView tv_shopping_num;

            private RatioImageView columnImg;
        }
    }

    class GridItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads the product at the tapped position from the current adapter, so the detail
            // screen matches the row shown.
            if (adapter != null) {
                Product product = (Product) adapter.getItem(position);
                OpenHandler.openShopProductDtailActivity(context,product.getId());
            }
        }
    }
}
