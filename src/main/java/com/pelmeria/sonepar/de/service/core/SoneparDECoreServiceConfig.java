/*
 * Configures the core data layer for the DE wholesale product. It lists which resource ids belong
 * to the shared, local, shop and user domains. The overridden create methods build the contract,
 * price, stock and home resources with DE model classes, key types, refresh ages and sync
 * settings. getResources appends an extra full-stock resource to the list the superclass
 * assembles. overrideClasses points the registry from framework field and position classes to
 * their DE subclasses.
 */
package com.pelmeria.sonepar.de.service.core;

import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.StandardPrice;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfoFields;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.home.HomeFields;
import com.pelmeria.android.resources.lists.ShoppingListFields;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.core.DefaultCoreServiceConfig;
import com.pelmeria.sonepar.de.model.user.position.SoneparDEStandardArticlePosition;
import com.pelmeria.sonepar.de.resources.SoneparDEHomeFields;
import com.pelmeria.sonepar.de.resources.SoneparDEOrderFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPaperCatalogInfoFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPositionFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;
import com.pelmeria.sonepar.de.resources.SoneparDEPriceFields;
import com.pelmeria.sonepar.de.resources.SoneparDEProfileFields;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;
import com.pelmeria.sonepar.de.resources.SoneparDEShoppingListFields;
import com.pelmeria.sonepar.de.resources.SoneparDEStandardArticleFields;
import com.pelmeria.utils.componentfactory.Product;
import com.pelmeria.wholesale.model.shop.home.WHHome;

import java.util.List;

@Product(path = "commerce/wholesale/de", productId = CoreServiceConfig.class)
public class SoneparDECoreServiceConfig extends DefaultCoreServiceConfig
{

	@Override
	public int[] getSharedDomainResourceIds()
	{
		// Each call builds a new array, so a caller changing it does not affect later calls; the
		// same holds for the other three domain lists.
		return new int[]{
				13, 12, 0
		};
	}

	@Override
	public int[] getLocalDomainResourceIds()
	{
		int result[] = {
				204,
				205,
				108,
				113,
				310,
		};
		return result;
	}

	@Override
	public int[] getShopDomainResourceIds()
	{

		// Sixteen shop-domain ids; 100000 sits far outside the range of the others.
		int[] result = {
				16,
				2,
				6,
				9,
				5,
				19,
				100000,
				15,
				18,
				17,
				22,
				23,
				1,
				4,
				8,
				7
		};
		return result;
	}

	@Override
	public int[] getUserDomainResourceIds()
	{
		// Nine user-domain ids, mostly in the 100 range but including 3.
		int result[] = {
				104,
				101,
				105,
				112,
				102,
				3,
				103,
				110,
				100
		};
		return result;
	}

	@Override
	protected Resource createContractResource(String url, String bulkUrl) throws ConfigurationException
	{
		// Contract entries live in a key-value store. Only this descriptor gets the two extra
		// numeric arguments; price and stock use the two-argument constructor.
		StorageDescriptor descriptor =
				new StorageDescriptor(StoreType.KV, null, 0x20, 0x10000);
		// Keys are byte arrays here, unlike price, stock and full stock, which use 32-bit int
		// keys.
		final Resource contract = new Resource(ResourceId.CONTRACT, "CONTRACT", descriptor,
				Ident.TYPE_BYTE_ARRAY, Contract.class);
		contract.setModelClass(com.pelmeria.android.model.user.contract.Contract.class);
		// The server-wins strategy is set for both the initial sync and updates, so both paths
		// resolve conflicts the same way.
		contract.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
		contract.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
		contract.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
		contract.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
		return contract;
	}

