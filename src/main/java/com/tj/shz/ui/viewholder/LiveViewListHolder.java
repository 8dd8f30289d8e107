/*
 * Binds one live Content into a list row: title, start time, an optional participant count, a
 * cover image and a status badge. setData shows at most one of three badge views: not started,
 * playing, or a shared finished badge that switches between complete and replay by its background
 * and text.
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
import com.tj.shz.utils.ViewUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveViewListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.tv_live_title)
	public TextView tvTitle;
	@ViewInject(R.id.tv_live_time)
	public TextView tvStartTiem;
	@ViewInject(R.id.tv_live_num)
	public TextView tvAvtiveNum;
	@ViewInject(R.id.iv_live_image)
	public ImageView ivImage;

	@ViewInject(R.id.tv_live_nostart)
	public TextView tvStateNotStart;
	@ViewInject(R.id.tv_live_play)
	public TextView tvStatePlay;
	@ViewInject(R.id.tv_live_complete)
	public TextView tvStateComplete;

	public LiveViewListHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setData(Content model, Context context,boolean isActiveNum){
		//进行数据绑定
		tvTitle.setText(model.getTitle());
		tvStartTiem.setText(model.getStartTime());
		// With isActiveNum true a count of 12 shows as 12 followed by the 人参与 suffix; otherwise
		// the view is hidden.
		if(isActiveNum){
			tvAvtiveNum.setVisibility(View.VISIBLE);
			tvAvtiveNum.setText(model.getPartCount() + "人参与");
		}else{
			tvAvtiveNum.setVisibility(View.GONE);
		}
		GlideUtils.loaderImage(context,model.getImgUrl(),ivImage);
		ViewUtils.setViewRate(ivImage, 16, 9);

		//显示图标
		if(model.iSLiveNotStart()){
			tvStateNotStart.setVisibility(View.VISIBLE);
			tvStatePlay.setVisibility(View.GONE);
			tvStateComplete.setVisibility(View.GONE);
		}else if(model.iSLivePlay()){
			tvStatePlay.setVisibility(View.VISIBLE);
			tvStateComplete.setVisibility(View.GONE);
			tvStateNotStart.setVisibility(View.GONE);
		}else if(model.iSLiveComplete() || model.iSLiveReView()){
			tvStateComplete.setVisibility(View.VISIBLE);
			tvStatePlay.setVisibility(View.GONE);
			tvStateNotStart.setVisibility(View.GONE);
			// Complete gets the grey background and its string; replay gets the yellow background
			// and the review string.
			if(model.iSLiveComplete()){
				tvStateComplete.setBackgroundResource(R.drawable.shape_round_corner_gery);
				tvStateComplete.setText(context.getString(R.string.str_live_complete));
			}else{
				tvStateComplete.setBackgroundResource(R.drawable.shape_round_corner_yellow);
				tvStateComplete.setText(context.getString(R.string.str_live_review));
			}
		}
	}
}
