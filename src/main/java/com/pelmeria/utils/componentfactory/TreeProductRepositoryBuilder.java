/*
 * Builds a tree of repositories addressed by ProductPath. add registers a factory at a path and
 * returns the builder for chaining, and getRepository returns the node serving a path.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface TreeProductRepositoryBuilder {
    TreeProductRepositoryBuilder add(@NonNull ProductPath path, @NonNull Class<?> productId, @NonNull ProductFactory factory);
    TreeProductRepositoryBuilder add(@NonNull ProductPath path, @NonNull String qualifier, @NonNull Class<?> productId, @NonNull ProductFactory factory);

    @NonNull
    TreeProductRepository getRepository(@NonNull ProductPath path);
}
