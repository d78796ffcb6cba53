/*
 * Unchecked exception whose message is just the product class name.
 */
package com.pelmeria.utils.componentfactory;

public class ProductNotFoundException extends RuntimeException {

    public ProductNotFoundException(Class<?> productId) {
        super(productId.getName());
    }
}
