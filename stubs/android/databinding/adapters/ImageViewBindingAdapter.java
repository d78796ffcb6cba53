/*
 * Small replacement for the data-binding runtime's ImageViewBindingAdapter (the runtime library
 * is not served by a registry): the setter that the generated bindings of this app call.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageViewBindingAdapter {

    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }
}
