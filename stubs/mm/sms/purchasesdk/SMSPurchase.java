// Stand-in for China Mobile MM's SMS billing SDK (not rebuilt): it sends no SMS and charges
// nothing, so every order ends unpaid.
package mm.sms.purchasesdk;

import android.content.Context;
import android.util.Log;

public class SMSPurchase {
    static final int INIT_OK = 100;
    static final int BILLING_NOT_SENT = 1201;

    private static final SMSPurchase instance = new SMSPurchase();

    public static SMSPurchase getInstance() {
        return instance;
    }

    public static String getReason(int code) {
        return "code " + code + ": not paid (stand-in SDK)";
    }

    public void setAppInfo(String appId, String appKey, int billingType) {
        Log.i("SMSPurchase", "setAppInfo " + appId + " type " + billingType);
    }

    public void smsInit(Context context, OnSMSPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void smsOrder(Context context, String payCode, OnSMSPurchaseListener listener, String userData) {
        Log.i("SMSPurchase", "smsOrder " + payCode + " for " + userData);
        listener.onBillingFinish(BILLING_NOT_SENT, null);
    }
}
