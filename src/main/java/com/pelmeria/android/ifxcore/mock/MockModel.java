/*
 * Builds a connected sample data set in its constructor and keeps it in a two-level lookup, first
 * by resource id and then by Ident. Objects are made from the resource definitions handed in, so
 * each definition decides which class is instantiated, and their private fields are filled by
 * reflection through setField. A static counter gives departments, articles and article groups
 * their ids in creation order. Later steps reach those ids by arithmetic (the home's top
 * departments, favourites, quote articles), so reordering init shifts them. The get methods give
 * null or an empty map for unknown resources or keys.
 */
package com.pelmeria.android.ifxcore.mock;

import android.annotation.SuppressLint;
import android.util.Log;

import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.identifier.Ident32WithArgs;
import com.pelmeria.android.resources.DomainType;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.action.Action;
import com.pelmeria.android.resources.article.Article;
import com.pelmeria.android.resources.article.ArticleDetail;
import com.pelmeria.android.resources.article.ArticleGroupFields;
import com.pelmeria.android.resources.article.ConfigArticle;
import com.pelmeria.android.resources.article.ConfigArticleFields;
import com.pelmeria.android.resources.article.ConfigArticleSlot;
import com.pelmeria.android.resources.article.ListArticleGroup;
import com.pelmeria.android.resources.article.StandardArticle;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.article.Unit;
import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.android.resources.department.Department;
import com.pelmeria.android.resources.department.DepartmentFields;
import com.pelmeria.android.resources.home.Home;
import com.pelmeria.android.resources.home.HomeFields;
import com.pelmeria.android.resources.image.Image;
import com.pelmeria.android.resources.news.NewsEntry;
import com.pelmeria.android.resources.news.NewsGroup;
import com.pelmeria.android.resources.news.NewsGroupFields;
import com.pelmeria.android.resources.price.Price;
import com.pelmeria.android.resources.price.PriceFields;
import com.pelmeria.android.resources.price.RebatePrice;
import com.pelmeria.android.resources.price.ScalePrice;
import com.pelmeria.android.resources.price.ScalePriceEntry;
import com.pelmeria.android.resources.price.StandardPrice;
import com.pelmeria.android.resources.shop.Shop;
import com.pelmeria.android.resources.shop.ShopConfiguration;
import com.pelmeria.android.resources.shop.ShopConfigurationList;
import com.pelmeria.android.resources.shop.ShopFields;
import com.pelmeria.android.resources.stock.Stock;
import com.pelmeria.android.resources.stock.StockEntry;
import com.pelmeria.android.resources.stock.StockFields;
import com.pelmeria.android.resources.store.Store;
import com.pelmeria.android.resources.store.StoreFields;
import com.pelmeria.android.resources.about.About;
import com.pelmeria.android.resources.action.EMailAction;
import com.pelmeria.android.resources.action.TelephoneAction;
import com.pelmeria.android.resources.action.URLAction;
import com.pelmeria.android.resources.address.Address;
import com.pelmeria.android.resources.address.AddressFields;
import com.pelmeria.android.resources.address.PostalAddress;
import com.pelmeria.android.resources.contract.Contract;
import com.pelmeria.android.resources.contract.ContractFields;
import com.pelmeria.android.resources.favorites.FavoriteList;
import com.pelmeria.android.resources.person.JuristicPerson;
import com.pelmeria.android.resources.geolocation.GeoLocation;
import com.pelmeria.android.resources.geolocation.Location;
import com.pelmeria.android.resources.geolocation.ViewPort;
import com.pelmeria.android.resources.html.Body;
import com.pelmeria.android.resources.html.P;
import com.pelmeria.android.resources.html.PCData;
import com.pelmeria.android.resources.html.Tag;
import com.pelmeria.android.resources.information.Information;
import com.pelmeria.android.resources.page.Cell;
import com.pelmeria.android.resources.page.CellGroup;
import com.pelmeria.android.resources.page.CellPage;
import com.pelmeria.android.resources.page.HtmlPage;
import com.pelmeria.android.resources.page.KeyValueCell;
import com.pelmeria.android.resources.page.Page;
import com.pelmeria.android.resources.page.TextPage;

import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.resources.order.Delivery;
import com.pelmeria.android.resources.order.DeliveryDetail;
import com.pelmeria.android.resources.order.DeliveryState;
import com.pelmeria.android.resources.order.Order;
import com.pelmeria.android.resources.order.OrderDetail;
import com.pelmeria.android.resources.order.OrderFields;
import com.pelmeria.android.resources.order.OrderState;
import com.pelmeria.android.resources.order.Package;
import com.pelmeria.android.resources.position.PositionFields;
import com.pelmeria.android.resources.position.PositionWithId;
import com.pelmeria.android.resources.position.StandardArticleReference;
import com.pelmeria.android.resources.time.DateTime;
import com.pelmeria.android.resources.user.Profile;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.sonepar.de.resources.SoneparDEPrice;
import com.pelmeria.sonepar.de.resources.SoneparDEResourceId;
import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;
import com.pelmeria.sonepar.de.shop.resources.Quote;
import com.pelmeria.sonepar.de.shop.resources.QuoteDetail;
import com.pelmeria.sonepar.de.shop.resources.QuotePosition;
import com.pelmeria.sonepar.de.shop.resources.QuotePositionWithId;

import com.pelmeria.android.App;
import com.pelmeria.ifxshop.R;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeEnumValue;
import com.pelmeria.android.ifxcore.search.attribute.meta.EnumAttributeMeta;
import com.pelmeria.android.ifxcore.serialization.SerializationUtil;
import com.pelmeria.android.papercatalog.resources.PaperCatalog;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfo;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfoFields;
import com.pelmeria.android.papercatalog.resources.PaperCatalogReference;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PageSearchIndex;
import com.pelmeria.android.papercatalog.resources.papercatalog.searchindex.PaperCatalogSearchIndex;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.DisplayInfo;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.PaperCatalogStructure;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContent;
import com.pelmeria.android.papercatalog.resources.papercatalog.structure.TableOfContentEntry;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.lang.IntHashMap;

