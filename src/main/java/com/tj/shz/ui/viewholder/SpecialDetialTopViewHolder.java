/*
 * Top banner holder of a special detail list. setup shows the item view, sizes the image view
 * through ViewUtils to a 16 by 9 ratio and loads the URL into it with Glide. A null or empty URL
 * leaves the item view's visibility and image as they were.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tj.shz.R;
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialDetialTopViewHolder extends RecyclerView.ViewHolder {
	@ViewInject(R.id.iv_img)
	public ImageView iv_img;
	@ViewInject(R.id.item_view)
	public View item_View;

	private Context context;

	public SpecialDetialTopViewHolder(View itemView, Context context) {
		super(itemView);
		x.view().inject(this, itemView);
		// The context is kept for Glide.with in setup.
		this.context = context;
	}

	public void setup(final String imgUrl) {
		if (imgUrl != null && !TextUtils.isEmpty(imgUrl)) {
			item_View.setVisibility(View.VISIBLE);
			ViewUtils.setViewRate(iv_img, 16, 9);
			Glide.with(context).load(imgUrl).into(iv_img);

		}
	}
}
