/*
 * Simple special item holder. xUtils injects the title and image views from the layout, and
 * setData sets the content's title and loads the URL returned by getImgUrl(0) through GlideUtils.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ImageLoaderInterface;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialViewHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.title)
	private TextView title;

	@ViewInject(R.id.image)
	private ImageView image;

	public SpecialViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);

	}

	public void setData(Content content, Context mContext) {
		// content must be non-null, because it is dereferenced without a check.
		title.setText(content.getTitle());
        GlideUtils.loaderImage( mContext, content.getImgUrl(0),image);

	}

}
