/*
 * Shows a change-password form and, on submit, reads the account, old, new and confirm fields,
 * checks them with InputValidator, then shows a loading indicator and passes them to
 * PasswordChanger with an UpPasswordResultHandler bound to this activity. onCreate inflates the
 * layout and binds the views before any click can arrive, and submitPasswordChange relies on that.
 * The mail field is bound, but validation is given InputValidator.IGNORE rather than its text, and
 * the mail value is not sent to PasswordChanger.
 */
package com.eltero.lqsdk.acitivity.login;

import login.callbacks.UpPasswordResultHandler;
import sdk.internal.core.base.BaseActivity;
import account.password.PasswordChanger;
import sdk.internal.core.module.validate.InputValidator;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.eltero.lqsdk.R;
import com.eltero.lqsdk.view.XPEditText;

/**
 * 密码更改界面
 */
public class LQUpPasswordActivity extends BaseActivity {
    public LinearLayout bindingGroupLayout;

    public XPEditText accountEdit;

    public XPEditText oldPasswordEdit;

    public XPEditText newPasswordEdit;

    public XPEditText confirmPasswordEdit;

    public XPEditText mailEdit;

    public Button submitButton;

    public ImageView backButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.up_password);

        // initViews must follow setContentView, because findViewById only searches the inflated
        // layout; before it, every field here would be null.
        initViews();
    }

    // 在子类中初始化视图
    public final void initViews() {
        bindingGroupLayout = findViewById(R.id.xp_binding_activity_group);
        accountEdit = findViewById(R.id.lq_up_acc_et);
        oldPasswordEdit = findViewById(R.id.lq_up_old_psw_et);
        newPasswordEdit = findViewById(R.id.lq_up_new_psw_et);
        confirmPasswordEdit = findViewById(R.id.lq_up_new_re_psw_et);
        mailEdit = findViewById(R.id.lp_up_psw_activity_mail_et);
        submitButton = findViewById(R.id.lp_up_psw_activity_but);
        backButton = findViewById(R.id.lq_up_psw_back);
    }

    public final void submitPasswordChange() {
        // XPEditText.getText already trims, so this trim and the three below leave the values
        // unchanged.
        String account = accountEdit.getText().trim();
        String oldPassword = oldPasswordEdit.getText().trim();
        String newPassword = newPasswordEdit.getText().trim();
        String confirmPassword = confirmPasswordEdit.getText().trim();
        String mail = InputValidator.IGNORE;
        // When validation fails nothing else happens here: showLoading and the change request run
        // only on success.
        if (InputValidator.validate(account, oldPassword, newPassword, confirmPassword, mail)) {
            showLoading();
            PasswordChanger passwordChanger = new PasswordChanger();
            passwordChanger.changePassword(
                    account,
                    oldPassword,
                    newPassword,
                    confirmPassword,
                    new UpPasswordResultHandler(this)
            );
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.backButton) {
            finish();
        } else if (view == this.submitButton) {
            this.submitPasswordChange();
        }
    }
}
