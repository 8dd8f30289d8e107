/*
 * Row holder for a product selection title. Its constructor binds the annotated photo, title and
 * tag views from the item layout through xUtils injection, and setProduct stores the caller's
 * context on the holder.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.ui.integral.bean.Product;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.RatioImageView;
import com.tj.shz.view.TypefaceTextView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ShopMainSelectTitleHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface{
	@ViewInject(R.id.iv_photo_select)
	private RatioImageView iv_photo_select;
	@ViewInject(R.id.tv_title_select)
	private TypefaceTextView tv_title_select;
	@ViewInject(R.id.tv_tag_select)
	private ImageView tv_tag_select;

	private Context context;
	private List<Column> homeColumns;

	public ShopMainSelectTitleHolder(View itemView) {
		super(itemView);
		// Injection runs after super so the @ViewInject fields resolve against this item view;
		// until it runs they are null.
		x.view().inject(this, itemView);

	}

	public void setProduct(Context context, Product product) {
		// The context is kept in a field for later use by this holder; the product argument is not
		// read here.
		this.context = context;
	}

}
