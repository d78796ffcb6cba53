/*
 * Stand-in for the native sync and storage engine (a native library that cannot be had). It runs
 * on the project's own MockResourceManager and MockModel: loads come from the instances stored
 * here, then from the mock model; syncs are the mock's simulated runs. Instances and serializables
 * are stored in memory, serialized with their resource's serializer as the engine stores them;
 * nothing is kept across app starts. Attribute searches run over an index built from the
 * departments and articles that can be loaded: departments with their ancestors (attribute 0),
 * articles with their departments (attribute 1) and the mock model's attribute values, both with
 * their text (attribute 1024); a top-N query collects the attributes other than 0 and 1 that its
 * matches have.
 * A resource's instances are listed from both; the mock model stands for the server of a resource
 * loaded from its url, so deleting such an instance here does not hide the mock's. A domain's last
 * successful sync is the end of its last simulated run.
 */
package com.pelmeria.android.ifxcore.jni;

import com.pelmeria.android.ifxcore.ConfigurationException;
import com.pelmeria.android.ifxcore.CoreError;
import com.pelmeria.android.ifxcore.CoreException;
import com.pelmeria.android.ifxcore.Domain;
import com.pelmeria.android.ifxcore.Resource;
import com.pelmeria.android.ifxcore.ResourceAvailability;
import com.pelmeria.android.ifxcore.ResourceState;
import com.pelmeria.android.ifxcore.ResourcesListener;
import com.pelmeria.android.ifxcore.SyncHandle;
import com.pelmeria.android.ifxcore.SyncInfo;
import com.pelmeria.android.ifxcore.SyncListener;
import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.identifier.Ident32;
import com.pelmeria.android.ifxcore.mock.MockResourceManager;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchQuery;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResult;
import com.pelmeria.android.ifxcore.search.attribute.AttributeSearchResultListener;
import com.pelmeria.android.ifxcore.search.attribute.criteria.MultiValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.NotSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.RangeValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.SingleValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.criteria.StringValueSearchCriterion;
import com.pelmeria.android.ifxcore.search.attribute.values.ArrayValues;
import com.pelmeria.android.ifxcore.search.attribute.values.AttributeValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SearchResultValues;
import com.pelmeria.android.ifxcore.search.attribute.values.SingleValue;
import com.pelmeria.android.ifxcore.search.attribute.values.Union;
import com.pelmeria.android.ifxcore.search.attribute.values.result.DefaultCountedValues;
import com.pelmeria.android.resources.ResourceId;
import com.pelmeria.android.resources.article.Article;
import com.pelmeria.android.resources.department.Department;
import com.pelmeria.utils.common.StringUtil;
import com.pelmeria.android.ifxcore.serialization.BufferedResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializableResource;
import com.pelmeria.android.ifxcore.serialization.StreamResourceReader;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TreeMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JNIResourceManager extends MockResourceManager {

    private static final String ERROR_DOMAIN = "IFXStorageError";
    private static final int ERROR_NOT_FOUND = 100000;
    private static final int ERROR_STORAGE = 100001;

    private final int _tenantId;
    private final int _syncProtocolVersion;
    private final String _syncUrl;
    private final String _rootDir;
    private final UUID _installationId;

    private final HashMap<Integer, Resource> _resourcesById = new HashMap<Integer, Resource>();
    private final Set<Integer> _domainIds = new HashSet<Integer>();
    /** Stored instances as serialized bytes, by resource id and key. */
    private final HashMap<Integer, LinkedHashMap<Ident, byte[]>> _stored = new HashMap<Integer, LinkedHashMap<Ident, byte[]>>();
    /** Keys deleted here, which the mock model must no longer deliver. */
    private final HashMap<Integer, Set<Ident>> _deleted = new HashMap<Integer, Set<Ident>>();
    private final HashMap<String, byte[]> _serializables = new HashMap<String, byte[]>();
    /** When each domain's last sync run finished. */
    private final HashMap<Integer, Long> _syncTimes = new HashMap<Integer, Long>();

    public JNIResourceManager(int tenantId, int syncProtocolVersion, String syncUrl, String rootDir,
            String cacertPath, UUID installationId) {
        super();
        _tenantId = tenantId;
        _syncProtocolVersion = syncProtocolVersion;
        _syncUrl = syncUrl;
        _rootDir = rootDir;
        _installationId = installationId;
        // the engine sets up its data dir; a sync fails when it is gone later (see getSyncError)
        new File(rootDir).mkdirs();
        addSyncListener(new SyncListener() {
            @Override public void syncStarted(SyncHandle syncHandle) { }
            @Override public void syncUpProgressed(SyncHandle syncHandle) { }
            @Override public void syncDownStarted(SyncHandle syncHandle) { }
            @Override public void syncDownProgressed(SyncHandle syncHandle) { }
            @Override public void syncDomainStarted(SyncHandle syncHandle, int domainId) { }
            @Override public void syncFinished(SyncHandle syncHandle) { }
            @Override public void syncFailed(SyncHandle syncHandle) { }

            @Override
            public void syncDomainFinished(SyncHandle syncHandle, int domainId) {
                synchronized (JNIResourceManager.this) {
                    _syncTimes.put(domainId, System.currentTimeMillis());
                }
            }
        });
    }

    // === SYNC ===

    /** The time of the domain's last finished sync run, once one has run. */
    @Override
    public SyncInfo lastSuccessfulSyncInfo(int domainId) {
        SyncInfo info = super.lastSuccessfulSyncInfo(domainId);
        synchronized (this) {
            if (_syncTimes.containsKey(domainId))
                return new SyncInfo(_syncTimes.get(domainId), info.getState().ordinal(), info.getVersion());
        }
        return info;
    }

    @Override
    public synchronized long lastSuccessfulSyncTime(int domainId) {
        return _syncTimes.containsKey(domainId) ? _syncTimes.get(domainId) : super.lastSuccessfulSyncTime(domainId);
    }

    private static final String SYNC_ERROR_DOMAIN = "IFXSyncError";
    /** The engine's code of a sync that cannot write its data. */
    private static final int SYNC_ERROR_STORAGE = 10;

    /** A sync run writes into the data dir: without it (a removed storage card) the run fails. */
    @Override
    protected CoreError getSyncError() {
        return new File(_rootDir).isDirectory() ? null
                : new CoreError(SYNC_ERROR_DOMAIN, SYNC_ERROR_STORAGE, "data dir not available: " + _rootDir, null);
    }

    // === RESOURCES AND DOMAINS ===

    @Override
    public void registerResource(Resource resource) throws ConfigurationException {
        synchronized (this) {
            _resourcesById.put(resource.getResourceId(), resource);
        }
        super.registerResource(resource);
    }

    @Override
    public synchronized void registerDomain(Domain domain) throws ConfigurationException {
        _domainIds.add(domain.getId());
    }

    @Override
    public synchronized void unregisterDomain(int domainId) {
        _domainIds.remove(domainId);
    }

    @Override
    public synchronized void unregisterDomains() {
        _domainIds.clear();
    }

    @Override
    public synchronized boolean hasDomain(int domainId) {
        return _domainIds.contains(domainId);
    }

    // === LOADING ===

    @Override
    public Object loadInstanceSynchronously(int resourceId, Ident key) throws CoreException {
        byte[] data;
        synchronized (this) {
            data = stored(resourceId).get(key);
            if (data == null && deleted(resourceId).contains(key))
                return null;
        }
        if (data != null)
            return read(resourceId, data);
        return super.loadInstanceSynchronously(resourceId, key);
    }

    @Override
    public void loadInstance(int resourceId, Ident key, ResourcesListener receiver, Object finalReceiver) {
        boolean here;
        synchronized (this) {
            here = stored(resourceId).containsKey(key) || deleted(resourceId).contains(key);
        }
        if (!here) {
            super.loadInstance(resourceId, key, receiver, finalReceiver);
            return;
        }
        Object instance = null;
        CoreError error = new CoreError(ERROR_DOMAIN, ERROR_NOT_FOUND, "not found", null);
        try {
            instance = loadInstanceSynchronously(resourceId, key);
        } catch (CoreException e) {
            error = new CoreError(ERROR_DOMAIN, ERROR_STORAGE, String.valueOf(e.getMessage()), null);
        }
        if (instance != null)
            receiver.resourceLoaded(resourceId, key, instance, true, finalReceiver);
        else
            receiver.resourceLoadFailed(resourceId, key, error, finalReceiver);
    }

    @Override
    public ResourceState loadInstanceStateSynchronously(int resourceId, Ident key) throws CoreException {
        synchronized (this) {
            if (stored(resourceId).containsKey(key))
                return new ResourceState(ResourceAvailability.AVAILABLE.ordinal(), System.currentTimeMillis());
            if (deleted(resourceId).contains(key))
                return new ResourceState(ResourceAvailability.NOT_AVAILABLE.ordinal(), 0L);
        }
        return super.loadInstanceStateSynchronously(resourceId, key);
    }

    /** The instances stored here and those of the mock model. */
    @Override
    public HashMap<Ident, Object> loadAllInstancesSynchronously(int resourceId, String cryptKey) throws CoreException {
        HashMap<Ident, Object> result = new HashMap<Ident, Object>();
        for (Ident key : loadAllInstanceKeysSynchronously(resourceId)) {
            Object instance = loadInstanceSynchronously(resourceId, key);
            if (instance != null)
                result.put(key, instance);
        }
        return result;
    }

    @Override
    public synchronized List<Ident> loadAllInstanceKeysSynchronously(int resourceId) {
        List<Ident> keys = new ArrayList<Ident>(stored(resourceId).keySet());
        for (Ident key : getModel().getResourceInstances(resourceId).keySet()) {
            if (!keys.contains(key) && !deleted(resourceId).contains(key))
                keys.add(key);
        }
        return keys;
    }

    @Override
    public void loadAllInstances(int resourceId, String cryptKey, int maxAgeSeconds, ResourcesListener receiver, Object finalReceiver) {
        try {
            receiver.resourceLoadedAll(resourceId, loadAllInstancesSynchronously(resourceId, cryptKey), finalReceiver);
        } catch (CoreException e) {
            receiver.resourceLoadAllFailed(resourceId, new CoreError(ERROR_DOMAIN, ERROR_STORAGE, String.valueOf(e.getMessage()), null), finalReceiver);
        }
    }

    @Override
    public void loadAllInstanceKeys(int resourceId, ResourcesListener listener, Object finalReceiver) {
        listener.resourceLoadedAllKeys(resourceId, loadAllInstanceKeysSynchronously(resourceId), finalReceiver);
    }

    // === STORING AND DELETING ===

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident key, Object instance) throws CoreException {
        byte[] data = write(resourceId, instance);
        synchronized (this) {
            stored(resourceId).put(key, data);
            deleted(resourceId).remove(key);
        }
    }

    @Override
    public void storeInstanceSynchronously(int resourceId, Ident key, Object instance, String cryptKey) throws CoreException {
        storeInstanceSynchronously(resourceId, key, instance);
    }

    @Override
    public void storeInstance(int resourceId, Ident key, Object instance, ResourcesListener receiver, Object finalReceiver) throws CoreException {
        try {
            storeInstanceSynchronously(resourceId, key, instance);
        } catch (CoreException e) {
            receiver.resourceStoreFailed(resourceId, key, new CoreError(ERROR_DOMAIN, ERROR_STORAGE, String.valueOf(e.getMessage()), null), finalReceiver);
            return;
        }
        receiver.resourceStored(resourceId, key, finalReceiver);
    }

    @Override
    public void storeInstance(int resourceId, Ident key, Object data, String cryptKey, ResourcesListener receiver, Object receiverSupplement) throws CoreException {
        storeInstance(resourceId, key, data, receiver, receiverSupplement);
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> instances) throws CoreException {
        for (Map.Entry<Ident, Object> entry : instances.entrySet())
            storeInstanceSynchronously(resourceId, entry.getKey(), entry.getValue());
    }

    @Override
    public void storeBulkInstancesSynchronously(int resourceId, HashMap<Ident, Object> instances, String cryptKey) throws CoreException {
        storeBulkInstancesSynchronously(resourceId, instances);
    }

    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> instances, ResourcesListener receiver, Object finalReceiver) throws CoreException {
        List<Ident> keys = new ArrayList<Ident>(instances.keySet());
        try {
            storeBulkInstancesSynchronously(resourceId, instances);
        } catch (CoreException e) {
            receiver.resourceStoreBulkFailed(resourceId, keys, new CoreError(ERROR_DOMAIN, ERROR_STORAGE, String.valueOf(e.getMessage()), null), finalReceiver);
            return;
        }
        receiver.resourceStoredBulk(resourceId, keys, finalReceiver);
    }

    @Override
    public void storeBulkInstances(int resourceId, HashMap<Ident, Object> instances, String cryptKey, ResourcesListener receiver, Object contextObject) throws CoreException {
        storeBulkInstances(resourceId, instances, receiver, contextObject);
    }

    @Override
    public synchronized void deleteInstanceSynchronously(int resourceId, Ident key) {
        stored(resourceId).remove(key);
        // the mock model stands for the server of a resource loaded from its url: it keeps it
        Resource resource = _resourcesById.get(resourceId);
        if (resource == null || resource.getUrl() == null)
            deleted(resourceId).add(key);
    }

    @Override
    public void deleteInstance(int resourceId, Ident key, ResourcesListener receiver, Object finalReceiver) {
        deleteInstanceSynchronously(resourceId, key);
        receiver.resourceDeleted(resourceId, key, finalReceiver);
    }

    @Override
    public void deleteBulkInstancesSynchronously(int resourceId, Ident[] keys) {
        for (Ident key : keys)
            deleteInstanceSynchronously(resourceId, key);
    }

    @Override
    public void deleteBulkInstances(int resourceId, Ident[] keys, ResourcesListener receiver, Object finalReceiver) {
        deleteBulkInstancesSynchronously(resourceId, keys);
        List<Ident> list = new ArrayList<Ident>();
        for (Ident key : keys)
            list.add(key);
        receiver.resourceDeletedBulk(resourceId, list, finalReceiver);
    }

    @Override
    public synchronized void deleteResourceSynchronously(int resourceId) {
        stored(resourceId).clear();
    }

    @Override
    public void deleteResourceSynchronously(int resourceId, int domainId) {
        deleteResourceSynchronously(resourceId);
    }

    @Override
    public void deleteResourcesSynchronously(int[] resourceIds, int domainId) {
        for (int resourceId : resourceIds)
            deleteResourceSynchronously(resourceId);
    }

    // === SERIALIZABLES ===

    @Override
    public void storeSerializable(String key, SerializableResource serializable) throws CoreException {
        BufferedResourceWriter writer = new BufferedResourceWriter();
        try {
            serializable.serialize(writer);
        } catch (Exception e) {
            throw new CoreException("Cannot store " + key + ": " + e, e);
        }
        synchronized (this) {
            _serializables.put(key, writer.toByteArray());
        }
    }

    @Override
    public void storeSerializable(String key, SerializableResource serializable, String cryptKey) throws CoreException {
        storeSerializable(key, serializable);
    }

    /** Null when nothing is stored under the key. */
    @Override
    public Object loadSerializable(String key, Class<? extends SerializableResource> clazz) throws CoreException {
        byte[] data;
        synchronized (this) {
            data = _serializables.get(key);
        }
        if (data == null)
            return null;
        try {
            SerializableResource instance = clazz.newInstance();
            instance.deserialize(new StreamResourceReader(new ByteArrayInputStream(data)));
            return instance;
        } catch (Exception e) {
            throw new CoreException("Cannot load " + key + ": " + e, e);
        }
    }

    @Override
    public Object loadSerializable(String key, Class<? extends SerializableResource> clazz, String cryptKey) throws CoreException {
        return loadSerializable(key, clazz);
    }

    @Override
    public synchronized void deleteSerializable(String key) {
        _serializables.remove(key);
    }

    // === ATTRIBUTE SEARCH ===

    private static final int ARTICLE_INDEX_ID = 1;
    private static final int DEPARTMENT_INDEX_ID = 2;
    private static final int ARTICLE_RESOURCE_ID = ResourceId.ARTICLE;
    private static final int DEPARTMENT_RESOURCE_ID = ResourceId.DEPARTMENT;
    private static final int PARENTS_ATTRIBUTE_DEPARTMENT = 0;
    private static final int PARENTS_ATTRIBUTE_ARTICLE = 1;
    private static final int TEXT_ATTRIBUTE_ID = 1024;
    /** Ids are probed upwards until this many in a row load nothing. */
    private static final int PROBE_GAP = 200;

    /** One entry of an index: its key, int attribute values and text. */
    private static class Entry {
        final int _key;
        final HashMap<Integer, int[]> _values = new HashMap<Integer, int[]>();
        String _text = "";

        Entry(int key) {
            _key = key;
        }
    }

    /** Runs the query and hands the result to the listener on the main thread. */
    @Override
    public void attributeSearch(AttributeSearchQuery query, final AttributeSearchResultListener listener) {
        final AttributeSearchResult result = search(query);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.attributeSearchFinished(result);
            }
        });
    }

    AttributeSearchResult search(AttributeSearchQuery query) {
        List<Entry> matches = new ArrayList<Entry>();
        int[] keysIn = query.getKeysIn();
        for (Entry entry : index(query.getIndexId())) {
            if (keysIn != null && !contains(keysIn, entry._key))
                continue;
            boolean match = true;
            for (SearchCriterion criterion : query.getCriteria())
                match = match && matches(entry, criterion);
            if (match)
                matches.add(entry);
        }
        return new Result(query, matches);
    }

    private List<Entry> index(int indexId) {
        List<Entry> entries = new ArrayList<Entry>();
        HashMap<Integer, Department> departments = new HashMap<Integer, Department>();
        for (Map.Entry<Integer, Object> e : loadAll(DEPARTMENT_RESOURCE_ID).entrySet())
            departments.put(e.getKey(), (Department) e.getValue());
        // parent of each department and departments of each article
        HashMap<Integer, Integer> parentOf = new HashMap<Integer, Integer>();
        HashMap<Integer, List<Integer>> departmentsOf = new HashMap<Integer, List<Integer>>();
        for (Map.Entry<Integer, Department> e : departments.entrySet()) {
            for (int child : emptyIfNull(e.getValue().getChildrenIds()))
                parentOf.put(child, e.getKey());
            for (int article : emptyIfNull(e.getValue().getArticleIds())) {
                if (!departmentsOf.containsKey(article))
                    departmentsOf.put(article, new ArrayList<Integer>());
                departmentsOf.get(article).add(e.getKey());
            }
        }
        if (indexId == DEPARTMENT_INDEX_ID) {
            for (Map.Entry<Integer, Department> e : departments.entrySet()) {
                Entry entry = new Entry(e.getKey());
                List<Integer> ancestors = new ArrayList<Integer>();
                for (Integer p = parentOf.get(e.getKey()); p != null && !ancestors.contains(p); p = parentOf.get(p))
                    ancestors.add(p);
                entry._values.put(PARENTS_ATTRIBUTE_DEPARTMENT, toArray(ancestors));
                entry._text = String.valueOf(e.getValue().getName());
                entries.add(entry);
            }
        }
        else if (indexId == ARTICLE_INDEX_ID) {
            for (Map.Entry<Integer, Object> e : loadAll(ARTICLE_RESOURCE_ID).entrySet()) {
                Article article = (Article) e.getValue();
                Entry entry = new Entry(e.getKey());
                List<Integer> parents = departmentsOf.get(e.getKey());
                entry._values.put(PARENTS_ATTRIBUTE_ARTICLE, toArray(parents != null ? parents : new ArrayList<Integer>()));
                entry._values.putAll(getModel().getArticleAttributeValues(e.getKey()));
                entry._text = StringUtil.joinNonEmpty(" ", article.getName(), article.getNumber(), article.getDescription());
                entries.add(entry);
            }
        }
        return entries;
    }

    /** The instances with Ident32 keys: probed upwards from 0, and those stored here. */
    private TreeMap<Integer, Object> loadAll(int resourceId) {
        TreeMap<Integer, Object> result = new TreeMap<Integer, Object>();
        for (int id = 0, misses = 0; misses < PROBE_GAP; id++) {
            Object instance = null;
            try {
                instance = loadInstanceSynchronously(resourceId, new Ident32(id));
            } catch (CoreException e) {
                // counts as missing
            }
            if (instance != null) {
                result.put(id, instance);
                misses = 0;
            }
            else
                misses++;
        }
        for (Ident key : loadAllInstanceKeysSynchronously(resourceId)) {
            if (key instanceof Ident32) {
                try {
                    Object instance = loadInstanceSynchronously(resourceId, key);
                    if (instance != null)
                        result.put(((Ident32) key).getId32(), instance);
                } catch (CoreException e) {
                    // left out
                }
            }
        }
        return result;
    }

    private boolean matches(Entry entry, SearchCriterion criterion) {
        if (criterion instanceof NotSearchCriterion)
            return !matches(entry, ((NotSearchCriterion) criterion).getInner());
        if (criterion instanceof StringValueSearchCriterion)
            return matchesText(entry._text, ((StringValueSearchCriterion) criterion).getQuery());
        int[] values = entry._values.get(criterion.getAttributeId());
        if (values == null || values.length == 0)
            return criterion.isMatchUnspecified();
        if (criterion instanceof SingleValueSearchCriterion)
            return contains(values, ((SingleValueSearchCriterion) criterion).getValue());
        if (criterion instanceof MultiValueSearchCriterion) {
            Set<Integer> set = resolve(((MultiValueSearchCriterion) criterion).getValues());
            for (int value : values) {
                if (set.contains(value))
                    return true;
            }
            return false;
        }
        if (criterion instanceof RangeValueSearchCriterion) {
            RangeValueSearchCriterion range = (RangeValueSearchCriterion) criterion;
            for (int value : values) {
                if (value >= range.getFromValue() && value <= range.getToValue())
                    return true;
            }
            return false;
        }
        return false;
    }

    /** Every word of the query begins a word of the text, ignoring case. */
    private static boolean matchesText(String text, String query) {
        if (query == null)
            return true;
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        for (String part : query.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
            if (part.isEmpty())
                continue;
            boolean found = false;
            for (String word : words)
                found = found || word.startsWith(part);
            if (!found)
                return false;
        }
        return true;
    }

    private Set<Integer> resolve(AttributeValues values) {
        Set<Integer> set = new HashSet<Integer>();
        if (values instanceof ArrayValues) {
            for (int value : ((ArrayValues) values).getValues())
                set.add(value);
        }
        else if (values instanceof SingleValue)
            set.add(((SingleValue) values).getValue());
        else if (values instanceof Union) {
            for (AttributeValues part : ((Union) values).getParts())
                set.addAll(resolve(part));
        }
        else if (values instanceof SearchResultValues) {
            Result result = (Result) search(((SearchResultValues) values).getQuery());
            for (Entry entry : result._matches)
                set.add(entry._key);
        }
        return set;
    }

    /** The result of a query over the stand-in's index. */
    private static class Result implements AttributeSearchResult {
        final AttributeSearchQuery _query;
        final List<Entry> _matches;
        final int[] _keys;

        Result(AttributeSearchQuery query, List<Entry> matches) {
            _query = query;
            _matches = matches;
            if (query.isCollectKeys()) {
                List<Entry> sorted = new ArrayList<Entry>(matches);
                final String prefix = query.getCollectKeysSortPrefix() != null
                        ? query.getCollectKeysSortPrefix().toLowerCase(Locale.ROOT) : null;
                final int direction = query.isCollectKeysSortAscending() || prefix != null ? 1 : -1;
                Collections.sort(sorted, new Comparator<Entry>() {
                    @Override
                    public int compare(Entry a, Entry b) {
                        if (prefix != null) {
                            boolean pa = a._text.toLowerCase(Locale.ROOT).startsWith(prefix);
                            boolean pb = b._text.toLowerCase(Locale.ROOT).startsWith(prefix);
                            if (pa != pb)
                                return pa ? -1 : 1;
                        }
                        return direction * a._text.compareToIgnoreCase(b._text);
                    }
                });
                int limit = query.getCollectKeysLimit() > 0 ? Math.min(query.getCollectKeysLimit(), sorted.size()) : sorted.size();
                _keys = new int[limit];
                for (int i = 0; i < limit; i++)
                    _keys[i] = sorted.get(i)._key;
            }
            else
                _keys = null;
        }

        @Override
        public int[] getAttributes() {
            int[] collect = _query.getCollectAttributeValuesArray();
            List<Integer> attributes = new ArrayList<Integer>();
            for (int attribute : collect != null ? collect : new int[0])
                attributes.add(attribute);
            if (_query.getCollectTopNAttributeValues() > 0) {
                int[] ignored = _query.getIgnoredTopNAttributeIds();
                for (Entry entry : _matches) {
                    for (int attribute : entry._values.keySet()) {
                        if (attribute != PARENTS_ATTRIBUTE_DEPARTMENT && attribute != PARENTS_ATTRIBUTE_ARTICLE
                                && !attributes.contains(attribute) && (ignored == null || !contains(ignored, attribute))
                                && attributes.size() < _query.getCollectTopNAttributeValues())
                            attributes.add(attribute);
                    }
                }
            }
            return toArray(attributes);
        }

        @Override
        public int getTotalMatches() {
            return _matches.size();
        }

        @Override
        public int getExcessKeys() {
            return _keys != null ? _matches.size() - _keys.length : 0;
        }

        @Override
        public int[] getKeys() {
            return _keys;
        }

        /** How often each value of the attribute occurs among the matches. */
        @Override
        public AttributeValues getValues(int attributeId) {
            TreeMap<Integer, Integer> counts = new TreeMap<Integer, Integer>();
            int unspecified = 0;
            for (Entry entry : _matches) {
                int[] values = entry._values.get(attributeId);
                if (values == null || values.length == 0)
                    unspecified++;
                else {
                    for (int value : values)
                        counts.put(value, counts.containsKey(value) ? counts.get(value) + 1 : 1);
                }
            }
            int[] values = new int[counts.size()];
            int[] occurrences = new int[counts.size()];
            int i = 0;
            for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
                values[i] = e.getKey();
                occurrences[i++] = e.getValue();
            }
            return new DefaultCountedValues(values, occurrences, unspecified);
        }
    }

    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value)
                return true;
        }
        return false;
    }

    private static int[] emptyIfNull(int[] values) {
        return values != null ? values : new int[0];
    }

    private static int[] toArray(List<Integer> list) {
        int[] result = new int[list.size()];
        for (int i = 0; i < result.length; i++)
            result[i] = list.get(i);
        return result;
    }

    // === HELPERS ===

    private LinkedHashMap<Ident, byte[]> stored(int resourceId) {
        LinkedHashMap<Ident, byte[]> map = _stored.get(resourceId);
        if (map == null) {
            map = new LinkedHashMap<Ident, byte[]>();
            _stored.put(resourceId, map);
        }
        return map;
    }

    private Set<Ident> deleted(int resourceId) {
        Set<Ident> set = _deleted.get(resourceId);
        if (set == null) {
            set = new HashSet<Ident>();
            _deleted.put(resourceId, set);
        }
        return set;
    }

    private synchronized Resource resource(int resourceId) throws CoreException {
        Resource resource = _resourcesById.get(resourceId);
        if (resource == null)
            throw new CoreException("Unknown resource " + resourceId);
        return resource;
    }

    private byte[] write(int resourceId, Object instance) throws CoreException {
        BufferedResourceWriter writer = new BufferedResourceWriter();
        try {
            resource(resourceId).serializeInstance(instance, writer);
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CoreException("Cannot store instance of resource " + resourceId + ": " + e, e);
        }
        return writer.toByteArray();
    }

    private Object read(int resourceId, byte[] data) throws CoreException {
        try {
            return resource(resourceId).createInstance(new StreamResourceReader(new ByteArrayInputStream(data)));
        } catch (CoreException e) {
            throw e;
        } catch (Exception e) {
            throw new CoreException("Cannot load instance of resource " + resourceId + ": " + e, e);
        }
    }
}
