/*
 * Holds a product path and qualifier, lets subclasses register products and patches in
 * registerProducts, then builds a ComponentFactoryImpl over the repository at that path. The path
 * must be set before buildComponentFactory is called. The qualifier is given both to the patch
 * registry as its default and to the factory, so both pick the same variant registrations.
 */
package com.pelmeria.utils.componentfactory;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.IfxAssert;
import com.pelmeria.utils.common.ValidationUtil;

public class DefaultComponentFactoryBuilder implements ComponentFactoryBuilder {
    private static final boolean LOG_DEBUG = ComponentFactoryLogging.LOG_DEBUG;
    private ProductPath _path;
    private String _qualifier;


    /**
     * Leaves path and qualifier unset; setPath must be called before building.
     */
    public DefaultComponentFactoryBuilder() {
    }

    public DefaultComponentFactoryBuilder(@NonNull String path, @NonNull String qualifier) {
        setPath(path);
        setQualifier(qualifier);
    }

    @Override
    @NonNull
    public ComponentFactory buildComponentFactory(@NonNull TreeProductRepositoryBuilder repositoryBuilder) {
        ProductPath path = getPath();
        // An unset qualifier passes null on; the patch registry then returns only unqualified
        // patches.
        String qualifier = getQualifier();

        // Fails before any registration happens if no path was set.
        IfxAssert.assertNotNull(path, "Component factory path not set");
        ComponentPatchRegistryImpl patchRegistry = new ComponentPatchRegistryImpl(getQualifier());
        // Subclass registration runs before the repository for the path is fetched.
        registerProducts(repositoryBuilder, patchRegistry);
        TreeProductRepository repository = repositoryBuilder.getRepository(path);
        return new ComponentFactoryImpl(repository, patchRegistry, qualifier);
    }

    public String getQualifier() {
        return _qualifier;
    }

    public void setPath(@NonNull String path) {
        ValidationUtil.validateNotNull(path, "path");
        _path = new ProductPath(path);
    }

    /**
     * Unlike the String overload, this one does not reject null.
     */
    public void setPath(ProductPath path) {
        _path = path;
    }

    public void setQualifier(@NonNull String qualifier) {
        ValidationUtil.validateNotNull(qualifier, "qualifier");
        _qualifier = qualifier;
    }


    protected ProductPath getPath() {
        return _path;
    }

    /**
     * Empty by default; subclasses override it to add products and patches.
     */
    protected void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, ComponentPatchRegistryImpl patchRegistry) {
        //To be implemented by subclass
    }
}
