/*
 * Data-binding adapters that take layout attribute values in dp, convert them to whole pixels
 * through d2p and StyleUtil.dpToPixel, and apply them to layout params, padding, grid spacing and
 * custom widgets. The remaining adapters set tint, typeface style and text size on image and text
 * views.
 */
package com.pelmeria.android.style;

import android.content.res.ColorStateList;
import android.databinding.BindingAdapter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.Px;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmeria.android.common.widget.HorizontalListView;
import com.pelmeria.android.common.widget.RoundedImageView;
import com.pelmeria.android.common.widget.coverflow.InfiniteCoverFlow;

public class CustomBindings {

    @BindingAdapter("android:layout_width")
    public static void setLayoutWidth(View view, @Dp float width) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // If the view has no layout params yet, nothing is applied.
        if (layoutParams != null) {
            // Negative values are passed through unconverted, so MATCH_PARENT (-1) and
            // WRAP_CONTENT (-2) keep their meaning. Other values are converted, so 16 becomes 32
            // px on a density-2.0 screen.
            if (width < 0) {
                layoutParams.width = (int) width;
            } else {
                layoutParams.width = d2p(width);
            }
            // Setting the params again is what makes the view request a new layout with the
            // changed size.
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("android:layout_height")
    public static void setLayoutHeight(View view, @Dp float height) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Same rule as for width: negative constants pass through, and other values are
            // converted from dp.
            if (height < 0) {
                layoutParams.height = (int) height;
            } else {
                layoutParams.height = d2p(height);
            }
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("android:layout_gravity")
    public static void setLayoutGravity(View view, int layoutGravity) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Gravity is applied only for LinearLayout and FrameLayout params; any other parent type
        // leaves the view unchanged.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).gravity = layoutGravity;
            view.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) layoutParams).gravity = layoutGravity;
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("android:layout_weight")
    public static void setLayoutWeight(View view, @Dp float weight) {

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Weight is stored as given, with no dp conversion, and only when the parent uses
        // LinearLayout params.
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) layoutParams).weight = weight;
            view.setLayoutParams(layoutParams);
        }
    }

    @BindingAdapter("paddingLeft")
    public static void setPaddingLeft(View view, @Dp float paddingLeft) {
        // Each padding adapter replaces one side in pixels and reads back the other three sides'
        // current pixel values.
        view.setPadding(d2p(paddingLeft), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter("paddingTop")
    public static void setPaddingTop(View view, @Dp float paddingTop) {
        view.setPadding(view.getPaddingLeft(), d2p(paddingTop), view.getPaddingRight(), view.getPaddingBottom());
    }

    @BindingAdapter("paddingRight")
    public static void setPaddingRight(View view, @Dp float paddingRight) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), d2p(paddingRight), view.getPaddingBottom());
    }

    @BindingAdapter("paddingBottom")
    public static void setPaddingBottom(View view, @Dp float paddingBottom) {
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), d2p(paddingBottom));
    }

    @BindingAdapter("android:verticalSpacing")
    public static void setVerticalSpacing(GridView view, @Dp float verticalSpacing) {
        view.setVerticalSpacing(d2p(verticalSpacing));
    }

    @BindingAdapter("android:horizontalSpacing")
    public static void setHorizontalSpacing(GridView view, @Dp float horizontalSpacing) {
        view.setHorizontalSpacing(d2p(horizontalSpacing));
    }

    @BindingAdapter("dividerWidth")
    public static void setDividerWidth(HorizontalListView view, @Dp float dividerWidth) {
        view.setDividerWidth(d2p(dividerWidth));
    }

    @BindingAdapter("android:maxWidth")
    public static void setMaxWidth(RoundedImageView view, @Dp float maxWidth) {
        view.setMaxWidth(d2p(maxWidth));
    }

    @BindingAdapter("android:maxHeight")
    public static void setMaxHeight(RoundedImageView view, @Dp float maxHeight) {
        view.setMaxHeight(d2p(maxHeight));
    }

    @BindingAdapter("cornerRadius")
    public static void setCornerRadius(RoundedImageView view, @Dp float radius) {
        view.setCornerRadius(d2p(radius));
    }

    @BindingAdapter("tint")
    public static void setImageViewTint(ImageView imageView, int tint) {

        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            // A tint of 0 leaves the drawable as it is.
            if (tint != 0) {
                // Mutating first gives this drawable its own state, so the color filter does not
                // spread to other drawables loaded from the same resource.
                drawable.mutate();
                // SRC_IN replaces the drawable's colors with the tint while keeping its alpha
                // shape.
                drawable.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
                imageView.setImageDrawable(drawable);
            }
        }
    }

    @BindingAdapter("tint")
    public static void setImageViewTint(ImageView imageView, ColorStateList tint) {

        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return;
        }
        // DrawableCompat wraps the drawable so a state-based tint list can be applied through the
        // support library.
        Drawable d = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(d, tint);
        imageView.setImageDrawable(d);
    }

    @BindingAdapter("android:textStyle")
    public static void setTextStyle(TextView textView, int textStyle) {

        // Chooses the platform default typeface for the style bits, which replaces any custom font
        // family on the view.
        Typeface typeface = Typeface.defaultFromStyle(textStyle);
        textView.setTypeface(typeface);
    }

    @BindingAdapter("android:textSize")
    public static void setTextSize(TextView textView, int textSize) {
        // The size is treated as dp, not sp, so it does not grow with the user's font-scale
        // setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }

    @BindingAdapter("spacing")
    public static void setSpacing(InfiniteCoverFlow view, @Dp float spacing) {
        view.setSpacing(d2p(spacing));
    }

    @Px
    private static int d2p(@Dp float dpValue) {
        // applyDimension scales by screen density, and the result is truncated to an int.
        return StyleUtil.dpToPixel(dpValue);
    }
}
