/*
 * Binds one live-room Comment into a RecyclerView row: avatar, optional role badge, nickname, time
 * and text, then at most one media area. Media is chosen by priority: a non-empty video URL shows
 * the video cover panel; otherwise a non-null picture list shows either one large image or a row
 * of up to three thumbnails; otherwise every media view is hidden. Clicks go to listeners supplied
 * by the caller, which read what they need back from the view tags set here.
 */
package com.tj.shz.ui.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.CircleImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * imageLoader, options and optionsPhoto are not declared in this class and reach it through
 * ImageLoaderInterface.
 */
public class LiveRoomViewGuestListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
	@ViewInject(R.id.icon_live_room_user_photo)
	public CircleImageView ivUserPhoto;
	@ViewInject(R.id.icon_live_room_user_mark)
	public TextView tvUserMark;
	@ViewInject(R.id.tv_live_room_nick)
	public TextView tvUserNick;

	@ViewInject(R.id.tv_live_room_time)
	public TextView tvTime;
	@ViewInject(R.id.tv_live_room_gr_info)
	public TextView tvInfo;

	@ViewInject(R.id.iv_live_room_image)
	public ImageView ivImage;
	@ViewInject(R.id.iv_live_room_image_one)
	public ImageView ivImageOne;
	@ViewInject(R.id.iv_live_room_image_two)
	public ImageView ivImageTwo;
	@ViewInject(R.id.iv_live_room_image_three)
	public ImageView ivImageThree;
	@ViewInject(R.id.tr_live_bottem_image)
	public TableRow tRImage;

	@ViewInject(R.id.rel_live_bottem_void)
	public RelativeLayout relVoid ;
	@ViewInject(R.id.iv_live_room_void_image)
	public ImageView ivLiveVoidImage;
	@ViewInject(R.id.iv_live_room_void_play)
	public ImageView ivLiveVoidPlay;

	public LiveRoomViewGuestListHolder(View itemView) {
		super(itemView);
		// xUtils fills each @ViewInject field from itemView by its resource ID, so setData must
		// not run before this or the fields are null.
		x.view().inject(this, itemView);
	}

	public void setData(Comment model, View.OnClickListener onClickListener, View.OnClickListener voidListener,
										  LiveRoomTemplateActivity.OnClickImage onClickImage){
		//进行数据绑定
		imageLoader.displayImage( model.getMemberImg(), ivUserPhoto, optionsPhoto);
		// A null or empty role name hides the badge, so a recycled row does not keep an earlier
		// comment's badge.
		if(!TextUtils.isEmpty(model.getRoleName())){
			tvUserMark.setVisibility(View.VISIBLE);
			tvUserMark.setText(model.getRoleName());
		}else {
			tvUserMark.setVisibility(View.GONE);
		}
		tvUserNick.setText(model.getMemberName());
		tvTime.setText(model.getCreateTime());
		tvInfo.setText(model.getText());

		// onClickListener receives the avatar view and can read the member ID back from this tag.
		ivUserPhoto.setTag(model.getMemberId());
		ivUserPhoto.setOnClickListener(onClickListener);

		//视频
		if(!TextUtils.isEmpty(model.getVideoUrl())){
			relVoid.setVisibility(View.VISIBLE);
			// voidListener gets the whole Comment through the play button's tag, not just the
			// video URL.
			ivLiveVoidPlay.setTag(model);
			ivLiveVoidPlay.setOnClickListener(voidListener);
			tRImage.setVisibility(View.GONE);
			ivImage.setVisibility(View.GONE);
			imageLoader.displayImage(model.getVideoUrlpicture(), ivLiveVoidImage, options);
			ViewUtils.setViewRate(ivLiveVoidImage, 16, 9);
		}
		//图片
		else if(model.getPictureList() != null){
			// Exactly one picture uses the large view at a 16:9 rate; any other count, including
			// zero, goes to the thumbnail row at 4:3.
			if(model.getPictureList().size() == 1){
				tRImage.setVisibility(View.GONE);
				relVoid.setVisibility(View.GONE);

				ivImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImage, options);
				ViewUtils.setViewRate(ivImage, 16, 9);
			}else{
				tRImage.setVisibility(View.VISIBLE);
				relVoid.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);
				// Only the first three pictures are shown; a list of five fills the three views
				// from indices 0 to 2 and ignores the rest.
				if(model.getPictureList().size() >= 3){
					ivImageThree.setVisibility(View.VISIBLE);
					imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImageOne, options);
					ViewUtils.setViewRate(ivImageOne, 4, 3);
					imageLoader.displayImage(model.getPictureList().get(1).toString(), ivImageTwo, options);
					ViewUtils.setViewRate(ivImageTwo, 4, 3);
					imageLoader.displayImage(model.getPictureList().get(2).toString(), ivImageThree, options);
					ViewUtils.setViewRate(ivImageThree, 4, 3);
				}else if(model.getPictureList().size() == 2){
					ivImageThree.setVisibility(View.GONE);
					imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImageOne, options);
					ViewUtils.setViewRate(ivImageOne, 4, 3);
					imageLoader.displayImage(model.getPictureList().get(1).toString(), ivImageTwo, options);
					ViewUtils.setViewRate(ivImageTwo, 4, 3);
				}else{
					// Reached only for an empty list, where the row made visible above is hidden
					// again.
					tRImage.setVisibility(View.GONE);
				}
			}

			//数据图片
			ivImage.setTag(model.getPictureList());
			ivImageOne.setTag(model.getPictureList());
			ivImageTwo.setTag(model.getPictureList());
			ivImageThree.setTag(model.getPictureList());
			ivImage.setOnClickListener(onClickImage.setIndex(0));
			ivImageOne.setOnClickListener(onClickImage.setIndex(0));
			ivImageTwo.setOnClickListener(onClickImage.setIndex(1));
			ivImageThree.setOnClickListener(onClickImage.setIndex(2));
		}else{
			// No video and no picture list: all three media containers are hidden so a recycled
			// row shows no stale media.
			relVoid.setVisibility(View.GONE);
			tRImage.setVisibility(View.GONE);
			ivImage.setVisibility(View.GONE);
		}
	}
}
