/*
 * Value key pairing a product class with a qualifier string, used to index factories in a HashMap;
 * equals and hashCode both compare the two fields and accept nulls.
 */
package com.pelmeria.utils.componentfactory;

class ProductIdQualifierKey {
    private final Class<?> _productId;
    private final String _qualifier;

    ProductIdQualifierKey(Class<?> productId, String qualifier) {
        _productId = productId;
        _qualifier = qualifier;
    }

    @Override
    public boolean equals(Object o) {
        // self check
        if (this == o)
            return true;
        // null check
        if (o == null)
            return false;
        // type check and cast
        if (getClass() != o.getClass())
            return false;
        ProductIdQualifierKey key = (ProductIdQualifierKey) o;

        // Both fields must match, with two nulls counting as equal, so a key built fresh at lookup
        // time finds the entry stored under an equal key.
        return (_productId != null ? _productId.equals(key._productId) : key._productId == null)
                && (_qualifier != null ? _qualifier.equals(key._qualifier) : key._qualifier == null);
    }

    @Override
    public int hashCode() {
        int result = _productId != null ? _productId.hashCode() : 0;
        // Computes 31 * class hash + qualifier hash, with a null part counting as 0, so equal keys
        // always give equal hashes.
        result = 31 * result + (_qualifier != null ? _qualifier.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Key{" +
                "_productId=" + _productId.getName() +
                ", _qualifier='" + _qualifier + '\'' +
                '}';
    }

    Class<?> getProductId() {
        return _productId;
    }

    String getQualifier() {
        return _qualifier;
    }
}
