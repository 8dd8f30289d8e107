/*
 * Binds a Content to an audio row that has two alternative layouts, one with a picture and one
 * without. setContent picks the layout by whether getImgUrl(0) is empty, hides the other one, and
 * fills the title, date and tag only in the layout it picked. The duration and the rounded image
 * appear only in the picture layout. All views are looked up once in the constructor.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Content;
import com.tj.shz.utils.GlideUtils;
import com.tj.shz.utils.ViewUtils;

public class SzAudioViewHolder extends RecyclerView.ViewHolder {
	private ImageView iv_photo;
	private TextView tv_time;
	private TextView tv_title;
	private TextView tv_tag;
	private TextView tv_source;
	private TextView tv_day;
	private TextView tv_count_comment;
	private RelativeLayout ll_has_pic;
	private TextView tv_no_pic_title;
	private TextView tv_no_pic_tag;
	private TextView tv_no_pic_source;
	private TextView tv_no_pic_day;
	private TextView tv_no_pic_time;
	private LinearLayout ll_no_pic;

	public SzAudioViewHolder(View itemView) {
		super(itemView);
		iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
		tv_time = (TextView) itemView.findViewById(R.id.tv_time);
		tv_title = (TextView) itemView.findViewById(R.id.tv_title);
		tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
		tv_source = (TextView) itemView.findViewById(R.id.tv_source);
		tv_day = (TextView) itemView.findViewById(R.id.tv_day);
		tv_count_comment = (TextView) itemView.findViewById(R.id.tv_count_comment);
		ll_has_pic = (RelativeLayout) itemView.findViewById(R.id.ll_has_pic);

		tv_no_pic_title = (TextView) itemView.findViewById(R.id.tv_no_pic_title);
		tv_no_pic_tag = (TextView) itemView.findViewById(R.id.tv_no_pic_tag);
		tv_no_pic_source = (TextView) itemView.findViewById(R.id.tv_no_pic_source);
		tv_no_pic_day = (TextView) itemView.findViewById(R.id.tv_no_pic_day);
		tv_no_pic_time = (TextView) itemView.findViewById(R.id.tv_no_pic_time);
		ll_no_pic = (LinearLayout) itemView.findViewById(R.id.ll_no_pic);
	}

	public void setContent(Content content, Context mContext) {

		String url = content.getImgUrl(0);
		String title = content.getTitle();
		String publishTime = content.getPublishTime();
		content.getCommentCount();
		String duration = content.getDuration();
		// A null or empty URL selects the text-only layout. Both branches set the visibility of
		// both containers, so a reused holder does not show both at once.
		if (TextUtils.isEmpty(url)) {
			ll_has_pic.setVisibility(View.GONE);
			ll_no_pic.setVisibility(View.VISIBLE);
			// Appending "" makes a null title or date show as the text "null".
			tv_no_pic_title.setText(title + "");
			tv_no_pic_day.setText(publishTime + "");
			// ViewUtils.showTAG receives only the tag view of the active layout.
			ViewUtils.showTAG(content, tv_no_pic_tag);
		} else {
			ll_has_pic.setVisibility(View.VISIBLE);
			ll_no_pic.setVisibility(View.GONE);
			GlideUtils.loaderHanldeRoundImage(mContext, url, iv_photo);
			tv_title.setText(title + "");
			// The duration is shown only in the picture layout; the text-only branch does not
			// write it anywhere.
			tv_time.setText(duration + "");
			tv_day.setText(publishTime + "");
			ViewUtils.showTAG(content, tv_tag);
		}

	}

}