/**
 * Builds an in-memory set of sample shops, departments, articles, prices, stock, news, quotes and
 * a paper catalog, keyed first by resource id and then by Ident.
 */
public class MockModel {

    /**
     * Static, so all instances share it: a second model numbers on from where the first stopped,
     * and its department, article and home ids differ from the first model's.
     */
    private static int _idCount = 0;
    /** The shops' domain ids; they start at 1, since 0 is the shared domain (CoreService.SHARED_DOMAIN_ID). */
    private int[] domainIds = new int[]{1, 2, 3, 4};
    /**
     * Outer key is the resource id; the ids used here are 0 shop list, 1 shop, 2 article, 3 price,
     * 4 stock, 5 department, 6 article detail, 12 image, 17 news group, 18 news entry, 19 home and
     * 100000 attribute meta.
     */
    private IntHashMap<Map<Ident, Object>> _resourceInstances = new IntHashMap<Map<Ident, Object>>();
    /** The attribute values of the articles as the article search index holds them: by article key, then attribute id. */
    private HashMap<Integer, Map<Integer, int[]>> _articleAttributeValues = new HashMap<Integer, Map<Integer, int[]>>();
    /**
     * Resource definitions by resource id. createInstance and createPrice look classes up here, so
     * every id that init uses must be in the map before the constructor runs.
     */
    private HashMap<Integer, Resource> _resources;

    /**
     * init runs here, so the model is complete when construction returns; the map is kept by
     * reference, not copied.
     */
    public MockModel(HashMap<Integer, Resource> resources) {
        _resources = resources;
        init();
    }

    public void addArticle(int id, Article instance) {
        addResourceInstance(ResourceId.ARTICLE, new Ident32(id), instance);
    }


    public void addArticleDetail(int id, ArticleDetail instance) {
        addResourceInstance(ResourceId.ARTICLE_DETAIL, new Ident32(id), instance);
    }

    public void addDepartment(int key, Department instance) {
        addResourceInstance(ResourceId.DEPARTMENT, new Ident32(key), instance);
    }

    public void addNewsEntry(int key, NewsEntry instance) {
        addResourceInstance(ResourceId.NEWS_ENTRY, new Ident32(key), instance);
    }

    public void addNewsGroup(int key, NewsGroup instance) {
        addResourceInstance(ResourceId.NEWS_GROUP, new Ident32(key), instance);
    }

    public void addPrice(int key, Price instance) {
        addResourceInstance(ResourceId.PRICE, new Ident32(key), instance);
    }

    /**
     * The inner map is created on first use of a resource id. A second instance under an equal key
     * replaces the first, which createPrice relies on when it swaps the gross and net price in.
     */
    public void addResourceInstance(int resourceId, Ident id, Object instance) {
        Map<Ident, Object> resourceMap = _resourceInstances.get(resourceId);
        if (resourceMap == null) {
            resourceMap = new HashMap<Ident, Object>();
            _resourceInstances.put(resourceId, resourceMap);
        }
        resourceMap.put(id, instance);
    }

    public void addStock(int key, Stock instance) {
        addResourceInstance(ResourceId.STOCK, new Ident32(key), instance);
    }

    /**
     * Runs in init before any department is made, so on a fresh counter every shop's home lists 0
     * to 3, and the counter stays unchanged here.
     */
    public void createHome(int shopID) {
        Home home = (Home) createInstance(ResourceId.HOME);
        // The four root departments that init creates next, under the next ids of the shared counter.
        home.setTopDepartmentIds(new int[]{_idCount, _idCount + 1, _idCount + 2, _idCount + 3});
        // The news group under key 0, the one createNews adds.
        setField(home, "_topNewsGroupId", 0);
        // the paper catalog that init creates
        setField(home, "_paperCatalogIds", new int[]{1});
        // Fields objects are created through the resource definition, so the definition decides
        // their concrete class.
        setField(home, "_fields", createInstance(ResourceId.HOME, HomeFields.class));
        addResourceInstance(ResourceId.HOME, new Ident32(shopID), home);
    }

    /**
     * Picks the price type by key modulo 5. Remainders 0 to 2 give a rebate price of 450 down from
     * 460, and remainders 3 and 4 give a standard price of 850. For example, key 7 leaves 2 and
     * gets a rebate price, and key 8 leaves 3 and gets a standard price.
     */
    public void createPrice(int key) {
        Price price = null;

        switch (key % 5) {
            case 0:
            case 1:
            case 2:
                RebatePrice p = new RebatePrice();
                setField(p, "_value", 450);
                setField(p, "_oldValue", 460);
                setField(p, "_vat", (short) 1);
                price = p;
                break;
            default:
                Price sp = new StandardPrice();
                setField(sp, "_value", 850);
                setField(sp, "_vat", (short) 1);
                price = sp;
                break;

        }

        setField(price, "_priceFields", createInstance(ResourceId.PRICE, PriceFields.class));
        addPrice(key, price);

        // A shop whose price resource holds a gross and a net price gets the price above as the
        // gross price; the net price is a scale price for the plain prices, else a standard price.
        if (_resources.get(ResourceId.PRICE).getResourceClass() == SoneparDEPrice.class) {
            // A rebate gross price gets a plain net price of 400. A standard gross price gets a
            // scale price instead: 800 from quantity 1 and 700 from quantity 10.
            Price net = StandardPrice.build(400);
            if (price instanceof StandardPrice) {
                ScalePriceEntry one = new ScalePriceEntry();
                setField(one, "_limit", 1L);
                setField(one, "_price", StandardPrice.build(800));
                ScalePriceEntry ten = new ScalePriceEntry();
                setField(ten, "_limit", 10L);
                setField(ten, "_price", StandardPrice.build(700));
                net = new ScalePrice();
                setField(net, "_scalePrices", new ScalePriceEntry[]{one, ten});
            }
            setField(net, "_priceFields", createInstance(ResourceId.PRICE, PriceFields.class));
            SoneparDEPrice grossNet = new SoneparDEPrice();
            setField(grossNet, "_grossPrice", price);
            setField(grossNet, "_netPrice", net);
            // Same key as the plain price added above, so this entry replaces it in the price map.
            addResourceInstance(ResourceId.PRICE, new Ident32(key), grossNet);
        }
    }

