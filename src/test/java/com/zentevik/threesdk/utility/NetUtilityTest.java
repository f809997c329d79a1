/*
 * Checks every operator code that NetUtility lists, along with unlisted ones, by setting each on
 * the application's TelephonyManager shadow and comparing the carrier it returns.
 */
package com.zentevik.threesdk.utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NetUtilityTest {
    @Test
    public void mapsTheSimOperatorToItsCarrier() {
        Context context = RuntimeEnvironment.getApplication();
        String[] unicom = {"46001", "46006", "46009"};
        String[] telecom = {"46003", "46005", "46011"};
        // Besides Mobile's own codes, the empty string and a code from another country must also
        // fall back to Mobile.
        String[] mobileOrUnknown = {"46000", "46002", "46007", "46008", "", "31026"};
        for (String[] group : new String[][] {unicom, telecom, mobileOrUnknown}) {
            for (String operator : group) {
                shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator(operator);
                int expected = group == unicom ? NetUtility.CHINAUNICOM : group == telecom ? NetUtility.CHINATELECOM : NetUtility.CHINAMOBILE;
                // The operator is the assertion message, so a failure names the code that was
                // mapped wrongly.
                assertEquals(operator, expected, NetUtility.getOperatorType(context));
            }
        }
    }
}
