/*
 * Drives the channel SDK the way the game does: each test launches the app, builds GameActivity,
 * takes its private mCommonSdk field by reflection and calls login, logout, exit, pay and
 * commonAct on it. Results are read back from the last log line under the CommonSDK tag, so every
 * check depends on that being the newest message the game would receive. Guest login goes through
 * the auto-login screen to the login screen's switch icon, and the exit and pay tests log in this
 * way first. The after-hook nulls mHandler so the delayed install-log post cannot reach a later
 * test.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.*;
import android.provider.Settings;

import app.data.DeviceInfo;
import app.data.GameInfo;

import com.android.billingclient.api.BillingClient;
import com.appsflyer.AppsFlyerLib;
import com.eltero.lqsdk.acitivity.login.*;
import com.eltero.lqsdk.acitivity.pay.LQPayActivity;
import com.facebook.appevents.AppEventsLogger;
import com.fenritra.commonsdk.CommonSDK;
import com.fenritra.marsX.GameActivity;
import com.fenritra.sdk.*;
import com.fenritra.sdk.core.param.Param;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;
import java.net.*;
import java.util.*;

import org.json.*;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import sdk.internal.core.util.ConfigStore;

/** The channel SDK as the game drives it through GameActivity's CommonSDK. */
public class ChannelSdkTest extends AppSupport {
    /**
     * Rebuilt for each test by startGame; sdk is the CommonSDK held inside game, not a separate
     * instance.
     */
    private GameActivity game;
    private CommonSDK sdk;

    /**
     * getDeclaredField looks only at the owner's exact runtime class, not its superclasses, so a
     * field declared higher up throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Before
    public void startGame() throws Exception {
        // launch runs first so the engine libraries are installed before GameActivity starts, as
        // on a real start.
        launch();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        sdk = (CommonSDK) field(game, "mCommonSdk");
        // The device id and storage permissions are set after the game starts, so they only affect
        // calls made later in a test, such as guest login.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The install-log thread posts to mHandler after 10 s of real time: keep it out of later tests. */
    @After
    public void dropInstallThread() throws Exception {
        Field handler = GameActivity.class.getDeclaredField("mHandler");
        handler.setAccessible(true);
        handler.set(game, null);
    }

    /** The result the game was given last (CommonSDK logs what the engine would receive). */
    private static String result() {
        // Throws IndexOutOfBoundsException if nothing was logged under the tag; waits are safe
        // because game start already logs the init result under CommonSDK.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("CommonSDK");
        return logs.get(logs.size() - 1).msg;
    }

