/*
 * Updates the clear icon after every edit, from the XPEditText's stored focus flag and the new
 * text length; the two earlier TextWatcher hooks do nothing.
 */
package sdk.internal.core.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.eltero.lqsdk.view.XPEditText;

/**
 * Shows the clear icon only while the field is focused and has text.
 */
public class TextChangeWatcher implements TextWatcher {
    public final XPEditText editText;

    public TextChangeWatcher(XPEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The flag is the one FocusChangeListener stores, so deleting the last character hides the
        // icon even while the field is focused.
        editText.clearImageView.setVisibility(editText.hasFocus && s.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
