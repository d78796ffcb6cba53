/*
 * Three-state verdict on whether the user holds an article's required agreement.
 */
package com.pelmeria.sonepar.de.component.catalog;

public enum ManufacturerAgreementValidity {
    UNKNOWN,
    INVALID,
    VALID
}