	@Override
	protected Resource createPriceResource(String url, String bulkUrl) throws ConfigurationException
	{
		final StorageDescriptor descriptor = new StorageDescriptor(
				StoreType.KV, null);
        // Uses the DE price resource and model classes with int32 keys.
        final Resource price = new Resource(ResourceId.PRICE, "PRICE", descriptor, Ident.TYPE_INT32, SoneparDEPrice.class);
        price.setModelClass(com.pelmeria.sonepar.de.model.shop.price.SoneparDEPrice.class);
		// The five price kinds each map a model subclass to its resource class, so a stored price
		// can be resolved to its concrete kind.
		price.registerSubModel(StandardPrice.class,
				com.pelmeria.android.resources.price.StandardPrice.class);
		price.registerSubModel(RebatePrice.class,
				com.pelmeria.android.resources.price.RebatePrice.class);
		price.registerSubModel(ScalePrice.class,
				com.pelmeria.android.resources.price.ScalePrice.class);
		price.registerSubModel(OnRequestPrice.class,
				com.pelmeria.android.resources.price.OnRequestPrice.class);
		price.registerSubModel(NoPrice.class,
				com.pelmeria.android.resources.price.NoPrice.class);
		price.setUrl(url);
		// 3600 is twice the 30 * 60 = 1800 refresh age used for stock and full stock.
		price.setRefreshAge(3600);
		// Bidirectional sync is turned off for prices, whereas contracts sync only when modified.
		price.setBidiSyncMode(BidiSyncMode.DISABLED);
		return price;
	}

	@Override
	protected Resource createStockResource(String url, String bulkUrl) throws ConfigurationException
	{
		final StorageDescriptor descriptor = new StorageDescriptor(
				StoreType.KV, null);
		final Resource stock = new Resource(ResourceId.STOCK, "STOCK", descriptor, Ident.TYPE_INT32, Stock.class);
		stock.setModelClass(
				com.pelmeria.android.model.shop.stock.Stock.class);
		stock.setUrl(url);
		// Unlike price, stock also gets a bulk URL.
		stock.setBulkUrl(bulkUrl);
		stock.setRefreshAge(30 * 60);
		return stock;
	}

	@Override
	protected Resource createHomeResource(String url, String bulkUrl)
			throws ConfigurationException
	{
		// Delegates to the base two-class overload with the wholesale WHHome model and resource
		// classes.
		return createHomeResource(WHHome.class, com.pelmeria.wholesale.resources.WHHome.class);
	}

    /**
     * Not an override; getResources below is its only caller here.
     */
    protected Resource createFullStockResource(String url, String bulkUrl) throws ConfigurationException   {

        // A null descriptor, where the regular stock resource uses a KV store.
        final StorageDescriptor descriptor = null;
        // Shares the Stock resource and model classes with the regular stock resource but is
        // registered under FULL_STOCK with the name FULLSTOCK, so it must not reuse another
        // resource's id.
        final Resource stock = new Resource(SoneparDEResourceId.FULL_STOCK, "FULLSTOCK", descriptor, Ident.TYPE_INT32, Stock.class);
        stock.setModelClass(com.pelmeria.android.model.shop.stock.Stock.class);
        stock.setUrl(url);
        stock.setRefreshAge(30 * 60);
        return stock;
    }

    @Override
    public List<Resource> getResources(String bulkUrl, String resourceBulkUrl) throws ConfigurationException {
        // add is called on the returned list, so the superclass must return a mutable list. The
        // full-stock resource lands last, with bulkUrl passed in as its URL.
        List<Resource> resources = super.getResources(bulkUrl, resourceBulkUrl);

        // Add the full stock resource
        resources.add(createFullStockResource(bulkUrl, resourceBulkUrl));

        return resources;

    }

    @Override
	public void overrideClasses(OverrideClassRegistry registry) {
		// Calls super first so the base mappings are registered before these DE ones.
		super.overrideClasses(registry);
		// Each call maps a framework class to the DE subclass the registry should use in its
		// place.
		registry.setOverrideClass(HomeFields.class, SoneparDEHomeFields.class);
		registry.setOverrideClass(StandardArticleFields.class, SoneparDEStandardArticleFields.class);
		registry.setOverrideClass(PriceFields.class, SoneparDEPriceFields.class);
		registry.setOverrideClass(ProfileFields.class, SoneparDEProfileFields.class);
		registry.setOverrideClass(OrderFields.class, SoneparDEOrderFields.class);
		registry.setOverrideClass(ShoppingListFields.class, SoneparDEShoppingListFields.class);
        registry.setOverrideClass(PositionFields.class, SoneparDEPositionFields.class);
		registry.setOverrideClass(PaperCatalogInfoFields.class, SoneparDEPaperCatalogInfoFields.class);
		registry.setOverrideClass(StandardArticlePosition.class, SoneparDEStandardArticlePosition.class);
	}
}
