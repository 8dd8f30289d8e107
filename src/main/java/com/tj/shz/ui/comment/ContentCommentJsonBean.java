package com.tj.shz.ui.comment;

/**
 * 回复列表接口里 "contentCommentJson" 的部分：被回复评论所属的内容。
 * 由 Gson 从接口数据解析；页面显示交给网页模板，这里的字段不被读取。
 */
public class ContentCommentJsonBean {
}
