/*
 * Describes the data the sync core keeps on the device. It assigns resource ids and index ids to
 * the shop, user, shared, local and analytics domains, sets the auto-sync schedules, and defines
 * one Resource for each synced or cached data type. The constructor runs init, which reads the
 * sync protocol version from Android resources and builds the field configuration that several
 * create methods pass into their Resource. getResources then calls each protected create method in
 * a fixed order. Each create method combines a storage descriptor, an identifier type and a
 * transport class with a model class and sync settings. The create methods and domain hooks are
 * protected or public and not final, so a subclass can replace any one definition and still use
 * getResources.
 */
package com.pelmeria.android.service.core;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.BidiSyncMode;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.FieldConfiguration;
import com.pelmeria.android.ifxcore.InsertionOrder;
import com.pelmeria.android.ifxcore.OverrideClassRegistry;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.StorageDescriptor;
import com.pelmeria.android.ifxcore.StorageSizeLimit;
import com.pelmeria.android.ifxcore.StoreType;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMeta;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyClientWins;
import com.pelmeria.android.ifxcore.syncstrategy.BidiSyncStrategyServerWins;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyClear;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyDiff;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyFull;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyIncrDel;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyNoSync;
import com.pelmeria.android.model.shop.article.ConfigArticle;
import com.pelmeria.android.model.shop.article.StandardArticle;
import com.pelmeria.android.model.shop.home.Home;
import com.pelmeria.android.model.shop.icon.Icon;
import com.pelmeria.android.model.shop.price.NoPrice;
import com.pelmeria.android.model.shop.price.OnRequestPrice;
import com.pelmeria.android.model.shop.price.RebatePrice;
import com.pelmeria.android.model.shop.price.ScalePrice;
import com.pelmeria.android.model.shop.price.StandardPrice;
import com.pelmeria.android.model.user.position.ConfigArticlePosition;
import com.pelmeria.android.model.user.position.EmptyPosition;
import com.pelmeria.android.model.user.position.StandardArticlePosition;
import com.pelmeria.android.model.user.position.UnavailableArticlePosition;
import com.pelmeria.android.papercatalog.resources.CatalogBookmarkList;
import com.pelmeria.android.papercatalog.resources.PaperCatalog;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfo;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.about.About;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.article.Article;
import com.pelmeria.android.resources.article.ArticleDetail;
import com.pelmeria.android.resources.article.ListArticleGroup;
import com.pelmeria.android.resources.article.SearchArticleGroup;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.SelectedContract;
import com.pelmeria.android.resources.department.Department;
import com.pelmeria.android.resources.favorites.FavoriteList;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.resources.information.Information;
import com.pelmeria.android.resources.lists.ShoppingList;
import com.pelmeria.android.resources.news.NewsEntry;
import com.pelmeria.android.resources.news.NewsGroup;
import com.pelmeria.android.resources.order.DeliveryDetail;
import com.pelmeria.android.resources.order.Order;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.position.ConfigArticleReference;
import com.pelmeria.android.resources.position.EmptyReference;
import com.pelmeria.android.resources.position.Position;
import com.pelmeria.android.resources.position.StandardArticleReference;
import com.pelmeria.android.resources.position.UnavailableArticleReference;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.shop.Currency;
import com.pelmeria.android.resources.shop.Shop;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.resources.store.Store;
import com.pelmeria.android.resources.user.Profile;
import com.pelmeria.android.resources.warehouse.Warehouse;
import com.pelmeria.android.service.analytics.model.AnalyticsMessage;
import com.pelmeria.android.service.analytics.model.TrackMetaData;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.ArrayUtil;
import com.pelmeria.utils.componentfactory.Product;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Product(path = "commerce", productId = CoreServiceConfig.class)
public class DefaultCoreServiceConfig implements CoreServiceConfig {

    /**
     * getConfigurationDomainId returns this id.
     */
    public static final int CONFIGURATION_DOMAIN = 0;
    /**
     * These three index ids share a numbering separate from the resource ids.
     * getShopDomainIndexIds returns the first two of them.
     */
    public static final int ARTICLE_INDEX_ID = 1;
    public static final int DEPARTMENT_INDEX_ID = 2;
    public static final int CONFIG_ARTICLE_INDEX_ID = 3;
    /**
     * 0x1234 is 4660 in decimal. getLocalDomainId returns this value, and the single id in
     * getLocalDomainResourceIds is listed for that domain.
     */
    public static final int LOCAL_DOMAIN = 0x1234;


    // Field configuration. Used to decide whether fields contained in the sync protocol should be stored.
    protected FieldConfiguration _fieldConfiguration;

    /**
     * init reads this once from the syncProtocolVersion integer resource. The getter is final, so
     * a subclass can change the value only by overriding init.
     */
    private int _syncProtocolVersion;


