/*
 * Binds a live Content into a row with title, start time, a cover image loaded through GlideUtils,
 * and a status icon chosen from the content's status.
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
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveWithTimeViewHolder  extends RecyclerView.ViewHolder {

	@ViewInject(R.id.tv_live_title)
	public TextView tvTitle;
	@ViewInject(R.id.state_iv)
	public ImageView stateIV;
	@ViewInject(R.id.tv_live_time)
	public TextView tvStartTiem;

	@ViewInject(R.id.iv_live_image)
	public RatioImageView ivImage;

	public LiveWithTimeViewHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setData(Context context,Content model){
		//进行数据绑定
		tvTitle.setText(model.getTitle());
		tvStartTiem.setText(model.getStartTime());
		GlideUtils.loaderImage(context,model.getImgUrl(),ivImage);
		int status = model.getStatus();
		// Only the three known statuses set an icon; any other value keeps the image the recycled
		// view last had, and the icon is never hidden here.
		if(status==Content.statusNotStart){
			stateIV.setImageResource(R.drawable.live_reserve_normal);
		}else if(status==Content.statusLive){
			stateIV.setImageResource(R.drawable.live_ing_normal);
		}else if(status==Content.statusComplete){
			stateIV.setImageResource(R.drawable.live_review_normal);
		}
	}
}
