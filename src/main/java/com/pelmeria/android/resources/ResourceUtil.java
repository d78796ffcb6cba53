package com.pelmeria.android.resources;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;

import java.util.TreeMap;

/**
 * Builds the idents of image variants: the image id with its size as arguments, for example
 * "12_height=100&width=200".
 */
public class ResourceUtil
{
    /**
     * Only static helpers, so there are no instances.
     */
    private ResourceUtil() { }

    /**
     * For image 12 at width 200 and height 100 this gives the ident from the class comment.
     */
    public static Ident buildImageIdent(int imageId, int width, int height)
    {
        return new Ident32WithArgs(imageId, sizeArgs(width, height));
    }

    /** The variant part of the ident of the image at this size. */
    public static String buildImageVariant(int width, int height)
    {
        return Ident32WithArgs.variant(sizeArgs(width, height));
    }

    private static TreeMap<String, String> sizeArgs(int width, int height)
    {
        // TreeMap sorts the keys, so height comes before width and the same size always yields the
        // same ident.
        TreeMap<String, String> args = new TreeMap<String, String>();
        args.put("width", String.valueOf(width));
        args.put("height", String.valueOf(height));
        return args;
    }
}
