/*
 * Bridges Unity calls to a carrier-specific purchase SDK and to Umeng events. Each Unity_ method
 * only packs its arguments into a Message and posts it to handler, so initialisation, ordering,
 * cache clearing and event logging run on the handler's looper thread instead of the caller's.
 * Init and Order both choose one IPurchaseHandler from the operator type that NetUtility reports
 * and keep it in a static field, so the choice is made once per process. The "ibitems" preferences
 * are opened lazily and shared with CustomUnityPlayerActivity, which reads the stored item type.
 */
package com.belsario.threeversion_gwcq;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.umeng.analytics.game.UMGameAgent;
import com.zentevik.threesdk.i.IPurchaseHandler;
import com.zentevik.threesdk.utility.NetUtility;
import com.unity3d.player.UnityPlayer;

public class PayWrapper_mm_sms {
    private static SharedPreferences mSharedPreferences;

    /**
     * Opens the preferences through UnityPlayer.currentActivity on the first call, so that call
     * needs a current activity; later calls return the cached instance.
     */
    public static SharedPreferences getPreferences() {
        if (mSharedPreferences == null) {
            mSharedPreferences = UnityPlayer.currentActivity
                    .getSharedPreferences("ibitems", Context.MODE_WORLD_READABLE);
        }

        return mSharedPreferences;
    }

    /**
     * Static, so it is shared by all wrappers and set only once, by whichever of Init or Order
     * runs first.
     */
    private static IPurchaseHandler purchaseHandler;

    public PayWrapper_mm_sms() {

    }

    // 融合SDK wrapper

    static final int MsgType_Instance = 1000;
    /**
     * Message codes count up from 1000: Init is 1001, Order 1002, ClearCache 1003 and the event
     * 1004.
     */
    static final int MsgType_Init = MsgType_Instance + 1;
    static final int MsgType_Order = MsgType_Instance + 2;
    static final int MsgType_ClearCache = MsgType_Instance + 3;
    static final int MsgType_DataUInvEvent = MsgType_Instance + 4;

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void Unity_Init() // call by unity
    {
        Message msg = new Message();
        msg.what = MsgType_Init;
        handler.sendMessage(msg);
    }

    public void Unity_Order(int orderIdx, String uidDevice) // call by unity
    {
        Log.i("", "Alex--Unity_Order" + orderIdx);
        Message msg = new Message();
        msg.what = MsgType_Order;
        // The product index travels in arg1 and the device id in obj; handleMessage casts obj back
        // to String.
        msg.arg1 = orderIdx;
        msg.obj = uidDevice;
        handler.sendMessage(msg);
    }

    public void Unity_ClearCache() // call by unity
    {
        Message msg = new Message();
        msg.what = MsgType_ClearCache;
        handler.sendMessage(msg);
    }

    // 数据统计接口调用
    public void Unity_DatauInvokeEvent(String evtId) // call by unity
    {
        Message msg = new Message();
        msg.what = MsgType_DataUInvEvent;
        msg.obj = evtId;
        handler.sendMessage(msg);
    }

    Context mContext;
    int type;
    /**
     * Created without an explicit Looper, so it binds to the looper of the thread that constructs
     * the wrapper, which is the one running CustomUnityPlayerActivity's static block.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MsgType_Init:

                    Init();
                    break;
                case MsgType_Order:
                    Order(msg.arg1, (String) msg.obj);
                    break;
                case MsgType_ClearCache:
                    // Removes every key in "ibitems", including the item type that
                    // onActivityResult reads; commit writes synchronously.
                    getPreferences().edit().clear().commit();
                    break;
                case MsgType_DataUInvEvent:
                    UMGameAgent.onEvent(UnityPlayer.currentActivity, (String) msg.obj);
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };

    boolean mOrderable = false;

    void Init() {
        mContext = UnityPlayer.currentActivity;
        if (null == purchaseHandler) {

            // Any type other than unicom or telecom, including one that is not recognised, falls
            // through to the mm handler.
            type = NetUtility.getOperatorType(mContext);
            if (type == NetUtility.CHINAUNICOM) {
                Log.i("", "Alex--CHINAUNICOM");
                purchaseHandler = new com.zentevik.threesdk.cu.PurchaseHandler(mContext);
            } else if (type == NetUtility.CHINATELECOM) {
                Log.i("", "Alex--CHINATELECOM");
                purchaseHandler = new com.zentevik.threesdk.te.PurchaseHandler(mContext);
            } else {
                Log.i("", "Alex--CHINAMOBILE");
                purchaseHandler = new com.zentevik.threesdk.mm.PurchaseHandler(mContext);
            }
        }
        // Runs on every Init even when the handler already exists, so each Unity_Init call
        // initialises the SDK again.
        purchaseHandler.initPurchaseSDK();
    }

    void Order(int orderIdx, String uidDevice) {
        Log.i("", "Alex--Order" + orderIdx);
        mContext = UnityPlayer.currentActivity;
        // Uses the same selection as Init, but a handler created here has not had initPurchaseSDK
        // called on it.
        if (null == purchaseHandler) {
            type = NetUtility.getOperatorType(mContext);
            if (type == NetUtility.CHINAUNICOM) {
                Log.i("", "Alex--CHINAUNICOM");
                purchaseHandler = new com.zentevik.threesdk.cu.PurchaseHandler(mContext);
            } else if (type == NetUtility.CHINATELECOM) {
                Log.i("", "Alex--CHINATELECOM");
                purchaseHandler = new com.zentevik.threesdk.te.PurchaseHandler(mContext);
            } else {
                Log.i("", "Alex--CHINAMOBILE");
                purchaseHandler = new com.zentevik.threesdk.mm.PurchaseHandler(mContext);
            }
        }
        purchaseHandler.order(orderIdx, uidDevice);
    }

}
