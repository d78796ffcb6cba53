/*
 * Flat in-memory factory registry. add stores a factory under a key made of the product class and
 * a qualifier, and find rebuilds the same key and returns the mapped factory or null. The
 * single-argument variants use Qualifier.DEFAULT.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.Map;

public class ProductRepositoryImpl implements ProductRepository {
    /**
     * Keyed by value-equal ProductIdQualifierKey objects, so the new key instance built on each
     * call finds entries stored earlier.
     */
    private Map<ProductIdQualifierKey, ProductFactory> _product2factoryMap;

    public ProductRepositoryImpl() {
        _product2factoryMap = new HashMap<>();
    }

    @Override
    @Nullable
    public ProductFactory find(@NonNull Class<?> productId) {
        return find(productId, Qualifier.DEFAULT);
    }

    @Override
    @Nullable
    public ProductFactory find(@NonNull Class<?> productId, @NonNull String qualifier) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(qualifier, "qualifier");

        ProductIdQualifierKey key = new ProductIdQualifierKey(productId, qualifier);
        ProductFactory factory = _product2factoryMap.get(key);
        return factory;
    }

    public void add(@NonNull Class<?> productId, @NonNull ProductFactory factory) {
        add(productId, Qualifier.DEFAULT, factory);
    }

    public void add(@NonNull Class<?> productId, @NonNull String qualifier, @NonNull ProductFactory factory) {
        ValidationUtil.validateNotNull(productId, "productId");
        ValidationUtil.validateNotNull(qualifier, "qualifier");
        ValidationUtil.validateNotNull(factory, "factory");

        ProductIdQualifierKey key = new ProductIdQualifierKey(productId, qualifier);
        // put replaces any factory already registered for the same class and qualifier.
        _product2factoryMap.put(key, factory);
    }

    public void remove(Class<?> productId, String qualifier) {
        ValidationUtil.validateNotNull(productId, "productId");

        ProductIdQualifierKey key = new ProductIdQualifierKey(productId, qualifier);
        // Removing an absent key leaves the map unchanged.
        _product2factoryMap.remove(key);
    }
}
