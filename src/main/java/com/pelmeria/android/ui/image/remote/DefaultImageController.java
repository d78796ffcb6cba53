/*
 * Counterpart of the icon controller for ordinary images. setImageId records the requested id and
 * passes it to an ImageControllerInternal. Once the view is measured, that controller's background
 * load task calls loadResource. loadResource starts Image.load with this controller, whose
 * onImageUpdated forwards each image for display. setImageId and loadResource both lock on the
 * internal controller, which keeps the requested id and the held observable consistent between the
 * UI thread and the background task.
 */
package com.pelmeria.android.ui.image.remote;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.model.shop.image.Image;
import com.pelmeria.android.model.shop.image.ImageObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default, minimal component to display a remote image
 */
@Product(path = "commerce", productId = ImageController.class)
public class DefaultImageController implements ImageController, ComponentAssembly,
        ImageControllerInternal.BitmapLoader, ImageObserver {

    private ImageControllerInternal _controller;
    private Image.Observable _imageObservable;
    private int _requestedImageId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory,
                         @NonNull AssemblyContext assemblyContext) {

        _controller = new ImageControllerInternal(componentFactory, this);
    }

    @Override
    public ComponentUI getImage() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholder) {
        _controller.setPlaceholderId(placeholder);
    }

    @Override
    public void setImageId(int imageId) {
        synchronized (_controller) {
            if (isDifferentId(imageId)) {
                removeObserverIfExists();
                _requestedImageId = imageId;
                _controller.setResourceId(imageId);
            }
        }
    }

    @Override
    public void loadResource(int resourceId, ImageSize imageSize) {
        // Called from the background load task. An id other than the latest requested one means
        // setImageId has moved on, so this stale size-ready callback is ignored.
        synchronized (_controller) {
            if (resourceId != _requestedImageId) {
                return;
            }
            removeObserverIfExists();
            _imageObservable = Image.load(resourceId, imageSize, this);
        }
    }

    @Override
    public void onImageUpdated(Image image) {
        _controller.showImage(image);
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _controller.applyStyle(style);
    }

    /**
     * Observable ids are compared only when they are Ident32; any other id type, or no observable
     * at all, counts as different. For example, while observing an Ident32 with id32 12,
     * setImageId(12) does nothing, but setImageId(13) restarts loading.
     */
    private boolean isDifferentId(int id) {
        boolean isDifferent = true; // return value
        if (_imageObservable != null && _imageObservable.getId() instanceof Ident32) {
            Ident32 ident32 = (Ident32)_imageObservable.getId();
            if (ident32.getId32() == id) {
                isDifferent = false;
            }
        }
        return isDifferent;
    }

    private void removeObserverIfExists() {
        if (_imageObservable != null) {
            _imageObservable.removeObserver(this);
            _imageObservable = null;
        }
    }
}