    /**
     * The fixed ids 0 to 3 are the ones the first four createDepartment calls in init hand out on
     * a fresh counter.
     */
    public void createShop(int shopId) {
        Shop shop = (Shop) createInstance(ResourceId.SHOP);
        setField(shop, "_rootDepartmentIds", new int[]{0, 1, 2, 3});
        // its warehouse: the one of the stock entries
        setField(shop, "_warehouseIds", new int[]{0});
        setField(shop, "_fields", createInstance(ResourceId.SHOP, ShopFields.class));
        addResourceInstance(ResourceId.SHOP, new Ident32(shopId), shop);
    }

    public void createShopSpecifierList() {
        // One entry per domain id, and last the user's domain (without it the core sets up no shop domain).
        ShopConfiguration[] shopConfigurations = new ShopConfiguration[domainIds.length + 1];
        for (int i = 0; i < domainIds.length; i++) {
            int domainId = domainIds[i];
            ShopConfiguration sc = new ShopConfiguration(domainId, DomainType.PRIVATE, "CH", "de", "Testshop" + domainId);
            shopConfigurations[i] = sc;
        }
        shopConfigurations[domainIds.length] = new ShopConfiguration(100, DomainType.USER, "CH", "de", "User");
        ShopConfigurationList scl = new ShopConfigurationList();
        scl.setShopConfigurations(shopConfigurations);
        addResourceInstance(ResourceId.SHOP_CONFIGURATIONS, new Ident32(0), scl);
    }

    /**
     * One entry of quantity 1 per article key. The stock fields are constructed directly here, not
     * through the resource definition.
     */
    public void createStock(int key) {
        Stock stock = new Stock();
        StockEntry entry = new StockEntry();
        setField(entry, "_quantity", 1);
        setField(stock, "_entries", new StockEntry[]{entry});
        setField(stock, "_stockFields", new StockFields());
        addStock(key, stock);
    }

    public Article getArticle(Ident key) {
        return (Article) getResourceInstance(ResourceId.ARTICLE, key);
    }

    public ArticleDetail getArticleDetail(Ident key) {
        return (ArticleDetail) getResourceInstance(ResourceId.ARTICLE_DETAIL, key);
    }

    public Department getDepartment(Ident key) {
        return (Department) getResourceInstance(ResourceId.DEPARTMENT, key);
    }

    public Image getImage(Ident key) {
        return (Image) getResourceInstance(ResourceId.IMAGE, key);
    }

    /**
     * Only keys carrying arguments give a URL, built from their 32-bit id; any other Ident gives
     * null.
     */
    public String getImageUrl(Ident key) {
        String res = null;
        if (key instanceof Ident32WithArgs) {
            // the shop server's image of the id, at the host_name setting
            res = App.getInstance().getWebserviceURL(R.string.url_resource) + "/image/" + ((Ident32WithArgs) key).getId32();
        }
        return res;
    }

    public NewsEntry getNewsEntry(Ident id) {
        return (NewsEntry) getResourceInstance(ResourceId.NEWS_ENTRY, id);
    }

    public NewsGroup getNewsGroup(Ident id) {
        return (NewsGroup) getResourceInstance(ResourceId.NEWS_GROUP, id);
    }

    /**
     * Null when the resource id has no instances at all or when the key is absent.
     */
    public Object getResourceInstance(int resourceId, Ident id) {
        Object res = null;
        Map<Ident, Object> resourceMap = _resourceInstances.get(resourceId);
        if (resourceMap != null) {
            res = resourceMap.get(id);
        }
        return res;
    }

    /** The attribute values of an article by attribute id; empty when it has none. */
    public Map<Integer, int[]> getArticleAttributeValues(int articleKey) {
        Map<Integer, int[]> values = _articleAttributeValues.get(articleKey);
        // An article with no values gets a new empty map on each call, so writing into it changes
        // nothing in the model.
        return values != null ? values : new HashMap<Integer, int[]>();
    }

    /** The instances of a resource by key; empty when it has none. */
    public Map<Ident, Object> getResourceInstances(int resourceId) {
        Map<Ident, Object> resourceMap = _resourceInstances.get(resourceId);
        // A present inner map is returned live, so changes to it change the model. When the
        // resource has none, the empty map returned is not stored.
        return resourceMap != null ? resourceMap : new HashMap<Ident, Object>();
    }

    public Shop getShop(Ident id) {
        return (Shop) getResourceInstance(ResourceId.SHOP, id);
    }

