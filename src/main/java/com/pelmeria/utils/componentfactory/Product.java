package com.pelmeria.utils.componentfactory;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Product annotation marks the class as being initiatable by ComponentFactory.
 * NOTE
 * The @Product annotation can only be used on public classes that have a public default
 * (i.e. zero parameters) constructor and which directly or indirectly implemement the specified
 * product id interface.
 *
 * <code>
 * Example:
 * public interface MyProductId {
 *    String getName();
 * }
 *
 * public interface AnotherProductId {
 *    String getValue();
 * }
 *
 * &#64;Product(path="my.products', productId=MyProductId.class)
 * public class MyProduct implements MyProductId {
 *    String getName() { ... }
 * }
 *
 * &#64;Product(path="my.products', productId=AnotherProductId.class)
 * public class MyProduct implements MyProductId, AnotherProductId {
 *    String getName() { ... }
 *    String getValue() { ... }
 * }
 * </code>
 *
 * If annotation processing finds problems with the annotations it will fail.
 * For example:
 *   - Is the productId annotation element an Interface? It must be an interface.
 *   - Does the Interface of the productId annotation element match the concrete class? It must match otherwise the factory can not produce a class instance that matches the required interface.
 */


@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Product {
    // The repository path under which the product is registered.
    String path();
    Class<?> productId();
    // Must match the factory's qualifier for lookup; "DEFAULT" is the value the two-argument
    // factory constructor uses.
    String qualifier() default "DEFAULT";
}
