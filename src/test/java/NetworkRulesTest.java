/*
 * Checks rules of the SDK's network and local layers: PayManager item queries deliver success and
 * error on the main thread, the input validators refuse incomplete or mismatched input, auto-login
 * depends on a saved account and no logout, and a missed order stays on disk for up to four
 * resends. queryItem tags each listener reply with the thread it ran on, and waitFor runs the main
 * looper until a reply arrives.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.billing.MissOrderRecovery;
import app.billing.PayManager;
import app.model.AccountInfo;
import app.storage.AccountStore;
import app.storage.FileStorage;

import com.eltero.lqsdk.api.LQSDK;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import sdk.internal.core.module.validate.InputValidator;
import sdk.internal.core.util.ConfigStore;

public class NetworkRulesTest extends AppSupport {

    /** Queries the item through PayManager (request with "1000"); returns what reached the listener. */
    String queryItem(String item) throws Exception {
        // A one-element array lets the anonymous listener hand back its result.
        String[] out = new String[1];
        new PayManager().queryItem(new PayManager.PayResultListener() {
            public void onError(String reason) {
                out[0] = main() + "error " + reason;
            }

            public void onSuccess(String itemCode, String amount, String currency) {
                out[0] = main() + itemCode + " " + amount + " " + currency;
            }
        }, item);
        waitFor(() -> out[0] != null);
        return out[0];
    }

    static String main() {
        return Thread.currentThread() == Looper.getMainLooper().getThread() ? "main: " : "other: ";
    }

    @Test
    public void requestSucceedsOnlyOnItsCodeOnTheMainThread() throws Exception {
        assertEquals("main: gem_60 0.99 USD", queryItem("gem_60"));
        String other = queryItem("nope");
        // An unknown item reaches onError with the server's JSON, code "1001"; with the server
        // stopped the error still arrives on the main thread.
        assertTrue(other, other.startsWith("main: error {") && other.contains("\"code\":\"1001\""));
        server.stop();
        assertTrue(queryItem("gem_60").startsWith("main: error "));
    }

    @Test
    public void validatorsRefuseBadInput() {
        // An empty field fails with the fill-in toast, and differing third and fourth values also
        // fail.
        assertFalse(InputValidator.validate("a", "", "n", "n", "ignore"));
        assertEquals("Please fill in every field", ShadowToast.getTextOfLatestToast());
        assertFalse(InputValidator.validate("a", "o", "n", "m", "ignore"));
        assertFalse(InputValidator.checkBindInput("a", "p", "p", "ignore", "mail"));
        assertFalse(InputValidator.checkForgetInput("a", "ignore", ""));
        assertTrue(InputValidator.validate("a", "o", "n", "n", "ignore"));
        assertTrue(InputValidator.checkBindInput("a", "p", "p", "ignore", "a@b.c"));
        assertTrue(InputValidator.checkForgetInput("a", "ignore", "a@b.c"));
    }

    @Test
    public void autoLoginNeedsASavedAccountAndNoLogout() {
        ConfigStore config = new ConfigStore(app);
        assertFalse(config.isAutoLogin());
        AccountStore.getInstance().save(new AccountInfo("platform", "a", "p"));
        assertTrue(config.isAutoLogin());
        LQSDK.getInstance().logout();
        assertFalse(config.isAutoLogin());
    }

    @Test
    public void missedOrderIsResentAtMostFourTimes() throws Exception {
        MissOrderRecovery recovery = new MissOrderRecovery();
        String[] failed = new String[1];
        // The bad signature makes this first submit fail, leaving the order saved in a file named
        // by its item code.
        recovery.submitOrder("gem_60", "x", "bad signature", "{}", new MissOrderRecovery.RecoveryListener() {
            public void onFailure(String reason) {
                failed[0] = reason;
            }

            public void onSuccess(String result) {
            }
        });
        waitFor(() -> failed[0] != null);
        // Each resend raises the stored count by one, from 1 to 4; the fifth resend deletes the
        // file.
        for (int i = 1; i <= 4; i++) {
            recovery.resendMissOrders();
            assertTrue(FileStorage.readFile(MissOrderRecovery.missOrderDir, "gem_60").contains("\"count\":\"" + i + "\""));
        }
        recovery.resendMissOrders();
        assertFalse(new File(MissOrderRecovery.missOrderDir, "gem_60").exists());
    }
}
