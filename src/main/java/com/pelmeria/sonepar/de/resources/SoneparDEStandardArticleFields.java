/*
 * Extends standard article fields with three optional serialized values: a required manufacturer
 * agreement, an energy-efficiency badge and a list of energy-efficiency infos. Each is exposed
 * through a getter only, and each stays null when serialization does not set it.
 */
package com.pelmeria.sonepar.de.resources;

import com.pelmeria.android.ifxcore.annotations.SerializableField;
import com.pelmeria.android.resources.article.StandardArticleFields;
import com.pelmeria.android.resources.badge.Badge;
import com.pelmeria.sonepar.de.resources.energyefficiency.EnergyEfficiencyInfo;

import java.util.List;

public class SoneparDEStandardArticleFields extends StandardArticleFields {

    @SerializableField(
            optional = true,
            lengthType = 0,
            position = 0,
            type = 13
    )
    private String _requiredManufacturerAgreement;

    @SerializableField(
            optional = true,
            position = 1,
            type = 22
    )
    private Badge _energyEfficiencyBadge;

    @SerializableField(
            optional = true,
            lengthType = 0,
            position = 2,
            type = 24
    )
    private List<EnergyEfficiencyInfo> _energyEfficiencyInfos;

    /**
     * Prefixes the parent's string, so the inherited article fields appear before these three
     * values.
     */
    @Override
    public String toString() {
        return super.toString() + " _requiredManufacturerAgreement = " + _requiredManufacturerAgreement + " _energyEfficiencyBadge = " + _energyEfficiencyBadge + " _energyEfficiencyInfo = " + _energyEfficiencyInfos;
    }

    public String getRequiredManufacturerAgreement() {
        return _requiredManufacturerAgreement;
    }

    public Badge getEnergyEfficiencyBadge() {
        return _energyEfficiencyBadge;
    }

    /**
     * Returns the stored list itself, which may be null, so a caller's changes to it affect this
     * object.
     */
    public List<EnergyEfficiencyInfo> getEnergyEfficiencyInfos() {
        return _energyEfficiencyInfos;
    }
}