    /**
     * init is an overridable method called from the constructor. A subclass override therefore
     * runs before that subclass's own field initializers and constructor body, and it sees those
     * fields at their default values. Construction also needs App.getInstance() to return a
     * working application, because init reads resources through it.
     */
    public DefaultCoreServiceConfig() {
        init();
    }


    /**
     * Registers no class overrides and leaves the registry as passed in.
     */
    @Override
    public void overrideClasses(OverrideClassRegistry overrideRegistry) {
    }


    @Override
    public int[] getSharedIndexIds() {
        // Callers get null here, not an empty array, so any caller that iterates the result must
        // check for null first.
        return null;
    }


    // Resource ids as assigned in the create*Resource methods
    @Override
    public int[] getShopDomainResourceIds() {
        // Fourteen ids. Every call builds a new array, so a caller that changes the returned array
        // does not affect later calls.
        return new int[]{
                    1, 2, 5, 6, 7, 8, 9, 15, 16, 17, 18, 19, 22, 23
        };
    }


    @Override
    public int[] getLocalDomainResourceIds() {
        // One id, 205, in a range apart from the shop, shared, user and analytics ids.
        return new int[]{
                    205
        };
    }


    @Override
    public int[] getUserDomainResourceIds() {
        // Twelve ids, running 100 to 113 without 106 and 107. getAnalyticsDomainResourceIds
        // returns those two.
        return new int[]{
                    100, 101, 102, 103, 104, 105, 108, 109, 110, 111, 112, 113
        };
    }

    @Override
    public int[] getSharedDomainResourceIds() {
        // Five ids, kept in the listed order rather than sorted. A new array is built on each
        // call.
        return new int[]{
                    13, 12, 3, 0, 4
        };
    }


    @Override
    public int[] getShopDomainIndexIds() {
        // Returns only the article and department index constants. CONFIG_ARTICLE_INDEX_ID is
        // defined above but not returned here.
        return new int[]{
                    ARTICLE_INDEX_ID,
                    DEPARTMENT_INDEX_ID
        };
    }


    public int getLocalDomainId() {
        return LOCAL_DOMAIN;
    }


    /**
     * No setup for the local domain: the Domain is left exactly as it was passed in.
     */
    @Override
    public void configureLocalDomain(Domain domain) {
    }


    public int getConfigurationDomainId() {
        return CONFIGURATION_DOMAIN;
    }


    /**
     * Empty hook. The shared domain gets no extra configuration here.
     */
    @Override
    public void configureSharedDomain(Domain domain) {
    }


    /**
     * Empty hook. The shop domain gets no extra configuration here.
     */
    @Override
    public void configureShopDomain(Domain domain) {
    }


    /**
     * Empty hook. The user domain gets no extra configuration here.
     */
    @Override
    public void configureUserDomain(Domain domain) {
    }


    /**
     * Empty hook. The analytics domain gets no extra configuration here.
     */
    @Override
    public void configureAnalyticsDomain(Domain domain) {
    }


    @Override
    public int[] getAnalyticsDomainResourceIds() {
        // The analytics ids 106 and 107 fill the gap in the user-domain id list.
        return new int[]{
                    106,
                    107
        };
    }


    @Override
    public boolean isUserBidiSyncEnabled() {
        // A constant false: this configuration turns off bidirectional user sync at this level,
        // whatever the individual resources set.
        return false;
    }


    /**
     * Returns one or two configs. The first always covers the shared and private domains, plus the
     * user domain when there is one. A second config for the user domain alone is added only when
     * userDomainId is not -1. For example, ids 1, 2 and 3 give the configs [1, 2, 3] and [3],
     * while 1, 2 and -1 give only [1, 2].
     */
    @Override
    public List<AutoSyncConfig> getAutoSyncConfigs(final int sharedDomainId, final int privateDomainId, final int userDomainId) {
        ArrayList<AutoSyncConfig> ret = new ArrayList<>();
        // The ids are collected in a list first because their count depends on whether a user
        // domain was passed.
        List<Integer> ids = new ArrayList<>();

        ids.add(sharedDomainId);
        ids.add(privateDomainId);
        // -1 stands for no user domain, so that id is left out of the combined config.
        if (userDomainId != -1) {
            ids.add(userDomainId);
        }
        AutoSyncConfig config = new AutoSyncConfig(ArrayUtil.toArray(ids), false);
        // The interval and background settings apply to every domain in this first config, the
        // user domain included.
        config.setSyncInterval(300, 1);
        config.setSyncWhenEnteringBackground(1);
        ret.add(config);
        // additional auto-sync setting for user domain
        if (userDomainId != -1) {
            config = new AutoSyncConfig(new int[]{
                        userDomainId
            }, false);
            // Uses the same trigger values as the analytics domain config, so user edits and
            // analytics hits are scheduled alike.
            config.setSyncOnLocalChangeTrigger(15, 5);

            ret.add(config);
        }
        return ret;
    }


