/*
 * Hook run after a product is assembled, to adjust it further.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface ComponentPatch<T> {
    void applyTo(@NonNull T product, ComponentFactory factory, AssemblyContext assemblyContext);
}
