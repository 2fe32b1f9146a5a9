/*
 * Binds new platform credentials (account, password, repeated password, email) to an existing
 * session whose id arrives in the launching intent. The bind button trims the four inputs and
 * checks them with InputValidator. It sends AccountBindApi.bind only when the check passes, with
 * BindResultHandler receiving this activity for the outcome. The back icon closes the screen.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.BindResultHandler;
import sdk.internal.core.base.BaseActivity;
import account.bind.AccountBindApi;
import sdk.internal.core.module.validate.InputValidator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.view.XPEditText;

public class LQBindActivity
        extends BaseActivity
{
    public ImageView backView;

    public LinearLayout groupLayout;

    public TextView warnText;

    public XPEditText accountEdit;

    public XPEditText passwordEdit;

    public XPEditText mailEdit;

    public XPEditText rePasswordEdit;

    public Button bindButton;

    /**
     * Read from the "sessionID" intent extra in onCreate; null when the extra is missing, and
     * passed on as is to the bind request.
     */
    public String sessionId;

    /**
     * findViewById 初始化控件
     */
    public final void initViews()
    {
        backView = findViewById(R.id.lq_bind_back_iv);
        groupLayout = findViewById(R.id.xp_binding_activity_group);
        warnText = findViewById(R.id.lq_binding_activity_warn);
        accountEdit = findViewById(R.id.lq_bind_acc_et);
        passwordEdit = findViewById(R.id.lq_bind_psw_et);
        rePasswordEdit = findViewById(R.id.lq_bind_re_psw_et);
        mailEdit = findViewById(R.id.lq_bind_mail_et);
        bindButton = findViewById(R.id.lq_bind_activity_but);
    }

    @Override
    public void onClick(View view)
    {
        if (backView == view)
        {

            finish();
        }
        else if (bindButton == view)
        {
            // Inputs are trimmed, so leading and trailing spaces neither count toward validation
            // nor reach the server.
            String account = accountEdit.getText().trim();
            String password = passwordEdit.getText().trim();
            String rePassword = rePasswordEdit.getText().trim();
            String mail = mailEdit.getText().trim();

            // The bind request is sent only when checkBindInput returns true; otherwise the click
            // ends here.
            if (InputValidator.checkBindInput(account, password, rePassword, InputValidator.IGNORE, mail))
            {
                new AccountBindApi().bind(account, password, rePassword, mail, sessionId,
                        new BindResultHandler(this));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xp_binding_actvity);
        // The session id is read before the views are set up, so it is in place before any click
        // can reach onClick.
        sessionId = getIntent().getStringExtra("sessionID");

        initViews();
    }
}
