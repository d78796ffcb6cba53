/*
 * Declares text appearance properties as paired getters and setters on top of the generic Style
 * contract. The ProductId annotation marks the interface as a key the component factory builds
 * against.
 */
package com.pelmeria.android.ui.text;

import android.support.annotation.ColorInt;
import android.text.TextUtils;

import com.pelmeria.android.style.Style;
import com.pelmeria.utils.componentfactory.ProductId;

@ProductId
public interface TextStyle extends Style {
    TextUtils.TruncateAt getEllipsize();
    int getGravity();
    int getMaxLines();
    int getMinLines();
    boolean getStrikeThrough();
    @ColorInt int getTextColor();
    int getTextSize();
    int getTextStyle();
    void setGravity(int gravity);
    void setStrikeThrough(boolean strikeThrough);
    void setTextColor(@ColorInt int textColor);
    void setTextSize(int textSize);
    void setTextStyle(int textStyle);
    void setMinLines(int minLines);
    void setMaxLines(int maxLines);
    void setEllipsize(TextUtils.TruncateAt ellipsize);
}
