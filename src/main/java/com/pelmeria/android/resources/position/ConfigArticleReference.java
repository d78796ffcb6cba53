/*
 * Holds a configured article id together with an ordered array of nested references, so one
 * reference can contain a tree of others. Cloning copies that tree element by element, equality
 * and hashing compare the id and the array contents, and getType reports 1 to the polymorphic type
 * machinery.
 */
package com.pelmeria.android.resources.position;

import com.pelmeria.android.ifxcore.IFXCloneable;
import com.pelmeria.android.ifxcore.annotations.SerializableField;

import java.util.Arrays;

public class ConfigArticleReference extends Reference implements IFXCloneable{

	@SerializableField(position=0,type=6)
	protected int _configArticleId;
	
	@SerializableField(lengthType=0, position=1,type=23)
	protected Reference[] _references;

	/**
	 * Object.clone would share the array, so a new array is filled with a clone of each element;
	 * elements are not null-checked here, which relies on setReferences having rejected null
	 * entries.
	 */
	@Override
	public ConfigArticleReference clone() throws CloneNotSupportedException {
		ConfigArticleReference result = (ConfigArticleReference) super.clone();
		
		if (_references != null) {
			int refCount = _references.length;
			result._references = new Reference[refCount];
			for (int i = 0; i < refCount; i++) {
				Reference ref = _references[i];
				result._references[i] = ref.clone();
			}
		}
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConfigArticleReference other = (ConfigArticleReference) obj;
		if (_configArticleId != other._configArticleId)
			return false;
		if (!Arrays.equals(_references, other._references))
			return false;
		return true;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With id 5 and a null array, Arrays.hashCode gives 0, so the result is 31*(31*1+5)+0 =
		// 1116.
		result = prime * result + _configArticleId;
		result = prime * result + Arrays.hashCode(_references);
		return result;
	}

	@Override
	public String toString() {
		return "ConfigArticleReference [configArticleId=" + _configArticleId
				+ ", references=" + Arrays.toString(_references) + "]";
	}

	public int getConfigArticleId() {
		return _configArticleId;
	}
	
	public Reference[] getReferences() {
		return _references;
	}
	
	public void setConfigArticleId(int configArticleId) {
		_configArticleId = configArticleId;
	}
	
	/**
	 * @param references must not be null or contain null values
	 */
	public void setReferences(Reference[] references) {
		// A null array fails here with a NullPointerException; the array is stored as given, not
		// copied, so later writes by the caller show through getReferences.
		for (int i = 0; i < references.length; i++) {
			Reference reference = references[i];
			if (reference == null) {
				throw new IllegalArgumentException("Reference at index " + i
						+ " is null");
			}
		}
		_references = references;
	}
}
