/*
 * Creates products by their id interface, optionally with an Android Context, or resolves the
 * concrete class registered for an id.
 */
package com.pelmeria.utils.componentfactory;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ComponentFactory {
    @NonNull <T> Class<T> getClass(@NonNull Class<? extends T> productId);
    @NonNull <T> T create(@NonNull Class<? extends T> productId);
    @NonNull <T> T create(@NonNull Class<? extends T> productId, @NonNull Context options);
}
