/*
 * Tree node that extends the flat repository with a parent link and hierarchical lookup. find
 * tries the requested qualifier here, then DEFAULT here, and only then asks the parent with the
 * original qualifier, which repeats the same steps up to the root. For qualifier tablet at node
 * screen under app, the order is screen/tablet, screen/DEFAULT, app/tablet, app/DEFAULT, so a
 * local DEFAULT wins over a qualified factory on an ancestor.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TreeProductRepositoryImpl extends ProductRepositoryImpl implements TreeProductRepository {

    private String _nodeId;
    /**
     * Null for the root node, which is built by the one-argument constructor.
     */
    private TreeProductRepository _parent;

    public TreeProductRepositoryImpl(final String nodeId) {
        ValidationUtil.validateNotNull(nodeId, "nodeId");
        _nodeId = nodeId;
    }

    public TreeProductRepositoryImpl(final String nodeId, final TreeProductRepository parent) {
        ValidationUtil.validateNotNull(nodeId, "nodeId");
        ValidationUtil.validateNotNull(parent, "parent");
        _nodeId = nodeId;
        _parent = parent;
    }

    @Override
    @Nullable
    public ProductFactory find(@NonNull Class<?> productId) {
        return find(productId, Qualifier.DEFAULT);
    }

    @Override
    @Nullable
    public ProductFactory find(@NonNull Class<?> productId, @NonNull String qualifier) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(qualifier, "qualifier");

        ProductFactory factory = findLocal(productId, qualifier);
        if (factory == null) {
            factory = findParent(productId, qualifier);
        }
        return factory;
    }

    @Override
    @NonNull
    public String getNodeId() {
        return _nodeId;
    }

    @Override
    public TreeProductRepository getParent() {
        return _parent;
    }

    @Override
    @NonNull
    public ProductPath getPath() {
        List<String> path = new ArrayList<>();
        path.add(_nodeId);

        // Collects ids from this node up to the root, e.g. c, b, a, which the reverse below turns
        // into a, b, c.
        for (TreeProductRepository parent = _parent; parent != null; parent = parent.getParent()) {
            path.add(parent.getNodeId());
        }

        Collections.reverse(path);

        return new ProductPath(path);
    }

    @Override
    public String toString() {
        return "TreeProductRepositoryImpl{" +
                "_nodeId='" + _nodeId + '\'' +
                '}';
    }

    private ProductFactory findLocal(Class<?> productId, String qualifier) {
        String tmpQualifier = qualifier;
        // super.find reads only this node's map; the overridden find would call back into
        // findLocal.
        ProductFactory factory = super.find(productId, tmpQualifier);
        if (factory == null) {
            if (! tmpQualifier.equals(Qualifier.DEFAULT)) {
                // the requested qualifier was not found here,
                // try the DEFAULT factory.
                tmpQualifier = Qualifier.DEFAULT;
                factory = super.find(productId, tmpQualifier);
            }
        }
        return factory;
    }

    private ProductFactory findParent(Class<?> productId, String qualifier) {
        // At the root this returns null, and find passes that on to its caller.
        return (_parent != null) ? _parent.find(productId, qualifier) : null;
    }
}
