/*
 * Binds a Comment into a row much like the plain guest list holder, with two additions: a style
 * code that recolours the badge, nickname, text and avatar border, and like and reply counters
 * with their own click actions. Tapping the like count sends a request for the comment's speech ID
 * through TopCommentHandler and, on success, shows the stored count plus one. Tapping the reply
 * count passes the speech ID to the fragment's CommentListener. Media follows the same order:
 * video, then pictures, then nothing.
 */
package com.tj.shz.ui.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tj.shz.R;
import com.tj.shz.bean.Comment;
import com.tj.shz.ui.base.CallbackInterface;
import com.tj.shz.ui.handler.TopCommentHandler;
import com.tj.shz.ui.liveroom.LiveRoomTabTemplateFragment;
import com.tj.shz.ui.liveroom.LiveRoomTemplateActivity;
import com.tj.shz.utils.ImageLoaderInterface;
import com.tj.shz.utils.ViewUtils;
import com.tj.shz.view.CircleImageView;
import com.tj.shz.view.RatioImageView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LiveRoomViewGuestTemplateListHolder extends RecyclerView.ViewHolder implements ImageLoaderInterface {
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
	public RatioImageView ivImage;
	@ViewInject(R.id.iv_live_room_image_one)
	public RatioImageView ivImageOne;
	@ViewInject(R.id.iv_live_room_image_two)
	public RatioImageView ivImageTwo;
	@ViewInject(R.id.iv_live_room_image_three)
	public RatioImageView ivImageThree;
	@ViewInject(R.id.tr_live_bottem_image)
	public TableRow tRImage;

	@ViewInject(R.id.rel_live_bottem_void)
	public RelativeLayout relVoid ;
	@ViewInject(R.id.iv_live_room_void_image)
	public RatioImageView ivLiveVoidImage;
	@ViewInject(R.id.iv_live_room_void_play)
	public ImageView ivLiveVoidPlay;
	/**
	 * Like and reply counters; unlike the other views they are private and only driven from
	 * setData.
	 */
	@ViewInject(R.id.zan_num)
	private TextView zan_num;
	@ViewInject(R.id.comment_num)
	private TextView comment_num;

	public LiveRoomViewGuestTemplateListHolder(View itemView) {
		super(itemView);
		x.view().inject(this, itemView);
	}

	public void setData(final Comment model, int style, Context context, View.OnClickListener onClickListener, View.OnClickListener voidListener,
											 LiveRoomTemplateActivity.OnClickImage onClickImage, LiveRoomTabTemplateFragment.CommentListener commentListener){
		//进行数据绑定
		imageLoader.displayImage( model.getMemberImg(), ivUserPhoto, optionsPhoto);
		if(!TextUtils.isEmpty(model.getRoleName())){
			tvUserMark.setVisibility(View.VISIBLE);
			tvUserMark.setText(model.getRoleName());
		}else {
			tvUserMark.setVisibility(View.GONE);
		}

		Resources res = context.getResources();
		//0默认是List样式的; 1.直播间中的讨论; 2.话题中的样式; 3.话题评论中的样式;
		if(style == 1){
			ViewUtils.setDrawableBgColor(tvUserMark, res.getColor(R.color.colorPrimary), 2, res.getColor(R.color.colorPrimary),4);
		}else if(style == 2){
			tvUserNick.setTextColor(res.getColor(R.color.white));
			tvInfo.setTextColor(res.getColor(R.color.base_subtitle_color));

			ivUserPhoto.setBorderColor(res.getColor(R.color.white));
			ivUserPhoto.setBorderWidth(3);

			ViewUtils.setDrawableBgColor(tvUserMark, res.getColor(R.color.live_orange), 2, res.getColor(R.color.live_orange),20);
		}else if(style == 3){
			ivUserPhoto.setBorderColor(res.getColor(R.color.live_purple_light));
			ivUserPhoto.setBorderWidth(3);
			ViewUtils.setDrawableBgColor(tvUserMark, res.getColor(R.color.live_purple), 2, res.getColor(R.color.live_purple),6);
		}
		tvUserNick.setText(model.getMemberName());
		tvTime.setText(model.getCreateTime());
		tvInfo.setText(model.getText());

		ivUserPhoto.setTag(model.getMemberId());
		ivUserPhoto.setOnClickListener(onClickListener);
		// The ints are turned into text by concatenation; passing an int straight to setText would
		// be taken as a string resource ID.
		zan_num.setText(""+model.getTopCount());
		comment_num.setText(""+ model.getCommentCount());
		zan_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The like request is built from a fresh Comment whose ID is the speech ID, not
				// the displayed comment's own ID.
				Comment comment=new Comment();
				comment.setId(""+model.getSpeechId());
				TopCommentHandler.liveRoomhandleTop(comment, new CallbackInterface() {
					@Override
					public void onComplete(boolean isSuccess) {
						if(isSuccess){// 点赞成功
							// The shown number is the model's count plus one; the model is not
							// updated, so a later rebind shows getTopCount() again.
							zan_num.setText(""+(model.getTopCount()+1));
						}
					}
				});
			}
		});
		comment_num.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commentListener is only dereferenced when the count is tapped, so a null one
				// fails at that moment, not at bind time.
				commentListener.commentListener(model.getSpeechId());
			}
		});
		comment_num.setText(""+ model.getCommentCount());
		//视频
		if(!TextUtils.isEmpty(model.getVideoUrl())){
			relVoid.setVisibility(View.VISIBLE);
			ivLiveVoidPlay.setTag(model);
			ivLiveVoidPlay.setOnClickListener(voidListener);
			tRImage.setVisibility(View.GONE);
			ivImage.setVisibility(View.GONE);
			imageLoader.displayImage(model.getVideoUrlpicture(), ivLiveVoidImage, options);
		}
		//图片
		else if(model.getPictureList() != null){
			if(model.getPictureList().size() == 1){
				tRImage.setVisibility(View.GONE);
				relVoid.setVisibility(View.GONE);

				ivImage.setVisibility(View.VISIBLE);
				imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImage, options);
			}else{
				tRImage.setVisibility(View.VISIBLE);
				relVoid.setVisibility(View.GONE);
				ivImage.setVisibility(View.GONE);
				// Three or more pictures show only the first three; an empty list ends in the
				// final else, which hides the row shown above.
				if(model.getPictureList().size() >= 3){
					ivImageThree.setVisibility(View.VISIBLE);
					imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImageOne, options);
					imageLoader.displayImage(model.getPictureList().get(1).toString(), ivImageTwo, options);
					imageLoader.displayImage(model.getPictureList().get(2).toString(), ivImageThree, options);
				}else if(model.getPictureList().size() == 2){
					ivImageThree.setVisibility(View.GONE);
					imageLoader.displayImage(model.getPictureList().get(0).toString(), ivImageOne, options);
					imageLoader.displayImage(model.getPictureList().get(1).toString(), ivImageTwo, options);
				}else{
					tRImage.setVisibility(View.GONE);
				}
			}

			//数据图片
			ivImage.setTag(model.getPictureList());
			ivImageOne.setTag(model.getPictureList());
			ivImageTwo.setTag(model.getPictureList());
			ivImageThree.setTag(model.getPictureList());
			// With a null onClickImage the list tags are still set, but the picture views get no
			// new click listeners.
			if(onClickImage != null){
				ivImage.setOnClickListener(onClickImage.setIndex(0));
				ivImageOne.setOnClickListener(onClickImage.setIndex(0));
				ivImageTwo.setOnClickListener(onClickImage.setIndex(1));
				ivImageThree.setOnClickListener(onClickImage.setIndex(2));
			}
		}else{
			tRImage.setVisibility(View.GONE);
			relVoid.setVisibility(View.GONE);
			ivImage.setVisibility(View.GONE);
		}
	}
}
