/*
 * Serves as the process-wide container for the app's services and configuration. onCreate builds
 * the component factory, derives the web service URLs from resources and device data, resolves the
 * data directory, runs migration and copies the CA certificate file. Most collaborators are
 * created lazily by their getters, many through the component factory and for the application
 * context. start() launches the core service and then the other services, and stop() stops
 * whichever were created and drops the per-session caches. canStart gates each activity by
 * checking storage, shop selection, synced data and pending logins, and relaunches the app when
 * one of these is missing. Counting started activities drives the background and foreground
 * notifications sent to lifecycle listeners.
 */
package com.pelmeria.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.Log;

import com.pelmeria.android.common.ActivityBase;
import com.pelmeria.android.common.WebserviceErrorHandler;
import com.pelmeria.android.component.common.ImageSizeManager;
import com.pelmeria.android.component.search.ScanHelper;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.SyncDataState;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.model.Observable;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.model.IdGenerator;
import com.pelmeria.android.model.MigrationHandler;
import com.pelmeria.android.model.authorization.RoleFactory;
import com.pelmeria.android.model.shop.Shop;
import com.pelmeria.android.model.shop.price.PriceEngine;
import com.pelmeria.android.model.shop.store.StoreList;
import com.pelmeria.android.model.user.User;
import com.pelmeria.android.model.user.basket.Basket;
import com.pelmeria.android.model.user.lists.addpositionstrategy.AddPositionStrategy;
import com.pelmeria.android.resources.ResourceFactory;
import com.pelmeria.android.service.analytics.Tracker;
import com.pelmeria.android.service.analytics.engine.TrackerEngine;
import com.pelmeria.android.service.core.CoreService;
import com.pelmeria.android.service.core.CoreServiceConfig;
import com.pelmeria.android.service.localization.LocalizationService;
import com.pelmeria.android.service.localization.UILanguageStrategy;
import com.pelmeria.android.service.login.LoginManager;
import com.pelmeria.android.service.login.LoginService;
import com.pelmeria.android.service.push.PushService;
import com.pelmeria.android.service.reconstructlock.ReconstructLockService;
import com.pelmeria.android.service.shopselection.ShopSelectionManager;
import com.pelmeria.android.service.shopselection.ShopSelectionService;
import com.pelmeria.android.service.sync.SyncService;
import com.pelmeria.android.style.AppTheme;
import com.pelmeria.android.style.Theme;
import com.pelmeria.android.util.DeviceUtil;
import com.pelmeria.android.util.ExternalStorageErrorDialogBuilder;
import com.pelmeria.ifxshop.R;
import com.pelmeria.utils.common.FileUtil;
import com.pelmeria.utils.common.IOUtil;
import com.pelmeria.utils.common.URLEncoderUtil;
import com.pelmeria.utils.componentfactory.ComponentFactory;
import com.pelmeria.utils.componentfactory.ComponentFactoryBuilder;
import com.pelmeria.utils.componentfactory.Factory;
import com.pelmeria.utils.componentfactory.RepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilder;
import com.pelmeria.utils.componentfactory.TreeProductRepositoryBuilderImpl;
import com.pelmeria.utils.componentfactory.cache.CachingScannerRepositoryPopulator;
import com.pelmeria.xml.types.Device;
import com.pelmeria.xml.types.RequestContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * this class is the container that contains instances of most internal
 * objects
 * 
 *
 */
public class App extends Application {
	
	/**
	 * Depends on onCreate having created the observable. Registered listeners are notified by
	 * onActivityStart and onActivityStop.
	 */
	public synchronized void addLifecycleListener(LifecycleListener listener){
		_lifecycleListeners.addObserver(listener);
	}

