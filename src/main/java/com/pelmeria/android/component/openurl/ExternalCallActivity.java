package com.pelmeria.android.component.openurl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.pelmeria.android.StartActivity;
import com.pelmeria.android.service.push.notification.model.Notification;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.ifxshop.R;

import java.io.Serializable;

/**
 * Entry point for external links and tapped notifications; forwards to the start activity or shows
 * a dialog, then finishes.
 */
public class ExternalCallActivity extends Activity {

    public static final String EXTERNAL_CALL_DATA = "extra_external_call";

    private static final boolean LOG_DEBUG = false;

    // --------------------------------------------------
    // Methods
    // --------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hide window content
        getWindow().setBackgroundDrawable(new ColorDrawable(0));

        // Sent before routing so the OPENED report happens even if the call is later rejected.
        respondMessageOpenedForClickedNotification();

        // Handle the action parameter
        handleExternalCallOrShowFailedAlert();
    }

    /**
     * Starts the start activity with all data from this activity.
     * (Includes: data, notification)
     */
    protected void startStartActivity() {
        Intent newIntent = createStartIntent();

        // All set -> restart app
        StartActivity.reset();
        startActivity(newIntent);

        // Inform running instance of StartActivity (if there is one)
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // The action is the package name; a running StartActivity must listen for that action to
        // get the same extras.
        Intent broadcastIntent = new Intent(this.getPackageName());
        setupIntent(broadcastIntent);
        broadcastIntent.addFlags(Intent.FLAG_DEBUG_LOG_RESOLUTION);
        broadcastManager.sendBroadcast(broadcastIntent);

        // Don't return
        finish();
    }

    /**
     * Used only while reconstruct is locked: the content cannot be opened, so just the text is
     * shown and OPENED sent on OK or back.
     */
    protected void displayNotificationDialog(final RegularNotification notification) {
        String title = notification.getTitle();
        String message = notification.getText();

        // Build dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Notify server
                PushMessageHandledServerCall.sendCall(
                        notification.getMessageId(),
                        PushMessageHandledServerCall.MessageAction.OPENED);

                finish();
            }
        };
        builder.setNeutralButton(R.string.ok, okListener);
        // Back on the dialog does the same as OK.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                okListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
            }
        });

        // Display dialog
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Shows the user an dialog that describes that the app could not handle the external call.
     * It will finish the activity when the dialog is dismissed.
     */
    protected void showFailedAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_action_not_possible);

        String message = getString(R.string.dialog_message_action_not_possible);
        String lockMessage = ReconstructLockService.getLockMessage();
        // Appends the lock reason when one exists, so the user sees why the action failed.
        if (lockMessage != null) {
            message += " " + lockMessage;
        }
        builder.setMessage(message);

        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        // Any dismissal path, including outside touch, ends in finish through the dismiss
        // listener.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                ExternalCallActivity.this.finish();
            }
        });
        dialog.show();
    }


    /**
     * This method sends the opened message if it was designed to do so.
     */
    private void respondMessageOpenedForClickedNotification() {

        // Both the flag and a Notification extra are required; otherwise OPENED is left to later
        // handling.
        boolean respondImmediately = getIntent().getBooleanExtra("NOTIFICATION_RESPOND_IMMEDIATELY", false);
        Serializable notificationSerializable = getIntent().getSerializableExtra("notificationExtra");
        if (respondImmediately && notificationSerializable instanceof Notification) {
            Notification notification = (Notification) notificationSerializable;

            // Notify server
            PushMessageHandledServerCall.sendCall(
                    notification.getMessageId(),
                    PushMessageHandledServerCall.MessageAction.OPENED);
        }
    }

    /**
     * Handles the url of the intent if available else it shows the user an explanation that this app cannot open the url.
     */
    private void handleExternalCallOrShowFailedAlert() {

        // A notification extra counts as an external call even without a data URI.
        boolean hasExternalCall = getIntent().getData() != null
                || getIntent().hasExtra("notificationExtra");

        if (hasExternalCall) {
            if (!ReconstructLockService.isReconstructLocked()) {
                // Call method
                startStartActivity();
            } else {
                // Cannot be handled -> display dialog with message
                extractAndDisplayNotification();
            }
        } else {
            // No url -> display error dialog
            showFailedAlert();
        }
    }

    /**
     * Creates an intent for the application´s start activity that can be used as a start intent.
     */
    private Intent createStartIntent() {

        Intent newIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Clearing the package leaves the launcher component set while removing the package
        // restriction.
        newIntent.setPackage(null); // Make the intent: Not associated with any package
        setupIntent(newIntent);

        return newIntent;
    }

    private void setupIntent(Intent intent) {

        Intent externalCallIntent = getIntent();
        Uri data = externalCallIntent.getData();
        // Data URI wins; EXTRA_TEXT is parsed as a URL only when there is no data, and nothing is
        // added if both are missing.
        if (data != null) {
            intent.putExtra(EXTERNAL_CALL_DATA, data);
        } else {
            String text = externalCallIntent.getStringExtra(Intent.EXTRA_TEXT);
            if (text != null) {
                intent.putExtra(EXTERNAL_CALL_DATA, Uri.parse(text));
            }
        }


        // Push-Notification
        Serializable notificationSerializable = externalCallIntent.getSerializableExtra("notificationExtra");
        // Copied even when null so the receiver can always query the key.
        intent.putExtra("notificationExtra", notificationSerializable);
    }

    private void extractAndDisplayNotification() {

        Serializable notificationSerializable = getIntent().getSerializableExtra("notificationExtra");
        if (notificationSerializable instanceof RegularNotification) {
            RegularNotification notification = (RegularNotification) notificationSerializable;
            displayNotificationDialog(notification);

        } else {
            // Invalid object
            showFailedAlert();
        }
    }
}
