/*
 * Read-only view of the stack of products being assembled, with their ids, for checking nesting.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import java.util.List;

public interface AssemblyContext {
    @NonNull List<Object> getProductHierarchy();
    @NonNull List<Class<?>> getProductIdHierarchy();
    boolean isChildOf(Class<?> productId);
}
