/*
 * Extends Unity's player activity to forward lifecycle callbacks to a shared PayWrapper_mm_sms and
 * to the Umeng game analytics agent, and to turn the result for request code 100 into a Unity
 * message. The wrapper is built once in a static initializer, so every instance of the activity
 * shares it. onActivityResult reads the item type stored under "itemtype" in the wrapper's
 * preferences. It reports the outcome to the Unity object "Pay" through paySuccess and, on
 * success, records the purchase with UMGameAgent.pay.
 */
package com.belsario.threeversion_gwcq;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class CustomUnityPlayerActivity extends UnityPlayerActivity {
    /**
     * Created by the static block before any instance exists, so its Handler binds to the looper
     * of the thread that loads this class.
     */
    public static PayWrapper_mm_sms payWrapperMM;

    static{
        payWrapperMM = new PayWrapper_mm_sms();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i("", "Alex--Custom OnCreate");
        super.onCreate(savedInstanceState);
        Log.i("", "Alex--After Super onCreate");
        payWrapperMM.onCreate(savedInstanceState);
        //调用当前的umeng 的sdk初始化()
        UMGameAgent.init(this);
        Log.d("Unity","oncreate!");
    }

    @Override
    protected void onPause() {
        super.onPause();
        payWrapperMM.onPause();
        UMGameAgent.onPause(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        payWrapperMM.onResume();
        UMGameAgent.onResume(this);
    }

    @Override
    protected void onActivityResult(int request, int result, Intent data) {
        // Only request code 100 is handled here; every other code goes to the Unity base class.
        // Result codes 0 and 1 both count as success and send "0", and any other code sends "1".
        if (request == 100) {
            Bundle bdl = data.getExtras();
            int payResultCode = bdl.getInt("resultCode");
            // -1 is the default when no type is stored; it matches no case below, so the purchase
            // still reaches Unity but is not recorded by the analytics agent.
            int type = PayWrapper_mm_sms.getPreferences().getInt("itemtype", -1);
            if (payResultCode == 0 || 1 == payResultCode) {
                UnityPlayer.UnitySendMessage("Pay", "paySuccess", "0");
                Log.i("","Alex--"+type);
                Log.i("pay-success", "Alex--" + bdl.getString("requestId"));
                switch (type){
                    case 0:
                    	 // Each case passes the amount that matches that item's price in
                    	 // PurchaseItem, e.g. type 1 records 15 for "200000金币", whose price is
                    	 // "15.00".
                    	 UMGameAgent.pay(4, "50000金币", 1, 50000, 7);
                    	 break;
                    case 1:
                    	UMGameAgent.pay(15, "200000金币", 1, 200000, 7);
                    	break;
                    case 2:
                    	UMGameAgent.pay(4, "180颗钻石", 1, 180, 7);
                    	break;
                    case 3:
                    	UMGameAgent.pay(15, "800颗钻石", 1, 800, 7);
                    	break;
                    case 4:
                    	 UMGameAgent.pay(6, "超值礼包", 1, 40000, 7);
                    	 break;
                    case 5:
                    	UMGameAgent.pay(12, "豪华大礼包", 1, 100000, 7);
                    	break;
                }
            } else {
                UnityPlayer.UnitySendMessage("Pay", "paySuccess", "1");
            }
        } else {
            super.onActivityResult(request, result, data);
        }
    }
}
