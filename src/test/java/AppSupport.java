import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.os.Looper;

import app.billing.BillingManager;
import app.billing.MissOrderRecovery;
import app.data.OrderInfo;
import app.listeners.ListenerRegistry;
import app.storage.AccountStore;

import com.android.billingclient.api.BillingClient;
import com.eltero.lqsdk.R;

import com.fenritra.marsX.LauncherActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.PlatformServer;

/**
 * Base of the tests: a fresh server stand-in state and SDK singletons per test, and a wait that
 * runs the main looper until the network reply has been handled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppSupport {
    public PlatformServer server;
    public Application app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
        server = PlatformServer.start(Uri.parse(app.getString(R.string.lq_base_url)).getPort());
        server.reset();
        AccountStore.instance = null;
        BillingManager.instance = null;
        OrderInfo.instance = null;
        ListenerRegistry.instance = null;
        BillingClient.reset();
        com.fenritra.marsX.FileUtil.deleteFile(new File(MissOrderRecovery.missOrderDir));
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            Thread.sleep(10);
        }
    }

    /** The app's start: LauncherActivity installs the engine's libraries from its assets and loads the patcher. */
    public LauncherActivity launch() {
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }
}
