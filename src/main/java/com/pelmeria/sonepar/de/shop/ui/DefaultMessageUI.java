/*
 * Builds a message view: a linear container holding an icon, a text and a progress bar, in that
 * order. assemble creates the children, tints the progress bar and finally applies a MessageStyle
 * from the factory. Every other method assumes assemble has already run, since the views and
 * _style are null before that. The _hasError flag chooses between the normal and error image and
 * text styles. Progress visibility and indeterminate animation are controlled by separate calls.
 */
package com.pelmeria.sonepar.de.shop.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.pelmeria.android.ui.image.ImageUI;
import com.pelmeria.android.ui.layout.linear.LinearLayoutUI;
import com.pelmeria.android.ui.text.TextUI;
import com.pelmeria.sonepar.de.R;
import com.pelmeria.utils.common.DisplayUtil;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentAssembly;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.utils.componentfactory.annotations.Inject;
import com.pelmeria.utils.ui.ComponentUI;

@Product(path = "commerce/wholesale/de/shop", productId = MessageUI.class)
public class DefaultMessageUI implements MessageUI, ComponentAssembly {

    @Inject
    private Context _context;

    private LinearLayoutUI _container;
    private ImageUI _imageUI;
    private TextUI _textUI;
    private ProgressBar _progressBar;

    private boolean _hasError;
    private MessageStyle _style;

    @Override
    public void setIcon(@DrawableRes int drawable) {
        _imageUI.setImageResourceId(drawable);
        // Re-applies the image style after changing the drawable so the new icon matches the
        // current error state.
        _imageUI.applyStyle(_hasError ? _style.getErrorImageStyle() : _style.getImageStyle());
    }

    @Override
    public void setMessage(@StringRes int message) {
        _textUI.setText(message);
    }

    @Override
    public View getRoot() {
        return _container.getRoot();
    }

    @Override
    public void applyStyle(MessageStyle style) {
        _style = style;
        // Only the container style is set directly; the image and text styles depend on _hasError,
        // so they go through applyStyleInternal.
        _container.applyStyle(style.getContainerStyle());
        applyStyleInternal();
    }

    @Override
    public void showProgress(boolean show) {
        // GONE removes the bar from layout, so the text is not followed by empty space when
        // progress is hidden.
        _progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void stopProgress() {
        // Only leaves indeterminate mode and does not hide the bar; call showProgress(false) to
        // remove it.
        _progressBar.setIndeterminate(false);
    }

    @Override
    public void startProgress() {
        _progressBar.setIndeterminate(true);
    }

    @Override
    public void setError(boolean hasError) {
        // Restyles only when the flag actually changes, so repeated calls with the same value do
        // nothing.
        if (hasError != _hasError) {
            _hasError = hasError;
            applyStyleInternal();
        }
    }

    @Override
    public void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext) {
        _container = factory.create(LinearLayoutUI.class);

        _imageUI = factory.create(ImageUI.class);
        _container.addElement(_imageUI);

        _textUI = factory.create(TextUI.class);
        _container.addElement(_textUI);

        _progressBar = (ProgressBar) LayoutInflater.from(_context).inflate(R.layout.horizontal_progress_bar, null);

        int progressColor = ContextCompat.getColor(_context, R.color.sode_orange);

        // setIndeterminateTintList exists only from API 21. Older devices instead wrap the
        // indeterminate drawable with DrawableCompat, tint it, and set the unwrapped drawable
        // back.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Drawable unwrappedDrawable = _progressBar.getIndeterminateDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            DrawableCompat.setTint(wrappedDrawable, progressColor);
            _progressBar.setIndeterminateDrawable(DrawableCompat.unwrap(wrappedDrawable));
        } else {
            _progressBar.setIndeterminateTintList(ColorStateList.valueOf(progressColor));
        }

        // Wraps the plain ProgressBar in a ComponentUI so the container can add it like its other
        // elements.
        ComponentUI progressUI = new ComponentUI() {
            @Override
            public View getRoot() {
                return _progressBar;
            }
        };

        _container.addElement(progressUI);


        // This must come after addElement. A view inflated with a null parent has no layout params
        // until it is attached, and the cast assumes the parent is a LinearLayout.
        ViewGroup.MarginLayoutParams lp = (LinearLayout.LayoutParams) _progressBar.getLayoutParams();
        lp.width = LayoutParams.MATCH_PARENT;

        // 32 dp is converted to pixels and used as the left, top and right margin; the bottom
        // margin stays 0.
        int sidesMargin = DisplayUtil.dipToPixel(_context, 32);
        lp.setMargins(sidesMargin, sidesMargin, sidesMargin, 0);

        // This must run last because applyStyle touches the container, image and text views. It
        // also sets _style, which setIcon and setError need.
        MessageStyle style = factory.create(MessageStyle.class);
        applyStyle(style);
    }

    /**
     * Picks the error or normal pair of image and text styles from _style according to _hasError.
     */
    private void applyStyleInternal() {
        if (_hasError) {
            _imageUI.applyStyle(_style.getErrorImageStyle());
            _textUI.applyStyle(_style.getErrorTextStyle());
        } else {
            _imageUI.applyStyle(_style.getImageStyle());
            _textUI.applyStyle(_style.getTextStyle());
        }
    }
}
