/*
 * Central object for one user. It connects the stored account (LocalUser), the profile and several
 * managers, and informs three listener groups: user, role and price-visibility observers. Most
 * getters load or create their backing object on the first call and keep it in a field. Values
 * taken from the profile are null until a profile exists. Login stores the credentials and role
 * and saves them. Logout clears them and the local data, and deletes the user domain if there is
 * one. Whether prices are visible depends on both the role's permissions and the stored setting.
 */
package com.pelmeria.android.model.user;

import com.pelmeria.android.App;
import com.pelmeria.android.common.preferences.UserDefaults;
import com.pelmeria.android.ifxcore.identifier.IdentByteArray;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.model.authorization.Permission;
import com.pelmeria.android.model.authorization.Role;
import com.pelmeria.android.model.authorization.RoleObserver;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.currency.Currency;
import com.pelmeria.android.model.shop.currency.CurrencyList;
import com.pelmeria.android.model.shop.store.Store;
import com.pelmeria.android.model.shop.warehouse.UserWarehouseList;
import com.pelmeria.android.model.shop.warehouse.Warehouse;
import com.pelmeria.android.model.user.address.AddressList;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.contract.ContractList;
import com.pelmeria.android.model.user.contract.SelectedContract;
import com.pelmeria.android.model.user.favoritelist.FavoriteList;
import com.pelmeria.android.model.user.order.OrderManager;
import com.pelmeria.android.model.user.shoppinglist.ShoppingListManager;
import com.pelmeria.android.resources.person.Person;
import com.pelmeria.android.resources.principal.Principal;
import com.pelmeria.android.resources.user.LocalUser;
import com.pelmeria.android.resources.user.ProfileFields;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.utils.componentfactory.Factory;

public class User implements ProfileObserver {

    private static final boolean LOG_DEBUG = false;
    /**
     * Key under which the anonymous flag is kept in UserDefaults across restarts.
     */
    private static final String USER_DEFAULTS_ANONYMOUS = "com.pelmeria.android.model.user.User_anonymous";

    /**
     * Account-type values as used by setAccountType and getAccountType.
     */
    public static final int USER_ACCOUNT_TYPE_PRIVATE = 0;
    public static final int USER_ACCOUNT_TYPE_COMPANY = 1;

    /**
     * Static, so all User instances share one flag; each constructor reloads it from UserDefaults.
     */
    private static boolean _anonymous;

    protected App _app = App.getInstance();
    protected LocalUser _localUser;
    protected Profile _profile;
    protected ShoppingListManager _shoppingListManager;
    protected ContractList _contractList;
    protected OrderManager _orderManager;
    protected Shop _shop;
    protected Basket _basket;
    protected FavoriteList _favorites;
    protected AddressList _addressList;
    protected SelectedContract _selectedContract;
    protected PriceVisibility _priceVisibility;
    protected UserDefaults _userDefaults;


    /**
     * The notifier ignores its what and object arguments and always reports this User.
     */
    protected Observable<UserObserver> _observable =
            new Observable<>(new Observable.Notifier<UserObserver>() {
                @Override
                public void notifyObserver(UserObserver observer, int what, Object object) {
                    observer.onUserUpdated(User.this);
                }
            });
    /**
     * Reads getRole() when each observer is notified instead of receiving the role as an argument.
     */
    protected Observable<RoleObserver> _roleObservable =
            new Observable<>(new Observable.Notifier<RoleObserver>() {
                @Override
                public void notifyObserver(RoleObserver observer, int what, Object object) {
                    observer.onRoleUpdated(getRole());
                }
            });
    /**
     * Field initializers run in order. This constructor registers with _roleObservable and already
     * calls isGrossPriceVisible and isNetPriceVisible, which load the LocalUser and the stored
     * price setting through _app. Both of those fields must therefore be initialized above this
     * line.
     */
    protected PriceVisibilityObservable _priceVisibilityObservable = new PriceVisibilityObservable(this);
    /**
     * Null means the warehouse is not resolved yet; getWarehouseId fills it from the profile
     * default and resetWarehouse clears it.
     */
    protected Integer _warehouseId; // cache
    protected UserWarehouseList _warehouseList;

