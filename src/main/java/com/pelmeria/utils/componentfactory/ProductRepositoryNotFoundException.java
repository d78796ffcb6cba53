/*
 * Unchecked exception raised when no repository exists along a path.
 */
package com.pelmeria.utils.componentfactory;

public class ProductRepositoryNotFoundException extends RuntimeException {

    public ProductRepositoryNotFoundException(String detailMessage) {
        super(detailMessage);
    }
}
