/*
 * Loads a remote icon by id and shows it in an image component owned by an
 * ImageControllerInternal. setIconId records the wanted id and hands it to the internal
 * controller. Once the view has a size, that controller calls loadResource from a background task.
 * loadResource starts Icon.load and observes the result, and onIconUpdated passes each icon back
 * for display. setIconId and loadResource both lock on the internal controller, so the requested
 * id and the current observable change together.
 */
package com.pelmeria.android.ui.image.remote;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.common.ImageSize;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.icon.IconObserver;
import com.pelmeria.android.ui.image.ImageStyle;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.ui.ComponentUI;

/**
 * Default, minimal component to display a remote icon
 */
@Product(path = "commerce", productId = IconController.class)
public class DefaultIconController implements IconController, ComponentAssembly,
        ImageControllerInternal.BitmapLoader, IconObserver {

    private ImageControllerInternal _controller;
    private Icon.Observable _iconObservable;
    private int _requestedIconId;

    @Override
    public void assemble(@NonNull ComponentFactory componentFactory, @NonNull AssemblyContext assemblyContext) {
        _controller = new ImageControllerInternal(componentFactory, this);
    }

    @Override
    public ComponentUI getIcon() {
        return _controller.getComponent();
    }

    @Override
    public void setPlaceholderId(int placeholder) {
        _controller.setPlaceholderId(placeholder);
    }

    @Override
    public void setIconId(int iconId) {
        synchronized (_controller) {
            if (isDifferentId(iconId)) {
                removeObserverIfExists();
                _requestedIconId = iconId;
                _controller.setResourceId(iconId);
            }
        }
    }

    @Override
    public void loadResource(int resourceId, ImageSize imageSize) {
        // Runs on a background thread from the internal load task. If the id no longer matches the
        // last requested one, for example 7 after setIconId(9), the request is stale and is
        // dropped.
        synchronized (_controller) {
            if (resourceId != _requestedIconId) {
                return;
            }
            // The previous observable is detached first, so only one Icon.Observable is held and
            // updates for an earlier icon stop arriving.
            removeObserverIfExists();
            _iconObservable = Icon.load(resourceId, imageSize);
            _iconObservable.addObserver(this, true);
        }
    }

    @Override
    public void onIconUpdated(Icon icon) {
        _controller.showImage(icon);
    }

    @Override
    public void onIconUnavailable(int id, int state, int error) {
        // do nothing
    }

    @Override
    public void applyStyle(ImageStyle style) {
        _controller.applyStyle(style);
    }

    /**
     * Also true when nothing is observed yet, so repeating the same id before its load has started
     * issues the request again.
     */
    private boolean isDifferentId(int id) {
        return _iconObservable == null || _iconObservable.getIconId() != id;
    }

    private void removeObserverIfExists() {
        if (_iconObservable != null) {
            _iconObservable.removeObserver(this);
            _iconObservable = null;
        }
    }
}
