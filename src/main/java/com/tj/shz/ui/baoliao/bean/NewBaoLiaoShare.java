/*
 * A plain holder of share data that satisfies Shareable: title, subtitle, image, link, content
 * type and id. It is filled either through the full constructor or through the setters. Each
 * getter returns exactly the stored field, with no fallback, so callers must supply everything a
 * share needs.
 */
package com.tj.shz.ui.baoliao.bean;

import com.tj.shz.bean.Shareable;

import java.io.Serializable;

// 微博新闻分享实体分装类
public class NewBaoLiaoShare implements Shareable, Serializable {
	private int id;
	private String shareTitle; // 新闻标题
	private String shareImg; // 分享图片
	private String shareUrl; // 分享连接地址
	private int contentType; // 分享数据类型
	private String shareSubTitle; // 子标题

	public NewBaoLiaoShare() {
		super();
	}

	public NewBaoLiaoShare(int id, String shareTitle, String shareImg,
			String shareUrl, int contentType, String shareSubTitle) {
		super();
		this.id = id;
		this.shareTitle = shareTitle;
		this.shareImg = shareImg;
		this.shareUrl = shareUrl;
		this.contentType = contentType;
		this.shareSubTitle = shareSubTitle;
	}

	public void setShareSubTitle(String shareSubTitle) {
		this.shareSubTitle = shareSubTitle;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setShareImg(String shareImg) {
		this.shareImg = shareImg;
	}

	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

	@Override
	public String getShareTitle() {
		return shareTitle;
	}

	@Override
	public int getCId() {
		// Always 0; the id field is reported through getId instead.
		return 0;
	}

	@Override
	public String getShareUrl() {
		return shareUrl;
	}

	@Override
	public String getShareImg() {
		return shareImg;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public int getContentType() {
		return contentType;
	}

	@Override
	public String getShareSubTitle() {
		return shareSubTitle;
	}
}
