/*
 * Unchecked error for a failed @Product check, naming the offending class.
 */
package com.pelmeria.utils.componentfactory;

public class InvalidProductAnnotationException extends RuntimeException {
    public InvalidProductAnnotationException(Class<?> clazz, String message) {
        super("Invalid product annotation in class " + clazz.getName() + ": " + message);
    }
}
