/*
 * Callback that registers product factories into a tree repository builder.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface ProductRepositoryPopulator {
    void populateProductRepository(@NonNull TreeProductRepositoryBuilder repositoryBuilder);
}
