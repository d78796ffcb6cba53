/*
 * Gives a component a foreground before Android Marshmallow (API 23), when general views have no
 * foreground. It does this by wrapping the component in a frame layout with an overlay view drawn
 * on top. The wrapping happens once, in the constructor. On API 23 and later the component is
 * returned unchanged and applyStyle does nothing. Callers must attach getComponent rather than the
 * original component, because before API 23 the container is the outer view.
 */
package com.pelmeria.android.ui.helper;

import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pelmeria.android.style.Style;
import com.pelmeria.android.ui.layout.frame.FrameLayoutStyle;
import com.pelmeria.android.ui.layout.frame.FrameLayoutUI;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.ui.ComponentUI;

public class PreMarshmallowComponentWrapper {

	private ComponentUI _componentUI;
	private FrameLayoutUI _preMContainer;
	private FrameLayoutStyle _preMContainerStyle;
	private View _preMOverlayView;

	public static boolean isPreMarshmallow() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}

	public PreMarshmallowComponentWrapper(Context context, ComponentFactory factory, ComponentUI componentUI) {
		_componentUI = wrap(context, factory, componentUI);
	}

	public ComponentUI getComponent() {
		return _componentUI;
	}

	public void applyStyle(Style style) {
		if (isPreMarshmallow()) {
			// The style's foreground becomes the overlay's background. Its size, padding and
			// gravity move to the container, because the container now takes the component's place
			// in the parent layout.
			_preMOverlayView.setBackground(style.getForeground());
			_preMContainerStyle.setWidth(style.getWidth());
			_preMContainerStyle.setHeight(style.getHeight());
			_preMContainerStyle.setPaddingLeft(style.getPaddingLeft());
			_preMContainerStyle.setPaddingTop(style.getPaddingTop());
			_preMContainerStyle.setPaddingRight(style.getPaddingRight());
			_preMContainerStyle.setPaddingBottom(style.getPaddingBottom());
			_preMContainerStyle.setLayoutGravity(style.getLayoutGravity());
			_preMContainer.applyStyle(_preMContainerStyle);
		}
	}

	private ComponentUI wrap(Context context, ComponentFactory factory, ComponentUI componentUI) {
		ComponentUI result = componentUI;
		if (isPreMarshmallow()) {
			_preMContainer = factory.create(FrameLayoutUI.class);
			_preMContainerStyle = factory.create(FrameLayoutStyle.class);
			_preMContainer.applyStyle(_preMContainerStyle);
			// The component is added before the overlay, so the frame draws the overlay above it.
			_preMContainer.addChild(result);
			_preMOverlayView = new View(context);
			_preMContainer.addChild(new ComponentUI() {
				@Override
				public View getRoot() {
					return _preMOverlayView;
				}
			});
			// The cast to FrameLayout.LayoutParams needs the params that addChild gave the overlay
			// inside the frame, so it must come after that call. The overlay is then stretched to
			// cover the whole container.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)_preMOverlayView.getLayoutParams();
			params.gravity = Gravity.CENTER;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			_preMOverlayView.setLayoutParams(params);
			result = _preMContainer;
		}
		return result;
	}
}
