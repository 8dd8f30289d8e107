/*
 * Binds the caller's list of list beans to mybaoliao rows showing a title, a colored review-status
 * label, the first picture and a video icon. A tap on any row opens the detail screen for that
 * item's id through OpenHandler. getItem returns null for a position past the end of the list. For
 * a null item, the click does nothing and none of the row's views are updated.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.NewBaoLiaoContent;
import com.tj.shz.ui.handler.OpenHandler;
import com.tj.shz.ui.viewholder.MybaoliaoViewHolder;
import com.tj.shz.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class NewMybaoliaoListAdapter extends RecyclerView.Adapter<MybaoliaoViewHolder>{

	private Context mContext;
	private List<NewBaoLiaoContent.DataBean.ListBean> contentList = new ArrayList<>();

	public NewMybaoliaoListAdapter(Context context, List<NewBaoLiaoContent.DataBean.ListBean> list) {
		mContext = context;
		contentList = list;
	}
	public Object getItem(int position) {
		// Positions at or past the list size return null instead of throwing.
		if (position<contentList.size()) {
			return contentList.get(position);
		}else {
			return null;
		}

	}
	/**
	 * Clears the same list object the caller passed to the constructor, because the adapter keeps
	 * a reference and not a copy.
	 */
	public void removeAllList() {
		contentList.clear();
	}

	@Override
	public MybaoliaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mybaoliao_list_item, parent, false);
		return new MybaoliaoViewHolder(view);
	}
	@Override
	public void onBindViewHolder(MybaoliaoViewHolder holder, int position) {
		final NewBaoLiaoContent.DataBean.ListBean itemModel = (NewBaoLiaoContent.DataBean.ListBean)getItem(position);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(itemModel!=null){
					// The numeric id is turned into a string by concatenating it with an empty
					// string.
					OpenHandler.openBaoliaoNewDetailActivity(mContext,itemModel.getId()+"");
				}
			}
		});
		if(itemModel!=null){
			holder.titleText.setText(itemModel.getTitle());
			Resources resources = mContext.getResources();
			int status = itemModel.getStatus();
			// Statuses 0 to 3 each get their own label text and color resource, with 2 and 3
			// sharing the fail color. Other values set nothing here.
			if (status==0) {
				holder.typeView.setText("未审核");
				holder.typeView.setTextColor(resources.getColor(R.color.mbl_audit_not));

			}else if(status==1){
				holder.typeView.setText("审核通过");
				holder.typeView.setTextColor(resources.getColor(R.color.mbl_audit_suceed));
			}else if (status==2) {
				holder.typeView.setText("审核未通过");
				holder.typeView.setTextColor(resources.getColor(R.color.mbl_audit_fail));
			}else if (status==3) {
				holder.typeView.setText("取消已通过审核");
				holder.typeView.setTextColor(resources.getColor(R.color.mbl_audit_fail));
			}
			List<String> pictureUrlList = itemModel.getPictureUrlList();
			// Only the first URL is loaded as the row thumbnail. An empty list hides the image
			// view.
			if(pictureUrlList.size() >0){
				holder.imageView.setVisibility(View.VISIBLE);
				GlideUtils.loaderImage(mContext,pictureUrlList.get(0),holder.imageView);
			}else {
				holder.imageView.setVisibility(View.GONE);
			}
			boolean existStream = itemModel.isIsExistStream();
			if(existStream){
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else {
				holder.videoIcon.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public int getItemCount() {
		if(contentList == null){
			return 0;
		}
		return contentList.size();
	}


}
