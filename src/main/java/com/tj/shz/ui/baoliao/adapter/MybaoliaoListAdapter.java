/*
 * Binds BaoliaoContent items to RecyclerView rows, each showing a title, a coloured review-status
 * label, an optional image and an optional video icon. Items are appended with setContentList and
 * cleared with removeAllList; neither method notifies the RecyclerView, so the caller refreshes it
 * afterwards. onBindViewHolder reads items through getItem, which returns null instead of failing
 * for positions at or past the end.
 */
package com.tj.shz.ui.baoliao.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.ui.baoliao.bean.BaoliaoContent;
import com.tj.shz.ui.viewholder.MybaoliaoViewHolder;
import com.tj.shz.utils.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class MybaoliaoListAdapter extends RecyclerView.Adapter<MybaoliaoViewHolder> implements ImageLoaderInterface{

	private Context mcontext;
	private List<BaoliaoContent> contentList = new ArrayList<BaoliaoContent>();

	public MybaoliaoListAdapter(Context context) {
		this.mcontext = context;
	}
	
	public void removeAllList(){
		this.contentList.clear();
	}
	
	/**
	 * blist must not be null, because it goes straight to addAll.
	 */
	public void setContentList(List<BaoliaoContent> blist){
		if(contentList == null){
			contentList = new ArrayList<BaoliaoContent>();
		}
		contentList.addAll(blist);
	}
	
    @Override
    public MybaoliaoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View articleView = inflater.inflate(R.layout.mybaoliao_list_item, parent, false);
        return new MybaoliaoViewHolder(articleView);
    }
    
	@Override
	public void onBindViewHolder(MybaoliaoViewHolder holder, int position) {
		// A null item leaves the holder showing whatever it was last bound to.
		BaoliaoContent content = (BaoliaoContent) getItem(position);
		if(content != null){
			holder.titleText.setText(content.getTitle());
			Resources res =  mcontext.getResources();
			// Status codes are 0 for not yet reviewed, 1 for approved, 2 for rejected and 3 for
			// approval withdrawn, and 2 and 3 share the failure colour. Any other code leaves the
			// label's previous text and colour.
			if(content.getStatus() == 0){
				holder.typeView.setText("未审核");
				holder.typeView.setTextColor(res.getColor(R.color.mbl_audit_not));
			}else if(content.getStatus() == 1){
				holder.typeView.setText("审核通过");
				holder.typeView.setTextColor(res.getColor(R.color.mbl_audit_suceed));
			}else if(content.getStatus() == 2){
				holder.typeView.setText("审核未通过");
				holder.typeView.setTextColor(res.getColor(R.color.mbl_audit_fail));
			}else if(content.getStatus() == 3){
				holder.typeView.setText("取消已通过审核");
				holder.typeView.setTextColor(res.getColor(R.color.mbl_audit_fail));
			}
			
			// Visibility is set in both branches because a recycled holder keeps the visibility
			// from its last item.
			if(content.hasImg()){
				holder.imageView.setVisibility(View.VISIBLE);
				imageLoader.displayImage(content.getImgUrl(), holder.imageView, options);
			}else{
				holder.imageView.setVisibility(View.GONE);
			}
			
			if(content.hasVideo()){
				holder.videoIcon.setVisibility(View.VISIBLE);
			}else{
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
	
	public Object getItem(int position) {
		// For example, with 5 items, position 5 returns null.
		if(position < contentList.size()){
			return contentList.get(position);
		}
		return null; 
	}

}
