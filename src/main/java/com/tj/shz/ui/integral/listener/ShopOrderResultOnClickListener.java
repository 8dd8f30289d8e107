/*
 * Reports the outcome of a virtual-coin shop order as one boolean flag.
 */
package com.tj.shz.ui.integral.listener;

/**
 * 侦听虚拟币商城商品支付结果
 */
public interface ShopOrderResultOnClickListener {

	void onClickOrderResult(boolean flag);
	
}
