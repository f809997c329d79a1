// Stand-in for China Mobile MM's SMS billing SDK (not rebuilt): the listener it reports to.
package mm.sms.purchasesdk;

import java.util.HashMap;

public interface OnSMSPurchaseListener {
    void onInitFinish(int result);

    void onBillingFinish(int result, HashMap info);
}
