/*
 * Unicom implementation of IPurchaseHandler, built on the dcLoader Utils singleton.
 * initPurchaseSDK registers the app's identifiers. order looks up the PurchaseItem for the index
 * and starts a payment with its WO content id, title and price. PayResultListener turns the SDK's
 * result flag into a paySuccess message for Unity, a toast and, on success, a Umeng pay record.
 */
package com.zentevik.threesdk.cu;

import android.content.Context;
import android.widget.Toast;

import com.zentevik.threesdk.PurchaseItem;
import com.zentevik.threesdk.i.IPurchaseHandler;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.unity3d.player.UnityPlayer;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PurchaseHandler implements IPurchaseHandler {


    public PurchaseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void initPurchaseSDK() {
        Utils.getInstances().init(context, appid,
                cpCode, cpId,
                "Example Studio", "000-00000000",
                gameTitle, "uid", new PayResultListener());
    }

    private PurchaseItem mPurchaseItem;

    /**
     * Kept so the listener can choose the analytics record; it holds only the latest order, so a
     * result that arrives after a newer order is booked against the newer index.
     */
    private int orderIdx;

    @Override
    public void order(int orderIdx, String uidDevice) {
        this.orderIdx = orderIdx;
        this.mPurchaseItem = PurchaseItem.getPurchaseItemByType(orderIdx);
        // An index with no PurchaseItem leaves mPurchaseItem null, so the field access throws
        // inside this try and is only printed, and no result reaches Unity.
        try {
            Utils.getInstances().setBaseInfo(context, false, true, "");
            // The order argument is the current time formatted to the second as a 14-digit string,
            // and a new listener is created for every payment.
            Utils.getInstances().pay(context, this.mPurchaseItem.idContentWO, "", this.mPurchaseItem.title, this.mPurchaseItem.price, format.format(new Date()), new PayResultListener());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /* private properties */
    private Context context;
    private String appid = "YOUR_APP_ID";

    private String cpCode = "YOUR_CP_CODE";
    private String cpId = "YOUR_CP_ID";
    private String gameTitle = "怪物传奇";

    Format format = new SimpleDateFormat("yyyyMMddHHmmss");

    public class PayResultListener implements Utils.UnipayPayResultListener {
        @Override
        public void PayResult(String paycode, int flag, String desc) {
            // Success sends "0", failure "1" and cancel "2"; flag 15 and any other flag send
            // nothing, so Unity gets no message for a pending payment.
            if (flag == 9) { // 支付成功
                UnityPlayer.UnitySendMessage("Pay", "paySuccess", "0");
                Toast.makeText(context, "支付成功", 1000).show();
                // Amounts mirror the item prices, e.g. index 4 records 6 for "超值礼包", whose price
                // is "6.00"; the last argument here is 6, while the activity's result path passes
                // 7.
                switch(orderIdx){
                    case 0 :
                        UMGameAgent.pay(4, "50000金币", 1, 50000, 6);
                        break;
                    case 1:
                        UMGameAgent.pay(15, "200000金币", 1, 200000, 6);
                        break;
                    case 2:
                        UMGameAgent.pay(4, "180颗钻石", 1, 180, 6);
                        break;
                    case 3:
                        UMGameAgent.pay(15, "800颗钻石", 1, 800, 6);
                        break;
                    case 4:
                        UMGameAgent.pay(6, "超值礼包", 1, 40000, 6);
                        break;
                    case 5:
                        UMGameAgent.pay(12, "豪华大礼包", 1, 100000, 6);
                        break;
                }
            } else if (flag == 15) {// 正在处理中，支付结果未知
            } else if (flag == 2) { // 支付失败
                UnityPlayer.UnitySendMessage("Pay", "paySuccess", "1");
                Toast.makeText(context, "支付失败", 1000).show();
            } else if (flag == 3) { // 支付取消
                UnityPlayer.UnitySendMessage("Pay", "paySuccess", "2");
                Toast.makeText(context, "支付取消", 1000).show();
            }
        }
    }

}
