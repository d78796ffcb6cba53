/*
 * Loads an icon image from the manager under the icon resource, keyed by an ident built from the
 * icon id plus a width and height, optionally with a fallback size variant. Because that ident
 * holds size data as well, each load stores the plain icon id on the model afterwards. Observable
 * reports that id when the icon is unavailable. Bitmap and raw data come from the current image
 * resource instance. State changes are forwarded to a lazily created Observable that notifies
 * IconObservers.
 */
package com.pelmeria.android.model.shop.icon;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class Icon extends ResourceModel<Image> implements BitmapProvider
{
    /**
     * Written by every load after the model is fetched; it stays 0 until a load sets it.
     */
    private int _iconId;
    private Observable _observable;
    @Override
    public Bitmap getBitmap()
    {
        return getInstance().getBitmap();
    }

    @Override
    protected void onStateChanged(ResourceModelState state)
    {
        // Delegate to observable
        this.getObservable().notifyOnStateChanged(state);
    }

    /**
     * Delegates to the two-size-free load, then registers the observer with callImmediately set to
     * true.
     */
    public static Observable load(int articleIconId, ImageSize imageSize,  IconObserver iconObserver)
    {
        Observable observable = load(articleIconId, imageSize);
        observable.addObserver(iconObserver, true);
        return observable;
    }

    public static Observable load(int articleIconId, ImageSize imageSize)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        Ident imageIdent = ResourceUtil.buildImageIdent(articleIconId, imageSize.width, imageSize.height);
        // Icons are a resource of their own, separate from plain images, so one
        // image id at one size can yield two different models.
        Icon icon = (Icon) modelManager.getModel(ResourceId.ICON, imageIdent);
        // Set after each fetch so the observable can report the icon id without decoding the
        // ident.
        icon.setIconId(articleIconId);
        return icon.getObservable();
    }

    /**
     * Loads a icon with fallback sizes. If icon at specified size is not found, it will try
     * to load the fallback icon size specified.
     */
    public static Observable load(int articleIconId, ImageSize imageSize,
            ImageSize fallbackImageSize)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        Ident imageIdent = ResourceUtil.buildImageIdent(articleIconId, imageSize.width, imageSize.height);
        // The fallback variant must be on the ident before getModel, so that the manager sees it
        // in the same request; for example a 64 by 64 request with a 32 by 32 fallback.
        imageIdent.setFallbackVariant(ResourceUtil.buildImageVariant(fallbackImageSize.width, fallbackImageSize.height));
        Icon icon = (Icon) modelManager.getModel(ResourceId.ICON, imageIdent);
        icon.setIconId(articleIconId);
        return icon.getObservable();
    }

    public void addObserver(IconObserver iconObserver, boolean callImmediately)
    {
        this.getObservable().addObserver(iconObserver, callImmediately);
    }

    public byte[] getData()
    {
        return getInstance().getData();
    }

    public int getIconId()
    {
        return this._iconId;
    }

    public Observable getObservable()
    {
        // Created on first use and reused, so added and removed observers refer to the same
        // instance.
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void removeObserver(IconObserver iconObserver)
    {
        this.getObservable().removeObserver(iconObserver);
    }

    public void setIconId(int iconId)
    {
        this._iconId = iconId;
    }

    public static class Observable extends ResourceModelObservable<Icon, IconObserver>
    {

        public Observable(Icon iconModel)
        {
            super(iconModel);
        }

        @Override
        protected void notifyModelUnavailable(IconObserver observer, Ident id, int state, int error)
        {
            // Uses the stored icon id, because the ident also carries the size.
            observer.onIconUnavailable(getIconId(), state, error);
        }

        @Override
        public void notifyModelUpdated(IconObserver observer, Icon model)
        {
            observer.onIconUpdated(model);
        }

        public int getIconId()
        {
            return getUnsafeModel().getIconId();
        }
    }

}
