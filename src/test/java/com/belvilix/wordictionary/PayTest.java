/*
 * Runs MainActivity against ServerTest's stub server to check the trial and the payment flow,
 * together with the order signing and date arithmetic they depend on. overdue stores an order
 * whose deadTime has passed, so the activity shows its pay prompt at start.
 * PayTask.answerPaidForTest decides whether the payment succeeds. The @After method resets it, so
 * a paid answer can't carry over into the next test. The checks read what the server received, the
 * latest dialog and toast, and the activities started.
 */
package com.belvilix.wordictionary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.belvilix.wordictionary.aliPay.OrderInfoUtil2_0;
import com.belvilix.wordictionary.utils.CacheHelper;
import com.belvilix.wordictionary.utils.TimeUtil;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Locale;
import java.util.Map;

/** Jobs 3 (the trial) and 4 (pay). */
public class PayTest extends ServerTest {
    /**
     * The pay prompt's text. awaitDialog waits for a dialog that shows it.
     */
    private static final String PROMPT = "试用期已过，获取永久使用权！";

    @After
    public void unpaid() {
        // Runs after each test, so every test starts with payments failing unless it says
        // otherwise.
        PayTask.answerPaidForTest(false);
    }

    private String deviceId() {
        return CacheHelper.getDeviceID(RuntimeEnvironment.getApplication());
    }

    /** MainActivity for a device whose order ran out yesterday or earlier, with its pay prompt. */
    private MainActivity overdue() throws Exception {
        // 2020-01-01 lies before today, so the device counts as overdue. tradeNo probation with
        // amount 0 matches the trial order a new device gets.
        server.putOrder("{\"deviceID\":\"" + deviceId() + "\",\"deadTime\":\"2020-01-01\",\"paymentMethod\":0,"
                + "\"tradeNo\":\"probation\",\"amount\":0}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitDialog(PROMPT);
        return main;
    }

    @Test
    public void newDeviceGetsProbation() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // A device without an order gets one posted, the trial, and a log entry carrying its
        // device id.
        await(() -> server.orders().size() == 1);
        assertTrue(server.orders().get(0).contains("\"deviceID\":\"" + deviceId() + "\""));
        assertTrue(server.orders().get(0).contains("\"tradeNo\":\"probation\""));
        assertTrue(server.logs().get(0).contains(deviceId()));
        // While the trial is open, no prompt is shown.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void overdueLocksEntriesUntilPaid() throws Exception {
        MainActivity main = overdue();
        Dialog first = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.text_search).performClick();
        Dialog prompt = awaitDialog(PROMPT);
        // Each click on a locked entry opens a new prompt instead of reusing the earlier one, and
        // no screen is started.
        assertTrue(prompt != first);
        assertNull(shadowOf(main).getNextStartedActivity());
        click(prompt, "确定");
        // With payments answering unpaid, confirming ends in a toast, and the next entry is still
        // locked.
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.tv_bihua).performClick();
        assertTrue(awaitDialog(PROMPT) != prompt);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paidOrderUnlocksEntries() throws Exception {
        MainActivity main = overdue();
        // Set before confirming, so the simulated payment succeeds.
        PayTask.answerPaidForTest(true);
        click(ShadowDialog.getLatestDialog(), "确定");
        // A paid order is posted as the device's second order, followed by the success toast.
        await(() -> server.orders().size() == 2);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        String order = server.orders().get(1);
        assertTrue(order.contains("\"deviceID\":\"" + deviceId() + "\""));
        assertTrue(order.contains("\"deadTime\":\"2099-11-30\""));
        assertTrue(order.contains("\"amount\":20.0"));
        // The trade number has to be a non-empty run of word characters.
        assertTrue(order.matches(".*\"tradeNo\":\"\\w+\".*"));
        main.findViewById(R.id.text_search).performClick();
        assertEquals(SearchActivity.class.getName(), startedClass(awaitStarted(main)));
    }

    @Test
    public void dateDiffCountsWholeDaysAndUnreadableIsPast() {
        // 17 to 20 December is 3 days. 2024 is a leap year, so going back from 2025-01-01 to
        // 2024-01-01 gives -366.
        assertEquals(3, TimeUtil.dateDiff("2026-12-17", "2026-12-20"));
        assertEquals(-366, TimeUtil.dateDiff("2025-01-01", "2024-01-01"));
        assertEquals(0, TimeUtil.dateDiff(TimeUtil.getDate(), TimeUtil.getDate()));
        // Dates that can't be read, and null, both give -1, which counts as past.
        assertEquals(-1, TimeUtil.dateDiff(TimeUtil.getDate(), ""));
        assertEquals(-1, TimeUtil.dateDiff(TimeUtil.getDate(), null));
    }

    @Test
    public void signVerifiesAndUnreadableKeyGivesNone() throws Exception {
        // A fresh 2048-bit key pair lets the signature be checked with its public half.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);      // a comma as the decimal mark
        // The total is still expected as 20.00 below, because the amount is formatted with
        // Locale.US.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap("app", true, "N1", 20, "字典", "会员");
        Locale.setDefault(locale);
        String sign = OrderInfoUtil2_0.getSign(params,
                Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT), true);
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        // Rebuilds the signed text: the parameters sorted by key and joined unencoded as key=value
        // with &.
        verifier.update(("app_id=app&biz_content=" + params.get("biz_content") + "&charset=utf-8"
                + "&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=" + params.get("timestamp")
                + "&version=1.0").getBytes("UTF-8"));
        // substring(5) drops "sign=", then URL decoding and Base64 decoding undo getSign's
        // encoding.
        assertTrue(verifier.verify(Base64.decode(URLDecoder.decode(sign.substring(5), "UTF-8"), Base64.DEFAULT)));
        assertTrue(params.get("biz_content").contains("\"total_amount\":\"20.00\""));
        // The app's RSA2_PRIVATE is expected to give no signature here, which leaves only "sign=".
        assertEquals("sign=", OrderInfoUtil2_0.getSign(params, MainActivity.RSA2_PRIVATE, true));
    }
}
