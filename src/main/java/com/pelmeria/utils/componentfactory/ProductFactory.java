/*
 * Creates instances of one product class and reports which class that is.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public interface ProductFactory {
    @NonNull
    <T> Class<T> getProductClass();

    @NonNull
    <T> T create();
}
