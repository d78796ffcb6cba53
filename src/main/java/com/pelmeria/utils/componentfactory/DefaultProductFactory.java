/*
 * Makes products by calling the stored class's no-argument constructor through reflection,
 * wrapping instantiation and access failures in ProductManufactureException.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

public class DefaultProductFactory implements ProductFactory {
    private Class<?> _productClass;

    public DefaultProductFactory(Class<?> productClass) {
        _productClass = productClass;
    }

    @Override
    @NonNull
    public <T> T create() {
        T product;
        try {
            // Class.newInstance needs an accessible no-argument constructor; exceptions thrown
            // inside the constructor itself pass through unwrapped.
            product = (T) _productClass.newInstance();
            return product;
        } catch (InstantiationException e) {
            throw new ProductManufactureException(_productClass, e);
        } catch (IllegalAccessException e) {
            throw new ProductManufactureException(_productClass, e);
        }
    }

    @Override
    @NonNull
    public <T> Class<T> getProductClass() {
        // Unchecked cast; the caller's T is not checked against the stored class.
        return (Class<T>) _productClass;
    }

    @Override
    public String toString() {
        return "ProductComponentFactory{" +
                "_productClass=" + _productClass.getName() +
                '}';
    }
}
