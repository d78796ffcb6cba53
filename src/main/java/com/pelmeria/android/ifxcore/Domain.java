package com.pelmeria.android.ifxcore;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.pelmeria.utils.common.ValidationUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Integer keys are kept in a HashMap rather than a SparseArray, and the lint warning about that is
 * suppressed.
 */
@SuppressLint("UseSparseArrays")
public class Domain {

	public static final int NO_DOMAIN_ID = -1;

	private int _id;

	private int _syncDomainId;
	
	private int[] _resourceIds;
	
	private int[] _indexIds;
	
	private HashMap<Integer, List<String>> _syncedVariantsByResourceId;
	
	/**
	 * Constructor
	 * 
	 * @param id
	 * 			The associated domain id
	 * @param resourceIds
	 * 			The associated resource ids
	 * @param indexIds
	 * 			The associated index resource ids (can be null)
	 */
	public Domain(int id, @NonNull int[] resourceIds, @Nullable int[] indexIds) {
		
		ValidationUtil.validateNotNull(resourceIds, "resourceIds");
		
		_id = id;
		// The sync domain id starts equal to the domain id, and no setter here changes it.
		_syncDomainId = id;
		_resourceIds = resourceIds;
		_indexIds = indexIds;
		_syncedVariantsByResourceId = new HashMap<Integer, List<String>>();
	}
	
	/**
	 * Sets the synced variants of the domain
	 * 
	 * @param variantIdentifiers
	 * 			The synced variant identifiers of the given resource id
	 * @param resourceId
	 * 			The given resource id
	 */
	public void setSyncedVariants(	List<String> variantIdentifiers, int resourceId) {
		// Replaces any earlier list for the same resource id; the list is stored by reference, so
		// later changes to it show up here.
		_syncedVariantsByResourceId.put(resourceId, variantIdentifiers);
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return _id;
	}
	
	/**
	 * @return the syncDomainId
	 */
	public int getSyncDomainId() {
		return _syncDomainId;
	}
	
	/**
	 * @return the resourceIds
	 */
	public int[] getResourceIds() {
		return _resourceIds;
	}
	
	/** 
	 * @return the _indexIds
	 */
	public int[] getIndexIds() {
		return _indexIds;
	}

	/**
	 * @return the _syncedVariantsByResourceId
	 */
	public HashMap<Integer, List<String>> getSyncedVariantsByResourceId() {
		// Returns the map that is stored, not a copy, so callers that change it change this
		// domain.
		return _syncedVariantsByResourceId;
	}
	
	/**
	 * @param resourceId
	 * 			The given resource id
	 * @return the synced variants of the domain for the given resource id (null if no variants exists for the given resource id)
	 */
	public String[] getSyncedVariantsForResourceId(int resourceId) {
		List<String> list = _syncedVariantsByResourceId.get(resourceId);
		// Each call builds a new array. A resource with no entry gives null, and an empty list
		// gives an empty array.
		return list==null ? null : list.toArray(new String[list.size()]);
	}
}
