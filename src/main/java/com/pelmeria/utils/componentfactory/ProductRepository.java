/*
 * Looks up a product factory by product class and optional qualifier, returning null when nothing
 * matches.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ProductRepository {
    @Nullable ProductFactory find(@NonNull Class<?> productId);
    @Nullable ProductFactory find(@NonNull Class<?> productId, @NonNull String qualifier);
}
