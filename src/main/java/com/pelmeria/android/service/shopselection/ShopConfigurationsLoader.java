/*
 * Loads the shop configuration list through a ResourceManager and reports either the list or an
 * error to a ShopConfigurationsReceiver at most once. execute optionally shows a cancelable
 * loading dialog and then starts the load. The listener callbacks wrap their result in a Message
 * and post it to a Handler, so the receiver is called on the handler's thread. Success, error and
 * cancel all pass through synchronized methods guarded by _isDone, so whichever arrives first is
 * delivered and later ones are dropped.
 */
package com.pelmeria.android.service.shopselection;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.common.fontwidgets.FontLoadDialog;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.ResourcesListenerBase;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.resources.shop.ShopConfigurationList;

/**
 * Shop configurations loader
 */
@SuppressLint("HandlerLeak")
public class ShopConfigurationsLoader {

    /**
     * Message codes used to tell the handler which outcome arrived; the success message also
     * carries the follow-up flag in arg1.
     */
    private static final int MESSAGE_LOADED = 0;
    private static final int MESSAGE_ERROR = 1;

    private boolean _showLoadingIndicator;

    private Context _context;

    private ResourceManager _rm;

    private ShopConfigurationsReceiver _receiver;

    /**
     * Set once a result or error has been delivered; later results, errors or cancels are then
     * ignored by the do* methods.
     */
    private boolean _isDone;

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the loader; load callbacks are redirected here whatever thread they arrive on.
     */
    private Handler _handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_LOADED: {
                    ShopConfigurationList shopConfigurations = (ShopConfigurationList) msg.obj;
                    // Message has no boolean field, so the flag travels as arg1 with 1 meaning
                    // true and 0 meaning false.
                    boolean hasLocalFollowUpProcessing = (msg.arg1 == 1);
                    doSetShopConfigurations(shopConfigurations, hasLocalFollowUpProcessing);
                    break;
                }
                case MESSAGE_ERROR: {
                    CoreError coreError = (CoreError) msg.obj;
                    doLoadShopConfigurationsError(coreError);
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Only the receiver is checked for null; context is used only to show the loading dialog, and
     * rm only in execute.
     */
    public ShopConfigurationsLoader(Context context, ResourceManager rm, ShopConfigurationsReceiver receiver, boolean showLoadingIndicator) {
        if (receiver == null) {
            throw new IllegalArgumentException("receiver cannot be null");
        }
        _rm = rm;
        _context = context;
        _receiver = receiver;
        _showLoadingIndicator = showLoadingIndicator;
    }

    /**
     * Cancellation is reported to the receiver as an ordinary load error with code 0 and message
     * "Cancelled". If a result was already delivered, only the indicator is hidden and the
     * receiver hears nothing more. The loading dialog's cancel listener also calls this.
     */
    public synchronized void cancel() {
        if (_showLoadingIndicator) {
            hideLoadingIndicator();
        }
        doLoadShopConfigurationsError(new CoreError("ShopConfiguration",
                0, "Cancelled", null));
    }

    public void execute() {
        if (_showLoadingIndicator) {
            showLoadingIndicator();
        }
        _rm.loadInstance(
                0,
                new Ident32(0),
                new ResourcesListenerBase() {

                    // May run on a thread other than the handler's, so it only posts a message and
                    // does not touch the receiver.
                    @Override
                    public void resourceLoadFailed(int context, @NonNull Ident resourceId, @NonNull CoreError error, @Nullable Object tag) {
                        Message msg = new Message();
                        msg.what = MESSAGE_ERROR;
                        msg.obj = error;
                        _handler.sendMessage(msg);
                    }

                    // The resource object is cast to ShopConfigurationList in the handler, so the
                    // load must produce that type.
                    @Override
                    public void resourceLoaded(int context, @NonNull Ident resourceId, @NonNull Object resource, boolean hasLocalFollowUpProcessing, @Nullable Object tag) {
                        Message msg = new Message();
                        msg.what = MESSAGE_LOADED;
                        msg.obj = resource;
                        msg.arg1 = hasLocalFollowUpProcessing ? 1 : 0;
                        _handler.sendMessage(msg);
                    }
                },
                null
        );
    }

    public ShopConfigurationsReceiver getReceiver() {
        return _receiver;
    }

    public void setReceiver(ShopConfigurationsReceiver receiver) {
        _receiver = receiver;
    }

    /**
     * First terminal event wins; _isDone is set only after the receiver returns, so if the
     * receiver throws, a later event can still be delivered.
     */
    private synchronized void doLoadShopConfigurationsError(CoreError coreError) {
        if (!_isDone) {
            if (_showLoadingIndicator) {
                hideLoadingIndicator();
            }
            _receiver.onShopConfigurationsLoadError(coreError);
            _isDone = true;
        }
    }

    private synchronized void doSetShopConfigurations(ShopConfigurationList shopConfigurations, boolean hasLocalFollowUpProcessing) {
        if (!_isDone) {
            if (_showLoadingIndicator) {
                hideLoadingIndicator();
            }
            _receiver.onShopConfigurationsLoaded(shopConfigurations, hasLocalFollowUpProcessing);
            _isDone = true;
        }
    }

    private void hideLoadingIndicator() {
        if (_showLoadingIndicator) {
            FontLoadDialog.dismiss();
        }
    }

    /**
     * The cancel listener is registered after the dialog is shown, so dismissing it with back
     * turns into cancel() and an error callback.
     */
    private void showLoadingIndicator() {
        if (_showLoadingIndicator) {
            FontLoadDialog.show(_context, null, null, 150);
            FontLoadDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel();
                }
            });
        }
    }
}
