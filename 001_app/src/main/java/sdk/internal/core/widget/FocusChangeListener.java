package sdk.internal.core.widget;

import android.view.View;

import com.eltero.lqsdk.view.XPEditText;

/**
 * Keeps the focus state and shows the clear icon only while the field is focused and has text.
 */
public class FocusChangeListener implements View.OnFocusChangeListener {
    public final XPEditText editText;

    public FocusChangeListener(XPEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        editText.hasFocus = hasFocus;
        editText.clearImageView.setVisibility(hasFocus && editText.innerEditText.length() > 0 ? View.VISIBLE : View.GONE);
    }
}