    @Override
    public AutoSyncConfig getAutoSyncConfigForAnalyticsDomain(int analyticsDomainId) {
        AutoSyncConfig config = new AutoSyncConfig(new int[]{
                    analyticsDomainId
        }, false);
        config.setSyncOnLocalChangeTrigger(15, 5);
        config.setSyncWhenEnteringBackground(1);
        return config;
    }


    @Override
    public final int getSyncProtocolVersion() {
        // Returns the value init cached. It does not read the resource again.
        return _syncProtocolVersion;
    }


    @Override
    public int getTenantId() {
        // Reads the tenant id from the app configuration on every call; unlike the protocol
        // version, it is never cached in a field.
        return App.getInstance().getConfigInt(R.integer.tenantId);
    }


    /**
     * Returns the instance built in init. It is the same object that the create methods below pass
     * into their Resource.
     */
    public FieldConfiguration getFieldConfig() {
        return _fieldConfiguration;
    }


     /**
      * Must run before any create method, because eleven of them pass _fieldConfiguration into
      * their Resource. If an override never assigns the field, those resources receive null.
      */
     protected void init() {
        // Goes through the application context's resources, so the integer comes from the app's
        // resource tables rather than from App.getConfigInt, which getTenantId uses.
        this._syncProtocolVersion = App.getInstance().getApplicationContext().getResources().getInteger(R.integer.syncProtocolVersion);


        // Field configuration: no field is removed and all fields keep their default type.
        _fieldConfiguration = new FieldConfiguration() {
            @Override
            public boolean isFieldRemoved(int fieldId) {
                // Returns false for every field id, so no field is dropped.
                return false;
            }


            @Override
            public short getFieldType(int fieldId) {
                // Return -1 here to use the default type.
                return -1;
            }
        };
    }


