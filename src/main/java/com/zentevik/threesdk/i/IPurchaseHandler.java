/*
 * Contract for billing backends: initialize the SDK first, then order items by type.
 */
package com.zentevik.threesdk.i;

public interface IPurchaseHandler {
	/**
	 * 初始化SDK
	 * */
	public void initPurchaseSDK();
	/**
	 * 支付
	 * @param itemType 道具类型
	 * @param uid UID
	 * */
	public void order(int itemType, String uid);

}
