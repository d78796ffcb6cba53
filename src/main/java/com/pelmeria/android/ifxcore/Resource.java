package com.pelmeria.android.ifxcore;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.identifier.Ident;
import com.pelmeria.android.ifxcore.model.ResourceModel;
import com.pelmeria.android.ifxcore.resources.LargeObjectRef;
import com.pelmeria.android.ifxcore.serialization.ResourceReader;
import com.pelmeria.android.ifxcore.serialization.ResourceSerializer;
import com.pelmeria.android.ifxcore.serialization.ResourceWriter;
import com.pelmeria.android.ifxcore.serialization.SerializationException;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategy;
import com.pelmeria.android.ifxcore.syncstrategy.SyncStrategyNoSync;

import java.io.IOException;
import java.util.HashMap;

/**
 * Configuration of a resource
 *
 */
public class Resource {

    /**
     * Compile-time constant, so a branch guarded by it is dropped from the build while it stays
     * false.
     */
    public static final boolean DEBUG = false;

	/**
	 * Created lazily by getModelRegistry(), so it is never null when read through that getter.
	 * setModelRegistry() can replace it, for example to share one registry between resources.
	 */
	private ModelRegistry _modelRegistry;

    /** Resource name. */
    private @NonNull String _name;

    /** Java class used for instances. */
    private @NonNull Class<?> _clazz;

    /**
     * Marker for "no linked resource". _fallbackResourceId and _alsoUpdateResourceId start with
     * this value, and hasAlsoUpdateResource() compares against it.
     */
    public static final int NO_RESOURCE_ID = -1;
    /** internal resource id */
    private int _resourceId;

    /** Storage mechanism used for local storage. */
    private @Nullable
    StorageDescriptor _storageDescriptor;

    /** Identifier type the resource is stored with: GUID, numeric, ... */
    private int _keyType;

    /** Configuration for field names. */
    private FieldConfiguration _fieldConfig;

    /** Enable maintaining of insertion order of resource instances. */
    private InsertionOrder _insertionOrder = InsertionOrder.NONE;
	
    /** If set and a resource instance cannot be loaded, fall back to another resource. */
    private int _fallbackResourceId = NO_RESOURCE_ID;

    /** Defines the way a resource instance is mapped to another resource instance by fallback. */
    private @Nullable KeyDerivationMode _resourceFallbackMode;
	
    /** If true, delete all variants during sync. */
	private boolean _deleteVariantsOnSync;

    private String _url;
	private String _allUrl;
	private String _bulkUrl;
	   /** Progress report mode during up/download. */
    private boolean _progressReportEnabled;

    /** when set to >0 and a cached instance is requested,
     * check age of instance and refresh (if older than _refreshAge seconds). */
    private int _refreshAge;

    /** Fallback variant, used by default if no variant is specified. */
    private String _fallbackVariant;

    /** if set and a resource instance is stored or deleted, automatically store or delete
     * other resource instance.*/
    private int _alsoUpdateResourceId = NO_RESOURCE_ID;

    /** Defines the way a resource instance is mapped to another resource instance. */
    private @Nullable KeyDerivationMode _resourceAlsoUpdateMode;

    /** Resource is stored externally, not managed in document directory. */
    private boolean _external;

    /** Defines the data transfer format between server and client. */
    private BidiSyncMode _bidiSyncMode;

    /** Synchronization rules for init sync. */
    private SyncStrategy _initSyncStrategy;

    /** Synchronization rules for regular sync. */
    private SyncStrategy _updateSyncStrategy;

	/** accepted content types for http transfer **/
	private String[] _acceptedContentTypes;


	/**
	 * Built once in the constructor from the resource class and field configuration. All
	 * (de)serialization and sub-class lookups go through this instance.
	 */
	private ResourceSerializer _resourceSerializer;

    /** No key domain/type configuration stored on server. */
    public static final int NO_DOMAIN_ID = 65535; // max 16 bit numeric type (unsigned)

