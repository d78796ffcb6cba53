/*
 * Wraps an image resource as a model from the resource model manager. One loader builds an ident
 * from the image id and size under the image resource; the other takes a caller-given resource id
 * and ident. Both attach the observer with callImmediately set to true and return the model's
 * lazily created Observable. State changes reported by the base class are forwarded to that
 * Observable, which passes updates to ImageObservers. getImageId reads the number back out of the
 * ident.
 */
package com.pelmeria.android.model.shop.image;

import android.graphics.Bitmap;

import com.pelmeria.android.App;
import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.ResourceUtil;
import com.pelmeria.android.ui.image.remote.BitmapProvider;

public class Image extends ResourceModel<com.pelmeria.android.resources.image.Image> implements BitmapProvider
{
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

    public static Observable load(int imageId, ImageSize imageSize, ImageObserver imageObserver)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        // The size is part of the ident, so for example the same image id at 64 by 64 and at 128
        // by 128 are requested as two separate models.
        Ident imageIdent = ResourceUtil.buildImageIdent(imageId, imageSize.width, imageSize.height);
        // The id and size are built into the ident, so each size is its own model.
        Image image = (Image) modelManager.getModel(ResourceId.IMAGE, imageIdent);
        // The observer is added before returning; both calls to getObservable yield the same
        // cached instance.
        image.getObservable().addObserver(imageObserver, true);
        return image.getObservable();
    }

    /**
     * Lets the caller choose both the resource id and the ident; the model that resource yields
     * has to be an Image for the cast to hold.
     */
    public static Observable load(int resourceId, Ident imageIdent, ImageObserver imageObserver)
    {
        ResourceModelManager modelManager = App.getInstance().getResourceModelManager();

        Image image = (Image) modelManager.getModel(resourceId, imageIdent);
        image.getObservable().addObserver(imageObserver, true);
        return image.getObservable();
    }

    public void addObserver(ImageObserver imageObserver, boolean callImmediately)
    {
        this.getObservable().addObserver(imageObserver, callImmediately);
    }

    public byte[] getData()
    {
        return getInstance().getData();
    }

    public int getImageId()
    {
        // Expects the id to be an Ident32WithArgs and returns only its number, without the size
        // arguments.
        return ((Ident32WithArgs) this.getId()).getId32();
    }

    public Observable getObservable()
    {
        // Built on first use, so loads, added observers and removed observers all refer to the
        // same Observable.
        if (_observable == null)
        {
            _observable = new Observable(this);
        }
        return _observable;
    }

    public void removeObserver(ImageObserver imageObserver)
    {
        this.getObservable().removeObserver(imageObserver);
    }

    public static class Observable extends ResourceModelObservable<Image, ImageObserver>
    {
        public Observable(Image image)
        {
            super(image);
        }

        @Override
        public void notifyModelUpdated(ImageObserver observer, Image image)
        {
            // Passes the updated model straight to the observer.
            observer.onImageUpdated(image);
        }

    }


}
