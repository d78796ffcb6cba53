/*
 * Keeps image file paths in an ArrayList and tells an optional listener about changes. addImage
 * skips paths that are already present, and removeImage reports only when a path was actually
 * removed, while setImages always reports.
 */
package com.pelmeria.android.common.lists.items.imageGrid;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class StringsImageGridModel implements ImageGridModel {
    private ArrayList<String> _paths;   // This will hold all image path
    private ImageChangedListener _listener;

    public StringsImageGridModel() {
        _paths = new ArrayList<>();
    }

    @Override
    public void addImage(String filePath) {
        // contains compares with equals, so the same path string added twice is stored and
        // reported only once.
        if (!_paths.contains(filePath)) {
            _paths.add(filePath);
            if (_listener != null) {
                _listener.onImageAdded(this ,filePath);
            }
        }
    }

    @Override
    public ArrayList<byte[]> getByteArrayImages() {
        ArrayList<byte[]> imagesBinary = new ArrayList<>();
        // Yields one entry per path, in list order; read errors are printed, not thrown.
        for(String path : _paths) {
            imagesBinary.add(getByteArrayFromFile(path));
        }
        return imagesBinary;
    }

    @Override
    public ArrayList<String> getImagePaths() {
        // Returns the live list, so edits made through it bypass the listener.
        return _paths;
    }

    @Override
    public void removeImage(String filePath) {
        if (_paths.remove(filePath)) {
            if (_listener != null) {
                _listener.onImageRemoved(this, filePath);
            }
        }
    }

    @Override
    public void setImages(ArrayList<String> paths) {
        // Stores the caller's list itself rather than a copy, and does not remove duplicates.
        _paths = paths;

        if (_listener != null) {
            _listener.onImageListChanged(this, _paths);
        }
    }

    @Override
    public int size() {
        return _paths.size();
    }

    @Override
    public void setListener(ImageChangedListener listener) {
        _listener = listener;
    }

    private byte[] getByteArrayFromFile(String path) {
        byte[] bytesArray = null;

        FileInputStream imageStream = null;
        try {
            File file = new File(path);

            bytesArray = new byte[(int) file.length()];

            imageStream = new FileInputStream(file);
            imageStream.read(bytesArray);
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (imageStream != null) {
                try {
                    imageStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bytesArray;
    }
}
