/*
 * Runs the automatic login: onCreate checks the stored auto-login flag and, when it is set, loads
 * the last saved account, shows its name and posts a start task to run two seconds later.
 * Otherwise it opens the manual login screen and closes itself. autoLogin picks a Facebook,
 * Google, guest or saved-password login from the account's login type, and hands each one a
 * handler object that holds this activity. The Google and Facebook helpers are kept in fields so
 * that onActivityResult can pass sign-in results back to them.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.AutoLoginClickListener;
import login.callbacks.PlatformAutoLoginHandler;
import login.callbacks.GuestAutoLoginStarter;
import login.callbacks.GoogleAutoLoginHandler;
import login.callbacks.AutoLoginStartTask;
import login.callbacks.FacebookAutoLoginHandler;
import sdk.internal.core.base.BaseActivity;
import app.model.AccountInfo;
import app.info.AppInfo;
import app.storage.AccountStore;
import app.listeners.ListenerRegistry;
import app.login.DeviceIdManager;
import app.login.FacebookLogin;
import app.login.GoogleLogin;
import app.login.ServerLogin;
import sdk.internal.core.util.ConfigStore;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.api.LQLoginResultInfo;

/**
 * 自动登录
 */
public class LQAutoLoginActivity
        extends BaseActivity
{
    public int loginState = 2;

    public TextView accountNameText;

    public LinearLayout loadingLayout;

    public TextView loginButton;

    /**
     * Last saved account, read in onCreate only while auto-login is enabled; null when the store
     * has none, which makes autoLogin open the manual login screen instead.
     */
    public AccountInfo accountInfo;

    /**
     * Set only when a Google auto-login starts; onActivityResult forwards results to it only while
     * it is non-null.
     */
    public GoogleLogin googleLoginHelper;

    /**
     * Set only by loginByFacebook, and forwarded activity results the same way as the Google
     * helper.
     */
    public FacebookLogin facebookLoginHelper;

    public boolean autoLoginDone = false;

    /**
     * 游客登录
     */
    public final void guestLogin()
    {
        DeviceIdManager deviceIdManager = new DeviceIdManager();
        // The guest login continues in GuestAutoLoginStarter, which receives this activity, once
        // fetchDeviceId delivers the device id.
        deviceIdManager.fetchDeviceId(new GuestAutoLoginStarter(this));
    }

    /**
     * findViewById 初始化控件
     */
    public final void initViews()
    {
        accountNameText = findViewById(R.id.lp_sdk_login_acc_name);
        // Fills the localized name template with the saved account name; with no saved account the
        // text view keeps its layout text.
        if (accountInfo != null) accountNameText.setText(String.format(AppInfo.getString(R.string.lq_auto_login_acc_name), accountInfo.getAccount()));

        // 登录按钮
        loginButton = findViewById(R.id.lq_auto_login_activity_but);
        loginButton.setOnClickListener(new AutoLoginClickListener(this));

        // 加载中
        loadingLayout = findViewById(R.id.lq_auto_login_activity_ll);
    }

    public final void autoLogin()
    {

        if (accountInfo != null)
        {

            // Only these four type strings start a login; any other value matches no case, so
            // nothing starts and the screen stays as it is.
            switch (accountInfo.getLoginType())
            {
                case "facebook":
                    loginByFacebook(accountInfo);
                    break;

                case "google":
                    loginByGoogle();
                    break;
                // Accounts of this type take the guest path, which fetches the device id again
                // rather than using the saved account and password.
                case "mobile_fs":

                    guestLogin();
                    break;
                case "platform":
                    // Signs in to the server with the account and password stored with the saved
                    // account.
                    loginByPlatform(accountInfo);

                    break;
            }
        }
        else
        {

            // Finishing after the hand-off keeps this screen out of the back stack.
            openActivity(LQLoginActivity.class);
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results go to the helpers before super, and only to helpers a login path has created.
        if (googleLoginHelper != null)
            googleLoginHelper.onActivityResult(requestCode, resultCode, data);

        if (facebookLoginHelper != null)
            facebookLoginHelper.onActivityResult(requestCode, resultCode, data);

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed()
    {

        // Reports an empty result (four empty strings, code 0) to the registered login listener,
        // if there is one. Because super is not called, the back press does not close this screen.
        LQLoginResultInfo resultInfo = new LQLoginResultInfo();
        resultInfo.setResultInfo("", "", "", "", 0);
        if (ListenerRegistry.getInstance().getLoginListener() != null)
        {

            ListenerRegistry.getInstance().getLoginListener().LPLoginInfo(resultInfo);
        }
    }

    @Override
    public void onClick(View view)
    {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lq_auto_longin_activity);
        // The auto-login flag comes from the stored config; when it is off, the saved account is
        // never read.
        if (new ConfigStore(this).isAutoLogin())
        {

            accountInfo = AccountStore.getInstance().getLastAccount();

            initViews();
            // Views are set up before the post, so the delayed task runs against an initialized
            // screen; the 2000 ms delay runs on the main looper.
            new Handler(Looper.getMainLooper()).postDelayed(new AutoLoginStartTask(this), 2000L);
        }
        else
        {

            openActivity(LQLoginActivity.class);
            finish();
        }
    }

    /**
     * Google 登录
     */
    public final void loginByGoogle()
    {

        googleLoginHelper = new GoogleLogin();
        // The result reaches GoogleAutoLoginHandler, and onActivityResult forwards the activity
        // result to this helper first.
        googleLoginHelper.signIn(this, true, new GoogleAutoLoginHandler(this));
    }

    /**
     * 平台帐号登录
     *
     * @param accountInfo 本地帐号信息
     */
    public final void loginByPlatform(AccountInfo accountInfo)
    {

        // 使用已保存的账号密码登录
        ServerLogin serverLogin = new ServerLogin();
        serverLogin.loginWithPassword(accountInfo.getAccount(), accountInfo.getPassword(),
                new PlatformAutoLoginHandler(this));
    }

    /**
     * Facebook 登录
     *
     * @param accountInfo 帐号信息
     */
    public final void loginByFacebook(AccountInfo accountInfo)
    {
        facebookLoginHelper = new FacebookLogin();
        // The stored account and password fields of the saved account are passed to the Facebook
        // token request, with GoogleAutoLoginHandler's Facebook counterpart receiving the outcome.
        facebookLoginHelper.requestAccessToken(accountInfo.getAccount(), accountInfo.getPassword(), true, new FacebookAutoLoginHandler(this));
    }
}
