package com.tj.shz.ui.colorfulbar.interfaceurl;

/**
 *@describe: 接口地址集合
 */

public interface InterfaceUrlDefine {

	/**
	 * 基础网址
	 */
	public static final String COLORFUL_BAR_BASE_URL = "http://colorfulbar.example:8080/wcsz/client/";
	/**
	 * 获取站点标签列表
	 */
	public static final String GET_COLORFUL_BAR_STATION_LABEL = COLORFUL_BAR_BASE_URL + "tagList";
	/**
	 * 获取经纬度附近的站点信息
	 */
	public static final String GET_COLORFUL_BAR_STATION_LIST = COLORFUL_BAR_BASE_URL + "findSiteListByLongitudeAndLatitude";
	/**
	 * 获取站点详情
	 */
	public static final String GET_COLORFUL_BAR_STATION_DETAIL = COLORFUL_BAR_BASE_URL + "findSiteById";
	/**
	 * 站点搜索
	 */
	public static final String GET_COLORFUL_BAR_STATION_SEARCH = COLORFUL_BAR_BASE_URL + "siteListName";
	/**
	 * 获取站点排行榜
	 */
	public static final String GET_COLORFUL_BAR_STATION_RANK = COLORFUL_BAR_BASE_URL + "siteRankList";
	/**
	 * 获取(近期)活动列表
	 */
	public static final String GET_COLORFUL_BAR_NEAR_ACTIVITY_LIST = COLORFUL_BAR_BASE_URL + "listNearActivity";
	/**
	 * 获取站点活动列表
	 */
	public static final String GET_COLORFUL_BAR_STATION_ACTIVITY_LIST = COLORFUL_BAR_BASE_URL + "listActivityBySiteId";
	/**
	 * 获取站点活动详情
	 */
	public static final String GET_COLORFUL_BAR_STATION_ACTIVITY_DETAIL = COLORFUL_BAR_BASE_URL + "getActivityDetailed";
	/**
	 * 给活动点赞
	 */
	public static final String GET_COLORFUL_BAR_STATION_ACTIVITY_ZAN = COLORFUL_BAR_BASE_URL + "activityTop";
	/**
	 * 给活动点击收藏
	 */
	public static final String GET_COLORFUL_BAR_STATION_ACTIVITY_COLLECT = COLORFUL_BAR_BASE_URL + "activityCollect";
	/**
	 * 获取内容评论列表(网站/站点)
	 */
	public static final String GET_COLORFUL_BAR_STATION_COMMENT_LIST = COLORFUL_BAR_BASE_URL + "listCommentByContentId";
	/**
	 * 提交评论
	 */
	public static final String GET_COLORFUL_BAR_STATION_ADD_COMMENT = COLORFUL_BAR_BASE_URL + "addComment";
	/**
	 * 提交反馈信息
	 */
	public static final String GET_COLORFUL_BAR_STATION_FEEDBACK = COLORFUL_BAR_BASE_URL + "addFeedback";
	/**
	 * 获取站点新闻列表
	 */
	public static final String GET_COLORFUL_BAR_STATION_NEWS_LIST = COLORFUL_BAR_BASE_URL + "listContent";
}
