package com.pelmeria.utils.componentfactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Contract indicating the class is a product id;
 * used as the key by which products can be searched.
 * Product ids must be interfaces.
 * <p/>
 * Example:
 * <p/>
 * public interface MyProductId {
 * String getName();
 * }
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface ProductId {
}
