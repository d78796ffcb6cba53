/*
 * Stores patches in a map keyed by product id and qualifier, where a null qualifier holds patches
 * that apply under every qualifier. find builds a fresh list with the unqualified patches first
 * and then those for the requested qualifier. The one-argument find uses the qualifier given at
 * construction.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComponentPatchRegistryImpl implements ComponentPatchRegistry {
    private Map<ProductIdQualifierKey, List<ComponentPatch>> _product2patchesMap = new HashMap<>();
    private final String _defaultQualifier;

    public ComponentPatchRegistryImpl(@NonNull String qualifier) {
        _defaultQualifier = qualifier;
    }

    @Override
    @NonNull
    public List<ComponentPatch> find(@NonNull Class<?> productId) {
        return find(productId, _defaultQualifier);
    }

    @Override
    @NonNull
    public List<ComponentPatch> find(@NonNull Class<?> productId, @NonNull String qualifier) {
        List<ComponentPatch> patches = new ArrayList<>();
        // Example: after add(X, p1) and add(X, "TABLET", p2), find(X, "TABLET") gives [p1, p2] and
        // find(X, "PHONE") gives [p1].
        patches.addAll(getProductPatches(productId, null));
        // With a null qualifier only the unqualified patches are returned, instead of the null
        // key's list being added twice.
        if (qualifier != null) {
            patches.addAll(getProductPatches(productId, qualifier));
        }
        return patches;
    }

    public void add(Class<?> productId, ComponentPatch patch) {
        add(productId, null, patch);
    }

    public void add(Class<?> productId, String qualifier, ComponentPatch patch) {
        // Appends into the list stored in the map, so the registration persists without another
        // put.
        List<ComponentPatch> patches = getProductPatches(productId, qualifier);
        patches.add(patch);
    }

    private List<ComponentPatch> getProductPatches(Class<?> productId, String qualifier) {
        // On a miss, an empty list is created and stored, so lookups for unknown ids also leave
        // empty entries in the map.
        ProductIdQualifierKey key = new ProductIdQualifierKey(productId, qualifier);
        List<ComponentPatch> patches = _product2patchesMap.get(key);
        if (patches == null) {
            patches = new ArrayList<>();
            _product2patchesMap.put(key, patches);
        }
        return patches;
    }
}
