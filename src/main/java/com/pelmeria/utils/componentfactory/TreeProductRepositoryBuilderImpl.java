/*
 * Builds and indexes a single-rooted tree of TreeProductRepositoryImpl nodes, keyed by their full
 * ProductPath. Adding a factory first creates any missing ancestors, linking each new node to its
 * parent, and then registers the factory in the node at that path. getRepository resolves a path
 * to the nearest existing node, and lookups on that node then continue upward through its parent
 * links.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * This builder is not synchronized.
 *
 * Adding two factories with the same qualifier at the same path is not an error: the later
 * one replaces the earlier mapping.
 */

public class TreeProductRepositoryBuilderImpl implements TreeProductRepositoryBuilder {
    /**
     * Holds every node created so far, including ancestors created implicitly.
     */
    private Map<ProductPath, TreeProductRepositoryImpl> _path2repositoryMap;

    public TreeProductRepositoryBuilderImpl() {
        _path2repositoryMap = new HashMap<>();
    }

    @Override
    public TreeProductRepositoryBuilder add(
            @NonNull ProductPath path,
            @NonNull final Class<?> productId,
            @NonNull final ProductFactory factory) {

        return add(path, Qualifier.DEFAULT, productId, factory);
    }

    @Override
    public TreeProductRepositoryBuilder add(
            @NonNull ProductPath path,
            @NonNull final String qualifier,
            @NonNull final Class<?> productId,
            @NonNull final ProductFactory factory) {

        ValidationUtil.validateNotNull(path, "path");
        ValidationUtil.validateNotNull(qualifier, "qualifier");
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(factory, "factory");

        TreeProductRepositoryImpl repository = getOrCreateRepository(path);
        repository.add(productId, qualifier, factory);
        return this;
    }

    @Override
    @NonNull
    public TreeProductRepository getRepository(@NonNull final ProductPath path) {
        ValidationUtil.validateNotNull(path, "path");
        TreeProductRepositoryImpl repository = null;
        // Tries the path itself, then each shorter prefix; with nodes at app and app/list, a
        // request for app/list/item returns the app/list node.
        for (ProductPath tmpPath = path; tmpPath != null; tmpPath = tmpPath.getParent()) {
            repository = _path2repositoryMap.get(tmpPath);
            if (repository != null) {
                break;
            }
        }

        if (repository == null) {
            // Reached when no prefix down to the first element has a node, e.g. before any add.
            throw new ProductRepositoryNotFoundException("No repository found for path: " + path);
        }

        return repository;
    }

    /**
     * Creates a TreeProductRepositoryImpl node, attached to the parent if there is one.
     */
    private TreeProductRepositoryImpl createTreeProductRepository(
            final String treeNodeId,
            final TreeProductRepository parent) {
        return (parent != null) ? new TreeProductRepositoryImpl(treeNodeId, parent) : new TreeProductRepositoryImpl(treeNodeId);
    }

    private TreeProductRepositoryImpl getOrCreateRepository(ProductPath location) {
        ValidationUtil.validateNotNull(location, "location");

        TreeProductRepositoryImpl repository = _path2repositoryMap.get(location);

        if (repository == null) {
            TreeProductRepository parent = null;
            ProductPath parentLocation = location.getParent();

            if (parentLocation != null) {
                // Recursing first ensures the parent is in the map before this node exists: on an
                // empty map, a/b/c creates a, then a/b, then a/b/c.
                parent = getOrCreateRepository(parentLocation);
            } else {
                // A one-element path can become a node only while the map is empty, which keeps a
                // single root; once a/b exists, adding at x throws.
                if (! _path2repositoryMap.isEmpty()) {
                    throw new IllegalArgumentException("Tree node with multiple parents: " +
                            "cannot insert root node '" + location + "'");
                }
            }

            // The node id is the last path element, so the node's getPath rebuilds the same path
            // from ids.
            String treeNodeId = location.getPathElement(location.getLength() - 1);
            repository = createTreeProductRepository(treeNodeId, parent);
            _path2repositoryMap.put(location, repository);
        }

        return repository;
    }
}
