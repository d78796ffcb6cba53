/*
 * Immutable value holding a bookmark's index and name; an empty name is stored as null, so callers
 * only need to test for null.
 */
package com.pelmeria.android.papercatalog.component.bookmark;

public class Bookmark {
    private int _index;
    private String _name;

    public Bookmark(int index, String name) {
        _index = index;
        if (name != null && name.length() == 0) {
            _name = null;
        } else {
            _name = name;
        }
    }

    public int getIndex() {
        return _index;
    }

    public String getName() {
        return _name;
    }
}
