/*
 * Feeds a grid of FlashSaleContent entries, with each cell's views bound by xUtils annotation
 * injection. The injected ViewHolder is kept in the cell's tag and reused when the cell is
 * recycled. Only the title text is set on each bind.
 */
package com.tj.shz.ui.flashsale.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.view.RatioImageView;

import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SortDetailTopItemGalleryAdapter extends BaseAdapter {
	private Context context;

	public SortDetailTopItemGalleryAdapter(Context context) {
		this.context = context;
	}

	private List<FlashSaleContent> contents;

	public void setColumn(List<FlashSaleContent> contents) {
		this.contents = contents;
	}

	@Override
	public int getCount() {
		return contents == null ? 0 : contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents == null ? null : contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FlashSaleContent content = (FlashSaleContent) getItem(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.sort_detail_top_gridview_item,
					null);
			// x.view().inject fills the holder's @ViewInject fields with the matching views from
			// the inflated cell, in place of findViewById calls.
			x.view().inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns null for a null list, but getView is only reached when getCount reports
		// a positive size.
		holder.title.setText(content.getTitle());
		return convertView;
	}

	class ViewHolder {
		@ViewInject(R.id.flashsale_item_pic)
		private RatioImageView ivImage;

		@ViewInject(R.id.tv_store_detail_name)
		private TextView title;
	}
}
