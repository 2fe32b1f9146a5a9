/*
 * Checks two login-side pieces under Robolectric: the login screen's password XPEditText, which
 * caps text at 32 characters, shows its clear icon only with focus and text, and toggles masking
 * with its eye icon; and APP's list of SDK screens, which holds each activity once and finishes
 * them together.
 */
import static org.junit.Assert.*;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.eltero.lqsdk.acitivity.login.LQForgetPswActivity;
import com.eltero.lqsdk.acitivity.login.LQLoginActivity;
import com.eltero.lqsdk.acitivity.login.LQPrivacyActivity;
import com.eltero.lqsdk.api.APP;
import com.eltero.lqsdk.view.XPEditText;

import org.junit.Test;
import org.robolectric.Robolectric;

import sdk.internal.core.base.BaseActivity;

public class WidgetTest extends AppSupport {

    @Test
    public void inputFieldClearIconEyeAndLengthCap() {
        LQLoginActivity a = Robolectric.buildActivity(LQLoginActivity.class).setup().get();
        XPEditText field = a.passwordEdit;
        EditText edit = field.getEditText();
        // Forty characters go in and only 32 remain.
        field.setText("0123456789012345678901234567890123456789");
        assertEquals(32, field.getText().length());
        // Text alone does not show the clear icon until the field has focus.
        assertEquals(View.GONE, field.clearImageView.getVisibility());
        edit.requestFocus();
        assertEquals(View.VISIBLE, field.clearImageView.getVisibility());

        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.eyeImageView.performClick();
        assertFalse(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        field.eyeImageView.performClick();
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        // Clearing empties the text and hides the icon while focus stays.
        field.clearImageView.performClick();
        assertEquals("", field.getText());
        assertEquals(View.GONE, field.clearImageView.getVisibility());
        field.setText("abc");
        assertEquals(View.VISIBLE, field.clearImageView.getVisibility());
        a.accountEdit.getEditText().requestFocus();
        // Moving focus to the account field hides the icon even though text remains.
        assertEquals(View.GONE, field.clearImageView.getVisibility());
    }

    @Test
    public void sdkScreensListedOnceAndFinishedTogether() {
        APP.listAct.clear();
        BaseActivity forget = Robolectric.buildActivity(LQForgetPswActivity.class).setup().get();
        BaseActivity privacy = Robolectric.buildActivity(LQPrivacyActivity.class).setup().get();
        // Both screens were created after the clear; adding forget again leaves the size at 2, so
        // an activity is not listed twice.
        APP.addActivity(forget);
        assertEquals(2, APP.listAct.size());
        APP.finishAllActivity();
        assertTrue(forget.isFinishing());
        assertTrue(privacy.isFinishing());
        // finishAllActivity also empties the list after finishing each screen.
        assertTrue(APP.listAct.isEmpty());
    }
}
