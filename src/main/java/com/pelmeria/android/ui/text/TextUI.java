/*
 * Contract for a text component: set its text from a plain string or from a string resource, and
 * restyle it with a TextStyle.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.pelmeria.utils.componentfactory.ProductId;
import com.pelmeria.utils.ui.ComponentUI;

@ProductId
public interface TextUI extends ComponentUI {
    void applyStyle(@NonNull TextStyle textStyle);
    void setText(String text);
    void setText(@StringRes int textId);
}
