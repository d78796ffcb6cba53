/*
 * Looks up the patches for a product id, under the default qualifier or a given one.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.List;

public interface ComponentPatchRegistry {
    @NonNull List<ComponentPatch> find(@NonNull Class<?> productId);
    @NonNull List<ComponentPatch> find(@NonNull Class<?> productId, @NonNull String qualifier);
}
