/*
 * Callbacks through which an image grid model reports an added path, a removed path or a replaced
 * list.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.util.ArrayList;

public interface ImageChangedListener {
    void onImageAdded(ImageGridModel imageGrid, String path);
    void onImageRemoved(ImageGridModel imageGrid, String path);
    void onImageListChanged(ImageGridModel imageGrid, ArrayList<String> paths);
}
