/*
 * Qualifier strings for choosing phone or tablet variants of products.
 */
package com.pelmeria.utils.componentfactory;

public interface DeviceQualifier {
    String PHONE = "PHONE";
    String TABLET = "TABLET";
}
