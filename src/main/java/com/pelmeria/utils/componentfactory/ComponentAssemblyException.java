/*
 * Unchecked error that wraps a product creation failure and names the product id.
 */
package com.pelmeria.utils.componentfactory;

public class ComponentAssemblyException extends RuntimeException {
    public ComponentAssemblyException(Class<?> productId, Exception exception) {
        super("Failed to assemble " + productId.getName(), exception);
    }
}