	/**
	 * Returns true only when no finish cascade is running and the data directory resolves. While
	 * _finishing is set, it finishes the calling activity instead. When storage is missing, it
	 * shows the storage error dialog, and the caller should not continue on false.
	 */
	public boolean assertAppReady(Activity activity) {
		boolean ret = false;
		if (_finishing) {
			finish(activity);
		}
		else if (!isDataDirReady()) {
			ExternalStorageErrorDialogBuilder dialogBuilder =
					new ExternalStorageErrorDialogBuilder(this, activity);
			dialogBuilder.show();
		} else {
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Checks run in order: app ready, app started (starting it if needed), shop selected, data
	 * synced or initial sync running, and pending login. A failed shop or data check relaunches
	 * the app through restart and returns false.
	 */
	public boolean canStart(ActivityBase activity) {
		boolean canStart = false;
		if (assertAppReady(activity)) {
			if (!isStarted()) {
				start();
			}
			ShopSelectionService shopSelectionService = getShopSelectionService();
			if (!shopSelectionService.isShopSelected()) {
				restart(activity);			
			}else {
				SyncService syncService = getSyncService();
				boolean initSyncInProgress = syncService.isInitSyncInProgress();
				// While the initial sync runs, the sync screen is shown, yet the activity still
				// counts as startable.
				if(initSyncInProgress) {
					syncService.showSyncScreen();
				}
				// A relaunch happens only when there is no usable sync info and no initial sync to
				// produce it.
				if (!isDataAvailable() && !initSyncInProgress) {
					restart(activity);	
				}else {
					LoginService loginService = getLoginService();
					// The login callbacks do nothing, so reauthentication or the login screen runs
					// alongside. canStart becomes true whatever the login outcome.
					if(loginService.hasPendingLogin()) {
						LoginManager loginManager = getLoginManager();
						loginManager.reauthenticateOrShowLoginScreen(activity, new LoginManager.LoginCallback() {
							
							@Override
							public void onLoginFailed() {
								// nothing to do in this method
							}
							
							@Override
							public void onLoginCompleted() {
								// nothing to do in this method
							}
						});
					}
					canStart = true;
				}
			}
		}
		return canStart;
	}



	/**
	 * getCoreDataDir may first resolve the directory. If resolution fails, it yields null.
	 */
	public void deleteContent() {
		File dir = getCoreDataDir();
		FileUtil.deleteInBackground(dir); 
	}


	/**
	 * When the activity is not the task root, _finishing stays set. Each later activity that calls
	 * assertAppReady is then finished too, until the root activity is reached and the flag is
	 * cleared.
	 */
	public void finish(Activity activity) {
		if (activity.isTaskRoot()) {
            _finishing = false;
        }
        else {
            _finishing = true;
        }
		activity.finish();
	}

	/**
	 * Lazily created through the component factory on first use. Like most getters here, it is not
	 * synchronized.
	 */
	public AddPositionStrategy getAddQuantityStrategy() {
		if (_addQuantityStrategy == null){
			_addQuantityStrategy = _componentFactory.create(AddPositionStrategy.class, getBaseContext());
		}
		return _addQuantityStrategy;
	}
	
	public String getAddressValidationUrl() {
		return _addressValidationUrl;
	}
	
	/**
	 * Set in onCreate, so it is null before the Application has been created.
	 */
	public static App getInstance() {
		return _instance;
	}

	public Basket getBasket(){
		return getCurrentUser().getBasket();
	}
	
	public File getCacertFile() {
		return _cacertFile;
	}

	public String getCheckoutURL() {
		return _checkoutUrl;
	}

	/**
	 * Reads from the resources captured in onCreate, so it must not be called earlier.
	 */
	public boolean getConfigBool(int resourceId) {
		return _applicationResources.getBoolean(resourceId);
	}
	
	public int getConfigInt(int resourceId) {
		return _applicationResources.getInteger(resourceId);
	}
	
	/**
	 * Resolves lazily and can return null when the stored preference is external storage but the
	 * card is not mounted. start and stop clear the cache so the next call resolves again.
	 */
	public File getCoreDataDir() {
		if (_dataDir == null) {
			_dataDir = initCoreDataDir();
		}
		return _dataDir;
	}
	
	/**
	 * Non-null only after startCoreService. stop() calls stop on the service but keeps the
	 * reference.
	 */
	public CoreService getCoreService() {
		if (_coreService == null) {
			throw new IllegalStateException("core service not started");						
		}
		return _coreService;
	}
	
	public CoreServiceConfig getCoreServiceConfig() {
		if (_coreServiceConfig == null) {
			_coreServiceConfig = _componentFactory.create(CoreServiceConfig.class, 
					getBaseContext());
		}
		return _coreServiceConfig;
	}

	public Device getDevice() {
		if (_device == null) {
			_device = DeviceUtil.getDevice(this);
		}
		return _device;
	}

	/**
	 * Returns null unless external storage is mounted. Otherwise the path lies under the package's
	 * external files area, ends in DATA_DIR_NAME, and is created when missing.
	 */
	public File getExternalDataDir() {
		File dir = null;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			File externalStorageRootDir = Environment.getExternalStorageDirectory(); 
			dir = new File(externalStorageRootDir
					, "/Android/data/" + getInstance().getPackageName() + "/files/" + DATA_DIR_NAME);
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		return dir;
	}
	
	public IdGenerator getIdGenerator() {
		if (_idGenerator == null) {
			_idGenerator = _componentFactory.create(IdGenerator.class, getBaseContext());
		}
		
		return _idGenerator;
	}
	
	public ImageSizeManager getImageSizeManager() {
		if (_imageSizeManager == null) {
			_imageSizeManager = new ImageSizeManager();
		}
		return _imageSizeManager;
	}
	
	/**
	 * getPushService creates the push service if it does not exist yet, even before start().
	 */
	public UUID getInstallationId() {
		return getPushService().getInstallationId();
	}

	public String getLanguage() {
		return getCurrentUser().getLanguage();
	}

	public LocalizationService getLocalizationService(){
		if (_localizationService == null){
			_localizationService = new LocalizationService();
		}
		return _localizationService;
	}



	public LoginManager getLoginManager() {
		if (_loginManager == null){
			_loginManager = _componentFactory.create(LoginManager.class, getBaseContext());
		}
		return _loginManager;
	}
	
	public LoginService getLoginService() {
		if (_loginService == null) {
			_loginService = new LoginService(this);
		}
		return _loginService;
	}
	
	public String getLoginURL() {
		return _loginUrl;
	}

	public PriceEngine getPriceEngine() {
		if (_priceEngine == null) {
			_priceEngine = _componentFactory.create(PriceEngine.class, 
					getBaseContext());
		}
		
		return _priceEngine;
	}

	public PushService getPushService() {
		if (_pushService == null) {
			_pushService = _componentFactory
					.create(PushService.class, getBaseContext());
		}
		return _pushService;
	}

	public ReconstructLockService getReconstructLockService() {
		if (_reconstructLockService == null){
			_reconstructLockService = new ReconstructLockService();
		}
		return _reconstructLockService;
	}
	
	/**
	 * Builds a fresh context on each call. The country and language come from the current resource
	 * locale, so a locale of de_CH yields country "CH" and language "de". The shop id and tenant
	 * id come from the selection service and config.
	 */
	public RequestContext getRequestContext() {
		RequestContext ret = new RequestContext();
		ShopSelectionService shopService = getShopSelectionService();
		int selectedShopId = shopService.getSelectedShopId();
		Locale locale = getResources().getConfiguration().locale; 
		ret.setCountryCode(locale.getCountry());
		ret.setShopId(selectedShopId);
		ret.setLanguageCode(locale.getLanguage());
		ret.setTenantId(getCoreServiceConfig().getTenantId());
		return ret;
	}

	public ResourceFactory getResourceFactory() {
		if (_resourceFactory == null) {
			_resourceFactory = new ResourceFactory(this);
		}
		return _resourceFactory;
	}
	

	public ResourceModelManager getResourceModelManager() {
		return getCoreService().getResourceModelManager();
	}
	
	public String getResourceURL() {
		return _resourceUrl;
	}

	public RoleFactory getRoleFactory(){
		if (_roleFactory == null){
			_roleFactory = _componentFactory.create(RoleFactory.class, getBaseContext());
		}
		return _roleFactory;
	}

	/**
	 * Loads the shop for the shop id selected at the time of the first call and caches it. start
	 * and stop clear it, so a new selection takes effect after a restart.
	 */
	public Shop getShop() {
		if (_shop == null) {
			ShopSelectionService shopService = getShopSelectionService();
			int selectedShopId = shopService.getSelectedShopId();
			_shop = Shop.loadSynchronously(selectedShopId);
		}
		return _shop;
	}

	public ShopSelectionManager getShopSelectionManager() {
		if (_shopSelectionManager == null) {
			_shopSelectionManager = _componentFactory.create(
					ShopSelectionManager.class, getBaseContext());
		}
		return _shopSelectionManager;
	}
	
	/**
	 * init(this) runs once, right after creation and before the instance is handed out.
	 */
	public ShopSelectionService getShopSelectionService() {
		if (_shopSelectionService == null) {
			_shopSelectionService = _componentFactory.create(
					ShopSelectionService.class, getBaseContext());
			_shopSelectionService.init(this);
		}
		return _shopSelectionService;
	}

	public StoreList getStores() {
		if (_storeList == null) {
			_storeList = new StoreList();
		}
		return _storeList;
	}

	public SyncService getSyncService() {
		if (_syncService == null) {
			_syncService = new SyncService(this);
		}
		return _syncService;
	}

	/**
	 * Returns 0 when there is no sync info or its state is anything but OK. It throws
	 * IllegalStateException if the core service was never started.
	 */
	public long getSyncTimestamp() {
		long ret = 0L;
		SyncInfo syncInfo = getCoreService().getSyncInfo();
		if ((syncInfo != null) && (syncInfo.getState() == SyncDataState.OK)) {
			ret = syncInfo.getTimeStamp();
		}
		return ret;
	}
	
	public String getSyncURL() {
		return _syncUrl;
	}

	/**
	 * The engine is enabled or disabled from the isAnalyticsEnabled config flag at creation.
	 * Because start and stop drop the tracker, it is rebuilt after each restart.
	 */
	public Tracker getTracker() {
		if (_tracker == null){
			TrackerEngine trackerEngine = _componentFactory
					.create(TrackerEngine.class, getBaseContext());
			
			boolean isAnalyticsEnabled = getConfigBool(R.bool.isAnalyticsEnabled);
			trackerEngine.setEnabled(isAnalyticsEnabled);
			_tracker = new Tracker(this, getApplicationContext(), trackerEngine);
		}
		return _tracker;
	}
	
	/**
	 * start and stop both discard the user, so the next call creates a fresh one.
	 */
	public synchronized User getCurrentUser() {
		if (_user == null) {
			_user = new User();
		}
		return _user;
	}
	
	/**
	 * Same rule as getSyncTimestamp, but for the sync info of the core service's user domain.
	 */
	public long getUserSyncTimestamp() {
		long ret = 0L;
		SyncInfo syncInfo = getCoreService().getSyncInfo(getCoreService().getUserDomainId());
		if ((syncInfo != null) && (syncInfo.getState() == SyncDataState.OK)) {
			ret = syncInfo.getTimeStamp();
		}
		return ret;		
	}

	public WebserviceErrorHandler getWebserviceErrorHandler() {
		if (_webserviceErrorHandler == null) {
			_webserviceErrorHandler =  _componentFactory.create(
					com.pelmeria.android.common.WebserviceErrorHandler.class, 
					getBaseContext());
		}
		return _webserviceErrorHandler;
	}

	/**
	 * The given resource must be a format string. Its first argument receives the host name from
	 * R.string.host_name.
	 */
	public String getWebserviceURL(int hostnameResourceId) {
		Resources res = getResources();
		String hostname = res.getString(R.string.host_name);
		return res.getString(hostnameResourceId, hostname);
	}
	
	
	/**
	 * Checks whether the datadir, on which the data resides, is available.
	 * An SD Card, on which the data may be stored, may be removed 
	 * during the time the app is not running.
	 */
	public boolean isDataDirReady() {
		// On external storage, an unmounted card makes the directory unavailable before any path
		// is resolved.
		boolean ret = true;
		if (isUsingExternalStorage()) {
			String state = Environment.getExternalStorageState();
			if (!Environment.MEDIA_MOUNTED.equals(state)) {
				ret = false;
			}
		}
		// A directory that resolves to null means it is not ready, for example when external
		// storage was chosen but is unavailable.
		if (ret == true) {
			File dataDir = getCoreDataDir();
			if (dataDir == null) {
				ret = false;
			}
			else {
				ret = true;
			}
		}
		return ret;
	}
	
	/**
	 * Background means no activity is between onActivityStart and onActivityStop.
	 */
	public synchronized boolean isInBackground() {
		return _startedActivitiesCount == 0;
	}
	
	public synchronized boolean isInForeground(){
		return _startedActivitiesCount > 0;
	}
	
	public synchronized boolean isStarted() {
		return _started;
	}
	
	public boolean isTablet(){
		return App.getInstance().getResources().getBoolean(R.bool.isTablet);
	}
	
	/**
	 * True only when the storage preference exists and holds STORAGE_EXTERNAL. A missing key means
	 * no choice has been stored yet, which counts as internal.
	 */
	public boolean isUsingExternalStorage() {
		boolean ret = true;
		SharedPreferences sharedPrefs = 
				App.getInstance().getSharedPreferences(
						App.PREFERENCES, 
						MODE_PRIVATE);

		boolean keyExists = sharedPrefs.contains(
				PREFERENCES_STORAGE_LOCATION);
		
		if (keyExists) {
			int storageLocation = sharedPrefs.getInt(
					PREFERENCES_STORAGE_LOCATION, -1);
			if (storageLocation != App.STORAGE_EXTERNAL) {
				ret = false;
			}
		}
		else {
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Loads the native libraries used by the scan helper.
	 */
	public void loadNativeLibraries() {
		// The concrete ScanHelper comes from the component factory, so the loaded library depends
		// on the configured component.
		ScanHelper scanHelper = _componentFactory.create(ScanHelper.class, getBaseContext());
		scanHelper.loadLibrary();
	}
	
	/**
	 * Listeners are notified only on the change from zero to one started activity. Starting a
	 * second activity while one is visible sends nothing.
	 */
	public synchronized void onActivityStart(Activity activity){
		boolean wasInBackground = isInBackground();
		_startedActivitiesCount++;
		if (wasInBackground){
			_lifecycleListeners.postNotifyObservers(MESSAGE_APP_FOREGROUND);
		}
	}
	
	/**
	 * The background message is posted only when the count drops back to zero.
	 */
	public synchronized void onActivityStop(Activity activity){
		_startedActivitiesCount--;
		boolean needObserversNotify = isInBackground();
		if (needObserversNotify){
			_lifecycleListeners.postNotifyObservers(MESSAGE_APP_BACKGROUND);
		}
	}
	
	/**
	 * _instance must be set first, because initCoreDataDir and getExternalDataDir go through
	 * getInstance(). The component factory must exist before getCoreServiceConfig is called below.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		_instance = this;
		_applicationResources = getResources();

		initComponentFactory();

		// Message code MESSAGE_APP_BACKGROUND maps to the background callback. Any other code is
		// treated as foreground.
		_lifecycleListeners = new Observable<>(new Observable.Notifier<App.LifecycleListener>() {

			@Override
			public void notifyObserver(LifecycleListener observer, int what, Object message) {
				if (what == MESSAGE_APP_BACKGROUND){
					observer.onApplicationEnteredBackground(App.this);
				}
				else{
					observer.onApplicationEnteredForeground(App.this);
				}
			}
		});
		
		
		Device device = getDevice();
		
		// Each parameter starts with "&" because it is appended after "?version=N" in the sync
		// URL. Only manufacturer, model, OS version and application version are URL-encoded; the
		// other values are appended as returned.
		StringBuilder deviceInfoParam = new StringBuilder();
		deviceInfoParam.append("&manufacturer=");
		deviceInfoParam.append(URLEncoderUtil.encode(device.getManufacturer()));
		deviceInfoParam.append("&model=");
		deviceInfoParam.append(URLEncoderUtil.encode(device.getModel()));
		deviceInfoParam.append("&osName=");
		deviceInfoParam.append(device.getOsName());
		deviceInfoParam.append("&osVersionNumber=");
		deviceInfoParam.append(device.getOsVersionNumber());
		deviceInfoParam.append("&osVersion=");
		deviceInfoParam.append(URLEncoderUtil.encode(device.getOsVersion()));
		deviceInfoParam.append("&type=");
		deviceInfoParam.append(device.getType());
		deviceInfoParam.append("&platform=");
		deviceInfoParam.append(device.getPlatform());
		deviceInfoParam.append("&applicationVersion=");
		deviceInfoParam.append(URLEncoderUtil.encode(device.getApplicationVersion()));
		

		int protocolVersion = getCoreServiceConfig().getSyncProtocolVersion();
		
		Resources resources = getResources();
		String hostName = resources.getString(R.string.host_name);
		// The protocol version comes first, so version 3 produces
		// "...?version=3&manufacturer=...".
		_syncUrl = resources.getString(R.string.url_sync, hostName) 
				+ "?version=" + protocolVersion 
				+ deviceInfoParam.toString();
		// The placeholders stay unformatted, and the strings are passed as they are to the core
		// service in startCoreService. The bulk variant lacks the instanceId parameter.
		_resourceUrl = resources.getString(R.string.url_resource, hostName) 
				+ "?tenantId=%u&domainId=%d&resourceName=%s&instanceId=%s";
		_resourceBulkUrl = resources.getString(R.string.url_resource, hostName) 
				+ "?tenantId=%u&domainId=%d&resourceName=%s";
		_checkoutUrl = resources.getString(R.string.url_checkout, hostName);
		_loginUrl = resources.getString(R.string.url_login, hostName);
		_addressValidationUrl = resources.getString(R.string.url_address_validation, hostName);
		// Resolved eagerly here so that the storage preference gets stored on first launch.
		// start() clears it again after the core service has used it.
		_dataDir = initCoreDataDir();
		
		// private app directory holding the cacert file
		File cacertDir = getDir("resources", MODE_PRIVATE);
		_cacertFile = new File(cacertDir, "cacert.pem");
		
		// Migration runs after the URLs and data directory are set and before the certificate file
		// is checked. It receives the sync protocol version and the app version code.
		int versionCode = App.getInstance().getResources().getInteger(R.integer.appVersion);
		MigrationHandler migrationHandler = new MigrationHandler(this);
		migrationHandler.migrate(this, protocolVersion, versionCode);
		
		// The bundled certificate is copied only when the private file does not exist yet. A copy
		// failure is logged and not rethrown.
		if(!_cacertFile.exists()) {
			InputStream inStream = resources.openRawResource(R.raw.cacert);
			try {
				FileOutputStream outStream = new FileOutputStream(_cacertFile);	
				IOUtil.copyStream(inStream, outStream);
			} catch (IOException e) {
				Log.e(LOG_TAG, e.getMessage(), e);
			}
		}
		
	}
	
	@Override
	public void onLowMemory() {
		Log.w(LOG_TAG, "LOW MEMORY WARNING");
		super.onLowMemory();
	}
	
	/**
	 * Synchronized like addLifecycleListener, so registration changes do not interleave with each
	 * other.
	 */
	public synchronized void removeLifecycleListener(LifecycleListener listener){
		_lifecycleListeners.removeObserver(listener);
	}

	/**
	 * Resets StartActivity, stops the app if it is running, and finishes every activity with the
	 * same affinity. It then launches the package's launcher intent, so the whole start flow runs
	 * again.
	 */
	public void restart(Activity activity) {
		StartActivity.reset();
		if (isStarted()) {
			stop();
		}
		activity.finishAffinity();
		
		Context context = App.getInstance().getBaseContext();

		Intent intent = context.getPackageManager().getLaunchIntentForPackage(
				context.getPackageName());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		activity.startActivity(intent);
	}
	
	/**
	 * Replaces any engine created lazily by getPriceEngine. Passing null makes the next getter
	 * call create one again.
	 */
	public void setPriceEngine(PriceEngine engine) {
		_priceEngine = engine;
	}
	
	/**
	 * Throws if already started. The core service must start first, because startCoreService
	 * checks that onCreate ran and that storage is ready. The user is dropped before the other
	 * services start, so they see a new User.
	 */
	public synchronized void start() {
		if (_started) {
			throw new IllegalStateException("Error while starting: app already started");
		}
		
		startCoreService();

		_user = null;
		getLoginService().start(); 
		getPushService().start(); 
		getShopSelectionService().start();
		getSyncService().start();
		getReconstructLockService().start();
		
		_started = true;		

		// Cleared after the core service used _dataDir, so these objects are rebuilt lazily for
		// the new session. The data directory is also resolved again from the stored preference.
		_shop = null;
		_storeList = null;
		_dataDir = null;
		_tracker = null;
		
    	// Uses the global Factory.instance set in initComponentFactory.
    	AppTheme.currentTheme = Factory.instance.create(Theme.class, getApplicationContext());
        
	}
	
	/**
	 * Throws if not started. The flag is cleared first, and then each service that was created is
	 * stopped in turn.
	 */
	public synchronized void stop() {
		if (!_started) {
			throw new IllegalStateException("Error while stopping: app not started");
		}

		_started = false;

		if (_shopSelectionService != null) {
			_shopSelectionService.stop();
		}
		if (_loginService != null) {
			_loginService.stop();
		}
		if (_syncService != null) {
			_syncService.stop();
		}
		if (_coreService != null) {		
			_coreService.stop();
		}
		if (_reconstructLockService != null){
			_reconstructLockService.stop();
		}
		
		_user = null;
		_shop = null;
		_storeList = null;
		_dataDir = null;
		_tracker = null;
	}
	
	/**
	 * A new strategy is created on each call and given the shared localization service.
	 */
	public void updateUILanguage(Context context){
		UILanguageStrategy updateLanguageStrategy = _componentFactory
				.create(UILanguageStrategy.class, getBaseContext());
		updateLanguageStrategy.updateUILanguage(context, getLocalizationService());
	}
	
	/**
	 * The class name comes from a string resource and is loaded by reflection, which needs a
	 * public no-argument constructor. Any failure is rethrown unchecked with the class name in the
	 * message.
	 */
	private ComponentFactoryBuilder createComponentFactoryBuilder(App app) {
		ComponentFactoryBuilder factoryBuilder;
		Context applicationContext = app.getApplicationContext();
		final int resourceId = R.string.classComponentFactoryBuilder;
		String className = applicationContext.getString(resourceId);
		Class<?> clazz;
		try {
			clazz = Class.forName(className); 
			factoryBuilder = (ComponentFactoryBuilder) clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Could not create component factory builder with class '" + className + "': " + e.getMessage(), e);
		} 
		return factoryBuilder;
	}
	
	/**
	 * Order matters: the repository is filled by scanning classes under the configured package
	 * prefixes, using the cache directory, before the factory is built from it. The factory is
	 * then published globally as Factory.instance.
	 */
	private void initComponentFactory() {
		Context applicationContext = getApplicationContext();
					
		_treeProductRepositoryBuilder = new TreeProductRepositoryBuilderImpl();

		Resources resources = applicationContext.getResources();
		String packageNamePrefixesString = resources.getString(R.string.componentPackageNamePrefixes);
		// Prefixes are split on commas without trimming, so "a.b,c.d" gives ["a.b", "c.d"], while
		// "a.b, c.d" keeps the space in " c.d".
		List<String> packageNamePrefixes = Arrays.asList(packageNamePrefixesString.split(","));
				
		File cacheDir = applicationContext.getCacheDir();
		CachingScannerRepositoryPopulator productRepositoryPopulator = new CachingScannerRepositoryPopulator(
				applicationContext, 
				cacheDir, 
				packageNamePrefixes);
		
		productRepositoryPopulator.populateProductRepository(_treeProductRepositoryBuilder);
		
		ComponentFactoryBuilder factoryBuilder = createComponentFactoryBuilder(this);
		
		RepositoryBuilder.setRepositoryBuilder(_treeProductRepositoryBuilder);
		
		_componentFactory = factoryBuilder.buildComponentFactory(_treeProductRepositoryBuilder); 
		Factory.instance = _componentFactory;
	}
	
	/**
	 * Decides where the sync data lives and stores the choice in shared preferences. A stored
	 * external choice with no card returns null. Without a stored choice, the storage with more
	 * free space wins and the choice is committed. An unknown stored value is logged, and the
	 * method returns null.
	 */
	private File initCoreDataDir() {
		File dir = null;
		File internalDataDir = getDir(DATA_DIR_NAME, MODE_PRIVATE);
		// The call creates the external directory as a side effect when the card is mounted.
		File externalDataDir = getExternalDataDir();
		boolean externalStorageAvailable = externalDataDir != null;
		SharedPreferences sharedPrefs = 
				App.getInstance().getSharedPreferences(
						App.PREFERENCES, 
						MODE_PRIVATE);

		boolean keyExists = sharedPrefs.contains(
				PREFERENCES_STORAGE_LOCATION);

		int storageLocation = STORAGE_INTERNAL;
		if (keyExists) {
			storageLocation = sharedPrefs.getInt(
					PREFERENCES_STORAGE_LOCATION, -1);

			if (storageLocation == STORAGE_EXTERNAL) {
				if (!externalStorageAvailable) {
					Log.e(LOG_TAG, "Error: SD card not writeable");
					return null;
				}
			}
		}
		else {
			long availableInternalSpace = 
					FileUtil.getAvailableSpace(internalDataDir.getPath());

			long availableExternalSpace = 0L;

			if (externalStorageAvailable) {
				availableExternalSpace = 
						FileUtil.getAvailableSpace(externalDataDir.getPath());
			}

			// Ties go to internal storage. When the card is unmounted, the external space stays 0,
			// so internal always wins. For example, 500 MB internal against 2 GB external stores
			// STORAGE_EXTERNAL.
			if (availableInternalSpace >= availableExternalSpace) {
				storageLocation = STORAGE_INTERNAL;
			}
			else {
				storageLocation = STORAGE_EXTERNAL;
			}
			
			SharedPreferences.Editor editor = sharedPrefs.edit();
			editor.putInt(PREFERENCES_STORAGE_LOCATION, storageLocation);
			editor.commit();
		}

		if (storageLocation == STORAGE_INTERNAL) {
				dir = internalDataDir;
		}
		else {
			if (storageLocation == STORAGE_EXTERNAL) {
				dir = externalDataDir;
			}
			else {
				Log.e(LOG_TAG, "Invalid storage location: " + storageLocation);
			}
		}
		return dir;
	}
	
	/**
	 * Returns false when the app is not started, with a warning. Otherwise it returns false only
	 * when sync info is missing or UNSYNCED, so any other state counts as data being present.
	 */
	private boolean isDataAvailable() {
		boolean ret = false;
		if (isStarted()) {
			SyncInfo syncInfo = getCoreService().getSyncInfo();	
			if ((syncInfo == null) || (syncInfo.getState() == SyncDataState.UNSYNCED)) {
				ret = false;
			}
			else {
				ret = true;
			}
		}
		else {
			Log.w(LOG_TAG, "isDataAvailable(): app not started!");
		}

		return ret;
	}
	
	/**
	 * Both checks throw unchecked exceptions, so start() aborts before any other service starts. A
	 * configuration error from the core service is logged and rethrown wrapped.
	 */
	private void startCoreService() {
		if (_syncUrl == null) {
			throw new RuntimeException("init problem: app was not initialized correctly");
		}
		
		if (!isDataDirReady()) {
			throw new RuntimeException("init problem: data dir not available");
		}

		File dataDir = getCoreDataDir();
		CoreServiceConfig config = getCoreServiceConfig();
		_coreService = new CoreService(this);
		// Fetching the installation id creates the push service here, before start() calls its
		// start method.
		UUID installationId = getInstallationId();
		try {
			_coreService.start(
					config,
					_resourceUrl, 
					_resourceBulkUrl, 
					_syncUrl,
					dataDir.getAbsolutePath(), 
					_cacertFile.getAbsolutePath(),
					installationId);
		} catch (ConfigurationException e) {
			Log.e(LOG_TAG, "Error during resource registration: " + e.getMessage(), e);
			throw new RuntimeException(e);
		}
	}
	
	private String _addressValidationUrl;
	private String _checkoutUrl;
	private String _loginUrl;
	private AddPositionStrategy _addQuantityStrategy;
	
	private Resources _applicationResources;
	private CoreService _coreService;
	private ComponentFactory _componentFactory;
	private CoreServiceConfig _coreServiceConfig;
	private Device _device;  
	private File _dataDir;
	private File _cacertFile;
	private ImageSizeManager _imageSizeManager;
	private LoginManager _loginManager;
	private LoginService _loginService;
	private LocalizationService _localizationService;
	private PriceEngine _priceEngine; 
	private PushService _pushService;
	private ReconstructLockService _reconstructLockService;
	private ResourceFactory _resourceFactory;
	private RoleFactory _roleFactory;
	private Shop _shop;
	private ShopSelectionManager _shopSelectionManager;
	private ShopSelectionService _shopSelectionService;
	private SyncService _syncService;
	private StoreList _storeList;
	private Tracker _tracker;
	private TreeProductRepositoryBuilder _treeProductRepositoryBuilder;
	private User _user;
	private WebserviceErrorHandler _webserviceErrorHandler;
	private Observable<LifecycleListener> _lifecycleListeners;
	
	/**
	 * Guarded by the synchronized start, stop and isStarted methods.
	 */
	private boolean _started;
	/**
	 * Set by finish() to cascade finishing through non-root activities until the task root clears
	 * it again.
	 */
	private boolean _finishing;
	
	private static App _instance;
	// url constants
	private String _resourceUrl;
	private String _resourceBulkUrl;
	private String _syncUrl;
	
	private IdGenerator _idGenerator;	
	
	/**
	 * Changed only in the synchronized onActivityStart and onActivityStop methods.
	 */
	private int _startedActivitiesCount;

	
	public static final String LOG_TAG = "IFXShop";
	public static final boolean LOG_DEBUG = false; 
	/**
	 * Used both as the private internal directory name and as the last segment of the external
	 * data path.
	 */
	public static String DATA_DIR_NAME = "sync"; // name of the directory holding the data files

	// Marker for "no shop selected"; must differ from any real shop id.
	public static int NO_SELECTED_SHOPID = -1;
	
	/**
	 * Shared preferences file holding the storage choice. The key maps to STORAGE_INTERNAL or
	 * STORAGE_EXTERNAL and is written once by initCoreDataDir.
	 */
	public static final String PREFERENCES = "com.pelmeria.preferences";
	public static final String PREFERENCES_STORAGE_LOCATION = "preferredStorage";
	public static final int STORAGE_INTERNAL = 0;
	public static final int STORAGE_EXTERNAL = 1;

	/**
	 * Codes posted through the observable and turned back into callbacks by the notifier built in
	 * onCreate.
	 */
	private static final int MESSAGE_APP_BACKGROUND = 1;
	private static final int MESSAGE_APP_FOREGROUND = 0;
	

		

	
	
	/**
	 * Callbacks run when the count of started activities leaves zero (foreground) or returns to
	 * zero (background). They receive this Application.
	 */
	public interface LifecycleListener{
		void onApplicationEnteredBackground(Application app);
		void onApplicationEnteredForeground(Application app);

	}
}