    public User() {
        // Created before the anonymous flag is read; setAnonymous later writes through this same
        // instance.
        _userDefaults = Factory.instance.create(UserDefaults.class, _app.getApplicationContext());
        _anonymous = _userDefaults.getBoolean( USER_DEFAULTS_ANONYMOUS, false );
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("User: ");
        return sb.toString();
    }

    @Override
    public void onProfileUpdated(Profile profile) {
        // The profile's primary warehouse may have changed, so invalidate the cache.
        resetWarehouse();
        // Observers are told after the cache is cleared, so any getWarehouseId call they make sees
        // the profile's new default.
        notifyObservers();
    }

    public void addObserver(UserObserver observer, boolean notifyNow) {
        getObservable().addObserver(observer);
        if (notifyNow) {
            observer.onUserUpdated(this);
        }
    }

    public void addPriceVisibilityListener(PriceVisibilityListener listener, boolean notifyNow) {
        _priceVisibilityObservable.addObserver(listener);
        if (notifyNow) {
            // Sends the current visibility only to the new listener, through the same notifier
            // that broadcast updates use.
            _priceVisibilityObservable.notifyObserver(listener, 0);
        }
    }

    public void addRoleObserver(RoleObserver observer, boolean notifyNow) {
        _roleObservable.addObserver(observer);
        if (notifyNow) {
            observer.onRoleUpdated(getRole());
        }
    }

    /**
     * Clears the session and the stored credentials and marks the user as anonymous.
     */
    public void clearCredentials() {
        // The session is cleared in LocalUser and the core service first, then the anonymous flag
        // is stored. Role observers run last, after all of this has been cleared.
        setSessionId(null);
        setAnonymous(true);
        getLocalUser().clearCredentials();
        notifyRoleObservers();
    }

    /**
     * Clears the credentials and the local user data, and deletes all locally stored
     * user data from the app.
     */
    public void clearCredentialsAndUserData() {
        // clearCredentials does not save the LocalUser; the save below stores both the cleared
        // credentials and the cleared user data.
        clearCredentials();

        LocalUser localUser = getLocalUser();
        localUser.clearUserData();
        localUser.save();

        CoreService coreService = _app.getCoreService();
        // The getters here create the address, shopping list, order and basket managers if they do
        // not exist yet, only so their data can be deleted.
        if (coreService.hasUserDomain()) {
            getAddressList().deleteAll();
            getShoppingListManager().deleteAll();
            getOrderManager().deleteAll();
            getBasket().deleteAll();
            // Contract data is cleared only if it was already loaded, unlike the managers above.
            if (_contractList != null) {
                _contractList.deleteAll();
            }
            if (_selectedContract != null) {
                _selectedContract.setSelectedContractId(null);
            }
            // Detaches from the profile so it no longer calls onProfileUpdated; the next
            // getProfile call loads it again.
            if (_profile != null) {
                _profile.removeObserver(this);
                _profile = null;
            }

            int userDomainId = coreService.getUserDomainId();
            // The whole domain is deleted last, after each list has removed its own data.
            coreService.getResourceManager().deleteDomainSynchronously(userDomainId);
        }
    }

    public int getAccountType() {
        return getLocalUser().getAccountType();
    }

    public AddressList getAddressList() {
        if (_addressList == null) {
            _addressList = new AddressList();
        }
        return _addressList;
    }

    public Basket getBasket() {
        if (_basket == null) {
            _basket = new Basket(_app);
        }
        return _basket;
    }

    public ContractList getContractList() {
        if (_contractList == null) {
            _contractList = new ContractList();
        }
        return _contractList;
    }

    /**
     * Looks up the shop's first currency id. For example, with ids {5, 7} currency 5 is returned.
     * The result is null if there is no shop, the id array is null or empty, or the currency list
     * returns nothing for that id.
     */
    public synchronized Currency getCurrency() {
        Currency curr = null;
        Shop shop = _app.getShop();
        if (shop != null) {
            int[] currIds = shop.getCurrencyIds();
            if (currIds != null && currIds.length > 0) {
                int currId = currIds[0];

                CurrencyList currList = shop.getCurrencyList();
                curr = currList.getCurrency(currId);

            }
        }
        return curr;
    }

