/*
 * Callback that receives the new agreement verdict whenever the checker's result changes.
 */
package com.pelmeria.sonepar.de.component.catalog;

public interface ManufacturerAgreementValidityListener {
    void manufacturerAgreementValidityChanged(ManufacturerAgreementValidity validity);
}
