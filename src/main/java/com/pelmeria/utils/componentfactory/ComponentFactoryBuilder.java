/*
 * Turns products registered with a tree repository builder into a ComponentFactory.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface ComponentFactoryBuilder {
    @NonNull ComponentFactory buildComponentFactory(@NonNull TreeProductRepositoryBuilder repositoryBuilder);
}
