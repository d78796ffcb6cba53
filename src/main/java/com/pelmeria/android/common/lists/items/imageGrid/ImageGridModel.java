/*
 * Holds image file paths, returns their contents as byte arrays and reports changes to a listener.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.util.ArrayList;

public interface ImageGridModel {
    void addImage(String filePath);
    ArrayList<String> getImagePaths();
    ArrayList<byte[]> getByteArrayImages();
    void removeImage(String filePath);
    void setImages(ArrayList<String> path);
    int size();
    void setListener(ImageChangedListener listener);
}
