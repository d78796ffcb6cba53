/*
 * Turns an external link or a push notification into an in-app action. handleUrl parses the URI
 * with OpenUrl and picks an event by resource name (ARTICLE, DEPARTMENT or ORDER). loadModel then
 * makes sure the matching resource model exists, syncing first when it is missing, and waits for
 * the model to report available or unavailable. performActionOrShowError decides the outcome from
 * shared fields: with a notification it shows a dialog, with an Open button while an event
 * remains; otherwise it hands the event to the event handler or shows an error dialog. init must
 * run first, because it sets the app, context, handler and listener set that every path uses.
 */
package com.pelmeria.android.component.openurl;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.common.AlertDialogBuilder;
import com.pelmeria.android.component.account.event.OpenOrderEvent;
import com.pelmeria.android.component.catalog.event.ReconstructArticleEvent;
import com.pelmeria.android.component.catalog.event.ReconstructDepartmentEvent;
import com.pelmeria.android.event.Event;
import com.pelmeria.android.event.handler.EventHandler;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.ifxcore.model.ResourceModelStateChangeListener;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.service.push.notification.model.RegularNotification;
import com.pelmeria.android.service.push.servercalls.PushMessageHandledServerCall;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.componentfactory.Product;

import java.net.URISyntaxException;
import java.util.HashSet;
import java.util.Set;

@Product(productId = ExternalCallHandler.class, path="commerce")
public class DefaultExternalCallHandler implements ExternalCallHandler {

    private static final String TAG = "IFXShop";

    private App _app;
    private Context _context;
    /**
     * Keeps a reference to each pending state listener until that listener removes itself after
     * the model turns available or unavailable.
     */
    private Set<Object> _refs;

    // the used event handler
    private EventHandler _eventHandler;
    /**
     * Event to perform once the model is available; it is cleared to null when the model is
     * unavailable, which makes performActionOrShowError fall back to a dialog without Open or the
     * error dialog.
     */
    private Event _event;

    /**
     * Set by handleNotification and read by performActionOrShowError and
     * notifyServerOfOpenedMessage; while non-null, every outcome goes through the notification
     * dialog instead of handling the event directly.
     */
    private RegularNotification _notification;

    // --------------------------------------------------
    // Constructors
    // --------------------------------------------------

    public DefaultExternalCallHandler() {
    }

    // --------------------------------------------------
    // General methods
    // --------------------------------------------------

    /**
     * Loads resources from a notification's URL and opens the linked content or a information dialog.
     */
    @Override
    public boolean handleNotification(RegularNotification notification) {
        // Stored before handleUrl runs so that the later, possibly asynchronous, outcome shows
        // this notification's dialog.
        _notification = notification;

        boolean isHandled = false;

        String urlString = notification.getActionURI();
        // Without an action URI there is nothing to load, so only the text with an OK button is
        // shown, and the call counts as handled.
        if ( urlString != null ) {
            Uri uri = Uri.parse(urlString);
            isHandled = handleUrl(uri);
        } else {
            // Display notification message
            displayDialog(_notification, null);
            isHandled = true;
        }

        return isHandled;
    }

    @Override
    public boolean handleUrl(Uri url) {

        boolean isHandled = false;

        try {

            // Throws URISyntaxException, caught below, when the path has fewer than four segments
            // or a segment cannot be decoded; for example, "/x/ARTICLE/42" gives name ARTICLE and
            // key 42.
            OpenUrl openUrl = new OpenUrl(url);

            String resourceName = openUrl.getResourceName();

            // Matching is exact and case sensitive against the third path segment.
            if ( resourceName.equals("ARTICLE") ) {
                // Set before the key is parsed, so a key that fails to parse still returns true
                // while the catch takes the error path.
                isHandled = true;

                Ident32 resourceId = openUrl.getInternalResourceId();
                Event event = new ReconstructArticleEvent(resourceId.getId32());
                // ARTICLE and DEPARTMENT keys are parsed as Ident32, and the event receives the
                // 32-bit id; a missing model triggers a sync.
                loadModel(ResourceId.ARTICLE, resourceId, true, event);

            } else if ( resourceName.equals("DEPARTMENT") ) {
                isHandled = true;

                Ident32 resourceId = openUrl.getInternalResourceId();
                Event event = new ReconstructDepartmentEvent(resourceId.getId32());
                loadModel(ResourceId.DEPARTMENT, resourceId, true, event);

            } else if ( resourceName.equals("ORDER") ) {
                isHandled = true;

                // Orders use the external byte-array identifier instead, which is passed whole to
                // OpenOrderEvent.
                IdentByteArray resourceId = openUrl.getExternalResourceId();
                Event event = new OpenOrderEvent(resourceId);
                loadModel(ResourceId.ORDER, resourceId, true, event);

            } else {
                Log.w(TAG, "Cannot open URL (unsupported resource: " + resourceName + ")");
                // No model is loaded, so the outcome depends only on the current notification and
                // event fields.
                performActionOrShowError();
            }

        } catch (URISyntaxException e) {
            Log.e(TAG, "Invalid URL: " + url + ": " + e.getMessage());
            performActionOrShowError();
        }

        return isHandled;
    }


