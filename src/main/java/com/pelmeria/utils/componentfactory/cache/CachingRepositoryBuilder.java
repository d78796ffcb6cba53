/*
 * Wraps another repository builder so that every product registered through it is also recorded as
 * a ProductCacheEntry in a shared ProductCache. Each add call first forwards to the wrapped
 * builder, then appends an entry of plain strings: the path text, the qualifier, the product id
 * class name and the factory's product class name. getRepository is passed straight through.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;
import com.pelmeria.utils.componentfactory.ProductFactory;
import com.pelmeria.utils.componentfactory.ProductPath;
import com.pelmeria.utils.componentfactory.TreeProductRepository;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class CachingRepositoryBuilder implements TreeProductRepositoryBuilder {
    private TreeProductRepositoryBuilder _builder;
    private ProductCache _productCache;


    public CachingRepositoryBuilder(@NonNull TreeProductRepositoryBuilder builder, @NonNull ProductCache productCache) {
        ValidationUtil.validateNotNull(builder, "builder");
        ValidationUtil.validateNotNull(productCache, "productCache");
        _productCache = productCache;
        _builder = builder;
    }


    @Override
    public TreeProductRepositoryBuilder add(@NonNull ProductPath path, @NonNull Class<?> productId, @NonNull ProductFactory factory) {
        _builder.add(path, productId, factory);
        addToCache(path, null, productId, factory);
        return this;
    }


    @Override
    public TreeProductRepositoryBuilder add(@NonNull ProductPath path, @NonNull String qualifier,
            @NonNull Class<?> productId, @NonNull ProductFactory factory) {
        _builder.add(path, qualifier, productId, factory);
        addToCache(path, qualifier, productId, factory);
        return this;
    }


    @Override
    @NonNull
    public TreeProductRepository getRepository(@NonNull ProductPath path) {
        return _builder.getRepository(path);
    }


    /**
     * Records the registration as class names so it can later be written out and resolved again
     * with Class.forName; entries are appended in call order and duplicates are not filtered.
     */
    private void addToCache(ProductPath path, String qualifier, Class<?> productId, ProductFactory factory) {
        String pathStr = path.toString();
        String productIdStr = productId.getName();
        String productStr = factory.getProductClass().getName();
        ProductCacheEntry entry = new ProductCacheEntry(pathStr, qualifier, productIdStr, productStr);
        _productCache.getEntries().add(entry);
    }

}
