/*
 * Runs the password recovery form: the user enters an account and email, and the submit button
 * validates them with checkForgetInput. Only when that passes does it show the loading view and
 * start PasswordRecovery. ForgetPasswordResultHandler holds this activity and gets the result. The
 * back icon closes the screen.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.ForgetPasswordResultHandler;
import sdk.internal.core.base.BaseActivity;
import account.recovery.PasswordRecovery;
import sdk.internal.core.module.validate.InputValidator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.view.XPEditText;

/**
 * 忘記密碼
 */
public class LQForgetPswActivity
        extends BaseActivity
{
    public ImageView backView;

    public XPEditText accountEdit;

    public XPEditText mailEdit;

    public Button submitButton;

    public final void initViews()
    {
        backView = findViewById(R.id.lq_forgetPsw_back_but);
        accountEdit = findViewById(R.id.xp_forget_acc_edit_text);
        mailEdit = findViewById(R.id.lq_forgetPsw_mail_edit_text);
        submitButton = findViewById(R.id.lq_forgetPsw_but);
    }

    @Override
    public void onClick(View v)
    {

        if (backView == v)
        {

            finish();
        }
        else if (submitButton == v)
        {

            // Unlike the bind screen, these inputs are not trimmed before validation.
            String account = accountEdit.getText();
            String mail = mailEdit.getText();

            if (InputValidator.checkForgetInput(account, InputValidator.IGNORE, mail))
            {

                // Loading is shown only after validation passes. The recovery call reads both
                // fields again rather than reusing the values that were checked.
                showLoading();
                // 找回密码
                new PasswordRecovery(new ForgetPasswordResultHandler(this))
                        .recover(accountEdit.getText(), mailEdit.getText());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_password);

        initViews();
    }
}