    /**
     * Of the shop-domain definitions, this is one of the few that sets a URL. The bulkUrl argument
     * is not used.
     */
    protected Resource createShopConfigurationsResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for shop configurations.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 65536);
        // Listed in the shared domain.
        Resource ret = new Resource(ResourceId.SHOP_CONFIGURATIONS, "SHOPCONFIGURATIONS", descr,
                    Ident.TYPE_INT32, ShopConfigurationList.class);
        // The transport class and the model class have the same simple name in different packages,
        // so the model class is written with its full package name. This pattern repeats in most
        // create methods below.
        ret.setModelClass(com.pelmeria.android.model.shop.shopconfig.ShopConfigurationList.class);
        ret.setUrl(url);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());

        return ret;
    }


    /**
     * Uses the same descriptor arguments as shop configurations but sets no URL. Both url and
     * bulkUrl are ignored.
     */
    protected Resource createShopResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for the shop.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 65536);
        Resource ret = new Resource(ResourceId.SHOP, "SHOP", descr, Ident.TYPE_INT32, Shop.class);
        ret.setModelClass(com.pelmeria.android.model.shop.Shop.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());

        return ret;
    }


    /**
     * This descriptor passes no size values, unlike the shop descriptor. Among the shop-domain
     * resources, this one alone is built with the shared field configuration.
     */
    protected Resource createArticleResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for articles.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.ARTICLE, "ARTICLE", descr, Ident.TYPE_INT32, Article.class,
                    _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.shop.article.Article.class);
        // registerSubModel takes the model subclass first and the transport subclass second. The
        // two article kinds are paired the same way.
        ret.registerSubModel(StandardArticle.class, com.pelmeria.android.resources.article.StandardArticle.class);
        ret.registerSubModel(ConfigArticle.class, com.pelmeria.android.resources.article.ConfigArticle.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Registers five price subtypes. createNetPriceResource registers the same five pairs in the
     * same order, so a new price subtype must be added in both places.
     */
    protected Resource createPriceResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for prices.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.PRICE, "PRICE", descr, Ident.TYPE_INT32, Price.class);
        ret.setModelClass(com.pelmeria.android.model.shop.price.Price.class);
        ret.registerSubModel(StandardPrice.class, com.pelmeria.android.resources.price.StandardPrice.class);
        ret.registerSubModel(RebatePrice.class, com.pelmeria.android.resources.price.RebatePrice.class);
        ret.registerSubModel(ScalePrice.class, com.pelmeria.android.resources.price.ScalePrice.class);
        ret.registerSubModel(OnRequestPrice.class, com.pelmeria.android.resources.price.OnRequestPrice.class);
        ret.registerSubModel(NoPrice.class, com.pelmeria.android.resources.price.NoPrice.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    protected Resource createStockResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for stock.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.STOCK, "STOCK", descr, Ident.TYPE_INT32, Stock.class);
        ret.setModelClass(com.pelmeria.android.model.shop.stock.Stock.class);
        ret.setUrl(url);
        ret.setBulkUrl(bulkUrl);
        // 30 * 60 evaluates to 1800. createDeliveryDetailResource passes the same value.
        ret.setRefreshAge(30 * 60);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        // Updates use the no-sync strategy, unlike the diff strategy of most shop resources. With
        // URL, bulk URL and refresh age set above, stock relies on those settings after the first
        // full sync.
        ret.setUpdateSyncStrategy(SyncStrategyNoSync.getStrategy());
        return ret;
    }


    /**
     * Follows the common shop pattern: KV storage, int32 identifiers, a full sync first and diff
     * updates afterwards.
     */
    protected Resource createDepartmentResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for departments.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.DEPARTMENT, "DEPARTMENT", descr, Ident.TYPE_INT32,
                    Department.class);
        ret.setModelClass(com.pelmeria.android.model.shop.department.Department.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Starts from a clear strategy and updates with IncrDel(5000). The image and icon resources
     * use the same pair, and the paper catalog uses IncrDel(1000).
     */
    protected Resource createArticleDetailResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for article details.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.ARTICLE_DETAIL, "ARTICLEDETAIL", descr, Ident.TYPE_INT32,
                    ArticleDetail.class);
        ret.setModelClass(com.pelmeria.android.model.shop.articledetail.ArticleDetail.class);
        ret.setUrl(url);
        ret.setInitSyncStrategy(SyncStrategyClear.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyIncrDel.getStrategy(5000));
        return ret;
    }


    /**
     * Uses the same descriptor arguments (1, 65536) as shop, shop configurations and currency.
     */
    protected Resource createWarehouseResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for warehouses
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 65536);
        Resource ret = new Resource(ResourceId.WAREHOUSE, "WAREHOUSE", descr, Ident.TYPE_INT32,
                    Warehouse.class);
        ret.setModelClass(com.pelmeria.android.model.shop.warehouse.Warehouse.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Follows the common shop pattern: KV storage without size values, with full-then-diff sync.
     */
    protected Resource createStoreResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for stores
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.STORE, "STORE", descr, Ident.TYPE_INT32, Store.class);
        ret.setModelClass(com.pelmeria.android.model.shop.store.Store.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Same descriptor arguments and strategies as warehouse, differing only in ids and classes.
     */
    protected Resource createCurrencyResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for currencies.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 65536);
        Resource ret = new Resource(ResourceId.CURRENCY, "CURRENCY", descr, Ident.TYPE_INT32, Currency.class);
        ret.setModelClass(com.pelmeria.android.model.shop.currency.Currency.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * The one size limit caps this file store at 4000 elements. The identifier type is
     * TYPE_INT32_ARGS, not the plain TYPE_INT32 used by most shop resources.
     */
    protected Resource createImageResource(String url, String bulkUrl) throws ConfigurationException {
        // File store for images.
        StorageSizeLimit[] sizeLimits = new StorageSizeLimit[]{
            StorageSizeLimit.sizeLimitWithMaxElements(4000)
        };
        StorageDescriptor descr = new StorageDescriptor(StoreType.FILE, sizeLimits);
        Resource ret = new Resource(ResourceId.IMAGE, "IMAGE", descr, Ident.TYPE_INT32_ARGS, Image.class);
        ret.setModelClass(com.pelmeria.android.model.shop.image.Image.class);
        ret.setUrl(url);
        ret.setInitSyncStrategy(SyncStrategyClear.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyIncrDel.getStrategy(5000));
        return ret;
    }


    /**
     * A KV store, unlike the file-backed image store, capped at 10000 elements. The transport
     * class is Image.class while the model class is Icon, so icons and images share a wire format.
     */
    protected Resource createIconResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for icons.
        StorageSizeLimit[] sizeLimits = new StorageSizeLimit[]{
            StorageSizeLimit.sizeLimitWithMaxElements(10000)
        };
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, sizeLimits);
        Resource ret = new Resource(ResourceId.ICON, "ICON", descr, Ident.TYPE_INT32_ARGS, Image.class);
        ret.setModelClass(Icon.class);
        ret.setUrl(url);
        ret.setInitSyncStrategy(SyncStrategyClear.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyIncrDel.getStrategy(5000));
        return ret;
    }


    /**
     * Follows the common shop pattern. Both url and bulkUrl are ignored.
     */
    protected Resource createInformationResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for info pages
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.INFORMATION, "INFORMATION", descr, Ident.TYPE_INT32, Information.class);
        ret.setModelClass(com.pelmeria.android.model.shop.information.Information.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Follows the common shop pattern. Both url and bulkUrl are ignored.
     */
    protected Resource createAboutResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for about
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.ABOUT, "ABOUT", descr, Ident.TYPE_INT32, About.class);
        ret.setModelClass(com.pelmeria.android.model.shop.about.About.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Same storage and strategies as news entries. Only ids and classes differ.
     */
    protected Resource createNewsGroupResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for news groups
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.NEWS_GROUP, "NEWSGROUP", descr, Ident.TYPE_INT32,
                    NewsGroup.class);
        ret.setModelClass(com.pelmeria.android.model.shop.news.NewsGroup.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Same storage and strategies as news groups. getResources adds entries before groups.
     */
    protected Resource createNewsEntryResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for news entries
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.NEWS_ENTRY, "NEWSENTRY", descr, Ident.TYPE_INT32,
                    NewsEntry.class);
        ret.setModelClass(com.pelmeria.android.model.shop.news.NewsEntry.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Delegates to the overload below with the default Home model and transport classes. Both URL
     * arguments are dropped.
     */
    protected Resource createHomeResource(String url, String bulkUrl) throws ConfigurationException {
        return createHomeResource(Home.class, com.pelmeria.android.resources.home.Home.class);
    }


    /**
     * Lets a subclass supply its own Home model and transport subclasses while keeping the id,
     * name, storage and strategies. The bounded wildcards make the compiler reject classes outside
     * those hierarchies.
     */
    protected Resource createHomeResource(Class<? extends Home> dataModelClass, Class<? extends com.pelmeria.android.resources.home.Home> resourceClass)
                throws ConfigurationException {
        // KV store for the home page
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.HOME, "HOME", descr, Ident.TYPE_INT32, resourceClass);
        ret.setModelClass(dataModelClass);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Follows the common shop pattern for article groups used in lists.
     */
    protected Resource createListArticleGroupResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.LIST_ARTICLE_GROUP, "LISTARTICLEGROUP", descr,
                    Ident.TYPE_INT32, ListArticleGroup.class);
        ret.setModelClass(com.pelmeria.android.model.shop.article.ListArticleGroup.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Mirrors the list article group resource apart from ids and classes.
     */
    protected Resource createSearchArticleGroupResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.SEARCH_ARTICLE_GROUP, "SEARCHARTICLEGROUP", descr,
                    Ident.TYPE_INT32, SearchArticleGroup.class);
        ret.setModelClass(com.pelmeria.android.model.shop.article.SearchArticleGroup.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * A file store with no size limits. This is the only definition here that enables progress
     * reporting, and its IncrDel update value is 1000, smaller than the 5000 used for images.
     */
    protected Resource createPaperCatalogResource(String url, String bulkUrl) throws ConfigurationException {
        // File store for papercatalog entries
        StorageDescriptor descr = new StorageDescriptor(StoreType.FILE, null);
        Resource ret = new Resource(ResourceId.PAPER_CATALOG, "PAPERCATALOG", descr, Ident.TYPE_INT32,
                    PaperCatalog.class);
        ret.setModelClass(com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalog.class);
        ret.setUrl(url);
        ret.setProgressReportEnabled(true);
        ret.setInitSyncStrategy(SyncStrategyClear.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyIncrDel.getStrategy(1000));
        return ret;
    }


    /**
     * Holds paper catalog info in KV storage with full-then-diff sync, separate from the
     * file-backed catalog itself.
     */
    protected Resource createPaperCatalogInfoResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for papercatalog infos
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.PAPER_CATALOG_INFO, "PAPERCATALOGINFO", descr,
                    Ident.TYPE_INT32,
                    PaperCatalogInfo.class);
        ret.setModelClass(com.pelmeria.android.papercatalog.model.shop.papercatalog.PaperCatalogInfo.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Server-wins strategies for both the first and later syncs. Unlike basket, list, favorites
     * and bookmarks, no bidi sync mode is set.
     */
    protected Resource createProfileResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 65536);
        Resource ret = new Resource(ResourceId.PROFILE, "PROFILE", descr, Ident.TYPE_INT32, Profile.class,
                    _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.user.Profile.class);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    /**
     * Byte-array identifiers and the position model registry let one resource hold several
     * position kinds. Note the strategies: client-wins for the first sync and server-wins
     * afterwards, the only place those two are mixed.
     */
    protected Resource createBasketPositionResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.BASKET_POSITION, "BASKETPOSITION", descr, Ident.TYPE_BYTE_ARRAY, Position.class,
                    _fieldConfiguration);
        // Each call creates its own registry instance. The registry picks the position model
        // subclass from the reference type, as shown in PositionModelRegistry below.
        ret.setModelRegistry(new PositionModelRegistry());
        ret.setModelClass(com.pelmeria.android.model.user.position.Position.class);
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        ret.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        // Keeps positions in descending insertion order. Favorites, orders and contracts use the
        // same setting.
        ret.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        return ret;
    }


    protected Resource createListResource(String url, String bulkUrl) throws ConfigurationException {
        // 1024 * 1024 is 1048576, paired with 256, the largest descriptor values in this class.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 256, 1024 * 1024);
        Resource ret = new Resource(ResourceId.LIST, "SHOPPINGLIST", descr, Ident.TYPE_BYTE_ARRAY,
                    ShoppingList.class, _fieldConfiguration);
        // Shopping lists also contain positions, so they use the same registry type as the basket,
        // again with a new instance.
        ret.setModelRegistry(new PositionModelRegistry());
        ret.setModelClass(com.pelmeria.android.model.user.shoppinglist.ShoppingList.class);
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    protected Resource createOrderResource(String url, String bulkUrl) throws ConfigurationException {
        // 256 * 1024 is 262144. createOrderDetailResource uses the same pair, 16 and 262144.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 16, 256 * 1024);
        Resource ret = new Resource(ResourceId.ORDER, "ORDER", descr, Ident.TYPE_BYTE_ARRAY, Order.class, _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.user.order.Order.class);
        ret.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    protected Resource createAddressResource(String url, String bulkUrl) throws ConfigurationException {
        // 64 * 1024 is 65536, the same number written out directly in the shop descriptors. Here
        // it is paired with 32 rather than 1.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 32, 64 * 1024);
        Resource ret = new Resource(ResourceId.ADDRESS, "ADDRESS", descr, Ident.TYPE_BYTE_ARRAY, Address.class,
                    _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.user.address.Address.class);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    /**
     * Int32 identifiers, unlike the byte-array ids of the other user lists. Sync is server-wins
     * with the when-modified mode.
     */
    protected Resource createCatalogBookmarkListResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.CATALOG_BOOKMARK_LIST, "CATALOGBOOKMARKLIST", descr,
                    Ident.TYPE_INT32, CatalogBookmarkList.class);
        ret.setModelClass(com.pelmeria.android.papercatalog.model.user.bookmark.CatalogBookmarkList.class);
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    /**
     * Stored under the ANALYTICS_MESSAGE id and the name LOGMESSAGE. No model class is set.
     * Client-wins strategies and the delete-when-synced mode go together, so these records are
     * meant to leave the device once synced.
     */
    protected Resource createAnalyticsHitResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.ANALYTICS_MESSAGE, "LOGMESSAGE", descr, Ident.TYPE_INT32,
                    AnalyticsMessage.class, _fieldConfiguration);
        ret.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED_DELETE_WHEN_SYNCED);
        return ret;
    }


    protected Resource createAnalyticsMetaDataResource(String url, String bulkUrl) throws ConfigurationException {
        // 16 * 1024 is 16384, paired with 1. The ALWAYS bidi mode set below differs from the
        // when-modified modes used elsewhere.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 1, 16 * 1024);
        Resource ret = new Resource(ResourceId.ANALYTICS_METADATA, "LOGMETADATA", descr, Ident.TYPE_INT32,
                    TrackMetaData.class, _fieldConfiguration);
        ret.setInitSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyClientWins.getStrategy());
        ret.setBidiSyncMode(BidiSyncMode.ALWAYS);
        return ret;
    }


    /**
     * Same bidi mode and descending insertion order as the basket, but with server-wins for the
     * first sync.
     */
    protected Resource createFavoriteListResource(String url, String bulkUrl) throws ConfigurationException {
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.FAVORITE_LIST, "FAVORITELIST", descr, Ident.TYPE_BYTE_ARRAY,
                    FavoriteList.class, _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.user.favoritelist.FavoriteList.class);
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        return ret;
    }


    /**
     * Sets no sync strategies, only a URL and a refresh age of 30 * 60 = 1800. This is one of two
     * file stores that use byte-array identifiers.
     */
    protected Resource createDeliveryDetailResource(String url, String bulkUrl) throws ConfigurationException {
        // File store for DeliveryDetails.
        StorageDescriptor descr = new StorageDescriptor(StoreType.FILE, null);
        Resource ret = new Resource(ResourceId.DELIVERY_DETAIL, "DELIVERYDETAIL", descr, Ident.TYPE_BYTE_ARRAY,
                    DeliveryDetail.class, _fieldConfiguration);
        ret.setModelClass(com.pelmeria.android.model.user.order.DeliveryDetail.class);
        ret.setUrl(url);
        ret.setRefreshAge(30 * 60);
        return ret;
    }


    /**
     * Uses the same descriptor as orders and the position registry, since order details contain
     * positions.
     */
    protected Resource createOrderDetailResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for OrderDetails.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 16, 256 * 1024);
        Resource ret = new Resource(ResourceId.ORDER_DETAIL, "ORDERDETAIL", descr, Ident.TYPE_BYTE_ARRAY,
                    OrderDetail.class, _fieldConfiguration);
        ret.setModelRegistry(new PositionModelRegistry());
        ret.setModelClass(com.pelmeria.android.model.user.order.OrderDetail.class);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    /**
     * Registers the same five price subtypes as createPriceResource, but with TYPE_INT32_ARGS
     * identifiers, both URLs and no sync strategies.
     */
    protected Resource createNetPriceResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for net prices.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.NET_PRICE, "NETPRICE", descr,
                    Ident.TYPE_INT32_ARGS, Price.class);
        ret.setModelClass(com.pelmeria.android.model.shop.price.Price.class);
        ret.registerSubModel(StandardPrice.class, com.pelmeria.android.resources.price.StandardPrice.class);
        ret.registerSubModel(RebatePrice.class, com.pelmeria.android.resources.price.RebatePrice.class);
        ret.registerSubModel(ScalePrice.class, com.pelmeria.android.resources.price.ScalePrice.class);
        ret.registerSubModel(OnRequestPrice.class, com.pelmeria.android.resources.price.OnRequestPrice.class);
        ret.registerSubModel(NoPrice.class, com.pelmeria.android.resources.price.NoPrice.class);
        ret.setUrl(url);
        ret.setBulkUrl(bulkUrl);
        // 120 * 60 evaluates to 7200, four times the stock and delivery detail refresh age.
        ret.setRefreshAge(120 * 60);
        return ret;
    }


    /**
     * Picks the position model subclass from the runtime type of the transport position's
     * reference. Anything it does not recognise goes to the base registry.
     */
    public static class PositionModelRegistry extends Resource.ModelRegistry {
        @Override
        public Class<?> getModelClass(Object transportObject) {
            Class<?> classObject;
            // Non-Position transport objects skip the reference checks completely.
            if (transportObject instanceof Position) {
                Position position = (Position) transportObject;

                // The checks run in order and the first match wins. For example, a Position whose
                // reference is an EmptyReference fails the first three tests and maps to
                // EmptyPosition.
                if (position.getReference() instanceof StandardArticleReference) {
                    classObject = StandardArticlePosition.class;
                } else if (position.getReference() instanceof ConfigArticleReference) {
                    classObject = ConfigArticlePosition.class;
                } else if (position.getReference() instanceof UnavailableArticleReference) {
                    classObject = UnavailableArticlePosition.class;
                } else if (position.getReference() instanceof EmptyReference) {
                    classObject = EmptyPosition.class;
                } else {
                    // A null reference fails every instanceof test and lands here too, so it gets
                    // the base registry's answer instead of an exception.
                    classObject = super.getModelClass(transportObject);
                }
            } else {
                classObject = super.getModelClass(transportObject);
            }
            return classObject;
        }
    }


    // Returns a new array holding array1 followed by array2
    protected int[] concatArrays(int[] array1, int[] array2) {
        // The result length is the sum of both lengths. For example, [1, 2] and [3] give an array
        // of 3. A null argument throws NullPointerException when its length is read, while empty
        // arrays are allowed.
        int[] ret = new int[array1.length + array2.length];
        System.arraycopy(array1, 0, ret, 0, array1.length);
        // The second array is copied starting at offset array1.length, right after the first
        // array's elements.
        System.arraycopy(array2, 0, ret, array1.length, array2.length);
        return ret;
    }


    /**
     * Same descriptor values as address (32, 65536) and the same descending insertion order as
     * orders. No bidi sync mode is set.
     */
    protected Resource createContractResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for ContractInfo.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, 32, 64 * 1024);
        Resource ret = new Resource(ResourceId.CONTRACT, "CONTRACT", descr, Ident.TYPE_BYTE_ARRAY,
                    Contract.class);
        ret.setModelClass(com.pelmeria.android.model.user.contract.Contract.class);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setMaintainInsertionOrder(InsertionOrder.DESCENDING);
        return ret;
    }


    /**
     * Int32 identifiers, unlike the byte-array ids of contracts. The when-modified bidi mode is
     * set here but not on contracts.
     */
    protected Resource createSelectedContractResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for SelectedContract.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null);
        Resource ret = new Resource(ResourceId.SELECTED_CONTRACT, "SELECTEDCONTRACT", descr,
                    Ident.TYPE_INT32,
                    SelectedContract.class);
        ret.setModelClass(com.pelmeria.android.model.user.contract.SelectedContract.class);
        ret.setBidiSyncMode(BidiSyncMode.WHEN_MODIFIED);
        ret.setInitSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        ret.setUpdateSyncStrategy(BidiSyncStrategyServerWins.getStrategy());
        return ret;
    }


    /**
     * Sets only storage, identifier type and transport class, capped at 2000 files. No model
     * class, URL or sync strategy is set.
     */
    protected Resource createCachedImageResource(String url, String bulkUrl) throws ConfigurationException {
        // File store for cached images.
        StorageSizeLimit[] sizeLimits = new StorageSizeLimit[]{
            StorageSizeLimit.sizeLimitWithMaxElements(2000)
        };
        StorageDescriptor descr = new StorageDescriptor(StoreType.FILE, sizeLimits);
        Resource ret = new Resource(ResourceId.CACHED_IMAGE, "CACHED_IMAGE", descr, Ident.TYPE_INT32_ARGS,
                    Image.class);
        return ret;
    }


    /**
     * Capped at 1000 files, with TYPE_EXTERNAL identifiers and the external flag set below.
     */
    protected Resource createExternalImageResource(String url, String bulkUrl) throws ConfigurationException {
        // File store for external images.
        StorageSizeLimit[] sizeLimits = new StorageSizeLimit[]{
            StorageSizeLimit.sizeLimitWithMaxElements(1000)
        };
        StorageDescriptor descr = new StorageDescriptor(StoreType.FILE, sizeLimits);
        Resource ret = new Resource(ResourceId.EXTERNAL_IMAGE, "EXTERNALIMAGE", descr,
                    Ident.TYPE_EXTERNAL,
                    Image.class);
        ret.setModelClass(com.pelmeria.android.model.shop.image.Image.class);
        ret.setUrl(url);
        ret.setExternal(true);
        // Only "image/jpeg" is listed as an accepted content type.
        ret.setAcceptedContentTypes(new String[]{
            "image/jpeg"
        });
        return ret;
    }


    /**
     * The third descriptor argument is the boolean false in place of the size values used
     * elsewhere. No model class is set.
     */
    protected Resource createIndexMetaResource(String url, String bulkUrl) throws ConfigurationException {
        // KV store for index metadata.
        StorageDescriptor descr = new StorageDescriptor(StoreType.KV, null, false);
        Resource ret = new Resource(ResourceId.INDEX_META, "INDEXMETA", descr, Ident.TYPE_INT32, AttributeMeta.class);
        ret.setInitSyncStrategy(SyncStrategyFull.getStrategy());
        ret.setUpdateSyncStrategy(SyncStrategyDiff.getStrategy());
        return ret;
    }


    /**
     * Builds every definition in a fixed order, calling each create method once with the same url
     * and bulkUrl. If any create method throws ConfigurationException, the exception propagates
     * and the partial list is discarded. Subclasses change entries by overriding the individual
     * create methods.
     */
    @Override
    public List<Resource> getResources(String url, String bulkUrl) throws ConfigurationException {
        // 38 resources are added in all. A subclass that overrides this method to add more can
        // append to the returned list.
        List<Resource> ret = new LinkedList<>();

        // Shop configurations come first, ahead of the shop itself.
        ret.add(createShopConfigurationsResource(url, bulkUrl));

        ret.add(createShopResource(url, bulkUrl));
        ret.add(createArticleResource(url, bulkUrl));
        ret.add(createPriceResource(url, bulkUrl));
        ret.add(createStockResource(url, bulkUrl));
        ret.add(createDepartmentResource(url, bulkUrl));
        ret.add(createStoreResource(url, bulkUrl));
        ret.add(createArticleDetailResource(url, bulkUrl));
        ret.add(createWarehouseResource(url, bulkUrl));
        ret.add(createCurrencyResource(url, bulkUrl));

        ret.add(createIconResource(url, bulkUrl));
        ret.add(createImageResource(url, bulkUrl));
        ret.add(createNewsEntryResource(url, bulkUrl));
        ret.add(createNewsGroupResource(url, bulkUrl));
        ret.add(createInformationResource(url, bulkUrl));
        ret.add(createAboutResource(url, bulkUrl));
        // Calls the two-argument overload, which forwards to the class-based overload with the
        // default Home classes.
        ret.add(createHomeResource(url, bulkUrl));
        ret.add(createListArticleGroupResource(url, bulkUrl));
        ret.add(createSearchArticleGroupResource(url, bulkUrl));
        ret.add(createPaperCatalogResource(url, bulkUrl));
        ret.add(createPaperCatalogInfoResource(url, bulkUrl));
        ret.add(createProfileResource(url, bulkUrl));
        ret.add(createBasketPositionResource(url, bulkUrl));
        ret.add(createListResource(url, bulkUrl));
        ret.add(createOrderResource(url, bulkUrl));
        ret.add(createAddressResource(url, bulkUrl));
        ret.add(createCatalogBookmarkListResource(url, bulkUrl));
        ret.add(createAnalyticsHitResource(url, bulkUrl));
        ret.add(createAnalyticsMetaDataResource(url, bulkUrl));
        ret.add(createFavoriteListResource(url, bulkUrl));
        ret.add(createDeliveryDetailResource(url, bulkUrl));
        ret.add(createOrderDetailResource(url, bulkUrl));
        ret.add(createNetPriceResource(url, bulkUrl));
        ret.add(createContractResource(url, bulkUrl));
        ret.add(createSelectedContractResource(url, bulkUrl));
        ret.add(createCachedImageResource(url, bulkUrl));
        ret.add(createIndexMetaResource(url, bulkUrl));
        // The external image resource is added last, after the index metadata.
        ret.add(createExternalImageResource(url, bulkUrl));

        return ret;
    }
}
