/*
 * Adds a flag that tells whether a paper catalog is an e-partner catalog.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.papercatalog.resources.PaperCatalogInfoFields;

public class SoneparDEPaperCatalogInfoFields extends PaperCatalogInfoFields {
    /**
     * Defaults to false, and there is no setter.
     */
    @SerializableField(position = 0, type = 0)
    private boolean _isEPartnerCatalog;

    @Override
    public String toString() {
        return "SoneparDEPaperCatalogInfoFields{" +
                "_isEPartnerCatalog=" + _isEPartnerCatalog +
                "}";
    }

    public boolean isEPartnerCatalog() {
        return _isEPartnerCatalog;
    }
}
