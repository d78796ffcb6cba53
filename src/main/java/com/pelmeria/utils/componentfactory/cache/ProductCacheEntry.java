/*
 * Describes one cached product registration as four strings, encoded with
 * DataOutputStream.writeUTF in a fixed order: path, qualifier, product id class name,
 * implementation class name. The four-argument constructor rejects nulls through ValidationUtil,
 * while the empty constructor leaves every field null until deserialize or the setters fill them.
 */
package com.pelmeria.utils.componentfactory.cache;

import android.support.annotation.NonNull;

import com.pelmeria.utils.common.ValidationUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class ProductCacheEntry {
    private String _path;
    private String _qualifier;
    private String _productIdQualifiedName;
    private String _clazzQualifiedName;


    /**
     * ProductCache creates entries with this constructor before calling deserialize on them.
     */
    public ProductCacheEntry() {
    }


    public ProductCacheEntry(@NonNull String path, @NonNull String qualifier, @NonNull String productIdQualifiedName,
            @NonNull String clazzQualifiedName) {
        ValidationUtil.validateNotNull(path, "path");
        ValidationUtil.validateNotNull(qualifier, "qualifier");
        ValidationUtil.validateNotNull(productIdQualifiedName, "productIdQualifiedName");
        ValidationUtil.validateNotNull(clazzQualifiedName, "clazzQualifiedName");
        _path = path;
        _qualifier = qualifier;
        _productIdQualifiedName = productIdQualifiedName;
        _clazzQualifiedName = clazzQualifiedName;
    }


    @Override
    public String toString() {
        return "ProductCacheEntry{" +
                "_path='" + _path + '\'' +
                ", _qualifier='" + _qualifier + '\'' +
                ", _productIdQualifiedName='" + _productIdQualifiedName + '\'' +
                ", _clazzQualifiedName='" + _clazzQualifiedName + '\'' +
                '}';
    }


    /**
     * Reads fields in exactly the order serialize writes them; changing either order without the
     * other makes existing cache files load with fields swapped.
     */
    public void deserialize(DataInputStream dis) throws IOException {
        _path = dis.readUTF();
        _qualifier = dis.readUTF();
        _productIdQualifiedName = dis.readUTF();
        _clazzQualifiedName = dis.readUTF();
    }


    public String getClazzQualifiedName() {
        return _clazzQualifiedName;
    }


    public String getPath() {
        return _path;
    }


    public String getProductIdQualifiedName() {
        return _productIdQualifiedName;
    }


    public String getQualifier() {
        return _qualifier;
    }


    /**
     * Each writeUTF emits a two-byte length and modified UTF-8 bytes, so a string longer than
     * 65535 encoded bytes throws UTFDataFormatException.
     */
    public void serialize(DataOutputStream dos) throws IOException {
        dos.writeUTF(_path);
        dos.writeUTF(_qualifier);
        dos.writeUTF(_productIdQualifiedName);
        dos.writeUTF(_clazzQualifiedName);
    }


    public void setClazzQualifiedName(String clazzQualifiedName) {
        _clazzQualifiedName = clazzQualifiedName;
    }


    public void setPath(String path) {
        _path = path;
    }


    public void setProductIdQualifiedName(String productIdQualifiedName) {
        _productIdQualifiedName = productIdQualifiedName;
    }


    public void setQualifier(String qualifier) {
        _qualifier = qualifier;
    }
}
