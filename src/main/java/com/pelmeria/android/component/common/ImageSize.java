package com.pelmeria.android.component.common;

/**
 * Width and height in pixels of an image or icon variant to load from the resource server.
 */
public class ImageSize {

    public final int width;
    public final int height;

    /**
     * Values are stored as given; zero and negative sizes are not checked.
     */
    public ImageSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
