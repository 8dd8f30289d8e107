/*
 * Shows the related galleries passed in by the gallery detail screen as a grid of titled
 * thumbnails, and opens the tapped one. The list arrives as a serializable extra; an empty or
 * missing list shows a "no related" label instead of the grid.
 */
package com.tj.shz.ui.gallery.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.ui.base.BaseActivity;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 图集详情--相关图集界面
 */
@ContentView(R.layout.activity_gallery_related)
public class GalleryRelatedActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.gallery_related_grid)
	private GridView gridView;
	@ViewInject(R.id.no_related_lable)
	private TextView noLable;

	/**
	 * The related galleries read from the intent; the adapter serves rows straight from this list.
	 */
	List<Content> contents;

	private LayoutInflater inflater;

	/**
	 * Key under which the detail screen passes the related list as an ArrayList.
	 */
	public static final String EXTRA_RELATED_CONTENTS = "related_contents";

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		loadData();
	}

	@Event(R.id.gallery_related_back_btn)
	private void onClickBack(View v) {
		finish();
	}

	/**
	 * Called after super.onCreate, where the layout is set and views are injected, so the grid and
	 * label already exist. The grid gets an adapter only when the list has at least one item.
	 */
	private void loadData() {
		try {
			gridView.setOnItemClickListener(this);
			inflater = getLayoutInflater();
			contents = (List<Content>) getIntent().getSerializableExtra(
					EXTRA_RELATED_CONTENTS);
			if (contents != null && contents.size() > 0) {
				RelatedAdapter adapter = new RelatedAdapter();
				gridView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				noLable.setVisibility(View.GONE);
			} else {
				noLable.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class RelatedAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contents != null ? contents.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null for a position past the end of the list instead of throwing.
			return contents != null && position < contents.size() ? contents
					.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new item view, then fills its title and loads the thumbnail
			// from the gallery's image URL.
			convertView = inflater.inflate(R.layout.gallery_related_item,
					parent, false);
			ImageView image = (ImageView) convertView
					.findViewById(R.id.gallery_related_item_image);
			TextView title = (TextView) convertView
					.findViewById(R.id.gallery_related_item_title);
			Content item = (Content) getItem(position);
			title.setText(item.getTitle());
			ImageLoaderInterface.imageLoader.displayImage(item.getImgUrl(), image,
					ImageLoaderInterface.options);
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// Reads the item through the grid's adapter; a null item is ignored and any failure
			// while opening is caught.
			Content content = (Content) parent.getItemAtPosition(position);
			if (content != null) {
				OpenHandler.openContent(this, content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean getScreenCapture() {
		return true;
	}
}
