/*
 * Wraps a native resource manager and sets up the domains it holds. The shared and local domains
 * are registered at start; the private (shop), user and analytics domains are added once their ids
 * arrive through setters. start must run before any other call: it builds the manager, registers
 * the configured resources and then hands them to a resource model manager. Every id or session
 * change goes through configureDomains, which registers only what is still missing and enables
 * auto syncs, after disableAutoSyncs has cleared the old set. The class also forwards app
 * lifecycle changes and serves attribute meta for shop indexes.
 */
package com.pelmeria.android.service.core;

import android.app.Application;
import android.util.Log;

import com.pelmeria.android.App;
import com.pelmeria.android.ifxcore.AutoSyncConfig;
import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceManager;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.jni.JNIResourceManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManager;
import com.pelmeria.android.ifxcore.model.ResourceModelManagerImpl;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaLoader;
import com.pelmeria.android.ifxcore.search.attribute.meta.AttributeMetaMap;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.utils.common.ArrayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class CoreService implements App.LifecycleListener {

    public static final int LOCAL_DOMAIN_ID = 4711;

    private static final boolean LOG_DEBUG = false;

    public static final int SHARED_DOMAIN_ID = 0;

    private static final boolean USE_MOCK_RESOURCE_MANAGER = false;

    private App _app;
    private AttributeMetaLoader _attributeMetaLoader;
    /**
     * -1 means the id has not been set. _privateDomainId and _userDomainId use the same
     * convention, and stop resets all three to -1.
     */
    private int _analyticsDomainId = -1;
    /**
     * Auto sync configs enabled for the shared, private and user domains. null means none are
     * tracked, which lets configureDomains request and enable a fresh set.
     */
    private List<AutoSyncConfig> _autoSyncConfigs;
    private CoreServiceConfig _config;
    private int _privateDomainId = -1;
    private ResourceModelManagerImpl _resourceModelManager;
    private List<Resource> _resources;
    private ResourceManager _rm;
    /**
     * A non-null session lets the user domain be passed to getAutoSyncConfigs and included in
     * getSyncedDomainIds.
     */
    private String _sessionId;
    private int _userDomainId = -1;

    public CoreService(App app) {
        _app = app;
    }

    @Override
    public void onApplicationEnteredBackground(final Application app) {
        // Forwards the change to both managers. This listener is added in start and removed in
        // stop.
        _rm.onApplicationEnteredBackground();
        _resourceModelManager.onApplicationEnteredBackground(app);
    }

    @Override
    public void onApplicationEnteredForeground(final Application app) {
        _rm.onApplicationEnteredForeground();
        _resourceModelManager.onApplicationEnteredForeground(app);
    }

    /**
     * Only index ids listed in the shop domain's index ids resolve, and they map to the private
     * domain. For example, with shop index ids {3, 5} and private domain 12, index 5 returns the
     * meta for domain 12. Index 7, or any index while the private domain is still -1, logs an
     * error and returns null.
     */
    public AttributeMetaMap getAttributeMetaMap(final int indexId) {
        int domainId = -1;
        for (int id : _config.getShopDomainIndexIds()) {
            if (id == indexId) {
                domainId = _privateDomainId;
                break;
            }
        }
        AttributeMetaMap meta = null;
        if (domainId != -1) {
            meta = _attributeMetaLoader.getAttributeMetaMap(domainId);
        } else {
            Log.e("IFXShop",
                    "Attribute meta not found for index id " + indexId);
        }
        return meta;
    }

    public int getPrivateDomainId() {
        return _privateDomainId;
    }

    /**
     * Scans the resources built in start and returns the first one with a matching id, or null.
     * start must have run first, because _resources is null before it.
     */
    public Resource getResource(final int resourceId) {
        Resource resource = null;
        for (Resource r : _resources) {
            if (r.getResourceId() == resourceId) {
                resource = r;
                break;
            }
        }
        return resource;
    }

    public ResourceManager getResourceManager() {
        return _rm;
    }

    public ResourceModelManager getResourceModelManager() {
        return _resourceModelManager;
    }

    public List<Resource> getResources() {
        return _resources;
    }

    public SyncInfo getSyncInfo(final int domainId) {
        return _rm.lastSuccessfulSyncInfo(domainId);
    }

    /**
     * Returns null until a private domain id is set.
     */
    public SyncInfo getSyncInfo() {
        SyncInfo syncInfo = null;
        if (_privateDomainId != -1) {
            syncInfo = getSyncInfo(_privateDomainId);
        }
        return syncInfo;
    }

    /**
     * Always lists the shared domain and the private id as it currently stands. The user domain is
     * added only while a session exists, and the analytics domain only once its id is set. For
     * example, private 12, user 30, a session and no analytics give [0, 12, 30].
     */
    public int[] getSyncedDomainIds() {
        ArrayList<Integer> domainIds = new ArrayList<Integer>();
        domainIds.add(SHARED_DOMAIN_ID);
        domainIds.add(_privateDomainId);
        if (_userDomainId != -1 && _sessionId != null) {
            domainIds.add(_userDomainId);
        }
        if (_analyticsDomainId != -1) {
            domainIds.add(_analyticsDomainId);
        }
        return ArrayUtil.toArray(domainIds);
    }

    public int getUserDomainId() {
        return _userDomainId;
    }

    public SyncInfo getUserSyncInfo() {
        SyncInfo syncInfo = null;
        if (_userDomainId != -1) {
            syncInfo = getSyncInfo(_userDomainId);
        }
        return syncInfo;
    }

    public boolean hasAnalyticsDomain() {
        // Needs both an id and a registration in the manager. configureDomains registers the
        // analytics domain only after the private and user ids are set, so the id alone can be
        // present while this is still false.
        return _analyticsDomainId != -1 && _rm.hasDomain(_analyticsDomainId);
    }

    public boolean hasUserDomain() {
        return _userDomainId != -1 && _rm.hasDomain(_userDomainId);
    }

    /**
     * Calling again with the same id does nothing; a different id throws.
     */
    public void setAnalyticsDomainId(final int domainId) {
        if (_analyticsDomainId != -1 && _analyticsDomainId != domainId) {
            throw new IllegalStateException(
                    "analytics domain must only be configured once.");
        }
        if (_analyticsDomainId == -1) {
            _analyticsDomainId = domainId;
            configureDomains();
        }
    }

    public void setPrivateDomainId(final int domainId) {
        // A new id stops the tracked auto syncs and drops the old domain and its attribute meta.
        // configureDomains then registers the new shop domain and enables a fresh set of auto
        // syncs; the same id does nothing.
        if (_privateDomainId != domainId) {
            disableAutoSyncs();
            if (_privateDomainId != -1) {
                _rm.unregisterDomain(_privateDomainId);
                _attributeMetaLoader.unloadAttributeMeta(_privateDomainId);
            }
            _privateDomainId = domainId;
            configureDomains();
        }
    }

    public void setSessionId(final String sessionId) {
        // Auto syncs are cleared first so configureDomains rebuilds them. The user domain id is
        // passed along only when the new session is non-null.
        disableAutoSyncs();
        _sessionId = sessionId;
        _rm.setSessionId(sessionId);
        configureDomains();
    }

    public void setUserDomainId(final int domainId) {
        if (_userDomainId != -1 && _userDomainId != domainId) {
            throw new IllegalStateException(
                    "user domain must only be configured once.");
        }
        if (_userDomainId == -1) {
            _userDomainId = domainId;
            configureDomains();
        }
    }

    /**
     * Throws if a manager already exists, so calling start again needs stop in between. The steps
     * depend on each other: the meta loader and configureResources both use _rm, and the final
     * loop reads the list that configureResources built.
     */
    public void start(final CoreServiceConfig config,
            final String resourceUrl,final String resourceBulkUrl, final String syncUrl,
            final String rootDir, final String cacertPath,
            final UUID installationId) throws ConfigurationException {
        _config = config;
        if (_rm != null) {
            throw new IllegalStateException("Resource manager already exists");
        }
        _rm = new JNIResourceManager(config.getTenantId(),
                config.getSyncProtocolVersion(), syncUrl, rootDir,
                cacertPath, installationId);

        _app.addLifecycleListener(this);
        _attributeMetaLoader = new AttributeMetaLoader(_rm);
        _attributeMetaLoader.start();
        configureResources(resourceUrl,resourceBulkUrl);
        configureDomains();
        _resourceModelManager = new ResourceModelManagerImpl(_rm);
        _resourceModelManager.start(_app, _app.isInForeground());
        for (Resource r : getResources()) {
            _resourceModelManager.registerResource(r);
        }
    }

    /**
     * Stops the model manager and meta loader and detaches from lifecycle events. It then requests
     * garbage collection and finalization, shuts down the native manager, and resets the ids,
     * session and auto sync state so start can run again.
     */
    public void stop() {
        if (_resourceModelManager != null) {
            _resourceModelManager.stop(_app);
        }
        if (_attributeMetaLoader != null) {
            _attributeMetaLoader.stop();
        }
        _app.removeLifecycleListener(this);
        System.gc();
        System.runFinalization();
        _rm.shutdown();
        _rm = null;
        _resources = null;
        _sessionId = null;
        _autoSyncConfigs = null;
        _attributeMetaLoader = null;
        _privateDomainId = -1;
        _userDomainId = -1;
        _analyticsDomainId = -1;
    }

    /**
     * Can be called repeatedly, because each domain is registered only if the manager lacks it.
     * The shared and local domains come first. The private, user and analytics domains wait until
     * both the private and user ids are set, so setUserDomainId alone adds nothing new until
     * setPrivateDomainId is called.
     */
    private void configureDomains() {
        try {
            // configure shared domain
            if (!_rm.hasDomain(SHARED_DOMAIN_ID)) {
                int[] resourceIds = _config.getSharedDomainResourceIds();
                int[] indexIds = _config.getSharedIndexIds();
                Domain sharedDomain = new Domain(SHARED_DOMAIN_ID, resourceIds,
                        indexIds);
                _config.configureSharedDomain(sharedDomain);
                _rm.registerDomain(sharedDomain);
                // Only the shared and shop domains have index ids, so only they load indexes and
                // possibly attribute meta; the local, user and analytics domains pass null.
                _rm.loadDomainIndexes(SHARED_DOMAIN_ID);

                loadAttributeMeta(sharedDomain);
            }

            // configure local domain
            if (!_rm.hasDomain(LOCAL_DOMAIN_ID)) {
                int[] resourceIds = _config.getLocalDomainResourceIds();
                Domain localDomain = new Domain(LOCAL_DOMAIN_ID, resourceIds,
                        null);
                _config.configureLocalDomain(localDomain);
                _rm.registerDomain(localDomain);
            }

            // configure private domain, user domain and analytics domain as
            // soon as domain ids have been set

            if (_privateDomainId != -1 && _userDomainId != -1) {
                if (!_rm.hasDomain(_privateDomainId)) {
                    int[] resourceIds = _config.getShopDomainResourceIds();
                    int[] indexIds = _config.getShopDomainIndexIds();
                    Domain shopDomain = new Domain(_privateDomainId,
                            resourceIds, indexIds);
                    _config.configureShopDomain(shopDomain);
                    _rm.registerDomain(shopDomain);
                    _rm.loadDomainIndexes(_privateDomainId);

                    loadAttributeMeta(shopDomain);
                }

                if (!_rm.hasDomain(_userDomainId)) {
                    int[] resourceIds = _config.getUserDomainResourceIds();
                    Domain userDomain = new Domain(_userDomainId, resourceIds,
                            null);
                    _config.configureUserDomain(userDomain);
                    _rm.registerDomain(userDomain);
                }

                if( _analyticsDomainId != -1 && !_rm.hasDomain(_analyticsDomainId) ){
                    int[] resourceIds = _config.getAnalyticsDomainResourceIds();
                    Domain analyticsDomain = new Domain(_analyticsDomainId,
                            resourceIds, null);
                    _config.configureAnalyticsDomain(analyticsDomain);
                    _rm.registerDomain(analyticsDomain);

					// This auto sync is enabled directly and not added to _autoSyncConfigs, so
					// disableAutoSyncs never disables it.
					AutoSyncConfig config = _config.getAutoSyncConfigForAnalyticsDomain(_analyticsDomainId);
					_rm.enableAutoSync(config);
                }

                // Runs once per cleared set: disableAutoSyncs nulls the list, so the next call
                // asks the config again.
                if (_autoSyncConfigs == null) {
                    int userDomain = _userDomainId;
                    // Without a session the config receives -1 in place of the user domain id.
                    if (_sessionId == null) {
                        userDomain = -1;
                    }
                    _autoSyncConfigs = _config.getAutoSyncConfigs(
                            SHARED_DOMAIN_ID, _privateDomainId, userDomain);
                    for (AutoSyncConfig a : _autoSyncConfigs) {
                        _rm.enableAutoSync(a);
                    }
                }
            }

        } catch (ConfigurationException e) {
            // Rethrown unchecked, so the setters that call this method need not declare
            // ConfigurationException.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private void configureResources(String resourceUrl, String resourceBulkUrl) throws ConfigurationException {
        // Override classes are registered before the resources are fetched from the config.
        _config.overrideClasses(Resource.getOverrideClassRegistry());
        _resources = new ArrayList<Resource>();
        for (Resource r : _config.getResources(resourceUrl,resourceBulkUrl)) {
            _resources.add(r);
            _rm.registerResource(r);
        }
    }

    /**
     * Linear search; an empty array gives false.
     */
    private boolean contains(final int[] array, final int value) {
        boolean contains = false;
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * Disables each config by its domain ids and simulation flag, then sets the list to null in
     * every case.
     */
    private void disableAutoSyncs() {
        if (_autoSyncConfigs != null) {
            for (AutoSyncConfig a : _autoSyncConfigs) {
                _rm.disableAutoSync(a.getDomainIds(), a.isSimulation());
            }
        }
        _autoSyncConfigs = null;
    }

    private void loadAttributeMeta(final Domain domain) {
        // attribute meta is only loaded for domains containing the index meta resource
        if (contains(domain.getResourceIds(), ResourceId.INDEX_META)) {
            _attributeMetaLoader.loadAttributeMeta(domain.getId());
        }
    }
}
