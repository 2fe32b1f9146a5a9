import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import app.billing.MissOrderRecovery;
import app.data.DeviceInfo;
import app.data.GameInfo;
import app.data.OrderInfo;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.eltero.lqsdk.acitivity.pay.LQPayActivity;
import com.eltero.lqsdk.api.LQSDK;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.PlatformServer;

/**
 * Takes app, server and waitFor from AppSupport, and JUnit builds a new instance for each test
 * method, so these fields start empty every time.
 */
public class PayTest extends AppSupport {
    Activity game;
    ActivityController<LQPayActivity> screen;
    /**
     * Number of times the game's pay callback ran; each test checks it is 1 only when money was
     * delivered.
     */
    int paid;

    @Before
    public void setUp() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "d1");
        DeviceInfo.setPassport("p1");
        // Without this, getInstance could hand back the previous test's SDK with its click time
        // and open payment still set.
        LQSDK.instance = null;
        // A bare Activity plays the game that calls the SDK.
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The game's pay call; the intent it started, or null. */
    Intent payCall(String item) {
        LQSDK.getInstance().lqSDKPay(game, () -> paid++, item, "x");
        // getNextStartedActivity removes the intent it returns, so the next read sees only later
        // starts, or null when none was started.
        return shadowOf(app).getNextStartedActivity();
    }

    /** The game's pay call and the pay screen it started. */
    LQPayActivity pay(String item) {
        // setup runs create, start and resume, so the pay screen starts its work at once; the
        // controller is kept so a test can destroy the screen before another payment.
        screen = Robolectric.buildActivity(LQPayActivity.class, payCall(item)).setup();
        return screen.get();
    }

    File orderFile() {
        // Named after the product id; its presence means the order was not confirmed with the
        // server.
        return new File(MissOrderRecovery.missOrderDir, "gem_60");
    }

    @Test
    public void verifiedPurchasePaysTheGame() throws Exception {
        GameInfo.setRoleId("r1");
        BillingClient.queuePurchase("gem_60");
        LQPayActivity pay = pay("gem_60");
        waitFor(pay::isFinishing);
        assertEquals(1, paid);
        // The server stub credits 60 points to passport p1 for this purchase.
        assertEquals(60, server.lpoint("p1"));
        assertFalse(orderFile().exists());
        assertEquals("60", AppsFlyerLib.lastValues.get("af_revenue"));
        assertEquals("r1", AppsFlyerLib.lastValues.get("roleId"));
        assertEquals("gem_60", AppsFlyerLib.lastValues.get("orderID"));
    }

    @Test
    public void unpaidBillingOpensOrDownloadsThePayApp() throws Exception {
        // FileProvider keeps each authority's folders in a static cache, and each test's app has new ones
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // Registering the provider lets the content URI in the installer intent resolve through
        // the content resolver below.
        Robolectric.buildContentProvider(FileProvider.class).create();
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectFileUriExposure().penaltyDeath().build());
        LQPayActivity pay = pay("gem_60");
        waitFor(pay::isFinishing);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals("content", installer.getData().getScheme());
        // The downloaded installer is saved as filesDir/xqb, and the bytes read through the
        // intent's URI must match it exactly.
        File file = new File(app.getFilesDir(), "xqb");
        assertTrue(file.length() > 0);
        try (InputStream in = app.getContentResolver().openInputStream(installer.getData())) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), in.readAllBytes());
        }
        assertEquals(0, paid);

        screen.destroy();
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = PlatformServer.PAY_APP_PACKAGE;
        // Registering the pay app's package makes the second payment open the pay app instead of
        // downloading it.
        shadowOf(app.getPackageManager()).installPackage(payApp);
        pay = pay("gem_60");
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("com.lq.payapp.MyBroadcast", shadowOf(app).getNextStartedActivity().getAction());
        // The completed broadcast's action is the game's package name followed by .completed.
        app.sendBroadcast(new Intent(app.getPackageName() + ".completed"));
        waitFor(pay::isFinishing);
        assertEquals(1, paid);
        // Puts back the lax policy so the crash-on-file-URI rule does not reach later tests.
        StrictMode.setVmPolicy(StrictMode.VmPolicy.LAX);
    }

    @Test
    public void missedOrderIsResentOnNextPay() throws Exception {
        BillingClient.queuePurchase("gem_60");
        LQPayActivity pay = pay("gem_60");
        // runs the main thread up to the item reply; the server goes away once it made the order,
        // before its reply is handled
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        // Runs main-looper tasks one at a time until OrderInfo has an amount, sleeping when idle
        // so background replies can post.
        while (OrderInfo.getInstance().amount.isEmpty()) {
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        while (server.orderCount() == 0) Thread.sleep(10);
        // Stopping the server here makes the order confirmation fail, so the order file must
        // remain.
        server.stop();
        waitFor(pay::isFinishing);
        assertEquals(0, paid);
        assertTrue(orderFile().exists());

        screen.destroy();
        // Same port as before, so requests from the SDK reach the new server.
        server = PlatformServer.start(server.port());
        BillingClient.queuePurchase("gem_300");
        pay = pay("gem_300");
        waitFor(pay::isFinishing);
        // 360 is 60 from the resent gem_60 order plus 300 from gem_300; the resend may finish
        // after the screen closes, hence the wait.
        waitFor(() -> server.lpoint("p1") == 360);
        // Only the new payment calls the game back; the resent order adds points but not a
        // callback.
        assertEquals(1, paid);
        assertFalse(orderFile().exists());
    }

    @Test
    public void onePaymentAtATime() throws Exception {
        LQPayActivity pay = pay("gem_60");
        // A second call while the first screen is open starts nothing and shows this toast.
        assertNull(payCall("gem_60"));
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        waitFor(pay::isFinishing);
        screen.destroy();
        // Drops intents still recorded, so the next payCall reads only its own start.
        shadowOf(app).clearNextStartedActivities();
        assertNotNull(payCall("gem_60"));

        // Moves the previous accepted call 29 s into the past; the call is still refused.
        LQSDK.mLastClickTime -= 29000;
        assertNull(payCall("gem_60"));
        // 31 s in all since the accepted call; the first call after it is made but not checked.
        LQSDK.mLastClickTime -= 2000;
        payCall("gem_60");
        assertNotNull(payCall("gem_60"));
    }

    @Test
    public void analyticsEventsCarryRoleAndServer() {
        AppsFlyerLib.events.clear();
        AppEventsLogger.events.clear();
        FirebaseAnalytics.events.clear();
        LQSDK sdk = LQSDK.getInstance();
        sdk.saveServerInfo("s9", "10", "r9", "Ann");
        assertEquals("r9", AppsFlyerLib.lastValues.get("roleId"));
        assertEquals("s9", AppsFlyerLib.lastValues.get("serverCode"));
        assertEquals("Ann", AppsFlyerLib.lastValues.get("roleName"));
        sdk.createRole(game, "s8", "1", "r8", "Bob");
        assertEquals("r8", AppsFlyerLib.lastValues.get("roleId"));
        sdk.upLevel(game, "11");
        assertEquals("11", AppsFlyerLib.lastValues.get("level"));
        sdk.tutorialCompletion(game);
        sdk.submitEvent(game, "e1");
        Bundle values = new Bundle();
        sdk.submitEvent(game, "e2", values);
        // Bundle does not override equals, so this holds only if Firebase received the very Bundle
        // passed in.
        assertEquals(values, FirebaseAnalytics.lastParameters);
        // Still s8 after upLevel and submitEvent, so later events carry the server set by
        // createRole.
        assertEquals("s8", AppsFlyerLib.lastValues.get("serverCode"));
        // Seven names from six calls, identical and in the same order for AppsFlyer, Facebook and
        // Firebase.
        String[] names = {"lq_role_login", "fb_mobile_complete_registration", "lq_role_login", "fb_level",
                "fb_mobile_tutorial_completion", "e1", "e2"};
        for (List<String> events : List.of(AppsFlyerLib.events, AppEventsLogger.events, FirebaseAnalytics.events)) {
            assertEquals(List.of(names), events);
        }
    }
}
