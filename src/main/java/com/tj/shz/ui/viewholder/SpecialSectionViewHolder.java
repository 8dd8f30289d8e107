/*
 * Renders one section of a special page: a column name, an embedded non-scrolling list of the
 * column's contents, and a more button shown at section position 1. Each call to setColumn builds
 * a fresh NewsListAdapter over the holder's own content list, resets item decorations, applies an
 * optional template style, refills the list from the column and attaches the adapter. A tap on an
 * entry opens it through OpenHandler. A tap on more starts SpecialMoreListActivity with the column
 * and the count id, which is 0 unless setCountId was called.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Column;
import com.tj.shz.bean.ColumnTemplateStyleData;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.news.adapter.NewsListAdapter;
import com.tj.shz.ui.special.SpecialMoreListActivity;
import com.tj.shz.view.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SpecialSectionViewHolder extends RecyclerView.ViewHolder {

	public static final String TAG = SpecialSectionViewHolder.class.getSimpleName();
	@ViewInject(R.id.home_section_column_name)
	private TextView columnName;
	@ViewInject(R.id.home_section_recycler_view)
	public RecyclerView recyclerView;

	@ViewInject(R.id.tv_more)
	private ImageView tv_more;
	private int countId;

	public SpecialSectionViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);

	}

	/**
	 * This list is shared across binds and read by the item click listener, so a click resolves
	 * against the contents of the latest bind.
	 */
	List<Content> mContentList = new ArrayList<>();

	public void setColumn(final Context context, final Column column, final int postion, ColumnTemplateStyleData data) {
		if (column == null) {
			return;
		}
		columnName.setText(column.getName());
		// Padding is given in raw pixels, 12 on the left and the right.
		recyclerView.setPadding(12, 0, 12, 0);
		// Vertical scrolling is disabled for this inner list.
		LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
			@Override
			public boolean canScrollVertically() {
				return false;
			}
		};
		recyclerView.setLayoutManager(layoutManager);
		final NewsListAdapter adapter = new NewsListAdapter(context, mContentList);
		adapter.setmOnItemClickListener(new NewsListAdapter.OnItemClickListener() {
			@Override
			public void onClick(View view, int position) {
				Content content = mContentList.get(position);
				OpenHandler.openContent(view.getContext(), content);
			}
		});
		// Earlier decorations are removed before a new one is added, so rebinding the same holder
		// keeps a single divider.
		while (recyclerView.getItemDecorationCount() > 0) {
			recyclerView.removeItemDecorationAt(0);
		}
		recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(context).visibilityProvider(adapter)
				.marginProvider(adapter).build());

		if (data != null) {
			adapter.setTemplateStyle(data);
		}

		// Only position 1 shows the more button. Other positions set it to GONE, which also clears
		// visibility left over from a reused holder.
		if (postion == 1) {
			tv_more.setVisibility(View.VISIBLE);
			tv_more.setTag(column);
			tv_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The column is read back from the view tag set during this bind.
					Column column = (Column) v.getTag();
					if (column != null) {
						Intent intent = new Intent(context, SpecialMoreListActivity.class);
						// countId is read when the click happens, so a setCountId call made after
						// setColumn still takes effect.
						intent.putExtra("countID", countId);
						intent.putExtra("column", column);
						context.startActivity(intent);
					}
				}
			});
		} else {
			tv_more.setVisibility(View.GONE);
		}
		// The list is cleared before refilling so a rebind does not append to the previous
		// column's entries; null contents leave the section empty.
		mContentList.clear();
		List<Content> contents = column.getContents();
		if (contents != null) {
			mContentList.addAll(contents);

		}
		// The adapter is attached only after the list is filled and is then notified.
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

	}

	public void setCountId(int countId) {
		this.countId = countId;
	}

}
