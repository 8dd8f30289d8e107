package com.tj.shz.ui.user.listeners;

import android.view.View;

/**
 * Description: 通用的ItemClick回调接口
 */

public interface MyOnItemClickListener {
   /**
    * 用户点击ITEM事件
    * @param view
    * @param position
    */
   public void onItemClick(View view, int position);
}
