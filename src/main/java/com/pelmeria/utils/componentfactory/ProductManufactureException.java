/*
 * Unchecked exception naming the product class that could not be created, keeping the cause.
 */
package com.pelmeria.utils.componentfactory;

public class ProductManufactureException extends RuntimeException {

    public ProductManufactureException(Class<?> productClass, Exception cause) {
        super("Failed to create " + productClass.getName(), cause);
    }
}
