// Stand-in for China Unicom's WO billing SDK (not rebuilt): it charges nothing, so every
// payment is reported failed (flag 2).
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
    public interface UnipayPayResultListener {
        void PayResult(String paycode, int flag, String desc);
    }

    private static final Utils instance = new Utils();

    public static Utils getInstances() {
        return instance;
    }

    public void init(Context context, String appId, String cpCode, String cpId, String company,
                     String phone, String game, String uid, UnipayPayResultListener listener) {
        Log.i("Unipay", "init " + appId + " " + game);
    }

    public void setBaseInfo(Context context, boolean otherPays, boolean landscape, String url) {
    }

    public void pay(Context context, String paycode, String vacCode, String props, String money,
                    String orderId, UnipayPayResultListener listener) {
        Log.i("Unipay", "pay " + paycode + " " + props + " " + money + " order " + orderId);
        listener.PayResult(paycode, 2, "not paid (stand-in SDK)");
    }
}