    /**
     * Like the other getters below that read the profile, this returns null when getProfile finds
     * no stored profile.
     */
    public IdentByteArray getDefaultDeliveryAddressId() {
        IdentByteArray addrId = null;
        Profile profile = getProfile();
        if (profile != null) {
            addrId = profile.getDefaultDeliveryAddressId();
        }
        return addrId;
    }

    public IdentByteArray getDefaultInvoiceAddressId() {
        IdentByteArray addrId = null;
        Profile profile = getProfile();
        if (profile != null) {
            addrId = profile.getDefaultInvoiceAddressId();
        }
        return addrId;
    }

    /**
     * Returns the user's primary store.
     */
    public Integer getDefaultStoreId() {
        Integer storeId = null;
        Profile profile = getProfile();
        if (profile != null) {
            storeId = profile.getDefaultStoreId();
        }
        return storeId;
    }


    /**
     * Returns the user's primary warehouse.
     */
    public synchronized Integer getDefaultWarehouseId() {
        // Unlike getWarehouseId, this always reads the profile and ignores the cached selection.
        Integer warId = null;
        Profile profile = getProfile();
        if (profile != null) {
            warId = profile.getDefaultWarehouseId();
        }
        return warId;
    }

    public FavoriteList getFavoriteList() {
        if (_favorites == null) {
            // Favorites use the fixed one-byte id {0}; a stored list is loaded first, and a new
            // one is created only when loading finds nothing.
            byte[] defaultFavId = {0};
            _favorites = FavoriteList.load(defaultFavId);
            if (_favorites == null) {
                _favorites = FavoriteList.create(defaultFavId);
            }
        }
        return _favorites;
    }

    public ProfileFields getFields() {
        ProfileFields fields = null;
        Profile profile = getProfile();
        if (profile != null) {
            fields = profile.getFields();
        }
        return fields;
    }

    public String getLanguage() {
        return getLocalUser().getLanguage();
    }

    public String getName() {
        String name = null;
        Profile profile = getProfile();
        if (profile != null) {
            Person person = profile.getPerson();
            if (person != null) {
                name = person.getName();
            }
        }
        return name;
    }

    public OrderManager getOrderManager() {
        if (_orderManager == null) {
            _orderManager = new OrderManager(getApp());
        }
        return _orderManager;
    }

    public String getPassword() {
        return getLocalUser().getPassword();
    }

    public Person getPerson() {
        Person person = null;
        Profile profile = getProfile();
        if (profile != null) {
            person = profile.getPerson();
        }
        return person;
    }


    public int[] getPreferredStoreIds() {
        int[] preferredStores = null;
        Profile profile = getProfile();
        if (profile != null) {
            preferredStores = profile.getPreferredStoreIds();
        }
        return preferredStores;
    }

    /**
     * Loaded from preferences once. Later changes must go through setPriceVisibilitySetting so
     * they are stored and sent to listeners.
     */
    public PriceVisibility getPriceVisibilitySetting() {
        if (_priceVisibility == null) {
            _priceVisibility = PriceVisibility.loadPriceVisibilitySetting();
        }
        return _priceVisibility;
    }

    public Principal getPrincipal() {
        return getLocalUser().getPrincipal();
    }

    public Role getRole() {
        return getLocalUser().getRole();
    }

    public SelectedContract getSelectedContract() {
        if (_selectedContract == null) {
            // A new selected contract is created only when nothing is stored yet.
            _selectedContract = SelectedContract.loadSynchronously();
            if (_selectedContract == null) {
                _selectedContract = SelectedContract.create();
            }
        }
        return _selectedContract;
    }

    public IdentByteArray getSelectedContractId() {
        IdentByteArray contractId = null;
        SelectedContract selectedContract = getSelectedContract();
        if (selectedContract != null) {
            contractId = selectedContract.getSelectedContractId();
        }
        return contractId;
    }

    public byte[] getSelectedPaymentMethodId() {
        return getLocalUser().getSelectedPaymentMethodId();
    }

    public int getSelectedShopId() {
        return getLocalUser().getSelectedShopId();
    }

    public String getSessionId() {
        return getLocalUser().getSessionId();
    }

    public int getShopConfigurationsHash() {
        return getLocalUser().getShopConfigurationsHash();
    }

