/*
 * Connects item purchases to the SMS billing SDK and reports the outcome to Unity and to
 * analytics. initPurchaseSDK registers the app and this listener, and onInitFinish then enables
 * ordering. order looks up the item by type and places the SMS order. If initialization has not
 * finished, order starts initialization instead and buys nothing, so the caller must order again.
 * onBillingFinish reports the result to Unity's "Pay" object and uses the remembered item type to
 * log paid purchases.
 */
package com.zentevik.threesdk.mm;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zentevik.threesdk.PurchaseItem;
import com.zentevik.threesdk.i.IPurchaseHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class PurchaseHandler implements IPurchaseHandler,OnSMSPurchaseListener {

	private Context context;
	private static final String APPID = "YOUR_MM_APPID";
	private static final String APPKEY = "YOUR_MM_APPKEY";
	private PurchaseItem mPurchaseItem;
	SMSPurchase mPur;
	/**
	 * Set by onInitFinish whatever result code it gets, and never reset to false.
	 */
	boolean mOrderable = false;
	/**
	 * Only the latest order's type is kept, so a second order overwrites it before the first one's
	 * callback arrives.
	 */
	private int orderIdx;
	
	public PurchaseHandler(Context ctx){
        context = ctx;
    }
	
	
	@Override
	public void initPurchaseSDK() {
		mPur = SMSPurchase.getInstance();
		try {
			//设置计费参数：appid，appkey，计费类型
			mPur.setAppInfo(APPID, APPKEY, 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			//设置好参数后，调用smsInit方法完成初始化 
			mPur.smsInit(context, this);
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void order(int itemType,String uid) {
		orderIdx = itemType;
		mPurchaseItem = PurchaseItem.getPurchaseItemByType(itemType);
		Log.i("order",itemType + "  "); 
        if(!mOrderable){
			Toast.makeText(context, "正在初始化", 1000).show();
			initPurchaseSDK();
        }else{
    		try {
    			//调用计费接口，并注册计费监听
    			mPur.smsOrder(context, mPurchaseItem.idContentMM, this, uid);
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
        }
	}

    //计费成功或者失败的回调
	@Override
	public void onBillingFinish(int result,HashMap info) {
		String tip;
		String orderid = null;
		// The code treats 1001 as success; every other code takes the failure branch.
		if (result == 1001) {
			if (info != null) {
				orderid = (String) info.get("Paycode");
			}
			tip = "Pay succeed. orderid = " + orderid;
			UnityPlayer.UnitySendMessage("Pay", "paySuccess","0");
			Log.i("", "Alex--" + orderid);
			// Item types outside 0 to 5 still send the Unity message but log no analytics payment.
			switch(orderIdx)
			{
				case 0:
					UMGameAgent.pay(4d, "50000金币", 1, 50000d, 5);
					break;
				case 1:
					UMGameAgent.pay(15d, "200000金币", 1, 200000d, 5);
					break;
				case 2:
					UMGameAgent.pay(4d, "180颗钻石", 1, 180d, 5);
					break;
				case 3:
					UMGameAgent.pay(15d, "800颗钻石", 1, 800d, 5);
					break;
				case 4:
					UMGameAgent.pay(6d, "超值礼包", 1, 40000d, 5);
					break;
				case 5:
					UMGameAgent.pay(12d, "豪华大礼包", 1, 100000d, 5);
					break;
			}

		} else {
			// Failure calls the same Unity method with "1" instead of "0".
			UnityPlayer.UnitySendMessage("Pay", "paySuccess","1");
			tip = "Pay failed´" + SMSPurchase.getReason(result);
		}
	}
	
	//初始化完成回调
	@Override
	public void onInitFinish(int result) {
		Log.i("onInitFInish"," " + result);
		mOrderable = true;
	}
	
	
}
