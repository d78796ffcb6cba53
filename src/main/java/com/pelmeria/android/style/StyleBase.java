/*
 * Stores every Style value in a field, and assemble resets them all to defaults. Subclasses that
 * override assemble must call it, as @CallSuper requires, so these defaults are set. The setters
 * only record values; nothing here touches a view. Color and resource setters turn their input
 * into a Drawable at once, so getBackground and getForeground always return a Drawable or null.
 */
package com.pelmeria.android.style;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.pelmeria.android.App;
import com.pelmeria.utils.componentfactory.AssemblyContext;
import com.pelmeria.utils.componentfactory.ComponentFactory;

public abstract class StyleBase implements Style {

    protected boolean _clipChildren;
    protected boolean _clipToPadding;

    protected float _width;
    protected float _height;
    protected float _weight;
    protected int _layoutGravity;

    protected float _paddingTop;
    protected float _paddingBottom;
    protected float _paddingLeft;
    protected float _paddingRight;

    /**
     * Private unlike the other fields, so subclasses reach the drawables only through the getters
     * and setters.
     */
    private Drawable _background;
    private Drawable _foreground;

    protected int _visibility;

    @CallSuper
    @Override
    public void assemble(@NonNull final ComponentFactory componentFactory, @NonNull final AssemblyContext assemblyContext) {

        _clipChildren = true;
        _clipToPadding = true;

        // Width and height start as the negative WRAP_CONTENT constant (-2), stored in the same
        // float fields that otherwise hold dp values.
        _width = ViewGroup.LayoutParams.WRAP_CONTENT;
        _height = ViewGroup.LayoutParams.WRAP_CONTENT;
        _weight = 0f;

        _layoutGravity = Gravity.NO_GRAVITY;

        _paddingTop = 0;
        _paddingBottom = 0;
        _paddingLeft = 0;
        _paddingRight = 0;

        // Starting with no drawables means getBackground and getForeground return null until a
        // setter runs.
        _background = null;
        _foreground = null;

        _visibility = View.VISIBLE;
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        _clipChildren = clipChildren;
    }

    @Override
    public void setClipToPadding(boolean clipToPadding) {
        _clipToPadding = clipToPadding;
    }

    @Override
    public void setWidth(@Dp float width) {
        _width = width;
    }

    @Override
    public void setHeight(@Dp float height) {
        _height = height;
    }

    @Override
    public void setWeight(@Dp float weight) {
        _weight = weight;
    }

    @Override
    public void setLayoutGravity(int layoutGravity) {
        _layoutGravity = layoutGravity;
    }

    @Override
    public void setPaddingTop(@Dp final float paddingTop) {
        _paddingTop = paddingTop;
    }

    @Override
    public void setPaddingBottom(@Dp final float paddingBottom) {
        _paddingBottom = paddingBottom;
    }

    @Override
    public void setPaddingLeft(@Dp final float paddingLeft) {
        _paddingLeft = paddingLeft;
    }

    @Override
    public void setPaddingRight(@Dp final float paddingRight) {
        _paddingRight = paddingRight;
    }

    @Override
    public void setBackgroundDrawable(@Nullable Drawable backgroundDrawable) {
        _background = backgroundDrawable;
    }

    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // Each drawable slot holds one value, so the last background setter called wins, whether
        // it passed a drawable, a color or a resource.
        _background = new ColorDrawable(color);
    }

    @Override
    public void setBackgroundResourceId(@DrawableRes int backgroundResourceId) {
        // The drawable is loaded immediately through the App singleton's resources, so the App
        // instance must already exist when this is called.
        _background = App.getInstance().getResources().getDrawable(backgroundResourceId);
    }

    @Override
    public void setForegroundDrawable(@Nullable Drawable foregroundDrawable) {
        _foreground = foregroundDrawable;
    }

    @Override
    public void setForegroundColor(@ColorInt int color) {
        _foreground = new ColorDrawable(color);
    }

    @Override
    public void setForegroundResourceId(int foregroundResourceId) {
        // Loaded immediately through App resources, just like the background resource setter.
        _foreground = App.getInstance().getResources().getDrawable(foregroundResourceId);
    }

    @Override
    public void setVisibility(int visibility) {
        _visibility = visibility;
    }

    @Override
    public boolean getClipChildren() {
        return false;
    }

    @Override
    public boolean getClipToPadding() {
        return false;
    }

    @Override
    public float getWidth() {
        return _width;
    }

    @Override
    public float getHeight() {
        return _height;
    }

    @Override
    public float getWeight() {
        return _weight;
    }

    @Override
    public int getLayoutGravity() {
        return _layoutGravity;
    }

    @Override
    public float getPaddingTop() {
        return _paddingTop;
    }

    @Override
    public float getPaddingBottom() {
        return _paddingBottom;
    }

    @Override
    public float getPaddingLeft() {
        return _paddingLeft;
    }

    @Override
    public float getPaddingRight() {
        return _paddingRight;
    }

    @Nullable
    @Override
    public Drawable getBackground() {
        return _background;
    }

    @Nullable
    @Override
    public Drawable getForeground() {
        return _foreground;
    }

    @Override
    public int getVisibility() {
        return _visibility;
    }
}
