package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

/**
 * Facade to access the product factory repository builder, which should be set
 * at application start.
 *
 */

public class RepositoryBuilder {
    /**
     * Static and null until setRepositoryBuilder runs; an add before that throws
     * NullPointerException.
     */
    private static TreeProductRepositoryBuilder _repositoryBuilder;

    /**
     * Delegates with the DEFAULT qualifier applied by the builder.
     */
    public static TreeProductRepositoryBuilder add(
            @NonNull ProductPath path,
            @NonNull final Class<?> productId,
            @NonNull final ProductFactory factory) {

        return _repositoryBuilder.add(path, productId, factory);
    }

    public static TreeProductRepositoryBuilder add(
            @NonNull ProductPath path,
            @NonNull final String qualifier,
            @NonNull final Class<?> productId,
            @NonNull final ProductFactory factory) {

        return _repositoryBuilder.add(path, qualifier, productId, factory);
    }

    /**
     * Sets the concrete product repository tree builder, which is usually set at
     * application start.
     */
    public static void setRepositoryBuilder(TreeProductRepositoryBuilder repositoryBuilder) {
        _repositoryBuilder = repositoryBuilder;
    }
}
