/*
 * Toggles an XPEditText's inner field between masked and plain text by swapping its transformation
 * method, then puts the cursor after the last character.
 */
package sdk.internal.core.widget;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.eltero.lqsdk.view.XPEditText;

/**
 * Eye icon: switches the field between hidden and plain password text.
 */
public class EyeClickListener implements View.OnClickListener {
    public final XPEditText editText;

    public EyeClickListener(XPEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        EditText innerEditText = editText.innerEditText;
        // Any method other than PasswordTransformationMethod counts as shown, so such a click
        // masks the text.
        if (innerEditText.getTransformationMethod() instanceof PasswordTransformationMethod) {
            innerEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            innerEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // For the text "abcd", the cursor goes to index 4.
        innerEditText.setSelection(innerEditText.length());
    }
}
