/*
 * Checks account-screen input in a fixed order: non-empty fields, then a matching confirmation,
 * then an '@' in the mail. It stops at the first failure after a toast through AppInfo. The bind
 * and forgot-password checks map their fields into validate's slots and pass IGNORE for slots they
 * lack.
 */
package sdk.internal.core.module.validate;

import android.text.TextUtils;

import app.info.AppInfo;

/**
 * Input checks of the account screens. A field given as "ignore" is not checked. Each failed check
 * shows its reason.
 */
public class InputValidator {
    public static final String IGNORE = "ignore";

    public static boolean notEmpty(String... values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return true;
    }

    public static boolean validate(String account, String oldPassword, String newPassword, String confirmPassword, String mail) {
        if (!notEmpty(account, oldPassword, newPassword, confirmPassword, mail)) {
            AppInfo.showToast("Please fill in every field");
            return false;
        }
        // No argument is null here, because notEmpty already rejected nulls; IGNORE itself passes
        // notEmpty.
        if (!IGNORE.equals(confirmPassword) && !confirmPassword.equals(newPassword)) {
            AppInfo.showToast("The passwords do not match");
            return false;
        }
        if (!IGNORE.equals(mail) && !mail.contains("@")) {
            AppInfo.showToast("Please enter a valid mail address");
            return false;
        }
        return true;
    }

    public static boolean checkBindInput(String account, String password, String rePassword, String code, String mail) {
        // The code fills the old-password slot, so it need only be non-empty; password "pw1" with
        // rePassword "pw2" fails the match.
        return validate(account, code, password, rePassword, mail);
    }

    public static boolean checkForgetInput(String account, String password, String mail) {
        return validate(account, password, IGNORE, IGNORE, mail);
    }
}
