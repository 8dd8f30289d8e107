package com.tj.shz.ui.integral.listener;

import android.view.View;

/**
 * 侦听虚拟币商城商品支付按钮点击
 */
public interface ShopPayResultOnClickListener {

	/**
	 * Gets the clicked pay button view and the chosen pay type.
	 */
	void onClick(View view, int payType);
	
}
