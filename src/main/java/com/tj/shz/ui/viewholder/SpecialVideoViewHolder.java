/*
 * Binds a Content to a video row in a special list. Views are looked up once in the constructor,
 * and setData fills the title, duration, source, date and a grayed, rounded thumbnail. The date
 * comes from the start time for live room, vote and activity items and from the publish time for
 * all other types, passed through Utils.cutDate.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.GrayUitls;
import com.tj.shz.utils.Utils;
import com.tj.shz.view.RatioImageView;

public class SpecialVideoViewHolder extends RecyclerView.ViewHolder {
	private TextView tv_title;
	private TextView tv_time;
	private RatioImageView iv_photo;
	private Context mContext;
	private TextView tv_source;
	private TextView tv_day;

	public SpecialVideoViewHolder(View itemView) {
		super(itemView);
		tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		iv_photo = (RatioImageView) itemView.findViewById(R.id.iv_photo);
		tv_time = (TextView) itemView.findViewById(R.id.tv_time);
		tv_source = (TextView) itemView.findViewById(R.id.tv_source);
		tv_day = (TextView) itemView.findViewById(R.id.tv_day);
	}

	public void setData(Content content, Context mContext) {
		this.mContext = mContext;
		String title = content.getTitle();
		// Appending an empty string turns a null title into the text "null" rather than passing
		// null to setText.
		tv_title.setText(title + "");
		String duration = content.getDuration();

		// INVISIBLE rather than GONE keeps the duration's space in the layout when it is null or
		// empty.
		if (TextUtils.isEmpty(duration)) {
			tv_time.setVisibility(View.INVISIBLE);
		} else {
			tv_time.setText(duration + "");
			tv_time.setVisibility(View.VISIBLE);
		}
		String source = content.getSource();
		// A null or empty source removes the source view from the layout entirely.
		if (!TextUtils.isEmpty(source)) {
			tv_source.setText(content.getSource());
			tv_source.setVisibility(View.VISIBLE);
		} else {
			tv_source.setVisibility(View.GONE);
		}
		tv_day.setVisibility(View.VISIBLE);
		if(content.getType()==Content.Type.LIVEROOM||content.getType()==Content.Type.VOTE||content.getType()==Content.Type.ACTIVITY){
			tv_day.setText(Utils.cutDate(content.getStartTime()));

		}else{

			tv_day.setText(Utils.cutDate(content.getPublishTime()));
		}

		final String imgUrl = content.getImgUrl();
		GrayUitls.setGray(iv_photo);

		GlideUtils.loaderHanldeRoundImage(mContext, imgUrl, iv_photo, 6);

	}

}