    /**
     *
     * @param resourceId internal resource id
     * @param name Resource name
     * @param storage  Storage used for local storage
     * @param keyType  Key type configuration (GUID, numeric, etc.) to use
     * @param clazz  Java class used for instances.
     * @param fieldConfig Configuration for field names.
     */
	public Resource(
			int resourceId,
			@NonNull String name,
			@Nullable StorageDescriptor storage,
			int keyType,
			@NonNull Class<?> clazz,
			@Nullable FieldConfiguration fieldConfig)
		throws ConfigurationException
	{
		// The name, class, id, storage, key type and field configuration are set only here; none
		// of them has a setter.
		_name = name;
		_clazz = clazz;
		_resourceId = resourceId;
		_storageDescriptor = storage;
		_keyType = keyType;
		_fieldConfig = fieldConfig;


		// This is only a default taken from the key type. setDeleteVariantsOnSync() can still
		// override it afterwards.
		_deleteVariantsOnSync = Ident.hasVariants(_keyType);
	    // Every resource starts with this single content type. setAcceptedContentTypes() replaces
	    // the whole array rather than adding to it.
	    _acceptedContentTypes = new String[] { "application/octet-stream" }; // default
	    // The serializer keeps the class and field configuration passed in here. Sub-classes
	    // registered later are added to this same serializer.
	    _resourceSerializer = new ResourceSerializer(clazz, fieldConfig);
	  }

	/**
	 *
     * @param resourceId internal resource id
	 * @param name Resource name
	 * @param storage  Storage used for local storage
	 * @param keyType  Key type configuration (GUID, numeric, etc.) to use
	 * @param clazz  Java class used for instances.
	 */
	public Resource(
			int resourceId,
			@NonNull String name,
			@Nullable StorageDescriptor storage,
			int keyType,
			@NonNull Class<?> clazz)
		throws ConfigurationException {
		// A null field configuration is passed on to the serializer unchanged.
		this(resourceId, name, storage, keyType, clazz, null);
	}

    // === OVERRIDE CLASS REGISTRY ===

    public static OverrideClassRegistry getOverrideClassRegistry() {
        // The registry is static on ResourceSerializer, so an override set through any Resource
        // affects class resolution for every resource.
        return ResourceSerializer.getOverrideClassRegistry();
    }


	// === SERIALIZATION / DESERIALIZATION ===
	
	/**
	 * Create an instance using the given reader object.
	 *
	 * @param input reader used to retrieve data.
	 *
	 * @throws java.io.IOException
	 * @throws SerializationException
	 */
	public Object createInstance(
			ResourceReader input) 
	throws IOException, SerializationException { 
		
		// Only delegates; this object adds no checks on top of the serializer.
		return _resourceSerializer.createInstance(input);
	}

	public void deserializeInstance(
			Object targetObject, 
			ResourceReader in)
	throws IOException, SerializationException {
		_resourceSerializer.deserializeInstance(targetObject, in);
		
	}
	
	public void serializeInstance(
			Object sourceObject, 
			ResourceWriter out)
	throws IOException, SerializationException {
		_resourceSerializer.serializeInstance(sourceObject, out);
	}

	/**
	 * Returns the accepted content types for http transfer
	 */
	public String[] getAcceptedContentTypes() {
		return _acceptedContentTypes;
	}
	
	/**
	 * Sets the accepted content types for http transfer
	 */
	public void setAcceptedContentTypes(String[] acceptedContentTypes) {
		_acceptedContentTypes = acceptedContentTypes;
	}

    /** Fallback variant, used by default if no variant is specified. */
    @Nullable
    public String getFallbackVariant() {
        return _fallbackVariant;
    }

    public void setFallbackVariant(String fallbackVariant) {
        _fallbackVariant = fallbackVariant;
    }

    /** If set and a resource instance cannot be loaded, fall back to another resource. */
    public int getFallbackResourceId() {
        return _fallbackResourceId;
    }

