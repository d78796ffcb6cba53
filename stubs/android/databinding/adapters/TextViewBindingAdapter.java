/*
 * Small replacement for the data-binding runtime's TextViewBindingAdapter (the runtime library is
 * not served by a registry): the setter that the generated bindings of this app call; the text is set as given.
 */
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {

    /**
     * This stub always calls setText, unlike the data-binding library, which skips unchanged text.
     */
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