    public ShoppingListManager getShoppingListManager() {
        if (_shoppingListManager == null) {
            _shoppingListManager = new ShoppingListManager(getApp());
        }
        return _shoppingListManager;
    }

    /**
     * Returns the user's default store.
     */
    public Store.Observable getStore() {
        Store store = null;
        Shop shop = _app.getShop();
        // Returns null if there is no shop, no default store id, or the store list returns no
        // store for that id; otherwise returns the store's observable.
        Integer storeId = getDefaultStoreId();
        if (shop != null && storeId != null) {
            store = shop.getStoreList().getStore(storeId);
        }
        return store != null ? store.getObservable() : null;
    }

    public UserWarehouseList getUserWarehouseList() {
        if (_warehouseList == null) {
            _warehouseList = new UserWarehouseList();
        }
        return _warehouseList;
    }

    /**
     * Returns the currently selected warehouse.
     */
    public Warehouse.Observable getWarehouse() {
        Warehouse war = null;
        Shop shop = _app.getShop();
        Integer warId = getWarehouseId();
        if (shop != null && warId != null) {
            war = shop.getWarehouseList().getWarehouse(warId);
        }
        return war != null ? war.getObservable() : null;
    }

    /**
     * A cached id wins; otherwise the profile default is used and cached. If no profile exists,
     * null is written back, so the next call asks the profile again.
     */
    public synchronized Integer getWarehouseId() {
        // If no warehouse is set, use default warehouse.
        Integer warId = _warehouseId;
        if (warId == null) {
            Profile profile = getProfile();
            if (profile != null) {
                warId = profile.getDefaultWarehouseId();
            }
        }
        _warehouseId = warId;
        return warId;
    }

    public boolean hasPermission(Permission permission) {
        Role role = getRole();
        return role.hasPermission(permission);
    }

    public boolean isAnonymous() {
        return _anonymous;
    }

    public boolean isGrossPriceVisible() {
        // Both checks must pass: without READ_GROSS_PRICE, gross prices stay hidden even if the
        // stored setting shows them.
        return hasPermission(Permission.READ_GROSS_PRICE) && getPriceVisibilitySetting().isGrossPriceVisible();
    }

    public boolean isLoggedIn() {
        LocalUser localUser = getLocalUser();
        // All three values must be set; clearCredentials clears the session id, which alone makes
        // this false.
        return localUser.getPrincipal() != null &&
                localUser.getPassword() != null &&
                localUser.getSessionId() != null;
    }

    public boolean isNetPriceVisible() {
        return hasPermission(Permission.READ_NET_PRICE) && getPriceVisibilitySetting().isNetPriceVisible();
    }

    public boolean isPriceVisible() {
        return isGrossPriceVisible() || isNetPriceVisible();
    }

    public boolean isStockVisible() {
        return hasPermission(Permission.READ_STOCK);
    }

    /**
     * Updates the user data and sets a new session Id. Should be called upon user login.
     *
     * @param principal   user name
     * @param password    user password
     * @param sessionId   session Id
     * @param role        user role/permissions
     * @param reAuthorize whether this is a re-authentication
     */
    public void onLogin(Principal principal, String password, String sessionId, Role role, boolean reAuthorize) {
        // On a new login (not a re-authentication) with a role that lacks UPDATE_BASKET, the
        // basket left in the user domain is deleted before the credentials change.
        if (!reAuthorize && !role.hasPermission(Permission.UPDATE_BASKET) && _app.getCoreService().hasUserDomain()) {
            getBasket().deleteAll();
        }

        setPrincipal(principal);
        setPassword(password);
        setSessionId(sessionId);
        setRole(role);
        // setRole has already notified role observers at this point, before this save writes the
        // LocalUser to storage.
        save();
    }

    /**
     * Clears the credentials and all locally stored user data. Useful for logging
     * off the user.
     */
    public void onLogout() {
        clearCredentialsAndUserData();
    }

    public void preLoadResources() {
        // Calling these getters creates or loads the objects ahead of time; their return values
        // are not used.
        getShoppingListManager();
        getUserWarehouseList();
        getCurrency();
        getContractList();
    }

    public void removeObserver(UserObserver observer) {
        getObservable().removeObserver(observer);
    }

