/*
 * Position fields carrying an article name. Equality, hashing and SOAP conversion all depend on
 * that name alone.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.position.PositionFields;

public class SoneparDEPositionFields extends PositionFields {
    
    /**
     * Starts empty rather than null; SoneparDEStandardArticlePosition treats an empty name as
     * missing and fills it from the article.
     */
    @SerializableField(position = 0, type = 13)
    private String _articleName = "";
    
    
    /// METHODS

    @Override
    public PositionFields clone() throws CloneNotSupportedException {
        return (SoneparDEPositionFields) super.clone();
    }
    
    @Override
    public boolean equals(Object other) {
        
        boolean isEqual = true;
        
        // The same reference is always equal.
        if (this != other) {
            // An exact class match is required, so a subclass instance never equals this one.
            if ( (other == null) || (getClass() != other.getClass() ) ) {
                isEqual = false;
            }
            else {
                SoneparDEPositionFields position = (SoneparDEPositionFields) other;
                
                // Only _articleName is compared, not the fields inherited from PositionFields; two
                // null names are equal, and null against non-null is not.
                if (_articleName != null) {
                    isEqual = _articleName.equals(position._articleName);
                }
                else if (position._articleName != null) {
                    isEqual = false;
                }
            }
        }     
        
        return isEqual;
    }

    @Override
    public com.pelmeria.xml.types.PositionFields toSoap() {
        // The SOAP object receives only the article name.
        com.pelmeria.xml.sonepar.de.types.SoneparDEPositionFields soapFields = new com.pelmeria.xml.sonepar.de.types.SoneparDEPositionFields();
        soapFields.setArticleName(getArticleName());
        return soapFields;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, and equal names give equal hashes.
        return _articleName != null ? _articleName.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SoneparDEPositionFields{" +
                "_articleName='" + _articleName + '\'' +
                '}';
    }
    
    /// GETTERS & SETTERS
    
    public String getArticleName() {
        return _articleName;
    }
    
    public void setArticleName(String articleName) {
        _articleName = articleName;
    }
    

}
