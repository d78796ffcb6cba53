/*
 * Holds a badge's name with its background and text colors, kept both as the serialized color
 * strings and as parsed color ints for drawing. onPostDeserialize turns each string into an int
 * with ColorUtil.parseColor. The three-argument constructor calls that same method, so the int
 * getters work either way.
 */
package com.pelmeria.android.resources.badge;

import android.support.annotation.ColorInt;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.ifxcore.serialization.SerializationListener;
import com.pelmeria.utils.common.ColorUtil;

public class Badge implements SerializationListener {

    @SerializableField(position = 0, type = 13)
    private String _backgroundColor;

    @SerializableField(position = 1, type = 13)
    private String _name;

    @SerializableField(position = 2, type = 13)
    private String _textColor;

    /**
     * Filled only by onPostDeserialize; it stays null on an object built with the no-argument
     * constructor until that method runs.
     */
    private Integer _backgroundColorInt;

    private Integer _textColorInt;

    public Badge() { }

    public Badge(String backgroundColor, String name, String textColor) {

        _backgroundColor = backgroundColor;
        _name = name;
        _textColor = textColor;

        // Parses the two color strings right away, so getBackgroundColor and getTextColor have
        // values to return.
        onPostDeserialize();
    }

    @Override
    public String toString() {
        return "Badge{" +
                "_backgroundColor='" + _backgroundColor + '\'' +
                ", _name='" + _name + '\'' +
                ", _textColor='" + _textColor + '\'' +
                '}';
    }

    public String getName() {
        return _name;
    }

    @ColorInt
    public int getBackgroundColor() {
        // The Integer is unboxed to int here, so this throws NullPointerException if
        // onPostDeserialize has not run yet.
        return _backgroundColorInt;
    }

    @ColorInt
    public int getTextColor() {
        return _textColorInt;
    }

    @Override
    public void onPreSerialize() { }

    @Override
    public void onPostDeserialize() {
        _backgroundColorInt = ColorUtil.parseColor(_backgroundColor);
        _textColorInt = ColorUtil.parseColor(_textColor);
    }
}
