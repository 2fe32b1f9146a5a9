/*
 * Runs the registration form, and the activity itself receives the Register result as its
 * callback. The register button sends account, password, repeated password and email to Register,
 * but only while the agreement box is checked; the box starts checked. Otherwise it shows a hint
 * toast. onResult hides the loading view and shows the failure message when registration fails.
 * The privacy text opens the privacy page, and the back icon closes the screen.
 */
package com.eltero.lqsdk.acitivity.login;

import sdk.internal.core.base.BaseActivity;
import account.register.Register;
import account.register.Register.RegisterCallback;
import app.info.AppInfo;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.view.XPEditText;

/**
 * 注册页面
 */
public class LQRegisterActivity
        extends BaseActivity
        implements RegisterCallback
{
    public ImageView backView;

    public XPEditText accountEdit;

    public XPEditText rePasswordEdit;

    public XPEditText passwordEdit;

    public XPEditText mailEdit;

    public Button registerButton;

    public CheckBox agreeCheckBox;

    public TextView privacyText;

    @Override
    public void onResult(boolean isSuccess, String successMsg, String failMsg)
    {

        // Loading is hidden on both outcomes before the result is handled.
        hideLoading();
        if (isSuccess)
        {

            // On success the callback returns without a toast or navigation, so the screen stays
            // open.
            return;
        }
        showToast(failMsg);
    }

    /**
     * findViewById 初始化控件
     */
    public final void initViews()
    {

        backView = findViewById(R.id.lq_register_back_iv);
        passwordEdit = findViewById(R.id.lq_register_psw_et);
        rePasswordEdit = findViewById(R.id.lq_register_re_psw_et);
        accountEdit = findViewById(R.id.lq_register_acc_et);
        mailEdit = findViewById(R.id.lq_register_mail_et);
        registerButton = findViewById(R.id.lq_register_but);
        agreeCheckBox = findViewById(R.id.lq_register_cb);
        // The agreement box starts checked, so registration is allowed until the user unchecks it.
        agreeCheckBox.setChecked(true);
        privacyText = findViewById(R.id.lp_register_yhyx_tv);
    }

    @Override
    public void onClick(View view)
    {

        if (backView == view)
        {

            finish();
        }
        else if (registerButton == view)
        {

            // With the box unchecked nothing is sent; the user sees the localized hint instead.
            if (agreeCheckBox.isChecked())
            {

                // 注册
                new Register(this).register(accountEdit.getText(),
                        passwordEdit.getText(),
                        rePasswordEdit.getText(),
                        mailEdit.getText());
            }
            else
            {
                showToast(AppInfo.getString(R.string.lq_register_cb_ts_text));
            }
        }
        else if (privacyText == view)
        {

            openActivity(LQPrivacyActivity.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lq_regist_activity);

        initViews();
    }
}
