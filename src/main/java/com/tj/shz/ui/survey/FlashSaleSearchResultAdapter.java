/*
 * RecyclerView adapter that shows flash-sale search results, one holder per item, and opens the
 * tapped item's flash-sale page. The item list is set from outside through setColumn, then read by
 * getItemCount and onBindViewHolder. Each bound row carries its item as the view tag, and the
 * single shared click listener reads that tag back to know what to open.
 */
package com.tj.shz.ui.survey;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.flashsale.bean.FlashSaleContent;
import com.tj.shz.ui.flashsale.viewhoder.FlashSaleSearchResultItemHolder;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

public class FlashSaleSearchResultAdapter extends RecyclerView.Adapter implements ImageLoaderInterface {
	public static final String TAG = FlashSaleSearchResultAdapter.class.getSimpleName();

	private List<FlashSaleContent> contents;
	private LayoutInflater inflater;

	private FlashSaleContent column;

	public FlashSaleSearchResultAdapter() {
	}

	public void setColumn(List<FlashSaleContent> contents) {
		this.contents = contents;
	}


	/**
	 * Returning the position makes every row its own view type, so RecyclerView only reuses a
	 * holder for that same position.
	 */
	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// The inflater is created once from the first parent's context and kept for later rows.
		if (inflater == null) {
			inflater = LayoutInflater.from(viewGroup.getContext());
		}
		return new FlashSaleSearchResultItemHolder(inflater.inflate(R.layout.flashsale_search_result_list_item, null));
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
		FlashSaleContent content = contents.get(i);
		if (content == null) {
			return;
		}
		if (viewHolder == null) return;

		// The shared listener below learns which item was tapped only through this tag.
		viewHolder.itemView.setTag(content);
		viewHolder.itemView.setOnClickListener(onClickListener);
		if (viewHolder instanceof FlashSaleSearchResultItemHolder) {
			((FlashSaleSearchResultItemHolder) viewHolder).setData(content);
		}
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			FlashSaleContent content = (FlashSaleContent) v.getTag();
			OpenHandler.openFlashSales(v.getContext(), content);
		}
	};


	@Override
	public int getItemCount() {
		if (contents != null) return contents.size();
		return 0;
	}

	public void clear() {
		if (!FlashSaleContent.isEmptyFlashSale(contents)) {
			contents.clear();
		}
	}
}
