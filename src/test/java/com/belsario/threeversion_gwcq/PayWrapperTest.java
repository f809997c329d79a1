/*
 * Robolectric tests for the payment wrapper that the Unity game calls, with UnityPlayer,
 * UMGameAgent and MobclickAgent mocked statically so that every call to them can be verified. Each
 * test launches a fresh activity after clearing the wrapper's static state. It sets the SIM
 * operator through the TelephonyManager shadow, calls a Unity_ method and idles the main looper
 * before asserting. Results reach Unity as Pay.paySuccess messages, and the toasts fix their
 * meaning: "0" paid, "1" failed, "2" cancelled.
 */
package com.belsario.threeversion_gwcq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.estore.ui.CTEStoreSDKActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;
import com.zentevik.threesdk.i.IPurchaseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class PayWrapperTest {
    /**
     * JUnit builds the test instance before launch() creates the activity, so this is whatever
     * object payWrapperMM holds at that moment.
     */
    private final PayWrapper_mm_sms wrapper = CustomUnityPlayerActivity.payWrapperMM;
    private MockedStatic<UnityPlayer> unity;
    private MockedStatic<UMGameAgent> umGame;
    private MockedStatic<MobclickAgent> mobclick;
    private ActivityController<CustomUnityPlayerActivity> controller;
    private CustomUnityPlayerActivity activity;

    @Before
    public void launch() {
        // These statics outlive each test's activity, so they are cleared first; the handler loop
        // in initPicksTheHandlerOfTheSimOperator resets purchaseHandler the same way before each
        // pick.
        ReflectionHelpers.setStaticField(PayWrapper_mm_sms.class, "purchaseHandler", null);
        ReflectionHelpers.setStaticField(PayWrapper_mm_sms.class, "mSharedPreferences", null);
        // The static mocks open before setup() so that calls made during the activity's creation
        // are recorded. Mockito allows one static mock per class per thread, so close() must
        // release them or the next test's mockStatic fails.
        unity = mockStatic(UnityPlayer.class);
        umGame = mockStatic(UMGameAgent.class);
        mobclick = mockStatic(MobclickAgent.class);
        controller = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void close() {
        unity.close();
        umGame.close();
        mobclick.close();
    }

    /**
     * Tests that never call this expect the China Mobile handler.
     */
    private void sim(String operator) {
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperator(operator);
    }

    /**
     * Idling runs whatever the wrapper posted to the main looper, so its effects are visible to
     * the caller's asserts.
     */
    private void order(int item) {
        wrapper.Unity_Order(item, "uid");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Plain verify means exactly once, so a repeated result fails; tests that expect repeats pass
     * times(2) themselves.
     */
    private void verifyUnity(String result) {
        unity.verify(() -> UnityPlayer.UnitySendMessage("Pay", "paySuccess", result));
    }

    /**
     * Tests cast this to a carrier's class to call its listener directly.
     */
    private static IPurchaseHandler handler() {
        return ReflectionHelpers.getStaticField(PayWrapper_mm_sms.class, "purchaseHandler");
    }

    @Test
    public void launchMakesTheGameCurrentAndReportsItsLifeToUMeng() {
        assertSame(activity, UnityPlayer.currentActivity);
        controller.pause().resume();
        umGame.verify(() -> UMGameAgent.init(activity));
        mobclick.verify(() -> MobclickAgent.onPause(activity));
        // Two resumes: one from setup() and one from the resume() above.
        mobclick.verify(() -> MobclickAgent.onResume(activity), times(2));
    }

    @Test
    public void initPicksTheHandlerOfTheSimOperator() {
        // Each row pairs an operator code with the package segment of the expected handler class;
        // 46000 is neither a Unicom nor a Telecom code, so it gets mm.
        String[][] cases = {{"46001", "cu"}, {"46003", "te"}, {"46000", "mm"}};
        for (String[] c : cases) {
            ReflectionHelpers.setStaticField(PayWrapper_mm_sms.class, "purchaseHandler", null);
            sim(c[0]);
            wrapper.Unity_Init();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("com.zentevik.threesdk." + c[1] + ".PurchaseHandler", handler().getClass().getName());
        }
        // China Mobile's SDK is ready after Unity_Init: the first order is billed at once
        order(0);
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        // SMSPurchase.smsOrder always reports BILLING_NOT_SENT, so the billed order reaches Unity
        // as "1".
        verifyUnity("1");
    }

    @Test
    public void mobileOrderBeforeInitInitialisesAndTheNextIsBilled() {
        order(1);
        // With no handler yet, the first order only starts initialisation and sends Unity nothing;
        // the second is the one that is billed.
        assertEquals("正在初始化", ShadowToast.getTextOfLatestToast());
        unity.verifyNoInteractions();
        order(1);
        // The only trace that the pay code for item 1 was sent is smsOrder's log line.
        assertTrue(ShadowLog.getLogsForTag("SMSPurchase").stream().anyMatch(l -> l.msg.contains("smsOrder 30000845278902")));
        verifyUnity("1");
        // An unpaid order must not be recorded as a payment in UMeng.
        umGame.verify(() -> UMGameAgent.pay(15d, "200000金币", 1, 200000d, 5), never());
    }

    @Test
    public void mobilePaidResultReachesUnityAndUMeng() {
        order(3);
        ((mm.sms.purchasesdk.OnSMSPurchaseListener) handler()).onBillingFinish(1001, new HashMap<>());
        verifyUnity("0");
        umGame.verify(() -> UMGameAgent.pay(15d, "800颗钻石", 1, 800d, 5));
    }

    @Test
    public void unicomOrderAndEachPayResultFlag() {
        sim("46001");
        order(2);
        // Utils.pay logs the pay code, name and price, then reports flag 2 at once, which gives
        // Unity "1" and the failure toast.
        assertTrue(ShadowLog.getLogsForTag("Unipay").stream().anyMatch(l -> l.msg.contains("pay 908892404220140827143947066000003 180颗钻石 4.00")));
        verifyUnity("1");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        com.zentevik.threesdk.cu.PurchaseHandler cu = (com.zentevik.threesdk.cu.PurchaseHandler) handler();
        // PayResultListener is an inner class, so it must be built on the handler instance. Flag 9
        // gives "0" and a UMeng payment, 3 gives "2", and 15 sends nothing.
        cu.new PayResultListener().PayResult("", 9, "");
        verifyUnity("0");
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        umGame.verify(() -> UMGameAgent.pay(4d, "180颗钻石", 1, 180d, 6));

        cu.new PayResultListener().PayResult("", 3, "");
        verifyUnity("2");
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());

        // Without this, the messages sent earlier would fail verifyNoInteractions.
        unity.clearInvocations();
        cu.new PayResultListener().PayResult("", 15, "");
        unity.verifyNoInteractions();
    }

    @Test
    public void telecomOrderStartsTheEStoreAndItsResultComesBack() {
        sim("46003");
        order(4);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(CTEStoreSDKActivity.class.getName(), started.intent.getComponent().getClassName());
        Bundle extras = started.intent.getExtras();
        assertEquals("0197D66282CB3A75E0530100007FE510", extras.getString("appcode"));
        assertEquals("超值礼包", extras.getString("chargeName"));
        assertEquals("6.00", extras.getString("price"));
        // The item is stored before the eStore starts, so the result can be matched to it later;
        // Unity_ClearCache erases it.
        assertEquals(4, PayWrapper_mm_sms.getPreferences().getInt("itemtype", -1));

        // resultCode 2 counts as a failure, while both 0 and 1 count as paid, hence times(2) for
        // each check below.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", 2));
        verifyUnity("1");
        for (int paid : new int[] {0, 1}) {
            shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("resultCode", paid));
        }
        unity.verify(() -> UnityPlayer.UnitySendMessage("Pay", "paySuccess", "0"), times(2));
        umGame.verify(() -> UMGameAgent.pay(6d, "超值礼包", 1, 40000d, 7), times(2));

        unity.clearInvocations();
        // Any request code other than 100 is ignored, even with null data.
        activity.onActivityResult(7, Activity.RESULT_OK, null);
        unity.verifyNoInteractions();
    }

    @Test
    public void clearCacheEmptiesTheStoredTelecomItem() {
        sim("46003");
        order(5);
        wrapper.Unity_ClearCache();
        shadowOf(Looper.getMainLooper()).idle();
        // -1 is the default, so the key is gone after the clear.
        assertEquals(-1, PayWrapper_mm_sms.getPreferences().getInt("itemtype", -1));
    }

    @Test
    public void dataEventsReachUMengBeforeInit() {
        // No Unity_Init runs first; the events must still reach MobclickAgent with the activity as
        // context.
        wrapper.Unity_DatauInvokeEvent("level_1_clear");
        wrapper.Unity_DatauInvokeEvent("boss_defeated");
        shadowOf(Looper.getMainLooper()).idle();
        mobclick.verify(() -> MobclickAgent.onEvent(activity, "level_1_clear"));
        mobclick.verify(() -> MobclickAgent.onEvent(activity, "boss_defeated"));
    }
}
