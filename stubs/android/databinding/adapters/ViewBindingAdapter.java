/*
 * Small replacement for the data-binding runtime's ViewBindingAdapter (the runtime library is not
 * served by a registry): the view setters that the generated bindings of this app call.
 */
package android.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ViewBindingAdapter {

    /**
     * This stub calls setBackground on every API level, unlike the data-binding library, which
     * uses setBackgroundDrawable below API 16.
     */
    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
