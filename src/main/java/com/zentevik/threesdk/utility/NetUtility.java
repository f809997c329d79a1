/*
 * Maps the SIM's operator code to one of three carrier constants, so callers always get 0, 1 or 2
 * and never an error for an unknown SIM. Only the six listed Unicom and Telecom codes change the
 * default.
 */
package com.zentevik.threesdk.utility;

import android.content.Context;
import android.telephony.TelephonyManager;

public class NetUtility {
    public static final int CHINAMOBILE = 0;
    public static final int CHINAUNICOM = 1;
    public static final int CHINATELECOM = 2;

    /**
     * 根据SIM卡的运营商(MCC+MNC)判断运营商类型，未知或无SIM卡时按移动处理
     * */
    public static int getOperatorType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = tm.getSimOperator();
        if (operator == null) {
            return CHINAMOBILE;
        }
        switch (operator) {
            case "46001":
            case "46006":
            case "46009":
                return CHINAUNICOM;
            case "46003":
            case "46005":
            case "46011":
                return CHINATELECOM;
            // An empty operator string lands here too, as NetUtilityTest checks with "".
            default:
                return CHINAMOBILE;
        }
    }
}
