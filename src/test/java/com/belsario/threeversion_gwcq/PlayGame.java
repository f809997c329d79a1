/*
 * Runs one whole session against the Robolectric activity and prints every log, including the SDK
 * classes' lines, so a carrier's billing path can be watched from start to finish. The SIM is set
 * after setup() but before Unity_Init, so the handler is chosen for that operator.
 */
package com.belsario.threeversion_gwcq;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.estore.ui.CTEStoreSDKActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric is Android and this plays the game's Unity scripts.
 * mvn -B test -Dtest=PlayGame -Dsim=46003 -Ditem=2 -Devent=level_1_clear  (sim: 46000 Mobile, 46001 Unicom, 46003 Telecom)
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
    @Test
    public void play() {
        // Without this, Robolectric keeps log lines in memory and the run shows nothing.
        ShadowLog.stream = System.out;
        ActivityController<CustomUnityPlayerActivity> game = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        shadowOf(game.get().getSystemService(TelephonyManager.class)).setSimOperator(System.getProperty("sim", "46000"));

        PayWrapper_mm_sms unity = CustomUnityPlayerActivity.payWrapperMM;
        unity.Unity_Init();
        unity.Unity_Order(Integer.parseInt(System.getProperty("item", "0")), "uid");
        shadowOf(Looper.getMainLooper()).idle();

        // China Telecom: Android hands the eStore activity's result back to the game
        ShadowActivity.IntentForResult started = shadowOf(game.get()).getNextStartedActivityForResult();
        // A null here means the chosen carrier started no activity for a result, as happens for
        // Mobile and Unicom.
        if (started != null) {
            // Robolectric does not run a started activity by itself, so the eStore is built from
            // the same intent and its result is handed back to the game by hand.
            Activity store = Robolectric.buildActivity(CTEStoreSDKActivity.class, started.intent).setup().get();
            shadowOf(game.get()).receiveResult(started.intent, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        }
        unity.Unity_DatauInvokeEvent(System.getProperty("event", "level_1_clear"));
        unity.Unity_ClearCache();
        shadowOf(Looper.getMainLooper()).idle();
        // Taking the game through its whole lifecycle also exercises the UMeng pause reporting.
        game.pause().stop().destroy();
    }
}