    /** The game's login call, up to the login screen (no account logged in). */
    private LQLoginActivity loginScreen() {
        // Cleared first so the next started activity is the auto-login intent from this login
        // call, not one queued by launch.
        shadowOf(app).clearNextStartedActivities();
        sdk.login();
        // With no saved account the auto-login screen starts the login screen during setup, so
        // that second intent is taken next from the queue.
        Robolectric.buildActivity(LQAutoLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return Robolectric.buildActivity(LQLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private void guestLogin() throws Exception {
        // The wait ends only once the server reply has been handled on the main looper and the
        // last CommonSDK line reports success.
        loginScreen().switchIcon.performClick();
        waitFor(() -> result().startsWith("login succeeded"));
    }

    /**
     * Exposes readChannelInitParams so an edited config object can be read without building the
     * SDK.
     */
    static class Reader extends CommonConfigReader {
        Reader(Context c) {
            super(c);
        }

        HashMap<String, Param> params(JSONObject config) throws JSONException {
            return readChannelInitParams(config);
        }
    }

    @Test
    public void configFiveKeysReadAndMissingKeyFailsRead() throws Exception {
        // The \\A delimiter matches only at the start of input, so next() returns the whole asset
        // as one string.
        JSONObject asset = new JSONObject(new Scanner(app.getAssets().open("commonsdk_config.json")).useDelimiter("\\A").next());
        HashMap<String, Param> config = ((SDKInstance) field(sdk, "mSDK")).getInitConfig();
        // Exactly the five keys checked below, so the init config holds nothing else.
        assertEquals(5, config.size());
        for (String key : new String[] {CommonConfigReader.APP_ID, CommonConfigReader.SIGN_URL, CommonConfigReader.PAY_NOTIFY_URL,
                CommonConfigReader.TALKING_DATA_AD_APPID, CommonConfigReader.TALKING_DATA_GA_APPID}) {
            assertEquals(asset.getString(key), config.get(key).getStringValue());
            // A fresh copy per key, so each read lacks exactly one key; reading must throw rather
            // than fill a default.
            JSONObject lacking = new JSONObject(asset.toString());
            lacking.remove(key);
            assertThrows(JSONException.class, () -> new Reader(app).params(lacking));
        }
    }

    @Test
    public void loginBackReportsFailureAndSuccessReachesLoginOneSdk() throws Exception {
        // Backing out of the login screen reports failure with code 0.
        loginScreen().onBackPressed();
        assertEquals("login failed: SDK登陸失敗(code=0)!", result());

        guestLogin();
        // Split on spaces: parts 0 and 1 are "login succeeded", then uid, token and ext; ext must
        // be URL-encoded so it holds no space.
        String[] parts = result().split(" ");
        assertEquals("uid=" + DeviceInfo.getPassport(), parts[2]);
        assertEquals("token=marsx_site", parts[3]);
        // substring(4) drops "ext="; the decoded value is a JSON object with a digit-only time
        // string and a word-character ck.
        String ext = URLDecoder.decode(parts[4].substring(4), "UTF-8");
        assertTrue(ext, ext.matches("\\{\"time\":\"\\d+\",\"ck\":\"\\w+\"}"));
        // Re-encoding the decoded text gives the same field back, so ext uses URLEncoder's form
        // encoding in UTF-8.
        assertEquals(parts[4], "ext=" + URLEncoder.encode(ext, "UTF-8"));
    }

    @Test
    public void logoutAndExitWithAndWithoutLogin() throws Exception {
        // Before any login, exit leaves the exit view to the game.
        sdk.exit();
        assertEquals("exit: game shows its exit view", result());
        guestLogin();
        sdk.logout();
        assertEquals("logout succeeded", result());
        // Logout turns auto-login off, and with it off exit again goes to the game's view.
        assertFalse(new ConfigStore(app).isAutoLogin());
        sdk.exit();
        assertEquals("exit: game shows its exit view", result());

        guestLogin();
        // After a fresh login auto-login is on, so exit shows the channel's view and turns
        // auto-login off.
        assertTrue(new ConfigStore(app).isAutoLogin());
        sdk.exit();
        assertEquals("exit: channel shows its exit view", result());
        assertFalse(new ConfigStore(app).isAutoLogin());
    }

    @Test
    public void payReachesPaySucceedAfterVerifiedPurchase() throws Exception {
        guestLogin();
        // Queued before pay so the billing client has the purchase ready when the pay screen runs.
        BillingClient.queuePurchase("gem_60");
        shadowOf(app).clearNextStartedActivities();
        // The amount 99 reaches the pay param as the string "99", alongside the order id the SDK
        // made for this call.
        sdk.pay("gem_60", "60 gems", 99);
        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals("gem_60", pay.getStringExtra("itemCode"));
        assertEquals("{\"productName\":\"60 gems\",\"orderId\":\"" + ((SDKInstance) field(sdk, "mSDK")).getCommonOrderId()
                + "\",\"amount\":\"99\"}", URLDecoder.decode(pay.getStringExtra("param"), "UTF-8"));

        // Building the pay screen runs purchase and server verification; afterwards the server
        // holds 60 points for the device passport.
        Robolectric.buildActivity(LQPayActivity.class, pay).setup();
        waitFor(() -> result().equals("pay succeeded: 支付成功"));
        assertEquals(60, server.lpoint(DeviceInfo.getPassport()));
    }

    @Test
    public void commonActsSaveRoleTrackEventsAndSucceed() throws Exception {
        // The tracker event lists are static and shared across tests, so they are emptied before
        // the acts.
        AppsFlyerLib.events.clear();
        AppEventsLogger.events.clear();
        FirebaseAnalytics.events.clear();
        String[][] acts = {
            {"commonAct.talkingdata.enterWorld", "{\"roleId\":\"r1\",\"name\":\"Ann\",\"serverId\":\"3\",\"level\":12}"},
            {"commonAct.talkingdata.createRole", "{\"roleId\":\"r2\",\"name\":\"Bo\",\"serverId\":\"4\",\"level\":1}"},
            {"commonAct.talkingdata.levelUp", "{\"level\":2}"},
            {"commonAct.commonsdk.tutorial_end", "{}"},
            {"commonAct.commonsdk.login", "{}"}};
        List<String> roles = new ArrayList<>();
        for (String[] act : acts) {
            sdk.commonAct(act[0], act[1]);
            assertEquals("commonAct succeeded: " + act[0] + " commonActSuccess", result());
            // One snapshot of role state per act; only the first three are checked, as the last
            // two acts do not set a role.
            roles.add(GameInfo.getServerCode() + " " + GameInfo.getRoleId() + " " + GameInfo.getRoleName() + " " + GameInfo.getLevel());
        }
        // The server code is built from the given serverId, and levelUp keeps the role and server
        // from createRole while changing only the level.
        assertEquals("[nszftw3 r1 Ann 12, nszftw4 r2 Bo 1, nszftw4 r2 Bo 2]", roles.subList(0, 3).toString());
        // createRole saves the server info itself, then LQSDK.createRole saves it again
        List<String> events = Arrays.asList("lq_role_login", "lq_role_login", "fb_mobile_complete_registration", "lq_role_login",
                "fb_level", "fb_mobile_tutorial_completion");
        // All three trackers receive the same six events in the same order.
        assertEquals(events, AppsFlyerLib.events);
        assertEquals(events, AppEventsLogger.events);
        assertEquals(events, FirebaseAnalytics.events);
    }
}
