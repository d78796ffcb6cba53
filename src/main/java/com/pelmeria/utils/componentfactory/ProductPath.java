/*
 * Slash-separated hierarchical path of non-empty string elements, used as a map key and walked
 * upward through getParent. Equality and hashing follow the element list, so paths with the same
 * elements match whichever constructor built them.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.utils.common.ValidationUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ProductPath {
    public static final String PATH_SEPARATOR = "/";

    private List<String> _pathElements;

    public ProductPath(@NonNull String[] pathElements) {
        this(Arrays.asList(pathElements));
    }

    public ProductPath(@NonNull String path) {
        // String.split drops trailing empty strings, so "a/b/" gives [a, b]. A leading separator,
        // as in "/a", gives an empty first element, and the list constructor rejects it; "" splits
        // to one empty element and is rejected too.
        this(path.split(PATH_SEPARATOR));
    }

    public ProductPath(@NonNull List<String> pathElements) {
        ValidationUtil.validateNotNull(pathElements, "pathElements");
        if (pathElements.isEmpty()) {
            throw new IllegalArgumentException("pathElements is empty");
        }
        for (String pathElement : pathElements) {
            if (pathElement.length() == 0) {
                throw new IllegalArgumentException("Invalid path " + pathElements);
            }
        }
        // The list is stored by reference; getPathElements hands callers a read-only wrapper of
        // it.
        _pathElements = pathElements;
    }

    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o)
            return true;
        // null check
        if (o == null)
            return false;
        // type check and cast
        if (getClass() != o.getClass())
            return false;
        ProductPath that = (ProductPath) o;
        // field comparison
        return _pathElements != null ? _pathElements.equals(that._pathElements) : that._pathElements == null;

    }

    @Override
    public int hashCode() {
        return _pathElements != null ? _pathElements.hashCode() : 0;
    }

    @Override
    public String toString() {
        return StringUtil.join(_pathElements, PATH_SEPARATOR);
    }

    public int getLength() {
        return _pathElements.size();
    }

    public ProductPath getParent() {
        ProductPath parentPath = null;
        if (_pathElements.size() > 1) {
            // subList is a view of this list without its last element, e.g. [a, b, c] gives [a,
            // b]; a one-element path returns null, which ends upward walks.
            List<String> parentPathElements = _pathElements.subList(0, _pathElements.size() - 1);
            parentPath = new ProductPath(parentPathElements);
        }
        return parentPath;
    }

    public String getPathElement(int index) {
        return _pathElements.get(index);
    }

    public List<String> getPathElements() {
        return Collections.unmodifiableList(_pathElements);
    }
}