    /**
     * The order of steps matters. Shops and homes come first, while the counter is untouched.
     * Departments and articles come next, since they use up counter ids. Data that refers to
     * article ids follows them. createProfile must run before createUserData, which writes into
     * the profile.
     */
    @SuppressLint("UseSparseArrays")
    public void init() {
        for (int i = 0; i < domainIds.length; i++) {
            createShop(domainIds[i]);
            createHome(domainIds[i]);
        }
        createShopSpecifierList();

        // On a fresh counter these four get ids 0 to 3, the ones that shop and home list; dep1_1
        // then gets 4 and dep1_1_1 gets 5.
        Department dep1 = createDepartment(null, "Elektronik & Automation");
        Department dep2 = createDepartment(null, "IT & Zubehör");
        Department dep3 = createDepartment(null, "Hobby & Freizeit");
        Department dep4 = createDepartment(null, "Promotionen");

        Department dep1_1 = createDepartment(dep1, "Aktive Bauelemente");

        Department dep1_1_1 = createDepartment(dep1_1, "Analoge Schaltungen");

        // Gets id 6 on a fresh counter, so its number is 1000006. AD-Wandler 2 gets 7, which the
        // favourites and quotes reach as art1Key + 1.
        Article article1 = createArticle(dep1_1_1, "AD-Wandler 1");
        // Its energy-efficiency label: the class as a badge, and the label's title, spectrum and url.
        EnergyEfficiencyInfo energyEfficiency = new EnergyEfficiencyInfo();
        setField(energyEfficiency, "_badge", new Badge("00A651", "A++", "FFFFFF"));
        setField(energyEfficiency, "_title", "Energieeffizienzklasse A++");
        setField(energyEfficiency, "_spectrum", "A++ - E");
        setField(energyEfficiency, "_labelURL", App.getInstance().getWebserviceURL(R.string.url_resource) + "/energylabel/A6");
        setField(((StandardArticle) article1).getFields(), "_energyEfficiencyBadge", energyEfficiency.getBadge());
        setField(((StandardArticle) article1).getFields(), "_energyEfficiencyInfos", Collections.singletonList(energyEfficiency));
        // It is on the second page of the paper catalog that init creates.
        PaperCatalogReference reference = new PaperCatalogReference();
        setField(reference, "_paperCatalogId", 1);
        setField(reference, "_pageIndex", 1);
        setField(article1, "_paperCatalogReferences", new PaperCatalogReference[]{reference});
        createArticle(dep1_1_1, "AD-Wandler 2");

        Department dep1_2 = createDepartment(dep1, "Passive Bauelemente");

        Department dep1_2_1 = createDepartment(dep1_2, "Kondensatoren");

        // The capacitors' attribute Bauform (id 10): the first five are SMD, the others THT.
        createEnumAttributeMeta(10, "Bauform", "SMD", "THT");
        // After Passive Bauelemente (8) and Kondensatoren (9), the twenty capacitors take ids 10
        // to 29. Each array holds a value id from createEnumAttributeMeta: i = 4 gets 1 (SMD) and
        // i = 5 gets 2 (THT).
        for (int i = 0; i < 20; i++) {
            Article kondensator = createArticle(dep1_2_1, "Kondensator " + (i + 1));
            _articleAttributeValues.put(getArticleId(kondensator).getId32(),
                    Collections.singletonMap(10, new int[]{i < 5 ? 1 : 2}));
        }

        createArticle(dep2, "asdf");

        createArticle(dep3, "Dummy article 1");
        createArticle(dep3, "Dummy article 2");
        createArticle(dep3, "Dummy article 3");
        createArticle(dep3, "Dummy article 4");
        createArticle(dep3, "Dummy article 5");
        createArticle(dep3, "Dummy article 6");

        createArticle(dep4, "Dummy article 4.1");
        // On a fresh counter its two article groups take 38 and 39 and the article takes 40. Each
        // group lists the articles its department holds at this point.
        createConfigArticle(dep4, "Bauelemente-Set", "Bauelement", dep1_1_1, dep1_2_1);

        getDepartmentId(dep1).getId32();
        // Found by searching the article map, since createArticle returns the article rather than
        // its id.
        int art1Key = getArticleId(article1).getId32();

        createNews();
        createProfile();
        createUserData();
        // The user's favourite list under the user's id {0}: the two AD-Wandler.
        FavoriteList favorites = (FavoriteList) createInstance(ResourceId.FAVORITE_LIST);
        favorites.setArticleIds(new int[]{art1Key, art1Key + 1});
        addResourceInstance(ResourceId.FAVORITE_LIST, new IdentByteArray(new byte[]{0}), favorites);

        // The user's quotes as the shop server knows them: one open, one expired.
        createQuote("Q-1001", "Schaltschrank Halle 2", System.currentTimeMillis() - 7 * 86400000L, 4102358400000L,
                article1, 1250, 1100, 3, getArticle(new Ident32(art1Key + 1)), 45900, 41000, 1);
        createQuote("Q-0999", "Beleuchtung Lager", 1590969600000L, 1593475200000L,
                getArticle(new Ident32(art1Key + 1)), 899, 800, 2);

        // The user's orders: one pending with a delivery on its way, one closed and delivered.
        createOrder("O-1002", System.currentTimeMillis() - 2 * 86400000L, OrderState.PENDING, DeliveryState.IN_TRANSIT, art1Key, 3);
        createOrder("O-1001", System.currentTimeMillis() - 30 * 86400000L, OrderState.CLOSED, DeliveryState.DELIVERED, art1Key + 1, 1);

        // Id 1 matches the home's paper catalog ids and article1's reference. Four page texts give
        // four pages, and page index 1 is the second of them.
        createPaperCatalog(1, "Hauptkatalog Elektro", "Schalter und Steckdosen", "Kabel und Leitungen",
                "Leuchten", "Sicherungen");

        createAbout();
        createStore(1, "Filiale Berlin", "Hauptstraße", "12", "10115", "Berlin", 52.52, 13.405);
    }

    /**
     * The shop's about resource (key 0) with its information pages: terms and conditions
     * as a text page, contact as a cell page, company details as an HTML page.
     */
    private void createAbout() {
        TextPage terms = new TextPage();
        setField(terms, "_text", "Orders are delivered within three working days.");
        // Information ids 1 to 3 are the ones the about resource points to below, so changing one
        // side means changing the other.
        addInformation(1, terms, "Terms and conditions");
        CellPage contact = new CellPage();
        setField(contact, "_cellGroups", new CellGroup[]{createContactCellGroup()});
        addInformation(2, contact, "Contact");
        HtmlPage company = new HtmlPage();
        setField(company, "_tag", new Body(new Tag[]{new P(new Tag[]{new PCData("Pelmeria GmbH, Berlin")})}));
        addInformation(3, company, "Company details");

        About about = new About();
        setField(about, "_termsConditionsId", 1);
        setField(about, "_contactId", 2);
        setField(about, "_companyDetailsId", 3);
        addResourceInstance(ResourceId.ABOUT, new Ident32(0), about);
    }

    private void addInformation(int id, Page page, String title) {
        // The page id is the same number as the information key, written as a string.
        setField(page, "_id", String.valueOf(id));
        setField(page, "_title", title);
        Information information = new Information();
        setField(information, "_page", page);
        addResourceInstance(ResourceId.INFORMATION, new Ident32(id), information);
    }

