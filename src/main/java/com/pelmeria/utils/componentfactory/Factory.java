package com.pelmeria.utils.componentfactory;

/**
 * Facility for obtaining application objects
 */
public class Factory {
    /**
     * Global holder for the component factory; it is null until it is assigned.
     */
    public static ComponentFactory instance;
}
