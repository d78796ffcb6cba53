/*
 * Shared log tag and debug switch; debug logging stays off.
 */
package com.pelmeria.utils.componentfactory;

public interface ComponentFactoryLogging {
    String LOG_TAG = "ComponentFactory";
    boolean LOG_DEBUG = false;
}
