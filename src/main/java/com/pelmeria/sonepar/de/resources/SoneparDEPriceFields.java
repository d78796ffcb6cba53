package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.price.PriceFields;

/**
 * Sonepar DE {@link PriceFields} class.
 *
 */
public class SoneparDEPriceFields extends PriceFields {
    
    /**
     * Both fields are boxed Longs marked optional, so either getter may return null.
     */
    @SerializableField(optional = true, position = 0, type = 8)
    private Long _metalSurcharge;
    @SerializableField(optional = true, position = 1, type = 8)
    private Long _cuttingCosts;
    
    /// CONSTRUCTORS
    
    /**
     * Empty constructor.
     */
    public SoneparDEPriceFields() {}
    
    /**
     * Private constructor.
     * 
     * @param metalSurcharge Metal surcharge
     * @param cuttingCosts Cutting costs
     */
    private SoneparDEPriceFields(Long metalSurcharge, Long cuttingCosts) {
        // Nulls are stored as given; nothing is defaulted.
        _metalSurcharge = metalSurcharge;
        _cuttingCosts = cuttingCosts;
    }
    
    
    /// METHODS
    
    @Override
    public String toString() {
        return "SoneparDEPriceFields [_cuttingCosts=" + _cuttingCosts
                + ", _metalSurcharge=" + _metalSurcharge + "]";
    }
    
    /**
     * Static factory method.
     * 
     * @param metalSurcharge Metal surcharge
     * @param cuttingCosts Cutting costs
     * @return Price fields
     */
    public static SoneparDEPriceFields build(Long metalSurcharge, Long cuttingCosts) {
        return new SoneparDEPriceFields(metalSurcharge, cuttingCosts);
    }

    
    /// GETTERS & SETTERS
    
    public Long getCuttingCosts() {
        return _cuttingCosts;
    }
    
    /**
     * @return the metalSurcharge
     */
    public Long getMetalSurcharge() {
        return _metalSurcharge;
    }

}
