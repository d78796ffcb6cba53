/*
 * Shows one error dialog for automatic sync failures, with the message text taken from
 * DefaultSyncErrorHandler's code-to-message mapping. handleSyncError sets a static flag before
 * building the dialog, and the dialog's dismiss callback clears it, so further errors are dropped
 * while any instance's dialog is up.
 */
package com.pelmeria.android.service.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.ifxshop.R;

public class AutoSyncErrorHandler implements DialogInterface.OnDismissListener {

    /**
     * Static, so it is shared by every instance; only onDismiss resets it.
     */
    private static boolean _showing = false;

    private AlertDialog _dialog;
    private ActivityBase _activity;

    public AutoSyncErrorHandler(ActivityBase activity) {
        _activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        _showing = false;
    }

    public void handleSyncError(int errorCode) {

        if (!_showing) {

            _showing = true;
            showErrorDialog(errorCode);
        }

    }

    /**
     * Calling this directly skips the flag check and does not set the flag.
     */
    public void showErrorDialog(int errorCode) {
        Context context = _activity;

        DefaultSyncErrorHandler errorHandler = new DefaultSyncErrorHandler(_activity);
        String message = errorHandler.getErrorMessage(errorCode);

        AlertDialogBuilder builder = new AlertDialogBuilder(context);
        builder.setTitle(context.getString(R.string.error));
        builder.setMessage(message);

        // An empty handler is enough: the button closes the dialog, and closing it fires
        // onDismiss.
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }

        });

        _dialog = builder.create();
        _dialog.setCanceledOnTouchOutside(false);
        // Registering this instance is what clears the shared flag when the dialog closes.
        _dialog.setOnDismissListener(this);

        _activity.showDialog(_dialog);

    }
}
