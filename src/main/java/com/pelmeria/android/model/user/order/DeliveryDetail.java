/*
 * Wraps a delivery detail resource, loaded by byte id through the app's ResourceModelManager, and
 * exposes its packages, unload location, and receipt and signature images. Static load methods
 * fetch the model and return its Observable, optionally registering an observer that is notified
 * immediately. The images are decoded lazily from the resource bytes and cached until the model's
 * state changes. At that point onStateChanged drops the cache and forwards the change to
 * observers.
 */
package com.pelmeria.android.model.user.order;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.geolocation.GeoLocation;

public class DeliveryDetail
    extends ResourceModel<com.pelmeria.android.resources.order.DeliveryDetail>
{
    /**
     * Non-static inner class, so each instance is tied to its DeliveryDetail; it translates
     * generic model events into DeliveryDetailObserver callbacks.
     */
    public class Observable
        extends ResourceModelObservable<DeliveryDetail, DeliveryDetailObserver>
    {

        public Observable(DeliveryDetail model) {
            super(model);
        }

        public void notifyModelUpdated(DeliveryDetailObserver observer, DeliveryDetail model) {
            observer.onDeliveryDetailUpdated(model);
        }

        public void notifyModelUnavailable(DeliveryDetailObserver observer, Ident id, int cause, int rc) {
            // The id is cast to IdentByteArray because the load methods here create ids of that
            // type, which lets observers receive raw bytes.
            byte[] deliveryId = ((IdentByteArray)id).getBytes();
            observer.onDeliveryDetailUnavailable(deliveryId, cause, rc);
        }
    }

    // -----------------------------------------------------------------------
    // instance variables
    // -----------------------------------------------------------------------

    private Observable _observable;
    /**
     * Decoded images cached by getReceipt and getSignature; null means not yet decoded or no image
     * data.
     */
    private Bitmap _receipt;
    private Bitmap _signature;

    // -----------------------------------------------------------------------
    // public methods
    // -----------------------------------------------------------------------

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        DeliveryDetail other = (DeliveryDetail) obj;
        // Equality is decided by the underlying resource instances, not by the identity of the
        // models.
        return getInstance().equals(other.getInstance());
    }

    @Override
    protected void onStateChanged(ResourceModelState oldState) {
        // clear cache
        _signature = null;
        // Clearing the bitmaps forces the next getter call to decode from the new resource
        // instance instead of returning the old images.
        _receipt = null;
        // notify observers
        getObservable().notifyOnStateChanged(oldState);
    }

    // -----------------------------------------------------------------------
    // static methods
    // -----------------------------------------------------------------------

    public static Observable load(byte[] id) {
        App app = App.getInstance();
        ResourceModelManager mgr = app.getResourceModelManager();
        // The manager returns the model for this id; the cast relies on DELIVERY_DETAIL models
        // being DeliveryDetail instances.
        DeliveryDetail model = (DeliveryDetail)mgr.getModel(ResourceId.DELIVERY_DETAIL, new IdentByteArray(id));
        return model.getObservable();
    }

    public static Observable
    load(byte[] id, DeliveryDetailObserver observer) {
        Observable observable = load(id);
        // True asks the observable to notify the new observer right away.
        observable.addObserver(observer, true);
        return observable;
    }

    public static Observable
    load(byte[] id, DeliveryDetailObserver observer, int maxAgeSeconds) {
        App app = App.getInstance();
        ResourceModelManager mgr = app.getResourceModelManager();
        // Same as the two-argument load, but maxAgeSeconds is passed on to the manager's lookup
        // and the observer is added through the model.
        DeliveryDetail model = (DeliveryDetail)mgr.getModel(ResourceId.DELIVERY_DETAIL, new IdentByteArray(id), maxAgeSeconds);
        model.addObserver(observer, true);
        return model.getObservable();
    }

    public void addObserver(DeliveryDetailObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer, notifyNow);
    }

    public byte[] getDeliveryDetailId() {
        return ((IdentByteArray)getId()).getBytes();
    }

    public Observable getObservable() {
        // Created on first use and then reused, so every caller shares one observer set.
        if (_observable == null)
            _observable = new Observable(this);
        return _observable;

    }

    public com.pelmeria.android.resources.order.Package[] getPackages() {
        return getInstance().getPackages();
    }

    public Bitmap getReceipt() {
        if (_receipt == null)
            _receipt = decodeBitmap(getInstance().getReceipt());
        return _receipt;
    }

    public Bitmap getSignature() {
        if (_signature == null)
            _signature = decodeBitmap(getInstance().getSignature());
        return _signature;
    }

    public GeoLocation getUnloadLocation() {
        return getInstance().getUnloadLocation();
    }

    public void removeObserver(DeliveryDetailObserver observer) {
        getObservable().removeObserver(observer);
    }

    // -----------------------------------------------------------------------
    // private methods
    // -----------------------------------------------------------------------

    private Bitmap decodeBitmap(byte[] data) {
        Bitmap bitmap = null;
        if (data != null)
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        return bitmap;
    }
}
