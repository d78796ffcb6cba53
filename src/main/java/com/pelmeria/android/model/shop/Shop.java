package com.pelmeria.android.model.shop;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelObservable;
import com.pelmeria.android.ifxcore.model.ResourceModelState;
import com.pelmeria.android.model.shop.about.About;
import com.pelmeria.android.model.shop.about.AboutObserver;
import com.pelmeria.android.model.shop.article.Article;
import com.pelmeria.android.model.shop.article.ArticleObserver;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.department.Department;
import com.pelmeria.android.model.shop.department.DepartmentObserver;
import com.pelmeria.android.model.shop.information.InformationList;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.shop.warehouse.WarehouseList;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.shop.ShopFields;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop model wrapping the shop resource; the child lists are created lazily and kept for the life
 * of this instance.
 */
public class Shop extends ResourceModel<com.pelmeria.android.resources.shop.Shop> {

	private About.Observable _aboutObservable;
	private CurrencyList _currencyList;
	private InformationList _informationList;
	private Shop.Observable _observable;
	private StoreList _storeList;
	private WarehouseList _warehouseList;

	@Override
	protected void onStateChanged(ResourceModelState newState) {

		// Observers are told only when the shop becomes available; other state changes are not
		// forwarded.
		if (newState.isAvailable()) {
			// Posted rather than called directly, so listeners run later instead of inside the
			// state change.
			getObservable().postNotifyObservers(0);
		}
	}

	/**
	 * Loads the shop instance synchronously. Can be called from all threads.
	 *
	 * @param shopId the shopId of the shop instance to load
	 * @return the Shop instance
	 */
	public static Shop loadSynchronously(int shopId) {

		// Blocks until the model is available, unlike load, which returns at once and reports
		// through observers.
		ResourceModelManager resourceModelManager = App.getInstance().getResourceModelManager();
		return (Shop) resourceModelManager.getModelSynchronously(ResourceId.SHOP, new Ident32(shopId));
	}

	/**
	 * Add a {@link ShopObserver} as observer.
	 *
	 * @param shopObserver the {@link ShopObserver}
	 * @param notifyNow when it is true, notifyObservers immediately if State.OK
	 */
	public void addObserver(ShopObserver shopObserver, boolean notifyNow){

		getObservable().addObserver(shopObserver, notifyNow);
	}

	/**
	 * @return currency identifiers currently associated with this shop
	 */
	public int[] getCurrencyIds() {
		return getInstance().getCurrencyIds();
	}

	/**
	 * Get the list of currencies which are belong to this shop model.
	 *
	 * @return the currency list with the IDs which are belong to this shop model.
	 */
	public CurrencyList getCurrencyList() {

		// The currency, information, store and warehouse lists are created on first use without
		// synchronization, so concurrent first calls may each build one.
		if (_currencyList == null) {
			_currencyList = new CurrencyList();
		}
		return _currencyList;
	}

	/**
	 * The fields associated with the resource.
	 *
	 * @return a set of fields
	 */
	public ShopFields getFields() {
		return getInstance().getFields();
	}

	/**
	 * Get the list of information which are belong to this shop model.
	 *
	 * @return the information list with the IDs which are belong to this shop model
	 */
	public InformationList getInformationList() {

		if (_informationList == null) {
			_informationList = new InformationList();
		}
		return _informationList;
	}

	/**
	 * Returns the {@link Shop.Observable} responsible for notifying
	 * {@link ShopObserver}s.
	 *
	 * @return the Observable
	 */
	public synchronized Shop.Observable getObservable() {
		if (_observable == null) {
			_observable = new Shop.Observable(this);
		}
		return _observable;
	}

	/**
	 * Get the list of stores which are belong to this shop model.
	 *
	 * @return the store list with the IDs which are belong to this shop model.
	 */
	public StoreList getStoreList() {

		if (_storeList == null) {
			_storeList = new StoreList();
		}
		return _storeList;
	}