    /** Phone, e-mail and web rows, each handing its action to the system. */
    private CellGroup createContactCellGroup() {
        // Each call builds new action and cell objects, so the about page and the store share no
        // instances.
        TelephoneAction phone = new TelephoneAction();
        setField(phone, "_number", "+49 30 1234567");
        EMailAction eMail = new EMailAction();
        setField(eMail, "_address", "info@example.com");
        URLAction url = new URLAction();
        setField(url, "_url", "https://www.example.com/");
        CellGroup group = new CellGroup();
        setField(group, "_cells", new Cell[]{createKeyValueCell("Phone", "+49 30 1234567", phone),
                createKeyValueCell("E-mail", "info@example.com", eMail), createKeyValueCell("Web", "www.example.com", url)});
        return group;
    }

    private KeyValueCell createKeyValueCell(String key, String value, Action action) {
        KeyValueCell cell = new KeyValueCell();
        setField(cell, "_key", key);
        setField(cell, "_inlines", new Tag[]{new PCData(value)});
        setField(cell, "_action", action);
        return cell;
    }

    /** A store with its address, location and contact rows. */
    private void createStore(int id, String name, String street, String streetNumber, String zip, String town,
            double latitude, double longitude) {
        PostalAddress address = new PostalAddress();
        address.setStreet(street);
        address.setStreetNumber(streetNumber);
        address.setZip(zip);
        address.setTown(town);
        address.setCountryId("DE");
        Location location = new Location(latitude, longitude);
        ViewPort viewPort = new ViewPort();
        // With both corners at the one location, the viewport covers a single point.
        setField(viewPort, "_southwest", location);
        setField(viewPort, "_northeast", location);
        address.setLocation(new GeoLocation(location, viewPort));
        Store store = new Store(address, name, new CellGroup[]{createContactCellGroup()}, null, true);
        // Store fields come from the store resource definition, like the other fields objects.
        setField(store, "_fields", createInstance(ResourceId.STORE, StoreFields.class));
        addResourceInstance(ResourceId.STORE, new Ident32(id), store);
    }

    /**
     * Adds an order and its detail under the order number's bytes, with one
     * delivery of one position of the article, and that delivery's detail with one package.
     */
    private void createOrder(String number, long date, OrderState state, DeliveryState deliveryState, int articleId, int quantity) {
        // The order and the order detail share this key, the UTF-8 bytes of the number. For
        // "O-1002" that gives the delivery "O-1002-1", the position "O-1002/1" and the package
        // "O-1002-P1".
        IdentByteArray key = new IdentByteArray(number.getBytes(Charset.forName("UTF-8")));
        Order order = new Order();
        setField(order, "_number", number);
        setField(order, "_orderDate", DateTime.of(date));
        // The order state is stored as its ordinal narrowed to a byte, and the delivery state as
        // an int ordinal, so reordering either enum changes the stored values.
        setField(order, "_orderState", (byte) state.ordinal());
        setField(order, "_fields", createInstance(ResourceId.ORDER, OrderFields.class));
        addResourceInstance(ResourceId.ORDER, key, order);

        com.pelmeria.android.resources.position.Position position = new com.pelmeria.android.resources.position.Position(
                new StandardArticleReference(articleId), quantity, (PositionFields) createInstance(ResourceId.BASKET_POSITION, PositionFields.class));
        Delivery delivery = new Delivery();
        setField(delivery, "_name", number + "-1");
        setField(delivery, "_state", deliveryState.ordinal());
        // Must equal the key of the delivery detail added at the end, since both are built from
        // number + "-1".
        setField(delivery, "_deliveryDetailId", (number + "-1").getBytes(Charset.forName("UTF-8")));
        setField(delivery, "_positionsWithIds", new PositionWithId[]{
                new PositionWithId(new IdentByteArray((number + "/1").getBytes(Charset.forName("UTF-8"))), position)});
        OrderDetail detail = new OrderDetail();
        setField(detail, "_deliveries", new Delivery[]{delivery});
        addResourceInstance(ResourceId.ORDER_DETAIL, key, detail);

        Package box = new Package();
        setField(box, "_type", "Karton");
        setField(box, "_number", number + "-P1");
        DeliveryDetail deliveryDetail = new DeliveryDetail();
        setField(deliveryDetail, "_packages", new Package[]{box});
        addResourceInstance(ResourceId.DELIVERY_DETAIL, new IdentByteArray((number + "-1").getBytes(Charset.forName("UTF-8"))), deliveryDetail);
    }

    /**
     * Adds a quote and its detail under the quotation id's bytes; each
     * position is given as article, gross price, net price and quantity.
     */
    private void createQuote(String id, String name, long date, long expirationDate, Object... positions) {
        // The positions must come in complete groups of four, or the loop reads past the end of
        // the array and throws. Prices may be any Number and are widened to long.
        IdentByteArray key = new IdentByteArray(id.getBytes(Charset.forName("UTF-8")));
        Quote quote = new Quote();
        setField(quote, "_number", id);
        setField(quote, "_name", name);
        setField(quote, "_date", DateTime.of(date));
        setField(quote, "_expirationDate", DateTime.of(expirationDate));
        addResourceInstance(SoneparDEResourceId.QUOTE, key, quote);

        List<QuotePositionWithId> positionsWithId = new ArrayList<QuotePositionWithId>();
        for (int i = 0; i < positions.length; i += 4) {
            SoneparDEPrice price = new SoneparDEPrice();
            setField(price, "_grossPrice", StandardPrice.build(((Number) positions[i + 1]).longValue()));
            setField(price, "_netPrice", StandardPrice.build(((Number) positions[i + 2]).longValue()));
            QuotePosition position = new QuotePosition();
            setField(position, "_article", positions[i]);
            setField(position, "_price", price);
            // Stock 100 and a minimum of 1 are the same for every quote position, and only the
            // default quantity comes from the arguments.
            setField(position, "_stock", 100);
            setField(position, "_minimumPerOrder", 1);
            setField(position, "_defaultPerOrder", positions[i + 3]);
            QuotePositionWithId positionWithId = new QuotePositionWithId();
            // Position idents count from 1: i = 0 gives id + "/1" and i = 4 gives id + "/2".
            setField(positionWithId, "_ident", new IdentByteArray((id + "/" + (i / 4 + 1)).getBytes(Charset.forName("UTF-8"))));
            setField(positionWithId, "_position", position);
            positionsWithId.add(positionWithId);
        }
        QuoteDetail detail = new QuoteDetail();
        setField(detail, "_quote", quote);
        setField(detail, "_positions", positionsWithId);
        addResourceInstance(SoneparDEResourceId.QUOTE_DETAIL, key, detail);
    }

