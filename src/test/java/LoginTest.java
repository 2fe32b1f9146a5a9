/*
 * Tests the platform login flow through LQSDK: the game's login call registers a result listener
 * and opens the auto-login screen, which either logs in with the last saved account after two
 * seconds or opens the login screen. The listener writes result, which is reset to null before
 * each new attempt so waits see only the newest reply. Google and Facebook sign-ins are answered
 * by feeding a result intent back to the screen that started them, and the stored last account is
 * read from AccountStore as type:account.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import app.model.AccountInfo;
import app.storage.AccountStore;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.acitivity.login.LQAutoLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQRegisterActivity;
import com.eltero.lqsdk.api.LQLoginResultInfo;
import com.eltero.lqsdk.api.LQSDK;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sdk.internal.core.util.ConfigStore;

public class LoginTest extends AppSupport {
    /**
     * Set by the login listener; null means no result has arrived yet.
     */
    LQLoginResultInfo result;

    /** The game's login call: LQSDK registers the listener and opens the auto-login screen. */
    LQAutoLoginActivity autoLogin() {
        // A throwaway Activity is the caller; the listener keeps whatever result arrives.
        LQSDK.getInstance().lqSDKLogin(Robolectric.buildActivity(Activity.class).setup().get(), info -> result = info);
        // Takes the intent LQSDK just started, so nothing else may have started since.
        return Robolectric.buildActivity(LQAutoLoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    void loginScreenOpened() {
        assertEquals(LQLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    LQLoginActivity loginScreen() {
        // Built on its own without an intent, after lqSDKLogin has registered the listener.
        return Robolectric.buildActivity(LQLoginActivity.class).setup().get();
    }

    void loggedIn(Activity screen) throws Exception {
        waitFor(() -> result != null);
        assertFalse(result.isFailure());
        // A success must carry a non-empty passport, and the screen that logged in must be
        // finishing.
        assertFalse(result.getPassport().isEmpty());
        assertTrue(screen.isFinishing());
    }

    static String last() {
        AccountInfo a = AccountStore.getInstance().getLastAccount();
        // null when no account is stored, otherwise e.g. "platform:ann".
        return a == null ? null : a.getLoginType() + ":" + a.getAccount();
    }

    /**
     * fields are account, password (typed into both password boxes) and mail, in that order.
     */
    LQRegisterActivity register(String... fields) {
        LQRegisterActivity screen = Robolectric.buildActivity(LQRegisterActivity.class).setup().get();
        screen.accountEdit.setText(fields[0]);
        screen.passwordEdit.setText(fields[1]);
        screen.rePasswordEdit.setText(fields[1]);
        screen.mailEdit.setText(fields[2]);
        screen.registerButton.performClick();
        return screen;
    }

    void reply(Activity screen, String key, String id, String tokenKey, String token) {
        Intent data = new Intent().putExtra(key, id).putExtra(tokenKey, token);
        // Answers the most recent activity the screen started for result, so the sign-in must have
        // been started just before.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    @Test
    public void autoLoginRunsSavedTypeAfterTwoSeconds() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        // Registers "ann" on the server first, so the saved platform account can log in with pw1.
        register("ann", "pw1", "a@x.io");
        waitFor(() -> "platform:ann".equals(last()));
        // One saved account of each login type; saving one makes it the last account that
        // auto-login uses.
        String[][] saved = {{"platform", "ann", "pw1"}, {"mobile_fs", "dev1", ""}, {"google", "g1", "gt"},
                {"facebook", "f1", "ft"}};
        for (String[] account : saved) {
            AccountStore.getInstance().save(new AccountInfo(account[0], account[1], account[2]));
            result = null;
            LQAutoLoginActivity screen = autoLogin();
            // At 1.9 s only the loading view shows; the last 0.1 s reaches the two-second mark
            // when the saved type's login starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
            assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Only Google needs a sign-in reply; the other types complete without one.
            if (account[0].equals("google")) {
                reply(screen, GoogleSignIn.EXTRA_ID, "g1", GoogleSignIn.EXTRA_ID_TOKEN, "gt");
            }
            loggedIn(screen);
            assertEquals(account[0] + ":" + account[1], last());
        }
    }

    @Test
    public void autoLoginOpensLoginScreenOnSwitchOrWithoutAccount() throws Exception {
        LQAutoLoginActivity screen = autoLogin();
        loginScreenOpened();
        assertTrue(screen.isFinishing());

        // With the flag set but nothing stored, auto-login waits the two seconds and still falls
        // back to the login screen.
        new ConfigStore(app).setAccountSaved(true); // the flag left set with no account stored
        autoLogin();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        loginScreenOpened();

        AccountStore.getInstance().save(new AccountInfo("facebook", "f1", "ft"));
        screen = autoLogin();
        // The switch button opens the login screen at once; three seconds later the auto-login
        // screen still shows its loading view.
        screen.loginButton.performClick();
        loginScreenOpened();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());

        // The last saved account deleted (as from the account list): no saved account again.
        AccountStore.getInstance().delete("f1");
        autoLogin();
        loginScreenOpened();

        AccountStore.getInstance().save(new AccountInfo("facebook", "f1", "ft"));
        // Logout with an account still stored also turns auto-login off, so the login screen
        // opens.
        LQSDK.getInstance().logout();
        autoLogin();
        loginScreenOpened();
    }

    @Test
    public void passwordLoginSavesAccountAndTellsListener() throws Exception {
        register("ann", "pw1", "a@x.io");
        waitFor(() -> last() != null);
        // The account is removed only locally, so a wrong password that stored it again would show
        // in last().
        AccountStore.getInstance().delete("ann");
        LQSDK.getInstance().lqSDKLogin(Robolectric.buildActivity(Activity.class).setup().get(), info -> result = info);
        LQLoginActivity screen = loginScreen();
        screen.accountEdit.setText("ann");
        screen.passwordEdit.setText("bad");
        screen.loginButton.performClick();
        // A wrong password gives only an error toast: the screen stays, the listener gets nothing
        // and no account is saved.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.login_ui_login_error), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(result);
        assertNull(last());

        screen.passwordEdit.setText("pw1");
        screen.loginButton.performClick();
        loggedIn(screen);
        // The successful login stores the platform account with the password that was typed.
        assertEquals(new AccountInfo("platform", "ann", "pw1"), AccountStore.getInstance().getLastAccount());
    }

    @Test
    public void registerCreatesAccountAndLogsIn() throws Exception {
        LQRegisterActivity screen = register("bob", "pw2", "");
        // Empty mail is refused with this toast text.
        assertEquals("data in null", ShadowToast.getTextOfLatestToast());
        // With the agreement box unchecked the click gives the agreement toast instead.
        screen.agreeCheckBox.setChecked(false);
        screen.mailEdit.setText("b@x.io");
        screen.registerButton.performClick();
        assertEquals(app.getString(R.string.lq_register_cb_ts_text), ShadowToast.getTextOfLatestToast());

        // Only now is "bob" registered: had either attempt above reached the server, the name would be taken.
        screen.agreeCheckBox.setChecked(true);
        screen.registerButton.performClick();
        waitFor(() -> last() != null);
        assertEquals(new AccountInfo("platform", "bob", "pw2"), AccountStore.getInstance().getLastAccount());
    }

    @Test
    public void googleFacebookAndGuestLogin() throws Exception {
        LQSDK.getInstance().lqSDKLogin(Robolectric.buildActivity(Activity.class).setup().get(), info -> result = info);
        LQLoginActivity screen = loginScreen();
        screen.googleIcon.performClick();
        reply(screen, GoogleSignIn.EXTRA_ID, "g1", GoogleSignIn.EXTRA_ID_TOKEN, "gt");
        loggedIn(screen);
        assertEquals("google:g1", last());

        result = null;
        screen = loginScreen();
        screen.facebookIcon.performClick();
        reply(screen, LoginManager.EXTRA_USER_ID, "f1", LoginManager.EXTRA_TOKEN, "ft");
        loggedIn(screen);
        assertEquals("facebook:f1", last());

        result = null;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "dev1");
        screen = loginScreen();
        screen.switchIcon.performClick();
        // Guest login waits for a permission answer; request code 914 with empty arrays lets it
        // continue, and device id dev1 becomes the account.
        screen.onRequestPermissionsResult(914, new String[0], new int[0]);
        loggedIn(screen);
        assertEquals("mobile_fs:dev1", last());

        // A cancelled sign-in tells the listener of the failure and closes the screen.
        result = null;
        screen = loginScreen();
        screen.googleIcon.performClick();
        // Cancelled with no data, the Google sign-in must still reach the listener as a failure.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        waitFor(() -> result != null);
        assertTrue(result.isFailure());
        assertTrue(screen.isFinishing());
    }
}
