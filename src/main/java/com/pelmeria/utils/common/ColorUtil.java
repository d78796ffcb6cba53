/*
 * Turns a hex string without '#' into an ARGB int. The string's length selects the format,
 * readOneDigit and readTwoDigits parse digits at fixed offsets, and Color.argb packs the channels.
 * Any length other than 1, 2, 3, 4, 6 or 8 throws IllegalArgumentException. A non-hex character
 * makes Integer.parseInt throw NumberFormatException, and a null string fails on length().
 */
package com.pelmeria.utils.common;

import android.graphics.Color;

/**
 * Collection of methods for processing or working with colors
 */
public class ColorUtil
{
    /**
     * Parses a hex color string without a leading '#'.
     *
     * Supports 1 and 2 digit grey values, 3 and 6 digit RGB, and
     * 4 and 8 digit RGBA with alpha last.
     */
    public static int parseColor(String colour)
    {
        int         color;
        int         alpha_int, red_int, green_int, blue_int;

        int length = colour.length();
        switch ( length )
        {
            case 6:     // HexR_R HexG_G HexB_B
                alpha_int   = 255;
                red_int     = readTwoDigits(colour, 0);
                green_int   = readTwoDigits(colour, 2);
                blue_int    = readTwoDigits(colour, 4);
                break;

            case 3:     // Hex_R Hex_G Hex_B
                alpha_int   = 255;
                red_int     = readOneDigit(colour, 0);
                green_int   = readOneDigit(colour, 1);
                blue_int    = readOneDigit(colour, 2);
                // Adding the shifted copy doubles the nibble, since v + (v << 4) = v × 17. So "a"
                // becomes 10 + 160 = 170, which is 0xAA, and "f80" gives red 255, green 136 and
                // blue 0.
                red_int     += red_int << 4;
                green_int   += green_int << 4;
                blue_int    += blue_int << 4;
                break;

            case 8:     // HexR_R HexG_G HexB_B HexA_A
                red_int     = readTwoDigits(colour, 0);
                green_int   = readTwoDigits(colour, 2);
                blue_int    = readTwoDigits(colour, 4);
                // Alpha comes last, not first: "ff000080" gives red 255 with alpha 128.
                alpha_int   = readTwoDigits(colour, 6);
                break;

            case 1:     // Hex_V, grey
                alpha_int = 255;
                red_int = readOneDigit(colour, 0);
                // One digit is doubled into a grey: "8" gives 0x88 in all three channels, fully
                // opaque.
                red_int += red_int << 4;
                green_int = red_int;
                blue_int = red_int;
                break;

            case 4:     // Hex_R Hex_G Hex_B Hex_A
                red_int     = readOneDigit(colour, 0);
                green_int   = readOneDigit(colour, 1);
                blue_int    = readOneDigit(colour, 2);
                alpha_int   = readOneDigit(colour, 3);
                red_int     += red_int << 4;
                green_int   += green_int << 4;
                blue_int    += blue_int << 4;
                alpha_int   += alpha_int << 4;
                break;

            case 2:     // HexV_V, grey
                // Two digits give a grey directly: "40" gives 64 in red, green and blue.
                alpha_int   = 0xff;
                red_int     =
                green_int   =
                blue_int    =  readTwoDigits(colour, 0);
                break;

            default:
                throw new IllegalArgumentException("invalid color string: " + colour);
        }

        color = Color.argb(alpha_int, red_int, green_int, blue_int);
        return color;
    }


    private static int readOneDigit(String string, int offset)
    {
        // The offset must leave enough characters, or substring throws.
        return Integer.parseInt(string.substring(offset, offset+1), 16);
    }


    private static int readTwoDigits(String string, int offset)
    {
        return Integer.parseInt(string.substring(offset, offset+2), 16);
    }
}
