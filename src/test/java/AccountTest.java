/*
 * Robolectric tests of the account screens, driven through their views against the server at the
 * lq_base_url string, which post also calls to prepare and check state. They cover a version-1
 * account database, the saved-account drop-down, guest, Google and Facebook binding, password
 * change and recovery, and the privacy page. The helpers chain together: login builds the login
 * screen, bind and next take the intent it starts, Robolectric builds the following screen from
 * that intent, and type fills its fields. Toast counts come from ShadowToast, and saved accounts
 * from the AccountStore singleton.
 */
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import app.model.AccountInfo;
import app.storage.AccountStore;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.acitivity.login.*;
import com.eltero.lqsdk.view.XPEditText;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class AccountTest extends AppSupport {

    /** A form POST to the server stand-in (test setup and checks); returns the reply. */
    private String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(app.getString(R.string.lq_base_url) + path).openConnection();
        // setDoOutput makes HttpURLConnection send the form as a POST body.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes());
        // getInputStream throws IOException on an error status, so a refused request fails the
        // test instead of returning text.
        return new String(c.getInputStream().readAllBytes());
    }

    private LQLoginActivity login() {
        // setup runs create, start and resume, so the views exist on return.
        return Robolectric.buildActivity(LQLoginActivity.class).setup().get();
    }

    /** Opens the screen the activity started last. */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so each started screen is taken
        // only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // Building with the same intent passes its extras, such as sessionID, to the new screen.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void type(XPEditText[] fields, String... values) {
        // Fields and values pair by index, so values needs at least as many entries as fields.
        for (int i = 0; i < fields.length; i++) fields[i].setText(values[i]);
    }

    /** Bind text, then the type's row (0 Google, 1 Facebook, 2 guest); the sign-in answers with identity. */
    private Intent bind(LQLoginActivity a, int row, Intent identity) throws Exception {
        // Counting from zero lets the wait below notice a toast from this bind alone.
        ShadowToast.reset();
        a.bindAccountText.performClick();
        assertTrue(a.bindDialog.isShowing());
        new View[] {a.googleBindLayout, a.fbBindLayout, a.swBindLayout}[row].performClick();
        assertFalse(a.bindDialog.isShowing());
        if (identity != null) {
            // Answers the sign-in screen started for result with RESULT_OK and the identity
            // extras.
            shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, identity);
            // Drops the sign-in intent from the plain started queue, leaving the bind page's
            // intent for the return.
            shadowOf(a).getNextStartedActivity();
        }
        // A started screen means the bind page opens; a toast alone leaves nothing started, so the
        // return is null, as for an already upgraded account.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.shownToastCount() > 0);
        return shadowOf(a).getNextStartedActivity();
    }

    private static XPEditText[] bindFields(LQBindActivity b) {
        return new XPEditText[] {b.accountEdit, b.passwordEdit, b.rePasswordEdit, b.mailEdit};
    }

    @Test
    public void accountDatabaseKeepsVersionOneAccountsAndStaysPrivateBelowAndroid10() {
        // Builds the version-1 file by hand: the old account table holding one platform account,
        // "old".
        SQLiteDatabase v1 = app.openOrCreateDatabase("LQUserInfo.db", 0, null);
        v1.execSQL("create table account(_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,type TEXT,token varchar)");
        ContentValues old = new ContentValues();
        old.put("name", "old");
        old.put("type", "platform");
        v1.insert("account", null, old);
        v1.setVersion(1);
        v1.close();
        assertEquals("old", AccountStore.getInstance().getLastAccount().getAccount());

        // SDK_INT is static, so forcing P for the below-Android-10 path needs the finally to
        // restore it for later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.P);
        try {
            AccountStore.getInstance().save(new AccountInfo("platform", "ann", "pa"));
            assertEquals("ann", AccountStore.getInstance().getLastAccount().getAccount());
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", RuntimeEnvironment.getApiLevel());
        }
        // Below Android 10, the save still must not create a .system file in external storage.
        assertFalse(new File(Environment.getExternalStorageDirectory(), ".system").exists());
    }

    @Test
    public void savedAccountListSelectsAndDeletesAfterConfirm() throws Exception {
        AccountStore store = AccountStore.getInstance();
        store.save(new AccountInfo("platform", "ann", "pa"));
        // The Google account stays out of the platform list: the screen shows bob, the last
        // platform save, and the drop-down has two rows, newest first.
        store.save(new AccountInfo("google", "g1", "t"));
        store.save(new AccountInfo("platform", "bob", "pb"));
        LQLoginActivity a = login();
        assertEquals("bob", a.accountEdit.getText());

        a.dropDownIcon.performClick();
        ViewGroup list = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        assertEquals(2, list.getChildCount());
        // Row 1 is ann; choosing it fills both the account and the saved password.
        list.getChildAt(1).performClick();
        assertEquals("ann", a.accountEdit.getText());
        assertEquals("pa", a.passwordEdit.getText());

        a.dropDownIcon.performClick();
        list = (ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView();
        // The second child of a row is its delete control.
        View delete = ((ViewGroup) list.getChildAt(1)).getChildAt(1);
        delete.performClick();
        // The negative button cancels, so both platform accounts remain.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        waitFor(() -> true);
        assertEquals(2, store.listPlatformAccounts().size());
        delete.performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.lq_login_switch_activity_del_msg), shadowOf(ask).getMessage().toString());
        // Confirming removes the row and its account; since ann remains in the list, the store and
        // the field, the deleted row is bob's.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
        assertEquals(1, list.getChildCount());
        assertEquals("ann", store.listPlatformAccounts().get(0).getAccount());
        assertEquals(1, store.listPlatformAccounts().size());
        assertEquals("ann", a.accountEdit.getText());
    }

    @Test
    public void bindGuestSavesAccountAtServerThenShowsUpgraded() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        LQLoginActivity a = login();
        // The guest row needs no sign-in answer, so identity is null; the page it starts carries
        // the sessionID later checked at the server.
        Intent page = bind(a, 2, null);
        assertEquals(LQBindActivity.class.getName(), page.getComponent().getClassName());
        String session = page.getStringExtra("sessionID");
        LQBindActivity b = Robolectric.buildActivity(LQBindActivity.class, page).setup().get();
        type(bindFields(b), "eve", "pw1", "pw2", "e@x.io");
        b.bindButton.performClick();
        // InputValidator rejects the mismatch before any request is sent.
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        type(bindFields(b), "eve", "pw1", "pw1", "e@x.io");
        b.bindButton.performClick();
        // Success shows no toast; the warning text names the bound account instead, so the count
        // stays at the one mismatch toast.
        waitFor(() -> b.warnText.getText().toString().contains("eve"));
        assertEquals(1, ShadowToast.shownToastCount());
        // The server now accepts eve's login and recovery mail, and reports the guest session as
        // upgraded.
        assertTrue(post("user/login", "username=eve&password=pw1").contains("\"1000\""));
        assertTrue(post("user/recoverPassword", "username=eve&email=e@x.io").contains("\"1020\""));
        assertTrue(post("user/checkBound", "sessionID=" + session).contains("\"upgraded\":\"true\""));

        // A second guest bind starts nothing and only shows the upgraded toast.
        assertNull(bind(a, 2, null));
        assertEquals(app.getString(R.string.lq_acc_guest_upgraded), ShadowToast.getTextOfLatestToast());

        server.stop(); // a network error: the bound check fails and the loading view goes
        a.bindAccountText.performClick();
        a.swBindLayout.performClick();
        // This is BaseActivity's loading view, hidden once the failed check returns.
        waitFor(() -> a.loadingView.getVisibility() == View.GONE);
    }

    @Test
    public void bindGoogleAndFacebookOpenBindPageThenShowUpgraded() throws Exception {
        LQLoginActivity a = login();
        // Each identity intent carries an id and a token under the extras the two sign-in flows
        // read; index 0 is Google and 1 is Facebook, matching the bind rows.
        Intent[] ids = {new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7").putExtra(GoogleSignIn.EXTRA_ID_TOKEN, "t"),
                new Intent().putExtra(LoginManager.EXTRA_USER_ID, "f-7").putExtra(LoginManager.EXTRA_TOKEN, "t")};
        int[] upgraded = {R.string.lq_acc_gp_upgraded, R.string.lq_acc_fb_upgraded};
        for (int i = 0; i < 2; i++) {
            Intent page = bind(a, i, ids[i]);
            String session = page.getStringExtra("sessionID");
            if (i == 1) { // a taken name: the server's reason shows and the bind page closes
                LQBindActivity b = Robolectric.buildActivity(LQBindActivity.class, page).setup().get();
                // u0 was bound at the server during the Google pass, so this name is refused.
                type(bindFields(b), "u0", "p", "p", "m@x.io");
                b.bindButton.performClick();
                waitFor(b::isFinishing);
                assertEquals("account name already taken", ShadowToast.getTextOfLatestToast());
            }
            // Binding at the server directly makes the next bind attempt on that row show the
            // upgraded toast.
            assertTrue(post("user/bind", "username=u" + i + "&password=p&repassword=p&sessionID=" + session).contains("\"1000\""));
            assertNull(bind(a, i, ids[i]));
            assertEquals(app.getString(upgraded[i]), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void changePasswordAtServerAndInStore() throws Exception {
        // The account exists both at the server and in the store before the login screen opens.
        post("user/register", "username=cat&password=old1&repassword=old1&email=c@x.io");
        AccountStore.getInstance().save(new AccountInfo("platform", "cat", "old1"));
        LQLoginActivity a = login();
        a.updatePswText.performClick();
        LQUpPasswordActivity u = next(a, LQUpPasswordActivity.class);
        XPEditText[] f = {u.accountEdit, u.oldPasswordEdit, u.newPasswordEdit, u.confirmPasswordEdit};
        type(f, "cat", "old1", "new2", "new3");
        u.submitButton.performClick();
        assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
        // A wrong old password passes InputValidator, so the toast that follows is not a field
        // check, and the screen stays open.
        type(f, "cat", "bad", "new2", "new2");
        u.submitButton.performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("wrong account or password"));
        assertFalse(u.isFinishing());

        type(f, "cat", "old1", "new2", "new2");
        u.submitButton.performClick();
        waitFor(u::isFinishing);
        // Three toasts: the mismatch, the wrong password and the success.
        assertEquals(3, ShadowToast.shownToastCount());
        // The store's copy of the password follows the change.
        assertEquals("new2", AccountStore.getInstance().getLastPlatformAccount().getPassword());
        assertTrue(post("user/login", "username=cat&password=new2").contains("\"1000\""));
    }

    @Test
    public void forgottenPasswordSendsRecovery() throws Exception {
        post("user/register", "username=dan&password=p&repassword=p&email=d@x.io");
        LQLoginActivity a = login();
        a.questionIcon.performClick();
        LQForgetPswActivity f = next(a, LQForgetPswActivity.class);
        // "d-x.io" has no '@', so the mail check in checkForgetInput shows its toast before any
        // request is sent.
        type(new XPEditText[] {f.accountEdit, f.mailEdit}, "dan", "d-x.io");
        f.submitButton.performClick();
        assertEquals("Please enter a valid mail address", ShadowToast.getTextOfLatestToast());
        f.mailEdit.setText("d@x.io");
        f.submitButton.performClick();
        waitFor(f::isFinishing);
        // Two toasts: the failed mail check and the notice that the mail was sent.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("a mail to reset the password was sent to d@x.io", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPageLoadsServerPageAndShowsWhenLoaded() throws Exception {
        LQLoginActivity a = login();
        a.privacyText.performClick();
        LQPrivacyActivity p = next(a, LQPrivacyActivity.class);
        String url = shadowOf(p.webView).getLastLoadedUrl();
        // The page url is the base url plus the page path, with gameCode, language and the app's
        // package name as query values.
        assertEquals(app.getString(R.string.lq_base_url) + "serverPrxy/serverPoxy.html?gameCode=marsx&language=en&packageName="
                + app.getPackageName(), url);
        assertTrue(new String(new URL(url).openStream().readAllBytes()).contains("Privacy policy"));
        WebViewClient client = shadowOf(p.webView).getWebViewClient();
        // A finished load of another url leaves the web view invisible; only the page's own url
        // shows it.
        client.onPageFinished(p.webView, "about:blank");
        assertEquals(View.INVISIBLE, p.webView.getVisibility());
        client.onPageFinished(p.webView, url);
        assertEquals(View.VISIBLE, p.webView.getVisibility());
    }
}
