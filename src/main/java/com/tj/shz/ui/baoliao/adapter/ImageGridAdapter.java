/*
 * Backs a grid of image paths, where each cell shows the image loaded from the local file and a
 * check box ticked when its path is in the chosen list. It keeps two lists: lists holds every path
 * shown and chooseList holds the selected ones. Both are filled by appending, and each has its own
 * clear method that also redraws the grid. getView matches a cell's path against chooseList by
 * string equality, so a chosen path must match the displayed path exactly.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.tj.shz.R;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 * 
 */
public class ImageGridAdapter extends BaseAdapter implements ImageLoaderInterface {

	private List<String> lists;
	protected LayoutInflater mInflater;
	private Point mPoint = new Point(0, 0);// 用来封装ImageView的宽和高的对象
	/**
	 * Paths currently chosen; created lazily, so it stays null until setChooseList or
	 * getChooseList runs.
	 */
	private List<String> chooseList;

	public ImageGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setChooseList(List<String> list){
		if(list == null){
			return;
		}
		if(chooseList == null){
			chooseList = new ArrayList<String>();
		}
		this.chooseList.addAll(list);
	}
	
	/**
	 * Returns the held list itself, so a caller that adds or removes paths changes which boxes
	 * getView ticks on the next redraw.
	 */
	public List<String> getChooseList(){
		if(chooseList == null){
			chooseList = new ArrayList<String>();
		}
		return chooseList;
	}
	
	/**
	 * Appends to the shown paths without redrawing; a null argument is ignored.
	 */
	public void setList(List<String> list) {
		if (list == null) {
			return;
		}
		if (lists == null) {
			lists = new ArrayList<String>();
		}
		this.lists.addAll(list);
	}

	public void removeChooseItem() {
		if (this.chooseList != null) {
			this.chooseList.clear();
		}
		this.notifyDataSetChanged();
	}
	
	public void removeAllItem() {
		if (this.lists != null) {
			this.lists.clear();
		}
		this.notifyDataSetChanged();
	}

	public int getCount() {
		if (lists == null || lists.size() <= 0) {
			return 0;
		}
		return lists.size();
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

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		String path = lists.get(position);
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.baoliao_grid_child_item, null);
			holder = new ViewHolder();
			holder.mImageView = (MyImageView) convertView.findViewById(R.id.child_image);
			holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);

			holder.mImageView.setOnMeasureListener(new MyImageView.OnMeasureListener() {
				@Override
				public void onMeasureSize(int width, int height) {
					mPoint.set(width, height);
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// Recycled cells are reset to the placeholder so the old image does not stay visible
			// while the new one loads.
			holder.mImageView.setImageResource(R.mipmap.common_list_item_default_img);
		}
		holder.mImageView.setTag(path); 
		// Every branch sets the box, and it is ticked only when a non-empty chooseList contains
		// the path, so a recycled cell never keeps an old tick.
		if(chooseList != null && chooseList.size() > 0){
			if(chooseList.contains(path)){
				holder.mCheckBox.setChecked(true);
			}else{
				holder.mCheckBox.setChecked(false);
			}
		}else{
			holder.mCheckBox.setChecked(false);
		}
		path = "file://" + Uri.parse(path).toString(); 
		imageLoader.displayImage(path, holder.mImageView, options);
		return convertView;
	}

	public static class ViewHolder {
		public MyImageView mImageView;
		public CheckBox mCheckBox;
	}

}
