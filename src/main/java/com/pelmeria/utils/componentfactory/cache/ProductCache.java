/*
 * Holds an ordered list of ProductCacheEntry objects and writes or reads it as an int count
 * followed by each entry's own encoding.
 */
package com.pelmeria.utils.componentfactory.cache;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProductCache {
    private List<ProductCacheEntry> _entries;


    public ProductCache() {
        _entries = new ArrayList<>();
    }


    @Override
    public String toString() {
        return "ProductCache{" +
                ", _entries=" + _entries +
                '}';
    }


    public void deserialize(DataInputStream dis) throws IOException {
        int size = dis.readInt();
        // Existing entries are dropped first, so loading replaces rather than appends; a stream
        // shorter than the stated count ends in an EOFException from the entry read.
        _entries.clear();
        for (int i = 0; i < size; i++) {
            ProductCacheEntry entry = new ProductCacheEntry();
            entry.deserialize(dis);
            _entries.add(entry);
        }
    }


    public List<ProductCacheEntry> getEntries() {
        return _entries;
    }


    public boolean isEmpty() {
        return _entries.isEmpty();
    }


    public void serialize(DataOutputStream dos) throws IOException {
        dos.writeInt(_entries.size());
        for (ProductCacheEntry entry : _entries) {
            entry.serialize(dos);
        }
    }
}
