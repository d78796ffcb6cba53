/*
 * Repository node in a tree, exposing its id, its parent node and its path from the root.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface TreeProductRepository extends ProductRepository {
    @NonNull String getNodeId();
    @Nullable TreeProductRepository getParent();
    @NonNull ProductPath getPath();
}
