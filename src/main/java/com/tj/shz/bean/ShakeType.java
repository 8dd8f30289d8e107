package com.tj.shz.bean;

/** 
* @ClassName: ShakeType
* @Description: 摇一摇娱乐性功能类型
*
*/

public class ShakeType {
	/** 点赞成功 */
	public static final int HD_VOTE_SUC = 1;
	/** 签到成功 */
	public static final int HD_SIGN_SUC = 2;
	/** 投票成功 */
	public static final int VOTE_SUC = 3;
	/** 用户返场票投票成功 */
	public static final int LR_VOTE_SUC = 4;
	/** 互动上稿成功 */
	public static final int HD_UPWORK_SUC = 5;
	/** 用户返场票评论成功 */
	public static final int LR_COMMENT_SUC = 6;
}
