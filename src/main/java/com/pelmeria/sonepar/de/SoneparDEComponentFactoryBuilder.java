/*
 * Configures the component factory for this variant by extending the wholesale builder with the
 * variant's product path and a device type. The device type is TABLET or PHONE, taken from the app
 * instance. registerProducts first lets the superclass register its defaults. It then adds
 * bindings under the variant path that map interfaces such as ScanHelper, LoginDialogFactory,
 * AsyncAddressValidator and ArticleAvailabilityController to concrete classes. Last, it adds
 * patches that adjust price controllers and text styles.
 */
package com.pelmeria.sonepar.de;

import android.support.annotation.NonNull;

import com.pelmeria.android.App;
import com.pelmeria.android.component.account.address.validation.AsyncAddressValidator;
import com.pelmeria.android.component.account.address.validation.RemoteAddressValidator;
import com.pelmeria.android.component.catalog.articledetail.availability.ArticleAvailabilityController;
import com.pelmeria.android.component.catalog.articledetail.availability.LegacyArticleAvailabilityController;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.service.login.DomainLoginDialogFactory;
import com.pelmeria.android.service.login.LoginDialogFactory;
import com.pelmeria.android.ui.text.TextStyle;
import com.pelmeria.scanner.zxing.ZXingScanHelper;
import com.pelmeria.sonepar.de.component.catalog.articledetail.price.QuantityPickerHeaderPriceTextStylePatch;
import com.pelmeria.sonepar.de.component.catalog.articledetail.price.QuantityPickerScalePriceEntryTextStylePatch;
import com.pelmeria.sonepar.de.component.catalog.articledetail.price.QuantityPickerSimplePriceControllerPatch;
import com.pelmeria.utils.componentfactory.ComponentPatchRegistryImpl;
import com.pelmeria.utils.componentfactory.DefaultProductFactory;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.wholesale.WHComponentFactoryBuilder;
import com.pelmeria.wholesale.component.catalog.articledetail.price.ScalePriceEntryLineController;
import com.pelmeria.wholesale.component.catalog.tableviewcells.price.SimplePriceController;

public class SoneparDEComponentFactoryBuilder extends WHComponentFactoryBuilder {

	public SoneparDEComponentFactoryBuilder() {
		// This constructor reads App.getInstance(), so the application instance must exist before
		// the builder is created; a tablet yields "TABLET", anything else "PHONE".
		this(SoneparDEProducts.PATH, App.getInstance().isTablet()?"TABLET":"PHONE");
	}

	public SoneparDEComponentFactoryBuilder(@NonNull String productPath, String deviceType) {
		super(productPath, deviceType);
	}

	protected void registerProducts(TreeProductRepositoryBuilder productRepositoryBuilder, ComponentPatchRegistryImpl componentPatchRegistry) {
		// The superclass registrations are made first, and the variant-specific ones below are
		// added after them.
		super.registerProducts(productRepositoryBuilder, componentPatchRegistry);

		// Each binding names the interface being asked for and gives DefaultProductFactory the
		// concrete class to create for it under this variant's path; here scanning uses the ZXing
		// helper.
		productRepositoryBuilder.add(SoneparDEProducts.PRODUCT_PATH, ScanHelper.class, new DefaultProductFactory(ZXingScanHelper.class));

		// LoginDialog
		productRepositoryBuilder.add(SoneparDEProducts.PRODUCT_PATH, LoginDialogFactory.class, new DefaultProductFactory(DomainLoginDialogFactory.class));

		// Address Validation
		productRepositoryBuilder.add(SoneparDEProducts.PRODUCT_PATH, AsyncAddressValidator.class, new DefaultProductFactory(RemoteAddressValidator.class));
		
		// Article Availability
		productRepositoryBuilder.add(SoneparDEProducts.PRODUCT_PATH, ArticleAvailabilityController.class, new DefaultProductFactory(LegacyArticleAvailabilityController.class));

		// Patches are keyed by the component type they modify, so every SimplePriceController,
		// TextStyle and ScalePriceEntryLineController built through the registry gets the matching
		// patch.
		componentPatchRegistry.add(SimplePriceController.class, new QuantityPickerSimplePriceControllerPatch());

		// QuantityPickerHeaderController
		componentPatchRegistry.add(TextStyle.class, new QuantityPickerHeaderPriceTextStylePatch());

		componentPatchRegistry.add(ScalePriceEntryLineController.class, new QuantityPickerScalePriceEntryTextStylePatch());
	}

}
