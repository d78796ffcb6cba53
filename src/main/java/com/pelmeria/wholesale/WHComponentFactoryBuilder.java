/*
 * Component factory builder for the wholesale app that adds three product registrations under the
 * commerce/wholesale path on top of whatever DefaultComponentFactoryBuilder registers. The path
 * and qualifier constructor is passed straight to the base class.
 */
package com.pelmeria.wholesale;

import android.support.annotation.NonNull;

import com.pelmeria.android.component.search.SearchViewController;
import com.pelmeria.android.component.search.attribute.AttributeSearchViewController;
import com.pelmeria.android.component.search.attribute.DefaultAttributeSearchTabletController;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddNewPositionStrategy;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;

public class WHComponentFactoryBuilder extends DefaultComponentFactoryBuilder {

    public WHComponentFactoryBuilder() {
    }


    public WHComponentFactoryBuilder(@NonNull String path, String qualifier) {
        super(path, qualifier);
    }


    @Override
    protected void registerProducts(TreeProductRepositoryBuilder repositoryBuilder, ComponentPatchRegistryImpl
            patchRegistry) {

        // The base registrations run first, before the wholesale entries below are added to the
        // same builder.
        super.registerProducts(repositoryBuilder, patchRegistry);

        repositoryBuilder.add(WHProducts.PRODUCT_PATH, AddPositionStrategy.class, new DefaultProductFactory(AddNewPositionStrategy.class));

        repositoryBuilder.add(WHProducts.PRODUCT_PATH, SearchViewController.class, new DefaultProductFactory
                (AttributeSearchViewController.class));

        // Registers a second implementation for the same SearchViewController id, told apart by
        // the TABLET qualifier; the unqualified registration above names
        // AttributeSearchViewController for that id.
        repositoryBuilder.add(WHProducts.PRODUCT_PATH, "TABLET", SearchViewController.class, new DefaultProductFactory
                (DefaultAttributeSearchTabletController.class));
    }


}
