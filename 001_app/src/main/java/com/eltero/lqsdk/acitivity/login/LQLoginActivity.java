/*
 * Runs the manual login screen. It prefills the last platform account, signs in with account and
 * password, and offers a dropdown of saved platform accounts and links to the register,
 * forgot-password, privacy and update-password screens. Google and Facebook sign-in go through
 * helper objects kept in fields, so onActivityResult can forward their results. Guest login first
 * asks for storage permission. A bind dialog offers Facebook, guest or Google binding. onClick
 * routes every click by comparing the clicked view with the stored widget fields. Each async step
 * gets a handler object holding this activity.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.AccountListHandler;
import login.callbacks.BindCheckHandler;
import login.callbacks.FacebookBindHandler;
import login.callbacks.GoogleBindHandler;
import login.callbacks.GuestBindStarter;
import login.callbacks.PasswordSignInHandler;
import login.callbacks.LoginPermissionCallback;
import login.callbacks.GoogleSignInHandler;
import login.callbacks.FacebookSignInHandler;
import login.callbacks.PermissionResultHandler;
import sdk.internal.core.base.BaseActivity;
import app.model.AccountInfo;
import account.bind.AccountBindApi;
import app.info.AppInfo;
import app.storage.AccountStore;
import app.analytics.Analytics;
import app.listeners.ListenerRegistry;
import app.login.DeviceIdManager;
import app.login.FacebookLogin;
import app.login.GoogleLogin;
import app.login.ServerLogin;
import app.permission.PermissionHelper;
import app.log.DebugLog;
import app.widget.AccountPopupMenu;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.api.LQLoginResultInfo;
import com.eltero.lqsdk.view.XPEditText;

import java.util.List;

public class LQLoginActivity
        extends BaseActivity
{
    public XPEditText accountEdit;
    public XPEditText passwordEdit;
    public Button loginButton;
    public TextView registerText;
    public TextView bindAccountText;
    public TextView updatePswText;
    public TextView privacyText;
    public TextView facebookText;
    public LinearLayout switchLayout;
    public LinearLayout googleLayout;
    public ImageView googleIcon;
    public ImageView dropDownIcon;
    public ImageView questionIcon;
    public ImageView facebookIcon;
    public ImageView switchIcon;

    // 第三方登录helper
    public GoogleLogin googleLoginHelper;
    public FacebookLogin facebookLoginHelper;
    /**
     * Most recent platform account from the store, or null, in which case both input fields are
     * cleared.
     */
    public AccountInfo lastAccount;
    // 绑定
    public AlertDialog bindDialog;
    /**
     * These three bind-dialog views are null until showBindDialog inflates them, so their branches
     * in onClick cannot match before the dialog is first shown.
     */
    public View fbBindLayout;
    public View swBindLayout;
    public View googleBindLayout;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {

        // Facebook gets the result first. After that, if a Google helper exists, loading is shown
        // and the same result is passed on. This happens for any request code once either helper
        // has been created.
        if (facebookLoginHelper != null)
        {
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);
            DebugLog.debug("onActivityResult");
        }

        if (googleLoginHelper != null)
        {
            showLoading();
            googleLoginHelper.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {
        // Reports an empty result to the login listener and then closes the screen.
        notifyLoginCancel("user cancel");
        finish();
    }

    @Override
    public void onClick(View view)
    {
        // The branches compare view identity in order, and the first match wins; a view that
        // matches none is ignored.
        if (registerText == view)
        {
            openActivity(LQRegisterActivity.class);

        }
        else if (bindAccountText == view)
        {
            showBindDialog();
        }
        else if (privacyText == view)
        {
            openActivity(LQPrivacyActivity.class);
        }

        else if (switchIcon == view)
        {
            // The switch icon starts guest login, which begins with a storage permission request.
            guestLoginWithPermission();

        }
        else if (facebookIcon == view)
        {
            loginByFacebook();
        }
        else if (googleIcon == view)
        {
            loginByGoogle();
        }
        else if (loginButton == view)
        {
            login();
        }
        else if (questionIcon == view)
        {

            openActivity(LQForgetPswActivity.class);
        }
        else if (dropDownIcon == view)
        {
            showAccountList();
        }
        else if (fbBindLayout == view)
        {
            bindByFacebook();
        }
        else if (swBindLayout == view)
        {
            bindByGuest();
        }
        else if (googleBindLayout == view)
        {
            bindByGoogle();
        }
        else if (updatePswText == view)
        {
            openUpdatePassword();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lq_login_activity);
        initData();
        initViews();
        // Logs this named event each time the screen is created.
        Analytics.getInstance().trackEventSimple(AppInfo.getApplicationContext(), "fb_mobile_achievement_unlocked");
    }

    public final void loadLastAccount()
    {
        // Only platform (account/password) accounts are used to prefill, not third-party ones.
        lastAccount = AccountStore.getInstance().getLastPlatformAccount();
        if (lastAccount != null)
        {
            accountEdit.setText(lastAccount.getAccount());
            passwordEdit.setText(lastAccount.getPassword());
        }
        else
        {
            accountEdit.setText("");
            passwordEdit.setText("");
        }
    }

    public final void initData()
    {
    }

    public final void initViews()
    {
        /*
          初始化控件
         */
        accountEdit = findViewById(R.id.xp_login_acc_edit_text);
        passwordEdit = findViewById(R.id.xp_login_psw_edit_text);
        // The dropdown and question icons belong to the custom edit texts, so they can only be
        // fetched after both edits are found.
        dropDownIcon = accountEdit.getDropDownImageView();
        questionIcon = passwordEdit.getQuestionImageView();

        // Needs accountEdit and passwordEdit assigned, which is why it runs before the remaining
        // lookups.
        loadLastAccount();

        // These two icons get this activity as click listener here; the branches in onClick rely
        // on it.
        questionIcon.setOnClickListener(this);
        dropDownIcon.setOnClickListener(this);

        loginButton = findViewById(R.id.xp_login_login_but);
        registerText = findViewById(R.id.lp_login_register_tv);
        bindAccountText = findViewById(R.id.xp_login_acc_bind_tv);
        updatePswText = findViewById(R.id.xp_login_up_psw_tv);
        privacyText = findViewById(R.id.lp_login_yszc_tv);
        facebookText = findViewById(R.id.xp_login_fb_tv);
        switchLayout = findViewById(R.id.lp_login_sw_ll);
        googleLayout = findViewById(R.id.lp_login_google_ll);

        googleIcon = findViewById(R.id.xp_login_google_iv);
        facebookIcon = findViewById(R.id.lq_login_activity_fb_iv);

        switchIcon = findViewById(R.id.lq_login_activity_sw_iv);

    }

    public final void login()
    {

        // Sends the raw, untrimmed field text. The outcome goes to PasswordSignInHandler, and
        // showLoginError is the screen's way to end the loading state on failure.
        showLoading();
        ServerLogin serverLogin = new ServerLogin();
        serverLogin.loginWithPassword(accountEdit.getText(), passwordEdit.getText(),
                new PasswordSignInHandler(this));
    }

    public final void showAccountList()
    {

        AccountPopupMenu popupMenu = new AccountPopupMenu(this);
        // The handler receives this same list and the popup, so a selection refers to the list the
        // popup shows.
        List<AccountInfo> accounts = AccountStore.getInstance().listPlatformAccounts();
        popupMenu.setAccounts(accounts);
        popupMenu.attachTo(accountEdit);
        popupMenu.setOnAccountSelectedListener(new AccountListHandler(this, accounts, popupMenu));
    }

    public final void showBindDialog()
    {

        // bindDialog
        View item = View.inflate(this, R.layout.lq_binding_tip, null);

        fbBindLayout = item.findViewById(R.id.lq_login_activity_fb_bd_ll);
        swBindLayout = item.findViewById(R.id.lp_login_sw_bd_ll);
        googleBindLayout = item.findViewById(R.id.lp_login_google_bd_ll);

        fbBindLayout.setOnClickListener(this);
        swBindLayout.setOnClickListener(this);
        googleBindLayout.setOnClickListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // 绑定弹窗
        builder.setView(item);
        builder.create();
        // show() builds and shows a dialog, and the instance it returns is what the bind methods
        // check and dismiss.
        bindDialog = builder.show();
    }

    public final void openUpdatePassword()
    {
        openActivity(LQUpPasswordActivity.class);
    }

    public void notifyLoginCancel(String errorMessage)
    {

        LQLoginResultInfo resultInfo = new LQLoginResultInfo();
        // Sends the same empty result (empty strings, code 0) as the auto-login screen's back
        // handler; nothing is sent when no listener is registered.
        resultInfo.setResultInfo("", "", "", "", 0);
        if (ListenerRegistry.getInstance().getLoginListener() != null)
        {

            ListenerRegistry.getInstance().getLoginListener().LPLoginInfo(resultInfo);
        }
    }

    /**
     * facebook 登录
     */
    public final void loginByFacebook()
    {
        // Loading is shown before the Facebook flow starts; FacebookSignInHandler gets the result.
        showLoading();
        facebookLoginHelper = new FacebookLogin();
        facebookLoginHelper.loginWithProfile(this, new FacebookSignInHandler(this));
    }

    /**
     * fb登录绑定平台账号
     */
    public final void bindByFacebook()
    {

        // The choice dialog is closed before the bind flow starts; the isShowing check skips this
        // when it was already dismissed.
        if (bindDialog != null && bindDialog.isShowing())
        {
            bindDialog.dismiss();
        }

        showLoading();
        facebookLoginHelper = new FacebookLogin();
        // Binding uses loginForRead, whereas plain sign-in uses loginWithProfile.
        facebookLoginHelper.loginForRead(this, new FacebookBindHandler(this));
    }

    public final void guestLoginForBind()
    {
        DeviceIdManager deviceIdManager = new DeviceIdManager();
        // GuestBindStarter receives this activity and continues the guest bind once the device id
        // is fetched.
        deviceIdManager.fetchDeviceId(new GuestBindStarter(this));
    }

    /**
     * google 登录
     */
    public final void loginByGoogle()
    {

        googleLoginHelper = new GoogleLogin();
        // Sign-in passes true to signIn; binding passes false with a different handler.
        googleLoginHelper.signIn(this, true, new GoogleSignInHandler(this));
    }

    /**
     * google登录绑定平台账号
     */
    public final void bindByGoogle()
    {

        if (bindDialog != null && bindDialog.isShowing())
        {
            bindDialog.dismiss();
        }

        // No loading is shown here. onActivityResult shows it when the Google result comes back,
        // because the helper field is then set.
        googleLoginHelper = new GoogleLogin();
        googleLoginHelper.signIn(this, false, new GoogleBindHandler(this));
    }

    /**
     * 绑定游客登录
     */
    public final void bindByGuest()
    {

        if (bindDialog != null && bindDialog.isShowing())
        {
            bindDialog.dismiss();
        }

        showLoading();
        // On Android 10 (API 29) and later, the device id is fetched at once. Older versions first
        // request read and write external storage under request code 914, and
        // PermissionResultHandler continues from there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
        {
            DebugLog.debug("getGuestSessionId");
            guestLoginForBind();
        }
        else
        {
            PermissionHelper.requestPermissions(this, new PermissionResultHandler(this),
                    914,
                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE"},
                    getString(R.string.lq_request_per_save_guest));
        }
    }

    /**
     * 游客登录
     */
    public final void guestLoginWithPermission()
    {
        // Unlike bindByGuest, this requests the storage permissions on every Android version,
        // using the same request code 914 but a different explanation text.
        PermissionHelper.requestPermissions(this, new LoginPermissionCallback(this),
                914,
                new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE"},
                getString(R.string.lq_login_gust_login_per_text));
    }

    /**
     * Asks the server whether this session is bound. The handler gets loginType and sessionId for
     * what follows.
     */
    public final void checkAccountBound(String loginType, String sessionId)
    {

        // 检测该帐号是否有绑定
        DebugLog.debug("isBundled");
        AccountBindApi bindApi = new AccountBindApi();
        // BindCheckHandler gets the login type and session id along with this activity, so the
        // next step knows which login produced the session.
        bindApi.checkBound(sessionId, new BindCheckHandler(this, loginType, sessionId));
    }

    /**
     * The login loading ends and the error is shown; the screen stays open.
     */
    public void showLoginError()
    {
        hideLoading();
        showToast(getString(R.string.login_ui_login_error));
    }
}