    /** Defines the way a resource instance is mapped to another resource instance by fallback. */
    @Nullable
    public KeyDerivationMode getResourceFallbackMode() {
        return _resourceFallbackMode;
    }

    /** Ordinal value of the defined KeyDerivationMode, 0 if none is set. */
    public int getResourceFallbackModeOrdinal() {
        // A null mode and the first enum constant both yield 0, so callers cannot tell them apart
        // from the ordinal alone.
        return (_resourceFallbackMode != null) ? _resourceFallbackMode.ordinal() : 0;
    }

    /**
     * The id and the mode are always set together; passing NO_RESOURCE_ID turns the fallback off
     * again.
     */
    public void setFallbackResourceId(int fallbackResourceId, KeyDerivationMode fallbackMode) {
        _fallbackResourceId = fallbackResourceId;
        _resourceFallbackMode = fallbackMode;
    }	

    /** Configuration for field names. */
    @Nullable
	public FieldConfiguration getFieldConfig() {
		return _fieldConfig;
	}

    /**
     * Key type configuration (GUID, numeric id, variants, visibility, etc.).
     * Defined by Ident.KEY_TYPE_* constants.
     */
    public int getKeyType() {
        return _keyType;
    }

    /** True, if the resource class is a LargeObjectRef. */
	 public boolean hasLargeObjects() {
		// This is true for subclasses too, not only for LargeObjectRef itself.
		return LargeObjectRef.class.isAssignableFrom(_clazz);
	 }

	/** True, if resource maintains domain object insertion order when adding and deleting them. */
    public boolean isMaintainInsertionOrder() {
		// Any value other than NONE, whatever ordering it selects, counts as enabled here.
		return _insertionOrder != InsertionOrder.NONE;
	}

	/** Enables, disables or sets order maintaining insertion of domain objects. */
	public InsertionOrder getMaintainInsertionOrder() {
		return _insertionOrder;
	}

    /** Enables, disables or sets order maintaining insertion of domain objects. */
    public void setMaintainInsertionOrder(InsertionOrder order) {
		_insertionOrder = order;
	}

    // === PROPERTIES ===
    /** Resource name. */
    @NonNull
	public String getName() {
		return _name;
	}
    // --> set in constructor only

    /** Java class used for instances. */
    @NonNull
	public Class<?> getResourceClass() {
		return _clazz;
	}
    // --> set in constructor only

    /** Java class used for instances with '.' replaced by '/'. */
    @NonNull
	public String getResourceClassName() {
		// replaceAll takes a regex, so the dot has to be escaped; an unescaped "." would replace
		// every character. For example, "com.a.B" becomes "com/a/B". Nested classes keep their
		// '$'.
		return _clazz.getName().replaceAll("\\.", "/");
	}

	/** If set and a resource (domain object) instance is stored, automatically store or
	 * delete another resource instance for this domain object. */
    public int getAlsoUpdateResourceId() {
        return _alsoUpdateResourceId;
    }

    /** Defines the way a resource instance is mapped to another resource instance. */
    public int getResourceAlsoUpdateModeOrdinal() {
        // As with the fallback mode, null and the first constant both map to 0.
        return (_resourceAlsoUpdateMode != null) ? _resourceAlsoUpdateMode.ordinal() : 0;
    }

    public void setAlsoUpdateResourceId(int alsoUpdateResourceId, KeyDerivationMode keyDerivationMode) {
        _alsoUpdateResourceId = alsoUpdateResourceId;
        _resourceAlsoUpdateMode = keyDerivationMode;
    }

    public boolean hasAlsoUpdateResource() {
        // Checks only the id. The mode can still be null, and getAlsoUpdateKey() needs a mode.
        return _alsoUpdateResourceId != NO_RESOURCE_ID;
    }

