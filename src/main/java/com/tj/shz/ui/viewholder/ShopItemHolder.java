/*
 * Fills one shop product row in a RecyclerView. The constructor injects the views through xUtils.
 * setProduct then sets the name, the description and a rounded image via GlideUtils, and picks
 * which price views to show from the product's exchange mode. Mode 1 shows points only, mode 2
 * shows money only, and mode 3 shows both with tv_add holding a plus sign. Any other mode leaves
 * the price views as they were from the last bind.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopItemHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
    @ViewInject(R.id.iv_photo)
    private RatioImageView iv_photo;
    @ViewInject(R.id.tv_title)
    private TypefaceTextView tv_title;
    @ViewInject(R.id.tv_subtitle)
    private TextView tv_subtitle;
    @ViewInject(R.id.tv_shopping_integer)
    private TextView tv_shopping_integer;
    @ViewInject(R.id.tv_add)
    private TextView tv_add;
    @ViewInject(R.id.tv_shopping_money)
    private TextView tv_shopping_money;
    @ViewInject(R.id.tv_shopping_num)
    private TextView tv_shopping_num;

    private Context context;

    public ShopItemHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);
    }

    public void setProduct(Context context, Product product) {
        this.context = context;
        // A null product leaves every view unchanged, so a recycled row keeps its earlier content.
        if (product != null) {
            tv_title.setText(product.getName());
            tv_subtitle.setText(product.getDiscription());
            GlideUtils.loaderHanldeRoundImage(context, product.getPicUrl(), iv_photo);
            if (product.getExchangeMode() == 1) {
                String ss = product.getPrice() + "积分";
                Spannable spannable = new SpannableString(ss);
                // Enlarges the number by 1.5 times but not the two-character suffix. For price 200
                // the string "200积分" has length 5, so the span covers indices 0 to 3.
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
                // The span starts at index 1, so the currency sign stays at normal size and only
                // the amount is enlarged. For "￥12.5" (length 5) the span covers indices 1 to 5.
                spannable.setSpan(new RelativeSizeSpan(1.5f), 1, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_shopping_money.setText(spannable);
            } else if (product.getExchangeMode() == 3) {
                // Builds both strings exactly as modes 1 and 2 do, then shows all three price
                // views.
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
