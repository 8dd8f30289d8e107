/*
 * Back-key hook; returning true consumes the press so the activity skips its default handling.
 */
package com.tj.shz.ui.base;

/**
 * Activity  按键事件监听
 *
 */
public interface OnClickBackKeyListener {
    boolean onClickBackKey();
}
