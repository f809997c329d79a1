/*
 * Starts a purchase by launching the store SDK activity with the item's code, name and price, so
 * initialization has nothing to do. The item type is saved to shared preferences first. The
 * outcome returns to the hosting Activity with request code 100.
 */
package com.zentevik.threesdk.te;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.belsario.threeversion_gwcq.PayWrapper_mm_sms;
import com.estore.ui.CTEStoreSDKActivity;
import com.zentevik.threesdk.PurchaseItem;
import com.zentevik.threesdk.i.IPurchaseHandler;

import java.util.UUID;

public class PurchaseHandler implements IPurchaseHandler {

	private Context context;
	private PurchaseItem mPurchaseItem;

	public PurchaseHandler(Context ctx) {
		context = ctx;
	}

	@Override
	public void initPurchaseSDK() {

	}

	@Override
	public void order(int itemType, String uid) {

		mPurchaseItem = PurchaseItem.getPurchaseItemByType(itemType);
		Intent intent = new Intent();
		intent.setClass(context, CTEStoreSDKActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("appcode", mPurchaseItem.idContentTE);
		bundle.putString("channelId", "0000"); 
		bundle.putBoolean("ScreenHorizontal", false);
		bundle.putString("chargeName", mPurchaseItem.title);
		bundle.putInt("priceType", 0);
		bundle.putString("price", mPurchaseItem.price);
		// A random UUID with its hyphens removed gives each order a 32-character hex request id.
		bundle.putString("requestId", UUID.randomUUID().toString().replaceAll("-", ""));
		intent.putExtras(bundle);

		SharedPreferences.Editor editor = PayWrapper_mm_sms.getPreferences().edit();		

		editor.putInt("itemtype", mPurchaseItem.type);
		// commit writes synchronously, so the type is stored before the store activity starts.
		editor.commit();

		// The context must be an Activity; any other Context makes the cast below throw.
		Log.i("Alex--CTE", "startActivityForResult");
		((Activity) context).startActivityForResult(intent, 100);

	}
}
