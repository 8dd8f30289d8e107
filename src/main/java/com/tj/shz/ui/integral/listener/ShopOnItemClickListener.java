/*
 * Receives taps on a virtual-coin shop list item, with the view and its position.
 */
package com.tj.shz.ui.integral.listener;

import android.view.View;

/**
 * 侦听虚拟币商城商品列表点击
 */
public interface ShopOnItemClickListener {

	void onClick(View view, int position);
	
}
