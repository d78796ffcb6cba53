/*
 * Identifies one shop configuration by domain id, optional country and language, and a name.
 * equals and hashCode both compare exactly these four fields, so instances can serve as keys in
 * hash-based collections. getType turns the name into a DomainType constant.
 */
package com.pelmeria.android.resources.shop;

import android.support.annotation.Nullable;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.DomainType;

public class ShopConfiguration {

    @SerializableField(position = 0, type = 6)
    private int _domainId;

    @SerializableField(position = 1,
            optional = true,
            type = 13)
    @Nullable
    private String _country;

    @SerializableField(position = 2,
            optional = true,
            type = 13)
    @Nullable
    private String _language;

    @SerializableField(position = 3, type = 13)
    private String _name;

    public ShopConfiguration() {
    }

    public ShopConfiguration(int domainId, DomainType type, String country, String language, String name) {
        _domainId = domainId;
        _country = country;
        _language = language;
        _name = name;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        ShopConfiguration other = (ShopConfiguration) obj;
        // A null country equals only another null country, and the same null-safe check repeats
        // for language and name below.
        if (_country == null) {
            if (other._country != null)
                return false;
        } else if (!_country.equals(other._country))
            return false;
        if (_domainId != other._domainId)
            return false;
        if (_language == null) {
            if (other._language != null)
                return false;
        } else if (!_language.equals(other._language))
            return false;
        if (_name == null) {
            if (other._name != null)
                return false;
        } else if (!_name.equals(other._name))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines the four fields with the usual multiply-by-31 scheme, where a null string adds
        // 0, so any two objects that equals calls equal get the same hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((_country == null) ? 0 : _country.hashCode());
        result = prime * result + _domainId;
        result = prime * result + ((_language == null) ? 0 : _language.hashCode());
        result = prime * result + ((_name == null) ? 0 : _name.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ShopConfiguration: domainId: " + _domainId + ", country: " + _country + ", language: " + _language + ", name: " + _name;
    }

    @Nullable
    public String getCountry() {
        return _country;
    }

    public int getDomainId() {
        return _domainId;
    }

    @Nullable
    public String getLanguage() {
        return _language;
    }

    public String getName() {
        return _name;
    }

    /**
     * Scans the DomainType constants for the first whose name matches _name ignoring case, so
     * "private" yields PRIVATE. A null name, or one that matches no constant, also falls back to
     * PRIVATE, because equalsIgnoreCase returns false for null.
     */
    public DomainType getType() {
        DomainType type = DomainType.PRIVATE;
        for (DomainType t : DomainType.values()) {
            if (t.name().equalsIgnoreCase(_name)) {
                type = t;
                break;
            }
        }
        return type;
    }
}
