/*
 * A plain holder for one public int that is set in the constructor.
 */
package com.tj.shz.event;

/**
 * 评论事件：评论发布成功后发出，详情页收到 i == 1 时重新加载（刷新评论数）。
 */
public class CommentEvent {
    public int i;

    public CommentEvent(int i) {
        this.i = i;
    }
}