    /**
     * Needs a mode set through setAlsoUpdateResourceId(). A null mode makes the switch throw
     * NullPointerException. SAME_KEY returns the given key unchanged, and any other mode throws a
     * RuntimeException.
     */
    public Ident getAlsoUpdateKey(Ident currentKey) {
        Ident key;

        switch(_resourceAlsoUpdateMode) {
            case SAME_KEY:
                key = currentKey;
                break;
            default:
                throw new RuntimeException("not implemented yet");
        }

        return key;
    }

    /** internal resource id */
    public int getResourceId() {
        return _resourceId;
    }

    /** Storage mechanism used for local storage. */
    @Nullable
    public StorageDescriptor getStorageDescriptor() {
        return _storageDescriptor;
    }

    /** Resource is stored externally, not managed in document directory. */
    public boolean isExternal() {
		return _external;
	}

    /** Resource is stored externally, not managed in document directory. */
    public void setExternal(boolean external) {
		_external = external;
	}

    /** Synchronization rules during first init sync (fetch initial resources). */
    public SyncStrategy getInitSyncStrategy() {
        // The default is created lazily. Setting the strategy to null makes the next get fall back
        // to the no-sync strategy again.
        if(_initSyncStrategy == null) {
            _initSyncStrategy = SyncStrategyNoSync.getStrategy();
        }
        return _initSyncStrategy;
    }

    public void setInitSyncStrategy(SyncStrategy strategy) {
        _initSyncStrategy = strategy;
    }

    /** Synchronization rules during regular sync (upload modifications, fetch temporary resources). */
    public SyncStrategy getUpdateSyncStrategy() {
        // Same lazy no-sync default as the init strategy.
        if(_updateSyncStrategy == null) {
            _updateSyncStrategy = SyncStrategyNoSync.getStrategy();
        }
        return _updateSyncStrategy;
    }

    public void setUpdateSyncStrategy(SyncStrategy strategy) {
        _updateSyncStrategy = strategy;
    }



    /** Defines the data transfer format between server and client. */
    public BidiSyncMode getBidiSyncMode() {
        return _bidiSyncMode;
    }

    /** Ordinal value of the defined BidiSyncMode, 0 if none is set. */
    public int getBidiSyncModeOrdinal() {
        // Returns 0 both when the mode is null and when it is the first constant.
        return (_bidiSyncMode != null) ? _bidiSyncMode.ordinal() : 0;
    }

    /** Defines the data transfer format between server and client. */
    public void setBidiSyncMode(BidiSyncMode bidiSyncMode) {
        _bidiSyncMode = bidiSyncMode;
    }

    /** Progress report mode during up/download enabled or not. */
    public boolean isProgressReportEnabled() {
        return _progressReportEnabled;
    }

    /** Progress report mode during up/download enabled or not. */
    public void setProgressReportEnabled(boolean enabled) {
        _progressReportEnabled = enabled;
    }

    /**
      * when set to >0 and a cached instance is requested,
      * check age of instance and refresh (if older than _refreshAge seconds).
      */
    public int getRefreshAge() {
        return _refreshAge;
    }

    public void setRefreshAge(int refreshAge) {
        _refreshAge = refreshAge;
    }


	/**
	 * returns the url
	 */
	@Nullable
	public String getUrl() {
		return _url;
	}
	
	/**
	 * sets the url
	 */
	public void setUrl(String url) {
		_url = url;
	}
	
	/**
	 * returns the load all url
	 */
	@Nullable
	public String getAllUrl() {
		return _allUrl;
	}
	
	/**
	 * sets the load all url
	 */
	public void setAllUrl(String allUrl) {
		_allUrl = allUrl;
	}
	
	/**
	 * returns the bulk store/delete url
	 */
	@Nullable
	public String getBulkUrl() {
		return _bulkUrl;
	}
	
	/**
	 * sets the bulk store/delete url
	 */
	public void setBulkUrl(String bulkUrl) {
		_bulkUrl = bulkUrl;
	}
	
