/*
 * Declares the layout and appearance values that a styled component holds: clipping flags, width,
 * height and padding in dp, weight, layout gravity, background and foreground drawables, and
 * visibility. It extends ComponentAssembly, so implementations are set up through the component
 * factory's assemble step. Every value has a matching setter and getter. Background and foreground
 * can each be set from a drawable, a color or a drawable resource id.
 */
package com.pelmeria.android.style;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;

import com.pelmeria.utils.componentfactory.ComponentAssembly;

public interface Style extends ComponentAssembly {

    void setClipChildren(boolean clipChildren);

    void setClipToPadding(boolean clipToPadding);

    void setWidth(@Dp float width);

    void setHeight(@Dp float height);

    void setWeight(@Dp float weight);

    void setLayoutGravity(int layoutGravity);

    void setPaddingTop(@Dp float paddingTop);

    void setPaddingBottom(@Dp float paddingBottom);

    void setPaddingLeft(@Dp float paddingLeft);

    void setPaddingRight(@Dp float paddingRight);

    void setBackgroundDrawable(@Nullable Drawable backgroundDrawable);

    void setBackgroundColor(@ColorInt int color);

    void setBackgroundResourceId(@DrawableRes int backgroundResourceId);

    void setForegroundDrawable(@Nullable Drawable foregroundDrawable);

    void setForegroundColor(@ColorInt int color);

    void setForegroundResourceId(@DrawableRes int foregroundResourceId);

    void setVisibility(int visibility);

    boolean getClipChildren();

    boolean getClipToPadding();

    @Dp
    float getWidth();

    @Dp
    float getHeight();

    float getWeight();

    int getLayoutGravity();

    @Dp
    float getPaddingTop();

    @Dp
    float getPaddingBottom();

    @Dp
    float getPaddingLeft();

    @Dp
    float getPaddingRight();

    @Nullable
    Drawable getBackground();

    @Nullable
    Drawable getForeground();

    int getVisibility();
}