	/**
	 * @param warehouseId identifier of the warehouse to get the Warehouse instance for
	 * @return warehouse the warehouse instance for the given warehouse id
	 */
	public Warehouse getWarehouse(int warehouseId) {
		return getWarehouseList().getWarehouse(warehouseId);
	}

	/**
	 * @return warehouseIds the warehouse ids of this shop
	 */
	public int[] getWarehouseIds() {
		return getInstance().getWarehouseIds();
	}

	/**
	 * Get the index of the warehouse in #getWarehouseIds that matches the given warehouse id.
	 *
	 * @param warehouseId the warehouse id of the warehouse
	 * @return the index or -1 if the warehouse id could not be found
	 */
	public int getWarehouseIndex(int warehouseId) {

		// Stays -1 when the id is absent or the shop has no warehouses.
		int index = -1;
		int[] warehouseIds = getWarehouseIds();
		for (int i = 0; i < warehouseIds.length; i++) {
			// The first match wins, so with duplicate ids the lowest index is returned.
			if (warehouseIds[i] == warehouseId) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Get the list of warehouses which are belong to this shop model.
	 *
	 * @return the warehouse list with the IDs which are belong to this shop model.
	 */
	public WarehouseList getWarehouseList() {

		if (_warehouseList == null) {
			_warehouseList = new WarehouseList();
		}
		return _warehouseList;
	}

	/**
	 * Returns one entry per warehouse id, in the order of getWarehouseIds; an empty id array gives
	 * an empty list.
	 */
	public List<Warehouse> getWarehouses() {

		int[] warehouseIds = getWarehouseIds();
		List<Warehouse> warehouses = new ArrayList<Warehouse>();
		WarehouseList warehouseList = getWarehouseList();

		for (int i = 0; i < warehouseIds.length; i++) {

			int warehouseId = warehouseIds[i];
			// Whatever the warehouse list returns for an id, including null, is added as is.
			Warehouse warehouse = warehouseList.getWarehouse(warehouseId);
			warehouses.add(warehouse);
		}

		return warehouses;
	}

	/**
	 * Load a Shop.
	 * @param shopId shop identifier
	 * @param shopObserver the {@link ShopObserver}
	 * @param notifyNow when it is true, notifyObservers immediately if State.OK
	 * @return An Shop Observable
	 */
	public Observable load(int shopId, ShopObserver shopObserver, boolean notifyNow){

		ResourceModelManager rmm = App.getInstance().getResourceModelManager();
		// This fetches the shop by id from the manager, so the observer goes to that instance, not
		// necessarily to this one.
		Shop shop = (Shop) rmm.getModel(ResourceId.SHOP, new Ident32(shopId));
		shop.addObserver(shopObserver, notifyNow);
		return shop.getObservable();
	}

	/**
	 * @param aboutObserver callback where to received loaded AboutInfo
	 */
	public void loadAbout(AboutObserver aboutObserver){

		if (_aboutObservable == null) {
			// The about model with id 0 is requested only once per shop; later calls reuse its
			// observable.
			_aboutObservable = About.load(0);
		}
		// Notifies at once if already loaded, so the observer does not wait for a state change.
		_aboutObservable.addObserver(aboutObserver, true);
	}

	public void loadArticle(int articleId, ArticleObserver articleObserver) {

		Article.load(articleId, articleObserver);
	}

	public void loadDepartment(int departmentId, DepartmentObserver departmentObserver) {

		Department.load(departmentId, departmentObserver);
	}

	public static class Observable extends ResourceModelObservable<Shop, ShopObserver>{

		public Observable(Shop shop) {
			super(shop);
		}

		@Override
		public void notifyModelUpdated(ShopObserver observer, Shop shop) {
			observer.onShopUpdated(shop);
		}
	}

	public void removeObserver(ShopObserver shopObserver) {

		getObservable().removeObserver(shopObserver);
	}
}
