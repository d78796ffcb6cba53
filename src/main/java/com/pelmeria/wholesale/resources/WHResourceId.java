/*
 * Declares an empty class with no fields, methods or constructors of its own.
 */
package com.pelmeria.wholesale.resources;

public class WHResourceId {
}
