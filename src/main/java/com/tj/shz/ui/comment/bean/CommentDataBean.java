package com.tj.shz.ui.comment.bean;

/**
 * 评论列表接口返回的 data 部分（HtmlCommentFragment 直接把 JSON 交给网页模板，不读取这里的字段）。
 */
public class CommentDataBean {
}