    public void removePriceVisibilityListener(PriceVisibilityListener listener) {
        _priceVisibilityObservable.removeObserver(listener);
    }

    public void removeRoleObserver(RoleObserver observer) {
        _roleObservable.removeObserver(observer);
    }

    /**
     * The next getWarehouseId call reads the profile default again.
     */
    public synchronized void resetWarehouse() {
        // Invalidate the cache.
        _warehouseId = null;
    }

    public void save() {
        // Nothing is saved unless getLocalUser has already loaded or created a LocalUser.
        if (_localUser != null) {
            _localUser.save();
        }
    }

    public void setAccountType(int accountType) {
        getLocalUser().setAccountType(accountType);
    }

    public void setAnonymous(boolean anonymous) {
        // Written to UserDefaults at once, so the next User constructor reads the same value.
        _anonymous = anonymous;
        _userDefaults.putBoolean(USER_DEFAULTS_ANONYMOUS, _anonymous);
    }

    public void setLanguage(String language) {
        getLocalUser().setLanguage(language);
    }

    public void setPassword(String password) {
        getLocalUser().setPassword(password);
    }

    public void setPriceVisibilitySetting(PriceVisibility priceVisibility) {
        PriceVisibility oldPriceVisibility = getPriceVisibilitySetting();
        // Equality compares both flags; if the new value is equal, nothing is stored and no
        // listener is notified.
        if (!priceVisibility.equals(oldPriceVisibility)) {
            _priceVisibility = priceVisibility;
            PriceVisibility.savePriceVisibilitySetting(priceVisibility);

            // Listeners are notified only if the effective visibility changed. For example,
            // turning gross prices on without READ_GROSS_PRICE stores the setting but notifies no
            // one.
            _priceVisibilityObservable.notifyVisibilityChanged();
        }
    }

    public void setPrincipal(Principal principal) {
        // A non-null principal marks the user as not anonymous; null leaves the flag as it is.
        if (principal != null) {
            setAnonymous(false);
        }

        getLocalUser().setPrincipal(principal);
    }

    public void setRole(Role role) {
        getLocalUser().setRole(role);
        // The role observers include the PriceVisibilityObservable, which checks the visibility
        // again under the new permissions.
        notifyRoleObservers();
    }

    public void setSelectedDeliveryAddressId(byte[] addressId) {
        getLocalUser().setSelectedDeliveryAddressId(addressId);
    }

    public void setSelectedDeliveryMethodIndex(int selectedDeliveryMethodIndex) {
        getLocalUser().setSelectedDeliveryMethodIndex(selectedDeliveryMethodIndex);
    }

    public void setSelectedPaymentMethodId(byte[] paymentId) {
        getLocalUser().setSelectedPaymentMethodId(paymentId);
    }

    public void setSelectedShopId(int selectedShopId) {
        getLocalUser().setSelectedShopId(selectedShopId);
    }

    public void setSessionId(String sessionId) {
        getLocalUser().setSessionId(sessionId);
        // The session id is set in both LocalUser and the core service so the two stay in step.
        _app.getCoreService().setSessionId(sessionId);
    }

    public void setShopConfigurationsHash(int shopSpecifierHash) {
        getLocalUser().setShopConfigurationsHash(shopSpecifierHash);
    }

    protected App getApp() {
        return _app;
    }

    protected LocalUser getLocalUser() {
        if (_localUser == null) {
            // Loaded from storage once; if nothing is stored, a new empty LocalUser is used.
            _localUser = LocalUser.load();
            if (_localUser == null) {
                _localUser = new LocalUser();
            }
        }
        return _localUser;
    }

    protected Profile getProfile() {
        if (_profile == null) {
            // Registers as an observer only when a profile was found; on null, _profile stays null
            // and the next call tries to load it again.
            _profile = Profile.loadSynchronously();
            if (_profile != null) {
                _profile.addObserver(this, false);
            }
        }
        return _profile;
    }

    protected void notifyObservers() {
        getObservable().notifyObservers(0);
    }

    private Observable<UserObserver> getObservable() {
        return _observable;
    }

    private void notifyRoleObservers() {
        _roleObservable.notifyObservers(0);
    }
}
