/*
 * Shows a password prompt whose OK button saves the trimmed entry on the current user and then
 * passes it to the caller's listener. A cancel button is added only when the dialog is cancelable.
 */
package com.pelmeria.android.service.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.pelmeria.android.App;
import com.pelmeria.android.model.user.User;
import com.pelmeria.ifxshop.R;

/**
 * Asks for the password again after the stored one was refused. Like RetryableLogin, the entered
 * password (trimmed) is stored with the user before the listener is told, so a login with the
 * user's credentials uses it.
 */
public class PasswordDialog extends AlertDialog {

    public interface OnPasswordEnteredListener {

        void onPasswordEntered(String password);
    }

    public PasswordDialog(Context context, boolean cancelable, final OnPasswordEnteredListener listener) {
        super(context);
        setTitle(R.string.authentication_failed);
        final View view = LayoutInflater.from(context).inflate(R.layout.password_dialog, null);
        final EditText editText = (EditText) view.findViewById(R.id.edit_text);
        setView(view);
        setCancelable(cancelable);
        // A touch outside never closes it, even when it is cancelable, so it can close only
        // through its buttons or, when cancelable, the back key.
        setCanceledOnTouchOutside(false);

        setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimming turns "  pw " into "pw". An empty field gives an empty password, which
                // is still saved and passed on.
                final String password = editText.getText().toString().trim();
                final User user = App.getInstance().getCurrentUser();
                user.setPassword(password);
                user.save();
                listener.onPasswordEntered(password);
            }
        });
        if (cancelable) {
            // With a null click listener the button still closes the dialog, since AlertDialog
            // buttons dismiss it, and the password listener is not called.
            setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
        }
    }
}
