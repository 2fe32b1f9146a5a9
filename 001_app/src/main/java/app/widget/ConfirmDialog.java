/*
 * Collects a message and a listener through chained setters, then show() builds a platform
 * AlertDialog whose OK and Cancel buttons call the listener's onConfirm or onCancel. Each setter
 * returns the same instance, so calls chain as new
 * ConfirmDialog(ctx).setMessage(m).setListener(l).show().
 */
package app.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A message with confirm and cancel buttons, built step by step and then shown.
 */
public class ConfirmDialog {
    public final Context context;
    /**
     * Read only when a button is tapped, not in show(), so a listener left null makes either tap
     * throw.
     */
    public ConfirmListener listener;
    public String message;

    public ConfirmDialog(Context context) {
        this.context = context;
    }

    public ConfirmDialog setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public ConfirmDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Each call builds and shows a new dialog from the current message and listener.
     */
    public void show() {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .show();
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
