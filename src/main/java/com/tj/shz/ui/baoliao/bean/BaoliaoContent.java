/*
 * Holds one published report: text and metadata from the base class, image and video addresses,
 * reply, review status, author identity, counts and sharing data. It serves as a Shareable, so a
 * share action reads title, image and link straight from its fields. The has... checks let views
 * decide which parts to show. Fields are filled only through setters, and nothing here validates
 * them.
 */
package com.tj.shz.ui.baoliao.bean;

import android.text.TextUtils;

import com.tj.shz.bean.Shareable;

import java.io.Serializable;
import java.util.List;

public class BaoliaoContent extends BaoliaoBaseContent implements Shareable, Serializable{

	/**
	 * Review status values kept in status; a new object starts as not yet reviewed.
	 */
	public static final int STATUS_NOT_CHECK = 0;
	public static final int STATUS_CHECKED = 1;
	public static final int STATUS_FAILD_CHECK = 2;
	public static final int STATUS_CANCEL_CHECKED = 3;

	private String intro;
	private String imgUrl;// 图片地址
	/**
	 * The single imgUrl and this list are kept side by side. The share image uses only the list,
	 * while hasImg looks only at the single address.
	 */
	private List<String> imgUrlList;// 图片地址
	private String videoUrl;// 视频地址
	/**
	 * hasVideoList checks this list and hasVideo checks videoUrl. getShareImg only asks whether
	 * the list has entries and never reads them.
	 */
	private List<BaoLVideo> videoList;// 视频地址
	private String videoScreenshot;// 视频截图
	private int videoWidth;// 视频宽度
	private int videoHeight;// 视频高度
	private String reply;
	private int status = STATUS_NOT_CHECK;// 状态
	/**
	 * Compared with a fixed literal in isReporter; any other value, null included, means not a
	 * reporter.
	 */
	private String identity;// 是否有记者标识
	private int iconKeywordType;// 新闻关键字漂浮图标
	private int commentTotal;// 评论数
	private int contentType;
	private String picFileId;// 图片ID号
	private String videoId;// 视频ID
	private String timeInssue;// 发布时间
	private int audioId;// 语音文件id
	private int zanNums;// 点赞的个数
	private String picFileUrl;// 当前报料的图片路径
	private String title;// 微博新闻标题
	private String shareUrl;// 分享的连接地址
	
	@Override
	public int getCId() {
		// Always 0, with no field behind it.
		return 0;
	}

	@Override
	public int getContentType() {
		return contentType;
	}

	@Override
	public String getShareTitle() {
		return title;
	}

	@Override
	public String getShareSubTitle() {
		// The share subtitle for a report is always empty.
		return "";
	}

	@Override
	public String getShareImg() {
		// Prefers the first image. With no images but at least one video it returns the video
		// screenshot, which may itself be null. With neither it returns null. Example: two image
		// URLs and one video give the first image URL.
		if (hasImgList()) {
			return imgUrlList.get(0);
		}
		if (hasVideoList()) {
			return videoScreenshot;
		}
		return null;
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	
	public String getPicFileId() {
		return picFileId;
	}

	public void setPicFileId(String picFileId) {
		this.picFileId = picFileId;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public int getAudioId() {
		return audioId;
	}

	public void setAudioId(int audioId) {
		this.audioId = audioId;
	}

	public int getZanNums() {
		return zanNums;
	}

	public void setZanNums(int zanNums) {
		this.zanNums = zanNums;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public List<String> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<String> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public List<BaoLVideo> getVideoList() {
		return videoList;
	}

	public void setVideoList(List<BaoLVideo> list) {
		this.videoList = list;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getVideoScreenshot() {
		return videoScreenshot;
	}

	public void setVideoScreenshot(String videoScreenshot) {
		this.videoScreenshot = videoScreenshot;
	}

	public boolean hasAddress() {
		// Null and empty both count as absent here, because TextUtils.isEmpty treats them alike;
		// the four checks that follow work the same way.
		return !TextUtils.isEmpty(getAddress());
	}

	public boolean hasUsername() {
		return !TextUtils.isEmpty(getUsername());
	}

	public boolean hasTags() {
		return !TextUtils.isEmpty(getTags());
	}

	public boolean hasTime() {
		return !TextUtils.isEmpty(getTime());
	}

	public boolean hasMsg() {
		return !TextUtils.isEmpty(getMessage());
	}

	public boolean hasImg() {
		// The string "0" counts as no image, as do null and empty. The video check below follows
		// the same rule.
		if ("0".equals(imgUrl)) {
			return false;
		}
		return !TextUtils.isEmpty(imgUrl);
	}

	public boolean hasImgList() {
		// True only for a non-null list with at least one entry.
		return imgUrlList == null || imgUrlList.size() == 0 ? false : true;
	}

	public boolean hasVideo() {
		if ("0".equals(videoUrl)) {
			return false;
		}
		return !TextUtils.isEmpty(videoUrl);
	}

	public boolean hasVideoList() {
		return videoList == null || videoList.size() == 0 ? false : true;
	}

	public String getPicFileUrl() {
		return picFileUrl;
	}

	public void setPicFileUrl(String picFileUrl) {
		this.picFileUrl = picFileUrl;
	}

	/**
	 * A null reply and an empty reply both mean there is no reply to show.
	 */
	public boolean hasReplay() {
		return !TextUtils.isEmpty(reply);
	}

	public String getIdentity() {
		return identity;
	}

	public void setIdentity(String identity) {
		this.identity = identity;
	}

	/**
	 * Exact match only; surrounding spaces or other wording give false.
	 */
	public boolean isReporter() {
		return "记者".equals(identity);
	}

	public int getIconKeywordType() {
		return iconKeywordType;
	}

	public void setIconKeywordType(int iconKeywordType) {
		this.iconKeywordType = iconKeywordType;
	}

	public int getCommentTotal() {
		return commentTotal;
	}

	public void setCommentTotal(int commentTotal) {
		this.commentTotal = commentTotal;
	}

	/**
	 * The only way to change contentType, which getContentType reports for sharing.
	 */
	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public int getVideoWidth() {
		return videoWidth;
	}

	public void setVideoWidth(int videoWidth) {
		this.videoWidth = videoWidth;
	}

	public int getVideoHeight() {
		return videoHeight;
	}

	public void setVideoHeight(int videoHeight) {
		this.videoHeight = videoHeight;
	}

	public String getTimeInssue() {
		return timeInssue;
	}

	public void setTimeInssue(String timeInssue) {
		this.timeInssue = timeInssue;
	}
}