	/**
	 * If true, delete all variants during sync.
     */
	public boolean isDeleteVariantsOnSync() {
		return _deleteVariantsOnSync;
	}
	
	/**
	 * If true, delete all variants during sync.
	 */
	public void setDeleteVariantsOnSync(boolean deleteVariantsOnSync) {
		_deleteVariantsOnSync = deleteVariantsOnSync;
	}

	// ===== SUBMODELS ======

	/**
	 * Retrieve the model class for the configured main resource class.
	 *
	 * @return model class
	 */
	@Nullable
	public Class<?> getModelClass() {
		// The lookup is by exact resource class and then goes through the override registry. It
		// returns null when no model is registered for that class.
		Class<?> c = getModelRegistry().getModelClass(_clazz);
        return getOverrideClassRegistry().getOverrideClass(c);
	}

    /**
     * Configure the model class for this resource.
     *
     * @param modelClass model class used for the configured main resource class
     */
    public void setModelClass(Class<?> modelClass) {
        // The key is the main resource class, so calling this again replaces the earlier model.
        getModelRegistry().registerModelClass(modelClass, _clazz);
    }

	/**
	 * Register the given model as sub-model of the resource class.
     *
	 * @param modelClass model class used for the sub-model class
	 * @param resourceClass resource class (has to be assignable to the configured resource class)
	 */
	public void registerSubModel(@NonNull Class<?> modelClass, @NonNull Class<?> resourceClass) {
		getModelRegistry().registerModelClass(modelClass, resourceClass);
	}

	/**
	 * Retrieve the model class for the given object (model maps to base-object class).
	 *
	 * @param object main resource instance
	 *
	 * @return  model class
	 */
	@Nullable
	public Class<?> getModelClass(Object object) {
		// Uses the runtime class of the object. A subclass instance without its own registration
		// gets null, because the parent's model is not searched.
		Class<?> c = getModelRegistry().getModelClass(object);
        return getOverrideClassRegistry().getOverrideClass(c);
	}
	
	/**
	 * With a null modelBase, the model for the configured resource class is used. Otherwise the
	 * model for the object's runtime class is used.
	 */
	public ResourceModel<?> instantiateModel(Object modelBase) {
		try {
			Class<?> modelClass;
			if(modelBase == null) modelClass = getModelClass();
			else modelClass = getModelClass(modelBase);
			
			if(modelClass == null) {
				// Reached when the model lookup, including any override, found nothing for this
				// class.
				throw new RuntimeException("No model configured for resource " + getName());
			}
		
			// Needs a public no-argument constructor. A model class that is not a ResourceModel
			// fails here with ClassCastException.
			ResourceModel<?> model = (ResourceModel<?>) modelClass.newInstance();

			// Stamps every new model with this resource's id so it can be traced back to its
			// resource.
			model.setResourceId(getResourceId());
			
			return model;
		}
		catch (InstantiationException e) {
			// Reflection failures are rethrown unchecked; the resource name is added to the
			// message.
			throw new RuntimeException("Could not instantiate model for resource " + getName() + ": " + e.getMessage(), e);
        } catch (IllegalAccessException e) {
			throw new RuntimeException("Could not instantiate model for resource " + getName() + ": " + e.getMessage(), e);
		}

	}

	// ===== SUBCLASSES =====

	/**
	 * Register the given subClass.
	 *
	 * @param typeId numeric type identifier
	 * @param modelClass model class used for the sub-class
	 * @param resourceClass resource class (has to be assignable to the configured resource class)
	 * @param fieldConfig configuration for field names used by the sub-class
	 */
	public void registerSubClassAndModel(int typeId, @NonNull Class<?> modelClass, @NonNull Class<?> resourceClass, @Nullable FieldConfiguration fieldConfig) throws ConfigurationException {

        // Reads the previous mapping before setSubClass() overwrites it. After that call the old
        // class could no longer be found.
        Class<?> oldSubClass = _resourceSerializer.getSubClass(typeId);
        if(oldSubClass != null) {
            if(oldSubClass != resourceClass) {
                // Redirects the replaced class to the new one in the global override registry.
                // Code that still names the old class then resolves to the replacement.
                getOverrideClassRegistry().setOverrideClass(oldSubClass, resourceClass);
            }
        }


        // Re-registering the same typeId replaces the class and its field configuration.
        _resourceSerializer.setSubClass(typeId, resourceClass, fieldConfig);
        getModelRegistry().registerModelClass(modelClass, resourceClass);
	}

