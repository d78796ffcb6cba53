/*
 * Callback letting a created product build sub-components through the factory.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface ComponentAssembly {
    void assemble(@NonNull ComponentFactory factory, @NonNull AssemblyContext assemblyContext);
}
