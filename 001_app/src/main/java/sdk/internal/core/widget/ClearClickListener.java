/*
 * Click handler bound to one XPEditText; any click sets that field's text to the empty string,
 * whatever view was clicked.
 */
package sdk.internal.core.widget;

import android.view.View;

import com.eltero.lqsdk.view.XPEditText;

/**
 * Clear icon: empties the field.
 */
public class ClearClickListener implements View.OnClickListener {
    public final XPEditText editText;

    public ClearClickListener(XPEditText editText) {
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}