    /**
     * Register the given subClass.
     *
     * @param typeId numeric type identifier
    * @param resourceClass resource class (has to be assignable to the configured resource class)
     * @param fieldConfig configuration for field names used by the sub-class
     */
    public void registerSubClass(int typeId, @NonNull Class<?> resourceClass, @Nullable FieldConfiguration fieldConfig) throws ConfigurationException {

        // Same ordering rule as registerSubClassAndModel: capture the old mapping first, then
        // overwrite it.
        Class<?> oldSubClass = _resourceSerializer.getSubClass(typeId);
        if(oldSubClass != null) {
            if(oldSubClass != resourceClass) {
                getOverrideClassRegistry().setOverrideClass(oldSubClass, resourceClass);
            }
        }


        _resourceSerializer.setSubClass(typeId, resourceClass, fieldConfig);
    }

	public Object createInstance() {
        Class<?> c = _resourceSerializer.getClazz();

        // A polymorphic base has to be created through a concrete sub-class. This check runs
        // before any reflection is attempted.
        if (_resourceSerializer.isPolymorphicBase()) {
            throw new RuntimeException("Cannot instantiate polymorphic base class " + c.getName());
        }

        try {
            // Requires an accessible no-argument constructor. Any failure is wrapped in a
            // RuntimeException.
            return c.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Could not instantiate class: " + c.getName() + ": " + e.getMessage(), e);
		}
	}
	
	public <T> T createInstance(Class<T> c) {
	    Class<?> baseClass = _resourceSerializer.getClazz();
        Class<T> clazz;
        // If the requested type is a supertype of the base class, the base class itself is
        // instantiated.
        if(c.isAssignableFrom(baseClass)) {
            if (_resourceSerializer.isPolymorphicBase()) {
                throw new RuntimeException("Cannot instantiate polymorphic base class " + baseClass.getName());
            }

            clazz = (Class<T>) baseClass;
        } else {
            // Otherwise an override registered for c is used. The error message below still
            // reports c, not the class actually instantiated.
            clazz = getOverrideClassRegistry().getOverrideClass(c);
        }

	    try {
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("Could not instantiate class: " + c.getName() + ": " + e.getMessage(), e);
		}
	}
	
	public ModelRegistry getModelRegistry() {
		// Not synchronized. Two threads that both see null could each create a separate registry.
		if(_modelRegistry == null) _modelRegistry = new ModelRegistry();
		return _modelRegistry;
	}
	
	public void setModelRegistry(ModelRegistry modelRegistry) {
		_modelRegistry = modelRegistry;
	}
	
	public static class ModelRegistry {
		/**
		 * Maps the resource class to the model class, keyed by exact class identity.
		 */
		private HashMap<Class<?>, Class<?>> _modelMap = new HashMap<Class<?>, Class<?>>();

		public void registerModelClass(Class<?> modelClass, Class<?> resourceClass) {
			// A later registration for the same resource class replaces the earlier one.
			_modelMap.put(resourceClass, modelClass);
		}

		public Class<?> getModelClass(Object resourceObject) {
            // Throws NullPointerException on a null object.
            Class<?> o = resourceObject.getClass();
			return getModelClass(o);
		}

		public Class<?> getModelClass(Class<?> resourceClass) {
            Class<?> s;
            s= _modelMap.get(resourceClass);
			return s;
		}


	}
}
