/*
 * Backs a list of photo-album folders, where each row shows a folder's name, its image count and
 * its top image loaded from the local file, and one row is highlighted as selected. Callers fill
 * the adapter with setLists, clear it with removeAllItem, and move the highlight with
 * setSelectedItem, which redraws the list. getView reuses row views through ViewHolder tags and
 * resets a recycled row's thumbnail to a placeholder before the new image loads.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.ImageBean;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册分组数据适配器
 */
public class FolderListAdapter extends BaseAdapter implements ImageLoaderInterface {

	private List<ImageBean> lists;
	protected LayoutInflater mInflater;
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
	/**
	 * Position of the highlighted row; it starts at 0, so the first folder is highlighted until
	 * setSelectedItem is called.
	 */
	private int selectedItem = 0; 

	public FolderListAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the held folders instead of replacing them, and triggers no redraw; a null
	 * argument is ignored and the backing list is created on first use.
	 */
	public void setLists(List<ImageBean> list) {
		if (list == null) {
			return;
		}
		if (lists == null) {
			lists = new ArrayList<ImageBean>();
		}
		this.lists.addAll(list);
	}

	public void removeAllItem() {
		if (lists != null) {
			lists.clear();
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		// Reports 0 both before any list has been set and after removeAllItem.
		if (lists == null || lists.size() <= 0) {
			return 0;
		}
		return lists.size();
	}
	
	public void setSelectedItem(int position){
		this.selectedItem = position;
		this.notifyDataSetChanged();
	}

	public Object getItem(int position) {
		if (lists != null) {
			return lists.get(position);
		}
		return null;
	}

	public long getItemId(int position) {
		return position;
	}
	
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		final ImageBean imageBean = lists.get(position);
		String thumbPath = imageBean.getTopImagePath();

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.baoliao_list_group_item, null);
			holder.mImageView = (MyImageView) convertView.findViewById(R.id.group_image);
			holder.mTextViewTitle = (TextView) convertView.findViewById(R.id.group_title);
			holder.mTextViewCounts = (TextView) convertView.findViewById(R.id.group_count);
			holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled row still shows the previous folder's image, so it is reset to the
			// placeholder before the new load starts.
			holder.mImageView.setImageResource(R.mipmap.defaultavatar);
		}
		
		// Both branches set a background, so a recycled row that was once selected loses its
		// highlight.
		if(selectedItem == position){
			convertView.setBackgroundResource(R.color.lightskyblue);
		}else{
			convertView.setBackgroundResource(R.color.transparent);
		}
		
		holder.mTextViewTitle.setText(imageBean.getFolderName());
		holder.mTextViewCounts.setText(Integer.toString(imageBean.getImageCounts()));
		// The tag holds the raw path, set before the path is turned into a URI below.
		holder.mImageView.setTag(thumbPath);
		thumbPath = "file://" + Uri.parse(thumbPath).toString();
		imageLoader.displayImage(thumbPath, holder.mImageView, options);
		return convertView;
	}

	public static class ViewHolder {
		public MyImageView mImageView;
		public TextView mTextViewTitle;
		public TextView mTextViewCounts;
	}

}
