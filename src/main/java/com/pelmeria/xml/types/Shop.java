/*
 * Converts a shop record between a kxml2 element tree and Java fields, on top of the ksoap2
 * SoapObject base. createFrom picks an instance and hands the element to loadFrom, which fills the
 * child objects and lists from elements in the types namespace and then reads two numeric
 * attributes. writeTo reverses this: it appends the children in a fixed order and then sets the
 * attributes. clone chains the two by writing into a fresh element and reading it back, so it
 * copies only what writeTo emits. The list getters create empty lists on demand, and loadFrom
 * always installs new lists, so a loaded or cloned Shop has no null list.
 */
package com.pelmeria.xml.types;

import com.pelmeria.android.util.ksoap2.serialization.SoapObject;
import com.pelmeria.android.util.ksoap2.serialization.SoapUtil;

import java.util.ArrayList;
import java.util.List;

import org.kxml2.kdom.Element;

/**
 * Maps one shop element to an object tree and back: writeTo emits the same element names and
 * attributes that loadFrom reads, all child elements in the "urn:com/pelmeria/xml/types" namespace
 * and attributes unqualified.
 */
public class Shop
    extends SoapObject
    implements Cloneable
{

    private final static long serialVersionUID = 1L;
    /**
     * Single optional children such as this one, home and about are null when their element was
     * absent on load, and writeTo skips them when null.
     */
    private ShopFields shopFields;
    private Home home;
    /**
     * Each repeated child element becomes one list entry; writeTo skips a null list, and loadFrom
     * replaces it with an empty list.
     */
    private List<Currency> currency;
    private List<Article> article;
    private List<ArticleGroup> articleGroup;
    private List<Supplier> supplier;
    private List<Department> department;
    private List<Price> price;
    private List<Stock> stock;
    private List<Store> store;
    private List<Warehouse> warehouse;
    private List<Information> information;
    private List<NewsGroup> newsGroup;
    private List<Catalog> catalog;
    private About about;
    /**
     * Boxed so that null can stand for an absent attribute, in which case writeTo omits it.
     */
    private Integer tenantId;
    /**
     * Primitive, so it is 0 until set or loaded, and writeTo always emits it; a fresh Shop loaded
     * from an element without an id attribute therefore writes back id="0".
     */
    private int id;

    public ShopFields getShopFields() {
        return shopFields;
    }

    public void setShopFields(ShopFields value) {
        this.shopFields = value;
    }

    public Home getHome() {
        return home;
    }

    public void setHome(Home value) {
        this.home = value;
    }

    /**
     * Creates and stores the list the first time it is read, so callers can add to the returned
     * list directly and writeTo serializes those additions; every list getter below follows the
     * same pattern.
     */
    public List<Currency> getCurrency() {
        if (currency == null) {
            currency = new ArrayList<Currency>();
        }
        return this.currency;
    }

    /**
     * Keeps the given reference as is; passing null makes writeTo emit no currency elements, and
     * the next getCurrency call then creates a new empty list.
     */
    public void setCurrency(List<Currency> currency) {
        this.currency = currency;
    }

    public List<Article> getArticle() {
        if (article == null) {
            article = new ArrayList<Article>();
        }
        return this.article;
    }

    public void setArticle(List<Article> article) {
        this.article = article;
    }

    public List<ArticleGroup> getArticleGroup() {
        if (articleGroup == null) {
            articleGroup = new ArrayList<ArticleGroup>();
        }
        return this.articleGroup;
    }

    public void setArticleGroup(List<ArticleGroup> articleGroup) {
        this.articleGroup = articleGroup;
    }

    public List<Supplier> getSupplier() {
        if (supplier == null) {
            supplier = new ArrayList<Supplier>();
        }
        return this.supplier;
    }

    public void setSupplier(List<Supplier> supplier) {
        this.supplier = supplier;
    }

    public List<Department> getDepartment() {
        if (department == null) {
            department = new ArrayList<Department>();
        }
        return this.department;
    }

    public void setDepartment(List<Department> department) {
        this.department = department;
    }

    public List<Price> getPrice() {
        if (price == null) {
            price = new ArrayList<Price>();
        }
        return this.price;
    }

    public void setPrice(List<Price> price) {
        this.price = price;
    }

    public List<Stock> getStock() {
        if (stock == null) {
            stock = new ArrayList<Stock>();
        }
        return this.stock;
    }

    public void setStock(List<Stock> stock) {
        this.stock = stock;
    }

    public List<Store> getStore() {
        if (store == null) {
            store = new ArrayList<Store>();
        }
        return this.store;
    }

    public void setStore(List<Store> store) {
        this.store = store;
    }

    public List<Warehouse> getWarehouse() {
        if (warehouse == null) {
            warehouse = new ArrayList<Warehouse>();
        }
        return this.warehouse;
    }

    public void setWarehouse(List<Warehouse> warehouse) {
        this.warehouse = warehouse;
    }

    public List<Information> getInformation() {
        if (information == null) {
            information = new ArrayList<Information>();
        }
        return this.information;
    }

    public void setInformation(List<Information> information) {
        this.information = information;
    }

    public List<NewsGroup> getNewsGroup() {
        if (newsGroup == null) {
            newsGroup = new ArrayList<NewsGroup>();
        }
        return this.newsGroup;
    }

    public void setNewsGroup(List<NewsGroup> newsGroup) {
        this.newsGroup = newsGroup;
    }

    public List<Catalog> getCatalog() {
        if (catalog == null) {
            catalog = new ArrayList<Catalog>();
        }
        return this.catalog;
    }

    public void setCatalog(List<Catalog> catalog) {
        this.catalog = catalog;
    }

    public About getAbout() {
        return about;
    }

    public void setAbout(About value) {
        this.about = value;
    }

    public Integer getTenantId() {
        return tenantId;
    }

    public void setTenantId(Integer value) {
        this.tenantId = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int value) {
        this.id = value;
    }

    /**
     * Returns null for a null element. Otherwise the result of SoapUtil.createInstanceFromTypeAttr
     * is cast to Shop, so a non-null object of another class throws ClassCastException, and a null
     * result falls back to a plain Shop. loadFrom is then called on whichever instance was made,
     * so a subclass override of loadFrom runs.
     */
    public static Shop createFrom(Element root) {
        if (root == null) {
            return null;
        }
        Shop result = ((Shop) SoapUtil.createInstanceFromTypeAttr(root));
        if (result == null) {
            result = new Shop();
        }
        result.loadFrom(root);
        return result;
    }

    /**
     * Overwrites every child field from root. Single children come through getElement and each
     * type's createFrom. Each list is rebuilt from scratch, so earlier contents are dropped, and
     * it ends up empty rather than null when no matching element exists.
     */
    public void loadFrom(Element root) {
        // ShopFields.createFrom returns null for a null element, so a missing shopFields child
        // leaves this field null.
        this.shopFields = ShopFields.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "shopFields"));
        this.home = Home.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "home"));
        // A new list is assigned instead of clearing the old one, so a list obtained earlier from
        // getCurrency keeps its entries but is no longer the one this Shop serializes.
        this.currency = new ArrayList<Currency>();
        List<Element> currency_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "currency");
        for (int i = 0; i < currency_list.size(); i++) {
            Element element = currency_list.get(i);
            // Each matching element is handed to Currency.createFrom, giving one entry per element
            // in the order getElements returns them.
            this.currency.add(Currency.createFrom(element));
        }
        this.article = new ArrayList<Article>();
        List<Element> article_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "article");
        for (int i = 0; i < article_list.size(); i++) {
            Element element = article_list.get(i);
            this.article.add(Article.createFrom(element));
        }
        this.articleGroup = new ArrayList<ArticleGroup>();
        List<Element> articleGroup_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "articleGroup");
        for (int i = 0; i < articleGroup_list.size(); i++) {
            Element element = articleGroup_list.get(i);
            this.articleGroup.add(ArticleGroup.createFrom(element));
        }
        this.supplier = new ArrayList<Supplier>();
        List<Element> supplier_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "supplier");
        for (int i = 0; i < supplier_list.size(); i++) {
            Element element = supplier_list.get(i);
            this.supplier.add(Supplier.createFrom(element));
        }
        this.department = new ArrayList<Department>();
        List<Element> department_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "department");
        for (int i = 0; i < department_list.size(); i++) {
            Element element = department_list.get(i);
            this.department.add(Department.createFrom(element));
        }
        this.price = new ArrayList<Price>();
        List<Element> price_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "price");
        for (int i = 0; i < price_list.size(); i++) {
            Element element = price_list.get(i);
            this.price.add(Price.createFrom(element));
        }
        this.stock = new ArrayList<Stock>();
        List<Element> stock_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "stock");
        for (int i = 0; i < stock_list.size(); i++) {
            Element element = stock_list.get(i);
            this.stock.add(Stock.createFrom(element));
        }
        this.store = new ArrayList<Store>();
        List<Element> store_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "store");
        for (int i = 0; i < store_list.size(); i++) {
            Element element = store_list.get(i);
            this.store.add(Store.createFrom(element));
        }
        this.warehouse = new ArrayList<Warehouse>();
        List<Element> warehouse_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "warehouse");
        for (int i = 0; i < warehouse_list.size(); i++) {
            Element element = warehouse_list.get(i);
            this.warehouse.add(Warehouse.createFrom(element));
        }
        this.information = new ArrayList<Information>();
        List<Element> information_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "information");
        for (int i = 0; i < information_list.size(); i++) {
            Element element = information_list.get(i);
            this.information.add(Information.createFrom(element));
        }
        this.newsGroup = new ArrayList<NewsGroup>();
        List<Element> newsGroup_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "newsGroup");
        for (int i = 0; i < newsGroup_list.size(); i++) {
            Element element = newsGroup_list.get(i);
            this.newsGroup.add(NewsGroup.createFrom(element));
        }
        this.catalog = new ArrayList<Catalog>();
        List<Element> catalog_list = SoapUtil.getElements(root, "urn:com/pelmeria/xml/types", "catalog");
        for (int i = 0; i < catalog_list.size(); i++) {
            Element element = catalog_list.get(i);
            this.catalog.add(Catalog.createFrom(element));
        }
        this.about = About.createFrom(SoapUtil.getElement(root, "urn:com/pelmeria/xml/types", "about"));
        // Attributes are read with an empty namespace, meaning unqualified. An absent tenantId
        // keeps the field's previous value instead of resetting it, which matters when loadFrom is
        // called on an object already in use. A non-numeric value makes Integer.parseInt throw
        // NumberFormatException, and by then all children have already been loaded.
        String tenantId_value = root.getAttributeValue("", "tenantId");
        if (tenantId_value!= null) {
            this.tenantId = Integer.parseInt(tenantId_value);
        }
        // Same rule for id: an absent attribute keeps the current int, which is 0 for a new Shop.
        // For example, id="42" sets 42, and id="abc" throws.
        String id_value = root.getAttributeValue("", "id");
        if (id_value!= null) {
            this.id = Integer.parseInt(id_value);
        }
    }

    /**
     * Appends to root instead of replacing its content, so calling writeTo twice on one element
     * duplicates the children. Output order is fixed: shopFields, home, the lists in field order,
     * about, and then the attributes.
     */
    public void writeTo(Element root) {
        if (shopFields!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "shopFields");
            shopFields.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        if (home!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "home");
            home.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        // Each entry gets its own element named after the list, so a currency list of two items
        // yields two sibling currency elements. Entries must be non-null because writeTo is called
        // on each one.
        if (currency!= null) {
            for (int i = 0; i < this.currency.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "currency");
                this.currency.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (article!= null) {
            for (int i = 0; i < this.article.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "article");
                this.article.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (articleGroup!= null) {
            for (int i = 0; i < this.articleGroup.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "articleGroup");
                this.articleGroup.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (supplier!= null) {
            for (int i = 0; i < this.supplier.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "supplier");
                this.supplier.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (department!= null) {
            for (int i = 0; i < this.department.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "department");
                this.department.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (price!= null) {
            for (int i = 0; i < this.price.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "price");
                this.price.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (stock!= null) {
            for (int i = 0; i < this.stock.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "stock");
                this.stock.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (store!= null) {
            for (int i = 0; i < this.store.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "store");
                this.store.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (warehouse!= null) {
            for (int i = 0; i < this.warehouse.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "warehouse");
                this.warehouse.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (information!= null) {
            for (int i = 0; i < this.information.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "information");
                this.information.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (newsGroup!= null) {
            for (int i = 0; i < this.newsGroup.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "newsGroup");
                this.newsGroup.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (catalog!= null) {
            for (int i = 0; i < this.catalog.size(); i++) {
                Element element = root.createElement("urn:com/pelmeria/xml/types", "catalog");
                this.catalog.get(i).writeTo(element);
                root.addChild(Element.ELEMENT, element);
            }
        }
        if (about!= null) {
            Element element = root.createElement("urn:com/pelmeria/xml/types", "about");
            about.writeTo(element);
            root.addChild(Element.ELEMENT, element);
        }
        // Written only when set, matching how loadFrom treats a missing attribute.
        if (tenantId!= null) {
            root.setAttribute("", "tenantId", tenantId.toString());
        }
        // id has no null state, so it is written every time, even when it is 0.
        root.setAttribute("", "id", String.valueOf(id));
    }

    /**
     * Makes a deep copy through XML: writeTo fills a fresh Element, and createFrom builds a new
     * Shop and new child objects from it. Null lists come back as empty lists, and any state
     * writeTo does not emit is not copied.
     */
    public Object clone() {
        Element el = new Element();
        writeTo(el);
        return createFrom(el);
    }

}