    @Override
    public void init(Context context, EventHandler eventHandler) {
        // The app instance is the source of the resource model manager and the sync service used
        // by loadModel.
        _app = App.getInstance();
        _context = context;
        _eventHandler = eventHandler;

        _refs = new HashSet<Object>();
    }


    // --------------------------------------------------
    // Internal methods
    // --------------------------------------------------

    /**
     * Loads the given (resourceTypeId, resourceId) by using the resource model.
     * If the model already exists in the resource model manager, the event is performed.
     * If syncIfNotExists is TRUE, a synchronization is started in case there is no model with the given type and id.
     */
    protected void loadModel(final int resourceTypeId, final Ident resourceId, boolean syncIfNotExists, Event event) {
        // Kept in a field rather than passed along, because the sync and state callbacks reach it
        // later through performActionOrShowError; a second call made before the first one finishes
        // replaces it.
        _event = event;

        ResourceModelManager manager = _app.getResourceModelManager();

        // An existing model skips the sync, but the private loadModel still waits for the model's
        // state through a listener.
        if (manager.existsModel(resourceTypeId, resourceId)) {
            // Directly execute event
            loadModel(resourceTypeId, resourceId);

        } else if (syncIfNotExists) {
            // Sync
            _app.getSyncService().startSync(new SyncService.SyncCompletionListener() {
                // Both sync outcomes continue the same way: the model is requested anyway, and its
                // reported state decides whether the event runs or is dropped.
                @Override
                public void onSyncFinished(SyncHandle syncHandle) {
                    loadModel(resourceTypeId, resourceId);
                }

                @Override
                public void onSyncFailed(SyncHandle syncHandle) {
                    loadModel(resourceTypeId, resourceId);
                }
            });

        } else {
            // Cannot be loaded
            performActionOrShowError();
        }
    }


    /**
     * With a null event only OK is offered. Any dismissal triggers notifyServerOfOpenedMessage, so
     * OPENED is sent once per dialog, using the _notification field rather than the parameter.
     */
    protected void displayDialog(final RegularNotification notification, final Event event) {
        String title = notification.getTitle();
        String message = notification.getText();

        // Build and display content detail dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(_context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Only set button "Open" if event is assigned
        if (event != null) {
            builder.setPositiveButton(R.string.dialog_choice_open, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The event runs after the dismissal; the dismiss listener takes care of the
                    // OPENED call.
                    _eventHandler.handleEvent(event);
                }
            });
        }
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                notifyServerOfOpenedMessage();
            }
        });

        AlertDialog dialog = builder.create();
        // A touch outside keeps the dialog open, so closing goes through a button or back, and
        // each of these dismisses it and reports OPENED.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    /**
     * Displays an alert dialog with an error message to the user.
     */
    protected void showError() {

        // Unlike displayDialog, this dialog sends nothing to the server.
        AlertDialogBuilder builder = new AlertDialogBuilder(_context);
        builder.setTitle(R.string.error);
        builder.setMessage(R.string.url_open_error);
        builder.setPositiveButton(R.string.ok, null);

        builder.create().show();
    }


    // --------------------------------------------------
    // Internal method
    // --------------------------------------------------

    /**
     * Calls the resource model for registering a state change listener to the given (type, id) and removes the listener as soon as
     * the model is available or unavailable. A model can always report an error. So there is no guarantee that
     * there will be one of the state changes available or unavailable.
     */
    private void loadModel(final int resourceTypeId, final Ident resourceId) {

        ResourceModelManager manager = _app.getResourceModelManager();
        final ResourceModel<?> model = manager.getModel(resourceTypeId, resourceId);

        // Observe model state
        final ResourceModelStateChangeListener stateListener = new ResourceModelStateChangeListener() {

            @Override
            public void onStateChanged(@NonNull ResourceModel<?> initiator, @NonNull ResourceModelState newState) {

                // Only available and unavailable are acted on; any other state leaves the listener
                // registered and waiting.
                if (newState.isAvailable()) {
                    // Run event if registered
                    performActionOrShowError();

                    // Remove listener
                    model.removeStateChangeListener(this);
                    _refs.remove(this);

                } else if (newState.isUnavailable()) {
                    // Clearing the event first makes the notification dialog appear without Open,
                    // or, without a notification, shows the error dialog.
                    _event = null;
                    performActionOrShowError(); // Resource is not loadable, so the event is dropped

                    // Remove listener
                    model.removeStateChangeListener(this);
                    _refs.remove(this);
                }
            }
        };
        // Added to the set before registration, so a state reported during registration removes it
        // rather than leaving it behind.
        _refs.add(stateListener);
        model.addStateChangeListener(stateListener, true);
    }

    /**
     * Priority is the notification dialog first, then the bare event, then the error dialog.
     */
    private void performActionOrShowError() {
        if (_notification != null) {
            displayDialog(_notification, _event);
        } else if (_event != null) {
            _eventHandler.handleEvent(_event);
        } else {
            showError();
        }
    }


    /**
     * Only reached from displayDialog, whose callers run with _notification set, so the message id
     * is always available here.
     */
    private void notifyServerOfOpenedMessage() {

        PushMessageHandledServerCall.sendCall(
                _notification.getMessageId(),
                PushMessageHandledServerCall.MessageAction.OPENED);
    }
}
