/*
 * Contract for shareable content: id, share title, subtitle, link, image, content type and group
 * type.
 */
package com.tj.shz.bean;

/**
 * @ClassName: Shareable
 * @Description: 用于可分享对象
 */

public interface Shareable {
	int getId();

	String getShareTitle();

	String getShareSubTitle();

	String getShareUrl();

	String getShareImg();

	int getContentType();

	/**
	 * 可分享资源组类型
	 */
	int getCId();
}