    /**
     * Adds a paper catalog as the engine keeps it once downloaded: its info and its
     * large object, a zip in the app's cache with the catalog's structure, search index and
     * one PDF per page; each page has one table of contents entry and its text as search tokens.
     */
    private void createPaperCatalog(int id, String name, String... pageTexts) {
        // The file name depends only on the id, so a later run writes over the same file in the
        // cache directory.
        File file = new File(App.getInstance().getCacheDir(), "papercatalog-" + id + ".zip");
        String[] pageNumbers = new String[pageTexts.length];
        PageSearchIndex[] pageSearchIndices = new PageSearchIndex[pageTexts.length];
        TableOfContentEntry[] entries = new TableOfContentEntry[pageTexts.length];
        try {
            ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file));
            for (int i = 0; i < pageTexts.length; i++) {
                pageNumbers[i] = String.valueOf(i + 1);
                pageSearchIndices[i] = new PageSearchIndex();
                // Locale.ROOT keeps the lower-casing the same whatever the device language is.
                setField(pageSearchIndices[i], "_searchTokens", pageTexts[i].toLowerCase(Locale.ROOT));
                entries[i] = new TableOfContentEntry();
                setField(entries[i], "_entryName", pageTexts[i]);
                // Entries and PDF entry names use the 0-based page index, while pageNumbers holds
                // 1-based labels: page 0 is labelled "1".
                setField(entries[i], "_pageIndex", i);
                zip.putNextEntry(new ZipEntry(String.format(Locale.ROOT, PaperCatalog.PDF_PAGE_PATH_TEMPLATE, i)));
                // Every page gets the same minimal one-page PDF, whose media box matches the width
                // and height set in the display info below.
                zip.write("%PDF-1.4\n1 0 obj << /Type /Page /MediaBox [0 0 595 842] >> endobj\n%%EOF\n".getBytes("ISO-8859-1"));
            }
            TableOfContent tableOfContent = new TableOfContent();
            setField(tableOfContent, "_entries", entries);
            DisplayInfo displayInfo = new DisplayInfo();
            setField(displayInfo, "_width", (short) 595);
            setField(displayInfo, "_height", (short) 842);
            PaperCatalogStructure structure = new PaperCatalogStructure();
            setField(structure, "_pageCount", pageTexts.length);
            setField(structure, "_pageNumbers", pageNumbers);
            setField(structure, "_tableOfContent", tableOfContent);
            setField(structure, "_displayInfo", displayInfo);
            // The structure and the search index follow the pages in the same zip stream, each
            // serialized into its own entry.
            zip.putNextEntry(new ZipEntry(PaperCatalog.STRUCTURE_PATH));
            SerializationUtil.serialize(structure, zip);
            PaperCatalogSearchIndex searchIndex = new PaperCatalogSearchIndex();
            setField(searchIndex, "_pageSearchIndices", pageSearchIndices);
            zip.putNextEntry(new ZipEntry(PaperCatalog.SEARCH_INDEX_PATH));
            SerializationUtil.serialize(searchIndex, zip);
            zip.close();
        } catch (Exception e) {
            Log.e("IFXShop", "Cannot write paper catalog " + file, e);
        }
        PaperCatalog paperCatalog = new PaperCatalog();
        setField(paperCatalog, "_path", file.getPath());
        addResourceInstance(ResourceId.PAPER_CATALOG, new Ident32(id), paperCatalog);

        PaperCatalogInfo info = new PaperCatalogInfo();
        setField(info, "_name", name);
        setField(info, "_size", (int) file.length());
        // The image id is the catalog id.
        setField(info, "_imageId", id);
        setField(info, "_fields", createInstance(ResourceId.PAPER_CATALOG_INFO, PaperCatalogInfoFields.class));
        addResourceInstance(ResourceId.PAPER_CATALOG_INFO, new Ident32(id), info);
    }

    /**
     * Images enter the model only through this method; init adds none.
     */
    public void setImage(Ident key, Image image) {
        addResourceInstance(ResourceId.IMAGE, key, image);
    }

    /**
     * Takes the next counter value as the article id, stores the article and appends the id to the
     * department's list. For example, a department with {6} that gets article 7 ends up with {6,
     * 7}.
     */
    private int addArticle(Department department, Article article) {
        int articleId = _idCount++;
        addArticle(articleId, article);
        int[] articleIds = department.getArticleIds();
        articleIds = addToIntArray(articleIds, articleId);
        department.setArticleIds(articleIds);
        return articleId;
    }

    /**
     * Always returns a new array that is one longer, with null counting as empty: null plus 9
     * gives {9}, and {4, 5} plus 9 gives {4, 5, 9}.
     */
    private int[] addToIntArray(int[] array, int value) {
        int length = 0;
        if (array != null) {
            length = array.length;
        }
        int[] newArray = new int[length + 1];
        for (int i = 0; i < length; i++) {
            newArray[i] = array[i];
        }
        newArray[length] = value;
        return newArray;
    }

    /**
     * The meta of an enumeration attribute of the article index: one
     * value may be selected at a time; the values get the ids 1, 2, ... in the given order.
     */
    private void createEnumAttributeMeta(int attributeId, String name, String... valueNames) {
        AttributeEnumValue[] values = new AttributeEnumValue[valueNames.length];
        for (int i = 0; i < valueNames.length; i++) {
            values[i] = new AttributeEnumValue();
            setField(values[i], "_valueId", i + 1);
            setField(values[i], "_name", valueNames[i]);
        }
        EnumAttributeMeta meta = new EnumAttributeMeta();
        setField(meta, "_attributeId", attributeId);
        setField(meta, "_name", name);
        setField(meta, "_enumValuesExclusive", true);
        setField(meta, "_enumValues", values);
        // Keyed by the attribute id under the index meta resource; it takes no id from the shared
        // counter.
        addResourceInstance(ResourceId.INDEX_META, new Ident32(attributeId), meta);
    }

    private Article createArticle(Department department, String name) {
        Article a = (Article) createInstance(ResourceId.ARTICLE, StandardArticle.class);
        a.setName(name);
        // Icon id and number are read before addArticle increments the counter, so both follow the
        // article's own id: article 6 gets icon 6 and number 1000006.
        setField(a, "_iconId", _idCount);
        setField(a, "_quantityStep", new Short((short) 1));
        setField(a, "_maximumPerOrder", new Short((short) 100));
        // Required fields of the article: number (seven digits, as the quick add takes them), sales
        // unit and fields.
        setField(a, "_number", String.valueOf(1000000 + _idCount));
        Unit unit = new Unit();
        setField(unit, "_name", "Stk");
        setField(unit, "_quantity", 1);
        setField(a, "_salesUnit", unit);
        // The shop's articles are packed one by one; its price and quantity dialogs read this.
        setField(a, "_packagingUnit", unit);
        // The fields object comes from the article resource definition, with StandardArticleFields
        // as the class requested.
        setField(a, "_fields", createInstance(ResourceId.ARTICLE, StandardArticleFields.class));
        setField(a, "_paperCatalogReferences", new PaperCatalogReference[0]);
        // Price, stock and detail below all use this id as their key, so they line up with the
        // article.
        int aId = addArticle(department, a);
        createPrice(aId);
        createStock(aId);
        // Its detail, under the same key: its images (its icon) and its cell groups.
        ArticleDetail detail = new ArticleDetail();
        // The only image id is the article id, which is also its icon id.
        setField(detail, "_imageIds", new int[]{aId});
        setField(detail, "_cellGroups", new CellGroup[0]);
        addArticleDetail(aId, detail);
        return a;
    }

    /**
     * A configurable article with one slot that takes an article of one of its article groups:
     * one group for each of the given departments, with its name and articles.
     */
    private void createConfigArticle(Department department, String name, String slotName, Department... groups) {
        int[] groupIds = new int[groups.length];
        for (int i = 0; i < groups.length; i++) {
            ListArticleGroup group = new ListArticleGroup();
            setField(group, "_name", groups[i].getName());
            // The group gets the department's array as it is at this moment. Adding an article
            // replaces the department's array, so articles added to the department later are not
            // in the group.
            setField(group, "_articleIds", groups[i].getArticleIds());
            setField(group, "_fields", createInstance(ResourceId.LIST_ARTICLE_GROUP, ArticleGroupFields.class));
            // Group ids come from the shared counter before the article's id, so the article's id
            // is one past the last group's.
            groupIds[i] = _idCount++;
            addResourceInstance(ResourceId.LIST_ARTICLE_GROUP, new Ident32(groupIds[i]), group);
        }
        ConfigArticleSlot slot = new ConfigArticleSlot();
        setField(slot, "_articleGroupIds", groupIds);
        setField(slot, "_name", slotName);

        ConfigArticle a = new ConfigArticle();
        a.setName(name);
        // As in createArticle, the icon id and number follow the article's own id: on a fresh
        // counter the article gets 40 and the number "A40".
        setField(a, "_iconId", _idCount);
        setField(a, "_maximumPerOrder", 100);
        setField(a, "_number", "A" + _idCount);
        Unit unit = new Unit();
        setField(unit, "_name", "Set");
        setField(unit, "_quantity", 1);
        setField(a, "_salesUnit", unit);
        setField(a, "_configArticleSlots", new ConfigArticleSlot[]{slot});
        setField(a, "_fields", createInstance(ResourceId.ARTICLE, ConfigArticleFields.class));
        setField(a, "_paperCatalogReferences", new PaperCatalogReference[0]);
        int aId = addArticle(department, a);
        createPrice(aId);
        createStock(aId);
    }

    private Department createDepartment(Department parent, String name) {
        Department d = (Department) createInstance(ResourceId.DEPARTMENT);
        d.setName(name);
        // Empty arrays rather than null, so articles and children are appended through
        // addToIntArray from a known length.
        d.setArticleIds(new int[0]);
        d.setChildrenIds(new int[0]);
        setField(d, "_fields", createInstance(ResourceId.DEPARTMENT, DepartmentFields.class));
        // The icon id is the department's own id, read before the increment below.
        setField(d, "_iconId", _idCount);
        int id = _idCount++;
        addDepartment(id, d);
        // Root departments have no parent entry; shop and home reach them only through their fixed
        // id lists.
        if (parent != null) {
            int[] ids = parent.getChildrenIds();
            ids = addToIntArray(ids, id);
            parent.setChildrenIds(ids);
        }
        return d;
    }

    /**
     * Instantiates the class the resource definition names through its no-argument constructor.
     * Any failure, including an unknown resource id, is printed and returns null, which the
     * callers then cast and use.
     */
    private Object createInstance(int resourceId) {
        Resource res = _resources.get(resourceId);
        Object result = null;
        try {
            result = res.getResourceClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Leaves creation to the definition's own factory for the given class, with the same null
     * result on failure.
     */
    private Object createInstance(int resourceId, Class<?> resourceClass) {
        Resource res = _resources.get(resourceId);
        Object result = null;
        try {
            result = res.createInstance(resourceClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Entries 1 to 3 each use their own number as icon id. The group under key 0 lists them and is
     * the top news group every home names.
     */
    private void createNews() {
        int[] news = new int[]{1, 2, 3};
        for (int i = 0; i < news.length; i++) {
            int n = news[i];
            NewsEntry newsEntry = createNewsEntry(n, "NewsLabel" + n, "NewsTitle" + n);
            addNewsEntry(n, newsEntry);
        }


        NewsGroup newsGroup = (NewsGroup) createInstance(ResourceId.NEWS_GROUP);
        newsGroup.setNewsEntryIds(news);
        newsGroup.setTitle("NewsGroup1");
        setField(newsGroup, "_fields", createInstance(ResourceId.NEWS_GROUP, NewsGroupFields.class));
        addNewsGroup(0, newsGroup);

    }

    /**
     * The user's profile (key 0) as the sync of the user's domain brings it: the
     * warehouse of the stock entries, no manufacturer agreements and no preferred stores.
     */
    private void createProfile() {
        Profile profile = (Profile) createInstance(ResourceId.PROFILE);
        setField(profile, "_defaultWarehouseId", 0);
        ProfileFields fields = (ProfileFields) createInstance(ResourceId.PROFILE, ProfileFields.class);
        setField(fields, "_activeManufacturerAgreements", new String[0]);
        setField(fields, "_preferredStoreIds", new int[0]);
        profile.setFields(fields);
        // Key 0 is where createUserData later looks up the profile to set its default delivery
        // address.
        addResourceInstance(ResourceId.PROFILE, new Ident32(0), profile);
    }

    /**
     * The user's delivery address, also the profile's default, and contracts as
     * the sync of the user's domain brings them, under the ids that the shop server knows: the data
     * of the shop server's customer of demo, as the user's quotes and orders are.
     */
    private void createUserData() {
        PostalAddress postalAddress = new PostalAddress();
        postalAddress.setStreet("Hafenstrasse");
        postalAddress.setStreetNumber("12");
        postalAddress.setZip("20457");
        postalAddress.setTown("Hamburg");
        postalAddress.setCountryId("DE");
        JuristicPerson person = new JuristicPerson();
        person.setName("Elektro Demo GmbH");
        Address address = new Address();
        address.setPostalAddress(postalAddress);
        address.setPerson(person);
        address.setFields((AddressFields) createInstance(ResourceId.ADDRESS, AddressFields.class));
        // The address key is the UTF-8 bytes of "A-1". The same Ident object goes into the profile
        // below, so both refer to one key.
        IdentByteArray addressId = new IdentByteArray("A-1".getBytes(Charset.forName("UTF-8")));
        addResourceInstance(ResourceId.ADDRESS, addressId, address);
        // the profile's default delivery address, which the quick checkout takes
        setField(_resourceInstances.get(ResourceId.PROFILE).get(new Ident32(0)), "_defaultDeliveryAddressId", addressId);

        // Pairs of contract number and name. Each contract is stored under the bytes of "K-" plus
        // its number, for example "K-4711".
        String[] contracts = {"4711", "Baustelle Nord", "4712", "Wartung Halle 2"};
        for (int i = 0; i < contracts.length; i += 2) {
            Contract contract = new Contract();
            contract.setNumber(contracts[i]);
            contract.setName(contracts[i + 1]);
            contract.setContractFields((ContractFields) createInstance(ResourceId.CONTRACT, ContractFields.class));
            addResourceInstance(ResourceId.CONTRACT, new IdentByteArray(("K-" + contracts[i]).getBytes(Charset.forName("UTF-8"))), contract);
        }
    }

    private NewsEntry createNewsEntry(int id, String label, String title) {
        NewsEntry newsEntry = (NewsEntry) createInstance(ResourceId.NEWS_ENTRY);
        newsEntry.setLabel(label);
        newsEntry.setTitle(title);
        // The text is built from the title, the icon id equals the entry id, and the action array
        // is empty rather than null.
        newsEntry.setText("Text of " + title + ".");
        newsEntry.setIconId(id);
        Action[] actions = new Action[0];
        newsEntry.setActions(actions);
        return newsEntry;
    }

    /**
     * Linear search over the article map, comparing values with equals. Gives the first matching
     * key, or null when the article is not stored. The cast to Ident32 holds for keys added
     * through addArticle.
     */
    private Ident32 getArticleId(Article article) {
        Ident32 res = null;
        Map<Ident, Object> articleMap = _resourceInstances.get(ResourceId.ARTICLE);
        if (articleMap != null) {
            Iterator<Map.Entry<Ident, Object>> iterator = articleMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Ident, Object> entry = iterator.next();
                if (entry.getValue().equals(article)) {
                    res = (Ident32) entry.getKey();
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Same search as getArticleId, over the department map.
     */
    private Ident32 getDepartmentId(Department department) {
        Ident32 res = null;
        Map<Ident, Object> departmentMap = _resourceInstances.get(ResourceId.DEPARTMENT);
        if (departmentMap != null) {
            Iterator<Map.Entry<Ident, Object>> iterator = departmentMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Ident, Object> entry = iterator.next();
                if (entry.getValue().equals(department)) {
                    res = (Ident32) entry.getKey();
                    break;
                }
            }
        }
        return res;
    }

    /**
     * Any failure is caught and only logged, including a field missing from the whole class chain,
     * a null instance or a value the field cannot take. The caller then carries on with the field
     * unset.
     */
    private void setField(Object instance, String fieldName, Object value) {
        try {
            Class<?> clazz = instance.getClass();

            Field field = null;

            // look the field up in the class and its superclasses
            while (field == null && clazz != null) {
                try {
                    // getDeclaredField sees private fields but only those of the one class, hence
                    // the climb to the superclasses on a miss.
                    field = clazz.getDeclaredField(fieldName);
                } catch (NoSuchFieldException e) {
                    clazz = clazz.getSuperclass();
                }
            }

            if (field == null) {
                throw new RuntimeException("Field " + fieldName + " not found in class " + instance.getClass().getName());
            }
            // Needed because the fields set here are private to the resource classes.
            field.setAccessible(true);
            // Boxed values have to match the field type exactly, which is why a short is cast
            // before boxing; numbers for long fields are widened here.
            if (value instanceof Number && field.getType() == long.class)
                value = ((Number) value).longValue();
            field.set(instance, value);
        } catch (Exception e) {
            Log.e("IFXShop", e.getMessage(), e);
        }
    }


}
