/*
 * Declares a cell's look: corner radius, height and width in dp, plus text color, image tint and
 * text size, each with a getter and a setter.
 */
package com.pelmeria.wholesale.component.world.fastaccess;

import com.pelmeria.android.style.Dp;

public interface FastAccessCellStyle {
    @Dp
    float getCornerRadius();

    int getTextColor();

    int getImageTint();

    int getTextSize();

    @Dp
    float getHeight();

    @Dp
    float getWidth();

    void setCornerRadius(@Dp float cornerRadius);

    void setTextColor(int textColor);

    void setImageTint(int imageTint);

    void setTextSize(int textSize);

    void setHeight(@Dp float height);

    void setWidth(@Dp  float width);

}
