/*
 * Binds a Product to a search-result row. The constructor injects views from the item layout, then
 * setData writes the name, description, rounded picture and remaining count. It picks which price
 * views show by exchange mode: mode 1 shows a points price, mode 2 a money price, and mode 3 both,
 * joined by a plus sign. In each mode the numeric part is drawn at 1.5 times the text size through
 * a RelativeSizeSpan.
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

public class ShopSearchResultHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.tv_title)

	private TypefaceTextView tv_title;
	@ViewInject(R.id.iv_photo)
	private RatioImageView iv_photo;
	@ViewInject(R.id.tv_subtitle)
	private TextView tv_subtitle;

	@ViewInject(R.id.tv_shopping_num)
	private TextView tv_shopping_num;
	@ViewInject(R.id.tv_shopping_integer)
	private TextView tv_shopping_integer;
	@ViewInject(R.id.tv_add)
	private TextView tv_add;
	@ViewInject(R.id.tv_shopping_money)
	private TextView tv_shopping_money;

	public ShopSearchResultHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);

	}

	public void setData(Product product, Context mContext) {
		// A null product leaves the row exactly as the previous bind of this holder left it.
		if (product != null) {
			tv_title.setText(product.getName());
			tv_subtitle.setText(product.getDiscription());
			GlideUtils.loaderHanldeRoundImage(mContext, product.getPicUrl(), iv_photo);
			tv_shopping_num.setText("剩余" + product.getRemain() + "份");
			tv_shopping_num.setVisibility(View.VISIBLE);
			tv_shopping_num.setVisibility(View.VISIBLE);
			// Any exchange mode other than 1, 2 or 3 changes none of the three price views, so
			// they keep the text and visibility of an earlier bind.
			if (product.getExchangeMode() == 1) {
				String s = product.getPrice() + "积分";
				Spannable wordtoSpan = new SpannableString(s);
				// The span covers everything but the two-character suffix, so only the number is
				// enlarged. For a price of 200 the string has five characters and the span covers
				// indices 0 to 3, exclusive at 3.
				wordtoSpan.setSpan(new RelativeSizeSpan((float) 1.5), 0, s.length() - 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_shopping_integer.setText(wordtoSpan);
				tv_shopping_integer.setVisibility(View.VISIBLE);
				tv_add.setVisibility(View.GONE);
				tv_shopping_money.setVisibility(View.GONE);
			} else if (product.getExchangeMode() == 2) {
				tv_shopping_money.setVisibility(View.VISIBLE);
				tv_add.setVisibility(View.GONE);
				tv_shopping_integer.setVisibility(View.GONE);
				String s = "￥" + product.getMoneyStr();
				Spannable wordtoSpan = new SpannableString(s);
				// This span starts at index 1 to skip the currency sign and runs to the end. For
				// "￥9.90" it enlarges the four characters after the sign.
				wordtoSpan.setSpan(new RelativeSizeSpan((float) 1.5), 1, s.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_shopping_money.setText(wordtoSpan);
			} else if (product.getExchangeMode() == 3) {
				// Mode 3 builds the same two spans as modes 1 and 2 and shows both price views
				// with the plus view between them.
				String s = product.getPrice() + "积分";
				Spannable wordtoSpan = new SpannableString(s);
				wordtoSpan.setSpan(new RelativeSizeSpan((float) 1.5), 0, s.length() - 2,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_shopping_integer.setText(wordtoSpan);

				String y = "￥" + product.getMoneyStr();
				Spannable wordtoSpan1 = new SpannableString(y);
				wordtoSpan1.setSpan(new RelativeSizeSpan((float) 1.5), 1, y.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				tv_shopping_money.setText(wordtoSpan1);
				tv_shopping_money.setVisibility(View.VISIBLE);
				tv_add.setVisibility(View.VISIBLE);
				tv_shopping_integer.setVisibility(View.VISIBLE);
				tv_add.setText("+");
			}
		}

	}

}
